/*
 * Builds the sword game's client screen as a fixed 450x600 absolute layout. The friendly team's
 * boards sit at the left and the enemy team's boards at the right, with the central SwordBoardView
 * and a piece preview between them; each team column has its own RangeArrowPanel and status label.
 * Incoming config, target arrays and board summaries go to both TeamBoardPanels, while next and
 * previous target lookups go only to the enemy panel. The [ and ] keys (Swing key codes 91 and 93)
 * are added to bz4's key map as target_prev_player and target_next_player.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.swing.AbsoluteLayout;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.data.BoardSummary;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.drop.client.blo;
import com.garrotia.puzzle.drop.client.bz3;
import com.garrotia.puzzle.drop.util.bz4;
import com.garrotia.puzzle.util.yu;
import com.garrotia.util.afo;
import com.garrotia.util.aki;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.client.PuzzlePlaceView;
import com.garrotia.yohoho.swing.RangeArrowPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SwordGameView extends PuzzlePlaceView implements blo, SwordBoardConstants
{
	public SwordBoardView board;

	public SwordGameView(YoClientContext ctx, SwordController ctrl) {
		super(ctx, ctrl);
	}

	public String getBackgroundImagePath() {
		return "media/yohoho/puzzle/sword/background.png";
	}

	/**
	 * friendlyTeam and enemyTeam are only created in b(yu), so b must already have run when this
	 * is called.
	 */
	public void a(PuzzleConfig puzconf) {
		super.a(puzconf);
		SwordConfig config = (SwordConfig) puzconf;
		friendlyTeam.setConfig(config);
		enemyTeam.setConfig(config);
	}

	protected a1x a(yu ctx) {
		return new SwordBoardView((YoClientContext) ctx);
	}

	protected JPanel b(yu ctx) {
		YoClientContext context = (YoClientContext) ctx;
		JPanel bpanel = new JPanel(new AbsoluteLayout());
		bpanel.setOpaque(false);
		// The inherited field b must hold a SwordBoardView, or this cast fails; the same board is
		// then placed in the centre.
		board = (SwordBoardView) ((a1v) this).b;
		pieceView = new bz3(board, 27, 40, 1);
		bpanel.add(pieceView, new Point(96, 6));
		JLabel label = new JLabel();
		label.setFont(UiFactory.getBoldFont(1));
		JLabel label1 = label;
		label.setHorizontalAlignment(0);
		label.setForeground(Color.BLACK);
		label.setOpaque(false);
		// Side 0 makes the panel list the viewer's own team, and side 1 lists every other team;
		// the label is handed over so the panel can write its status text into it.
		friendlyTeam = new TeamBoardPanel(context, label, 0);
		friendlyTeam.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
		bpanel.add(friendlyTeam, new Rectangle(0, 97, 135, 496));
		// The arrows share the panel's vertical scroll model, so each step moves the board column
		// by 62 pixels.
		RangeArrowPanel friendlyArrows = new RangeArrowPanel(context, friendlyTeam.getVerticalScrollBar().getModel());
		friendlyArrows.setIncrement(62);
		bpanel.add(friendlyArrows, new Point(11, 67));
		bpanel.add(label, new Rectangle(11, 47, 69, 15));
		bpanel.add(board, new Point(143, 62));
		label = new JLabel();
		label.setFont(UiFactory.getBoldFont(1));
		JLabel label2 = label;
		label.setHorizontalAlignment(0);
		label.setForeground(Color.BLACK);
		label.setOpaque(false);
		enemyTeam = new TeamBoardPanel(context, label, 1);
		bpanel.add(enemyTeam, new Rectangle(312, 97, 138, 496));
		RangeArrowPanel enemyArrows = new RangeArrowPanel(context, enemyTeam.getVerticalScrollBar().getModel());
		enemyArrows.setIncrement(62);
		bpanel.add(enemyArrows, new Point(369, 67));
		bpanel.add(label, new Rectangle(369, 47, 69, 15));
		return bpanel;
	}

	public void setTargets(short[] targets) {
		friendlyTeam.setTargets(targets);
		enemyTeam.setTargets(targets);
	}

	protected afo h() {
		aki keyMap = bz4.a();
		keyMap.a(91, "target_prev_player");
		keyMap.a(93, "target_next_player");
		return keyMap;
	}

	public void a(int[] pieces) {
		pieceView.a(pieces);
	}

	/**
	 * Both panels receive every summary, but a panel that does not show pidx finds no match and
	 * ignores it.
	 */
	public void a(int pidx, BoardSummary summary) {
		friendlyTeam.setPlayerSummary(pidx, summary);
		enemyTeam.setPlayerSummary(pidx, summary);
	}

	public Dimension getPreferredSize() {
		return new Dimension(450, 600);
	}

	/**
	 * Only the enemy panel is searched, so cycling stays among opposing boards. A currentTarget
	 * that panel does not show comes back unchanged.
	 */
	public int getNextTarget(int currentTarget, boolean next) {
		return enemyTeam.getNextTarget(currentTarget, next);
	}

	protected bz3 pieceView;
	protected TeamBoardPanel friendlyTeam;
	protected TeamBoardPanel enemyTeam;
}
