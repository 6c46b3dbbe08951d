// Stand-in for the engine's view of one player's board (a small summary) in a puzzle.
package com.garrotia.puzzle.client;

import com.garrotia.parlor.game.GameObject;
import com.garrotia.puzzle.data.BoardSummary;
import com.garrotia.puzzle.data.PuzzleConfig;

import javax.swing.JPanel;

public abstract class bps extends JPanel
{
    /** The index of the player shown. */
    public int c;

    public bps (GameObject gameobj, int pidx) {
        a = gameobj;
        c = pidx;
        b = (gameobj.players != null && pidx < gameobj.players.length) ?
            gameobj.players[pidx] : null;
    }

    /** Configures the view for the puzzle (the base view needs nothing from it). */
    public void a (PuzzleConfig config) {
    }

    /** Shows a new summary of the player's board. */
    public void a (BoardSummary summary) {
        e = summary;
        repaint();
    }

    /** Sets whether the player is the one highlighted (our target). */
    public void a (boolean highlighted) {
        d = highlighted;
        repaint();
    }

    /** Sets the player's status (1 is knocked out). */
    public void b (int status) {
        f = status;
        repaint();
    }

    public int c () {
        return c;
    }

    protected GameObject a;
    protected String b;
    protected boolean d;
    protected BoardSummary e;
    protected int f;
}
