package com.garrotia.yohoho.sea.battle.client;

import com.samskivert.util.StringUtil;
import com.garrotia.media.sprite.PathObserver;
import com.garrotia.media.sprite.Sprite;
import com.garrotia.media.util.ArcPath;
import com.garrotia.media.util.LinePath;
import com.garrotia.media.util.LineSegmentPath;
import com.garrotia.media.util.Path;
import com.garrotia.media.util.aoy;
import com.garrotia.miso.util.MisoSceneMetrics;
import com.garrotia.miso.util.MisoUtil;
import com.garrotia.yohoho.puzzle.duty.gunnery.ExecutionListener;
import com.garrotia.yohoho.sea.battle.BattleLog;
import com.garrotia.yohoho.sea.battle.data.ActionCache;
import com.garrotia.yohoho.sea.battle.data.BattleBoard;
import com.garrotia.yohoho.sea.battle.data.VesselState;
import com.garrotia.yohoho.sea.battle.data.ActionNames;
import com.garrotia.yohoho.sea.battle.util.BattleTargeting;
import com.garrotia.yohoho.sea.client.VesselController;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Point;

/**
 * A battle-specific controller for a vessel sprite.
 */
public class BattleVesselController extends VesselController
    implements ActionNames, ExecutionListener
{
    /**
     * Constructs a battle vessel controller with the supplied
     * parameters.
     */
    public BattleVesselController (
        YoClientContext ctx, VesselRecon recon, VesselState state,
        BattleView view)
    {
        // The battle controller must already hold its battle object, because the vessel index is
        // read from it below.
        super(ctx, recon);

        battleRenderer = view;

        // save off the battle controller
        battleController = ctx.getSeaDirector().getBattleController();

        // figure out our vessel index
        int vesselId = recon.vesselId;
        // This index selects this vessel's row in the hands array and its entry in the
        // controller's state arrays.
        vesselIndex = battleController.getBattleObject().
            getVesselIndex(vesselId);

        // configure our vessel state
        setState(state);

        // cast a reference to the vessel sprite
        sprite2 = (BattleVesselSprite)_sprite;

        // load the vessel sprite images
        sprite2.loadImages(ctx);

        // observe the vessel sprite for when it stops moving
        sprite2.addSpriteObserver(collisionListener);

        // create our vessel effects
        effects = new VesselEffects(ctx, this);
    }

    /**
     * Returns a reference to the vessel state for this vessel.
     */
    public VesselState getState ()
    {
        return state;
    }

    /**
     * Plays the specified sound.
     */
    protected void playSound (String sound)
    {
        _ctx.getSeaDirector().getBattleController().playSound(sound);
    }

    /**
     * Configures the model state of the vessel as reported by the
     * server. The vessel will be, not immediately, but some time hence,
     * updated to match the supplied state.
     */
    public void setState (VesselState state)
    {
        // A slot of -1 means no step is executing, so the sprite moves at once. Otherwise the
        // state waits for executionFinished so the sprite does not jump mid-animation.
        if (slot == -1) {
            // if we're cool, update immediately
            this.state = state;
            updateSpritePosition(this.state);
        } else {
            // otherwise wait until we're done executing before updating
            this.pendingState = state;
        }
    }

    /**
     * Instruct the vessel to set the cannon load to reflect the
     * currently maximum hand size.
     */
    public void setCannonCount (int count)
    {
        sprite2.setHandCount(count);
    }

    // documentation inherited
    protected Class getSpriteClass ()
    {
        return BattleVesselSprite.class;
    }

    /**
     * Determines the vessel position of our vessel sprite (the sprite
     * "hot spot") in screen coordinates.
     */
    protected Point getVesselPoint (VesselState state)
    {
        return toScreenPoint(state.x, state.y);
    }

    /**
     * Transforms the supplied board coordinates to screen coordinates
     * on the battle renderer.
     */
    protected Point toScreenPoint (int sx, int sy)
    {
        // transform the vessel coordinates into pixel and then screen
        // coordinates
        MisoSceneMetrics metrics = battleRenderer.getSceneMetrics();
        Point coords = MisoUtil.b(
            metrics, sx, sy, new Point());
        coords.x += metrics.c;
        coords.y += metrics.d;
        return coords;
    }

    /**
     * Updates the sprite's position and orientation to reflect the
     * vessel state.
     */
    protected void updateSpritePosition (VesselState state)
    {
        Point pos = getVesselPoint(state);
        int iorient = MisoUtil.a(state.getOrientation());
        _sprite.a(pos.x, pos.y);
        _sprite.b(iorient);
    }

    /**
     * Called to instruct this vessel to execute its selected hand for
     * the move indicated by slot. Tracking of pending vessels has
     * already been set up.
     */
    public void executingHand (int slot, int mode, byte hands[][])
    {
        // One byte per slot for this vessel.
        byte[] bhand = hands[vesselIndex];
        this.slot = slot;
        this.mode = mode;

        // if our game view is hidden, we can skip the execution step
        if (!battleRenderer.isShowing()) {
            // A hidden view reports at once, since no animation will complete to advance
            // execution.
            battleController.advanceExecution(this.slot, this.mode, this);
            return;
        }

        switch (this.mode) {
        case 0:
            executeMove(bhand);
            break;

        case 1:
            executeBoardFeature(bhand);
            break;

        case 2:
            executeCannonFire(bhand);
            break;

        default:
            BattleLog.logInfo("Ack! In invalid mode [state=" + state +
                                         ", slot=" + this.slot + ", mode=" + this.mode + "].");
            break;
        }
 }

    /**
     * Executes the specified base move for this hand. We assume this
     * portion of the hand is valid (see {@link
     * VesselState#applyAction}, which we pass this byte to for
     * application).
     */
    protected void executeMove (byte[] bhand)
    {
        // compute our current position since we might need it
        Point curpos = getVesselPoint(state);
        BattleBoard board = battleController.getBattleObject().board;
        Path path = null;
        boolean hitRocks = false;

        // move to our new position and perform whatever operation
        // should be performed at this slot
        byte action = bhand[slot];
        // Action 0 does nothing, 1 and 3 turn (1 is left), and 2 moves forward.
        switch (action) {
        case 0:
            break;

        case 1:
        case 3:
            // compute the turning animation, accounting for rocks if
            // we didn't already run into them
            byte origOrient = state.orientation;
            boolean rockInFront = board.rockInFront(state);
            hitRocks = state.applyAction(action, board);
            path = computeTurnAnimation(
                curpos, origOrient, rockInFront, hitRocks,
                (action == 1));
            break;

        case 2:
            hitRocks = state.applyAction(action, board);
            if (hitRocks) {
                // if we hit the rocks, let's compute a little tap
                // action
                path = computeMoveAnimation(curpos, state.orientation);
            } else {
                // compute our new position and move there
                Point newpos = getVesselPoint(state);
                path = new LinePath(curpos, newpos, moveDuration);
            }
            break;

        default:
            BattleLog.logInfo("Unknown action [slot=" + slot +
                                         ", action=" + action + "].");
            break;
        }

        // play the impacting rocks sound
        if (hitRocks) {
            playSound("rock_damage");
        }

        // now run the path if we have one
        if (path != null) {
            playSound("ship_moves");
            // Completion of the path advances execution through collisionListener. Without a path,
            // execution is advanced directly below.
            _sprite.move(path);

        } else {
            // or move on immediately
            battleController.advanceExecution(slot, mode, this);
        }
    }

    /**
     * Computes a move animation for tapping the rocks in the specified
     * direction.
     */
    protected Path computeMoveAnimation (Point curpos, int movedir)
    {
        Point newpos = toScreenPoint(
            state.x + VesselState.DX[movedir],
            state.y + VesselState.DY[movedir]);
        int x = curpos.x, y = curpos.y;
        // For example, from (0, 0) toward (30, 15) the tap reaches (10, 5). Integer division
        // truncates.
        int thirdx = (x * 2 + newpos.x)/3, thirdy = (y * 2 + newpos.y)/3;
        int dir = MisoUtil.a(
            state.getOrientation());
        LineSegmentPath animation = new LineSegmentPath();
        // start at the original point
        animation.addPoint(x, y, dir);
        // move 1/3 of the way to our new point
        animation.addPoint(thirdx, thirdy, dir);
        // we if we can't move our rock butt in, we'll go on back
        animation.addPoint(x, y, dir);
        // spend our time cruisin'
        animation.setDuration(moveDuration);
        return animation;
    }

    /** The angles of the vessel sprite images. */
    protected static final double[] orientAngles = {
        -3 * Math.PI / 4, -Math.PI / 4, Math.PI / 4, 3 * Math.PI / 4
    };

    /**
     * Computes a turn animation from the originating point in the
     * specified turn direction.
     *
     * @param curpos the point from which the turning starts.
     * @param origOrient the orientation before the turning started.
     * @param rockInFront if there was a rock in front of the vessel before
     * it turned.
     * @param hitRocks if the vessel hit the rocks while attempting to turn.
     * @param left which way to turn, left or right.
     */
    protected Path computeTurnAnimation (
        Point curpos, byte origOrient, boolean rockInFront,
        boolean hitRocks, boolean left)
    {
        MisoSceneMetrics metrics = battleRenderer.getSceneMetrics();
        int xrad = (int)Math.round(Math.sqrt(2) * metrics.c);
        int yrad = xrad * metrics.b / metrics.a;

        // tweak the turn angle depending on whether we hit the rocks
        int div = (hitRocks ? (rockInFront ? 3 : 2) : 1);
        // Turning left starts half a circle round and sweeps the other way.
        ArcPath path = new ArcPath(
            curpos, xrad, yrad, orientAngles[origOrient] +
            (left ? Math.PI : 0), (Math.PI / (2 * div)) * (left ? -1 : 1),
            moveDuration / div, 1);

        // if we hit rocks, hold at our new position for the rest of the
        // move duration
        if (hitRocks) {
            Point newpos = getVesselPoint(state);
            // Fills the rest of the move, for example 667 ms after a 333 ms arc, so every vessel's
            // step still lasts moveDuration.
            LinePath pause = new LinePath(
                newpos, moveDuration - (moveDuration / div));
            return new aoy(path, pause);
        }

        return path;
    }

    /** A mapping from the whirlpool-type board features to the wheel
     * orientations of the vessel sprite images. */
    protected static final byte[] wheelOrientations = {
        2, 3, 0, 1,
    };

    /**
     * Called to instruct this vessel to execute a board feature.
     */
    protected void executeBoardFeature (byte[] bhand)
    {
        // board features are applied by the client as well as the server,
        // so first we obtain the feature at our current location to decide
        // whether an animation is appropriate
        BattleBoard board = battleController.getBattleObject().board;
        // The feature is read before applyFeature, which may move the vessel off this square.
        byte feature = board.getFeature(state.x, state.y);
        Point curpos = getVesselPoint(state);
        byte startOrient = state.orientation;

        // apply the board feature (possibly causing us to hit the rocks)
        boolean hitRocks = board.applyFeature(state);

        // depending on the feature type, animate ourselves
        Path path = null;
        switch (feature) {
        case 0:
            // No feature means no animation, so execution is advanced here.
            battleController.advanceExecution(slot, mode, this);
            break;

        case 1:
        case 2:
        case 3:
        case 4:

        case 11:
        case 12:
        case 13:
        case 14:
            playSound("wind");
            if (hitRocks) {
                // For features 1 to 4, feature-1 gives directions 0 to 3.
                path = computeMoveAnimation(curpos, feature-1);
            } else {
                Point newpos = getVesselPoint(state);
                path = new LinePath(curpos, newpos, moveDuration);
            }
            break;

        case 5:
        case 6:
        case 7:
        case 8:
            playSound("whirlpool");
            MisoSceneMetrics metrics = battleRenderer.getSceneMetrics();
            int xrad = (int)Math.round(Math.sqrt(2) * metrics.c);
            int yrad = xrad * metrics.b / metrics.a;
            // Features 5, 6, 7 and 8 map to orientations 2, 3, 0 and 1.
            int worient = wheelOrientations[feature-5];
            ArcPath whirl = new ArcPath(curpos, xrad, yrad, orientAngles[worient],
                (Math.PI / 2), moveDuration, 1);
            // if we were pointed other than our whirlpool orientation,
            // go ahead and add that much more circling angle, just to
            // make this look pretty
            int orientOffset = (startOrient - worient);
            if (orientOffset < 0) {
                orientOffset += 4;
            }
            // For example, a start orientation of 1 with a whirlpool orientation of 2 gives an
            // offset of 3 and a value of 12.
            int adjustAngle = 4 * orientOffset;
            whirl.a(adjustAngle);
            path = whirl;
            break;

        default:
            BattleLog.logInfo("Unknown board feature [state=" + state +
                         ", slot=" + slot + ", feature=" + feature + "].");
            battleController.advanceExecution(slot, mode, this);
            break;
        }

         // play the impacting rocks sound if applicable
        if (hitRocks) {
            playSound("rock_damage");
        }

        // if we got a feature animation, run it!
        if (path != null) {
            _sprite.move(path);
        }
    }

    /**
     * Executes the cannon firing action for this vessel.
     */
    protected void executeCannonFire (byte[] bhand)
    {
        // Slots without a fire action advance at once.
        if (!ActionCache.isFireAction(bhand[slot])) {
            battleController.advanceExecution(slot, mode, this);
            return;
        }

        // get the other vessel states from the battle controller
        VesselState[] states = battleController.getVesselStates();
        // These are the controller's live states, indexed like vesselIndex.
        VesselState self = states[vesselIndex], target = null;
        if (self == null) {
            BattleLog.logInfo("Ack! No self [idx=" + vesselIndex +
                ", states=" + StringUtil.a(states) + "].");
            return;
        }

        // assume the shot's gonna land in the water
        int ssx = self.x, ssy = self.y, dsx = self.x, dsy = self.y;
        boolean explode = false;
        BattleBoard board = battleController.getBattleObject().board;

        // select the vessel to fire upon
        int vidx = BattleTargeting.findNearestTarget(
            board, vesselIndex, states);

        // check if the target is in range. if it is, fire away!
        if (vidx != -1 &&
            BattleTargeting.isInFiringRange(board, self, states[vidx])) {
            target = states[vidx];
            dsx = target.x;
            dsy = target.y;
            explode = true;

        } else {
            // otherwise find a suitable shot to take
            target = states[(vidx != -1) ? vidx : (vesselIndex + 1) % states.length];

            // fire along the side of the vessel, in the direction of
            // the target
            if (self.orientation != 0 &&
                self.orientation != 2) {
                dsy += (target.y > dsy) ? 3 : -3;
            } else {
                dsx += (target.x > dsx) ? 3 : -3;
            }

            // now let's check to see if a pesky rock is in the way
            Point rp = new Point();
            if (BattleTargeting.isShotBlocked(
                    board, self, dsx, dsy, rp)) {
                // A blocked shot ends at the rock and explodes there.
                dsx = rp.x;
                dsy = rp.y;
                explode = true;
            }
        }

        // convert the start and end points into screen coordinates
        Point start = toScreenPoint(ssx, ssy);
        Point end = toScreenPoint(dsx, dsy);

        // now play the sound and fire the sprite
        if (effects != null) {
            playSound("cannon_fire_small");
            effects.fire(start, end, explode);
            battleRenderer.addEffects(effects);
        }
    }

    /**
     * Removes our effects from the battle renderer and advances to the
     * next execution step.
     */
    protected void skipAction ()
    {
        // Effects are removed before advancing so the next step starts without them.
        battleRenderer.removeEffects(effects);
        battleController.advanceExecution(slot, mode, this);
    }

    // documentation inherited
    public void executionFinished ()
    {
        // note that we're no longer pending for this slot
        slot = -1;
        // Resetting slot first makes later setState calls apply immediately.
        mode = -1;

        // update our vessel state
        if (pendingState != null) {
            state = pendingState;
            pendingState = null;
            updateSpritePosition(state);
        }
    }

    /** Advances the execution whenever our sprite finishes a path. */
    protected PathObserver
        collisionListener = new PathObserver() {
            // Snaps the sprite to the exact board position of the state, then reports the step as
            // done.
            public void pathCompleted (Sprite sprite, Path path, long when) {
                // we're done moving, update our sprite position based
                // on our non-error-augmented vessel state
                updateSpritePosition(state);
                // and advance to the next mode
                battleController.advanceExecution(
                    slot, mode, BattleVesselController.this);
            }
            // Counting a cancelled path keeps the controller's pending count able to reach zero.
            public void pathCancelled (Sprite sprite, Path path) {
                // treat a cancelled path like a completed one
                pathCompleted(sprite, path, 0L);
            }
        };

    /** A casted version of the extended vessel sprite.
     * @see BattleVesselSprite */
    protected BattleVesselSprite sprite2;

    /** Our vessel effects manager. */
    protected VesselEffects effects;

    /** A reference to the battle controller. */
    protected BattleController battleController;

    /** The index of this vessel in the battle object's vessel states. */
    protected int vesselIndex;

    /** The current state of our vessel. */
    protected VesselState state;

    /** We don't update our state immediately on receiving an updated
     * state, we note it here and update when the currently "running"
     * hand is completed (so that we don't jump around while executing). */
    protected VesselState pendingState;

    /** A reference to the battle renderer to which this vessel
     * controller belongs. */
    protected BattleView battleRenderer;

    /** The slot and mode we're currently executing (or -1, -1). */
    protected int slot = -1, mode = -1;

    /** The duration of a single move animation in milliseconds. */
    protected static long moveDuration = 1000L;
}
