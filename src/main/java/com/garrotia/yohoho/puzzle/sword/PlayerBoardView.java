/*
 * Shows one player's board in the sword game, built from the given player index and orientation.
 * On any mouse press it passes ah.a a TargetEvent named "target_player", and that event's
 * getTargetIndex returns whatever getPidx reads back from this same view.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.swing.ah;
import com.garrotia.puzzle.client.bps;
import com.garrotia.yohoho.puzzle.drop.client.DropPlayerView;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PlayerBoardView extends DropPlayerView
{
	public PlayerBoardView(YoClientContext ctx, SwordObject swordObject, int pidx, int orient) {
		super(ctx, swordObject, pidx, 4, 4, orient);
		// clicking a board posts a request to target that player
		addMouseListener(new MouseAdapter() {
			private final PlayerBoardView view;

			{
				this.view = PlayerBoardView.this;
			}

			public void mousePressed(MouseEvent evt) {
				ah.a(new TargetEvent(view, 0, "target_player") {
					private final PlayerBoardView view;

					{
						this.view = PlayerBoardView.this;
					}

					public int getTargetIndex() {
						return PlayerBoardView.getPidx(view);
					}
				});
			}
		});
	}

	/**
	 * Static accessor that lets the nested event read field c of this view, reached through its
	 * bps supertype.
	 */
	static int getPidx(PlayerBoardView view) {
		return ((bps) view).c;
	}
}
