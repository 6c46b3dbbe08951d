/*
 * Scrollable column of PlayerBoardViews for one side of a sword match. When a(PlaceObject) runs,
 * it records the viewer's index and team, builds one board per matching player with the viewer's
 * own board first, and listens to the game object; setConfig must come before that, because every
 * board is configured with it. Attribute and element events then pass summaries, end-of-game faces
 * and status changes to the boards. Boards of players in status 1 move, after a delay, behind
 * those still in play. playerIndexes and playerViews are parallel, so entry ii of each refers to
 * the same player, while container order can differ from both.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.ArrayUtil;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.dobj.ff;
import com.garrotia.puzzle.client.bps;
import com.garrotia.puzzle.data.BoardSummary;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.item.client.SwordItemView;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.swing.TransparentScrollPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class TeamBoardPanel extends TransparentScrollPane implements ch, ez, ff, SwordBoardConstants
{
	public TeamBoardPanel(YoClientContext context, JLabel statusLabel, int side) {
		this.context = context;
		this.statusLabel = statusLabel;
		this.side = side;
		container = new JPanel();
		c9 layout = new c8();
		layout.a(c9.i);
		// The two sides differ only in this second layout setting.
		layout.b(side == 0 ? c9.h : c9.g);
		layout.a(0);
		container.setLayout(layout);
		container.setOpaque(false);
		setViewportView(container);
		// In Swing, 31 and 21 mean never showing the horizontal and vertical scroll bars, so the
		// column scrolls only through its model, for example from the arrow panels.
		setHorizontalScrollBarPolicy(31);
		setVerticalScrollBarPolicy(21);
	}

	public void setConfig(SwordConfig config) {
		this.config = config;
	}

	/**
	 * targets[jj] is the player that player jj attacks, with -1 for none. For example, with
	 * targets {3, -1, 3}, the board for player 3 gets the sword colours of players 0 and 2. The
	 * board the viewer targets is flagged through a(boolean) and scrolled into view when focus
	 * moves to it. This needs a(PlaceObject) to have run, because gameObject.swords is read.
	 */
	public void setTargets(short[] targets) {
		if (playerIndexes == null) {
			SwordLog.logError("Attempt to set targets but no players array.");
			return;
		}
		int size = playerIndexes.size();
		for (int ii = 0; ii < size; ii++) {
			int pidx = ((Integer) playerIndexes.get(ii)).intValue();
			ArrayList list = new ArrayList();
			for (int jj = 0; jj < targets.length; jj++) {
				if (targets[jj] == pidx) {
					list.add(SwordItemView.getColors(context, (Sword) gameObject.swords.get(jj)));
				}
			}
			playerViews[ii].setAttackerColors(list);
			boolean ours = pidx == targets[selfIndex];
			playerViews[ii].a(ours);
			if (ours && ii != focusIndex) {
				focusIndex = ii;
				container.scrollRectToVisible(playerViews[ii].getBounds());
			}
		}
		// When the viewer targets no one, focus is cleared, so a later knock-out move does not
		// scroll back to a stale board.
		if (targets[selfIndex] == -1) {
			focusIndex = -1;
		}
	}

	/**
	 * Finds the board whose c() equals currentTarget, then steps to its neighbour in container
	 * order (not playerViews order), wrapping around at either end.
	 */
	public int getNextTarget(int currentTarget, boolean next) {
		PlayerBoardView target = null;
		int nn = playerViews.length;
		for (int ii = 0; ii < nn; ii++) {
			if (playerViews[ii].c() == currentTarget) {
				target = playerViews[ii];
				break;
			}
		}
		if (target == null) {
			return currentTarget;
		}
		Component[] comps = container.getComponents();
		int num = comps.length;
		int dex = 0;
		for (int ii = 0; ii < num; ii++) {
			if (comps[ii] == target) {
				dex = ii;
				break;
			}
		}
		// Adding num-1 modulo num is one step back; for example, with 4 boards and dex 0, the
		// previous step gives (0+3)%4 = 3.
		dex = (dex + (next ? 1 : num - 1)) % num;
		return ((PlayerBoardView) comps[dex]).c();
	}

	/**
	 * summaries is indexed by player index. The viewer's own board is never updated here, and a
	 * missing view or out-of-range summary is logged and dropped.
	 */
	public void setSummaries(BoardSummary[] summaries) {
		if (playerIndexes == null) {
			SwordLog.logError("Attempt to set summaries but no players array.");
			return;
		}
		int size = playerIndexes.size();
		for (int ii = 0; ii < size; ii++) {
			int pidx = ((Integer) playerIndexes.get(ii)).intValue();
			BoardSummary bsum = pidx >= 0 && pidx < summaries.length ? summaries[pidx] : null;
			if (playerViews[ii] != null && bsum != null) {
				if (pidx != selfIndex) {
					playerViews[ii].a(summaries[pidx]);
				}
			} else {
				SwordLog.logError("Dropping summary [idx=" + ii + ", pidx=" + pidx + ", sview=" + playerViews[ii] + ", bsum=" + bsum + ", slength=" + summaries.length + "].");
			}
		}
	}

	/**
	 * Updates only the first board whose player index matches; a pidx from the other side matches
	 * nothing.
	 */
	public void setPlayerSummary(int pidx, BoardSummary summary) {
		if (playerIndexes == null) {
			SwordLog.logError("Attempt to set player summary but no players array.");
			return;
		}
		int size = playerIndexes.size();
		for (int ii = 0; ii < size; ii++) {
			Integer spidx = (Integer) playerIndexes.get(ii);
			if (spidx != null && spidx.intValue() == pidx) {
				playerViews[ii].a(summary);
				return;
			}
		}
	}

	/**
	 * The viewer must be one of the players, because teams[selfIndex] is read without a check.
	 */
	public void a(PlaceObject plobj) {
		this.gameObject = (SwordObject) plobj;
		this.gameObject.addListener(this);
		BodyObject self = this.context.getUserObject();
		selfIndex = gameObject.getPlayerIndex(self.username);
		selfTeam = gameObject.teams[selfIndex];
		playerIndexes = new ArrayList();
		for (int ii = 0; ii < gameObject.teams.length; ii++) {
			boolean isFriend = (gameObject.teams[ii] == selfTeam);
			if ((side == 0 && isFriend) || (side == 1 && !isFriend)) {
				playerIndexes.add(new Integer(ii));
			}
		}
		int size = playerIndexes.size();
		playerViews = new PlayerBoardView[size];
		int[] order = new int[size];
		for (int ii = 0; ii < size; ii++) {
			int pidx = ((Integer) playerIndexes.get(ii)).intValue();
			String name = gameObject.players[pidx];
			playerViews[ii] = new PlayerBoardView(context, gameObject, pidx, side == 0 ? 0 : 1);
			JLabel swordImg = SwordItemView.createLabel(context, gameObject.getSword(pidx));
			playerViews[ii].configureBoard(config, swordImg);
			// our own board always goes first
			if (pidx == selfIndex) {
				container.add(playerViews[ii]);
				// -1 marks the viewer's board as already added; a shuffle may move the marker, but
				// the loop below skips it.
				order[ii] = -1;
			} else {
				order[ii] = ii;
			}
		}
		// order is shuffled only when ClientConfig.config.a returns true for
		// puzzle.sword.randomize_opponents.
		if (ClientConfig.config.a("puzzle.sword.randomize_opponents", false)) {
			ArrayUtil.shuffle(order);
		}
		for (int ii = 0; ii < size; ii++) {
			int dex = order[ii];
			if (dex != -1) {
				container.add(playerViews[dex]);
			}
		}
		updateStatusText();
	}

	/**
	 * With gameObject null, a pending knock-out timer returns without moving anything.
	 */
	public void b(PlaceObject plobj) {
		this.gameObject.removeListener(this);
		this.gameObject = null;
	}

	public void attributeChanged(AttributeChangedEvent event) {
		if (event.getName().equals("state") && event.getIntValue() == 2) {
			int size = playerIndexes.size();
			for (int ii = 0; ii < size; ii++) {
				int pidx = ((Integer) playerIndexes.get(ii)).intValue();
				int faceType = gameObject.isWinner(pidx) ? 4 : 5;
				playerViews[ii].setFaceType(faceType);
			}
		} else if (event.getName().equals("summaries")) {
			setSummaries((BoardSummary[]) event.getValue());
		}
	}

	public void elementUpdated(ElementUpdatedEvent event) {
		if (event.getName().equals("playerStatus")) {
			updatePlayerStatus(event.getIndex());
		}
	}

	/**
	 * Status 1 is treated as knocked out, both here and in the timer: such a board gets face 5 and
	 * is queued to move back, while any other status gets face 4.
	 */
	protected void updatePlayerStatus(int pidx) {
		int size = playerIndexes.size();
		for (int ii = 0; ii < size; ii++) {
			int tpidx = ((Integer) playerIndexes.get(ii)).intValue();
			if (tpidx == pidx) {
				int status = gameObject.playerStatus[pidx];
				playerViews[ii].b(status);
				boolean knocked = status == 1;
				int faceType = knocked ? 5 : 4;
				playerViews[ii].setFaceType(faceType);
				if (knocked) {
					moveKnockedToBack(ii);
				}
				break;
			}
		}
	}

	/** After a short delay, moves a knocked out player's board behind those still in play. */
	protected void moveKnockedToBack(int viewDex) {
		// The count and label update at once, while the board itself moves only after the 2500 ms
		// delay.
		knockedCount++;
		updateStatusText();
		Timer timer = new com.samskivert.swing.Timer(2500, new ActionListener() {
			private final int viewIndex;
			private final TeamBoardPanel panel;

			{
				this.panel = TeamBoardPanel.this;
				viewIndex = viewDex;
			}

			public void actionPerformed(ActionEvent event) {
				// Skips the move if fewer than two boards remain or b(PlaceObject) has detached
				// the game.
				if (panel.container.getComponentCount() < 2 || panel.gameObject == null) {
					return;
				}
				// Records whether the viewer's targeted board was on screen, so it can be scrolled
				// back into view after the reorder.
				boolean ourGuyIsShowing = panel.focusIndex != -1 && panel.playerViews[panel.focusIndex].isShowing();
				panel.container.remove(panel.playerViews[viewIndex]);
				Component[] comps = panel.container.getComponents();
				int newdex;
				// Scans from the end for the last board whose player is not in status 1 and
				// reinserts just after it. For example, with remaining [A, B, C, D] where C and D
				// are out, B is at 1 and the board goes in at 2. If every board is out, newdex
				// ends at -1 and the board goes to the front.
				for (newdex = comps.length - 1; newdex >= 0; newdex--) {
					bps view = (PlayerBoardView) comps[newdex];
					if (panel.gameObject.playerStatus[view.c()] != 1) {
						break;
					}
				}
				panel.container.add(panel.playerViews[viewIndex], newdex + 1);
				SwingUtil.refresh(panel.container);
				if (ourGuyIsShowing) {
					panel.container.scrollRectToVisible(panel.playerViews[panel.focusIndex].getBounds());
				}
			}
		});
		// Fires once, with one timer per knock-out.
		timer.setRepeats(false);
		timer.start();
	}

	/** The remaining player count is only shown for large teams. */
	protected void updateStatusText() {
		int numPlayers = playerIndexes.size();
		// For example, 10 players with 3 knocked out passes "7" and "10" to m.team_status.
		if (numPlayers <= 8) {
			statusLabel.setVisible(false);
			return;
		}
		a8 bundle = context.j().a("puzzle.sword");
		statusLabel.setText(bundle.a("m.team_status", (Object) String.valueOf(numPlayers - knockedCount), (Object) String.valueOf(numPlayers)));
	}

	protected JPanel container;
	/**
	 * Same order as playerIndexes; the display order lives in container.
	 */
	protected PlayerBoardView[] playerViews;
	protected int side;
	protected ArrayList playerIndexes;
	protected YoClientContext context;
	protected SwordObject gameObject;
	protected SwordConfig config;
	/**
	 * selfIndex is an index into the game object's player arrays, while focusIndex indexes
	 * playerViews for the viewer's current target, or -1 when there is none.
	 */
	protected int selfIndex;
	protected int selfTeam;
	protected int knockedCount = 0;
	protected int focusIndex = -1;
	protected JLabel statusLabel;
}
