// Stand-in for the engine's puzzle controller delegate: a part of a puzzle controller's work.
package com.garrotia.puzzle.client;

import com.garrotia.crowd.client.PlaceControllerDelegate;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.crowd.util.aq;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleObject;

import java.awt.event.ActionEvent;

public class PuzzleControllerDelegate extends PlaceControllerDelegate
{
    /** The puzzle object of the place we are in, or null. */
    public PuzzleObject b;

    public PuzzleControllerDelegate (PuzzleController ctrl) {
        super(ctrl);
    }

    /** Hands the controller's initialization to {@link #a(CrowdContext,PlaceConfig)}. */
    public void a (aq ctx, PlaceConfig config) {
        a((CrowdContext)ctx, config);
    }

    /** Called when the controller is initialized. */
    public void a (CrowdContext ctx, PlaceConfig config) {
    }

    public void a (PlaceObject plobj) {
        b = (PuzzleObject)plobj;
    }

    public void b (PlaceObject plobj) {
        b = null;
    }

    /** Called when the puzzle starts. */
    public void g () {
    }

    /** Called when the puzzle ends. */
    public void h () {
    }

    /** Called when the puzzle is about to be reset. */
    public void l () {
    }

    /** Called when the player gets the action (may play). */
    protected void b () {
    }

    /** Called when the player's action has been cleared. */
    protected void e () {
    }

    /** Called when the controller has a new board. */
    public void a (Board board) {
    }

    /** Called when the puzzle's difficulty level changes. */
    public void b (int level) {
    }

    /** Called when a player was knocked out of the puzzle. */
    public void a (int pidx) {
    }

    /** Called on each tick of the board view, with the time of the tick. */
    public void a (long tickStamp) {
    }

    /** Handles an action; returns false if it is not one of ours. */
    public boolean a (ActionEvent action) {
        return false;
    }
}
