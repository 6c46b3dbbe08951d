package com.garrotia.yohoho.sea.battle.client;

import com.samskivert.util.ObserverList;
import com.samskivert.util.HashIntMap;
import com.samskivert.util.StringUtil;
import com.garrotia.media.sound.bek;
import com.garrotia.presents.client.BasicDirector;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.MessageEvent;
import com.garrotia.presents.dobj.ObjectAccessException;
import com.garrotia.presents.dobj.d6;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.dobj.ff;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.puzzle.duty.gunnery.ExecutionListener;
import com.garrotia.yohoho.puzzle.duty.navi.NaviObject;
import com.garrotia.yohoho.sea.battle.BattleLog;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.battle.data.VesselState;
import com.garrotia.yohoho.sea.battle.data.ActionNames;
import com.garrotia.yohoho.sea.client.SailingVessel;
import com.garrotia.yohoho.sea.client.SeaViewListener;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.Iterator;

/**
 * Tracks the battle that our vessel takes part in and drives the
 * client-side execution of the battle hands.
 */
public class BattleController extends BasicDirector
    implements ActionNames, SeaViewListener, dn, ez,
               d6, ff
{
    public BattleController (YoClientContext ctx)
    {
        super(ctx);
        context = ctx;
    }

    public void addVesselListener ()
    {
        context.getSeaDirector().addSeaViewListener(this);
    }

    public BattleVesselController getBattleVessel (int vesselId)
    {
        return (BattleVesselController)vessels.get(vesselId);
    }

    public VesselState[] getVesselStates ()
    {
        return previousStates;
    }

    public BattleObject getBattleObject ()
    {
        return battleObject;
    }

    public Iterator iterateVessels ()
    {
        return vessels == null ? null : vessels.values().iterator();
    }

    public void addObserver (ExecutionListener obs)
    {
        observers.add(obs);
    }

    public void removeObserver (ExecutionListener obs)
    {
        observers.remove(obs);
    }

    public void playSound (String key)
    {
        context.getSoundManager().play(bek.e,
                                             BattleSounds.PACKAGE_PATH,
                                             key);
    }

    /**
     * Each listener calls this once per (slot, mode) step, and the next step starts when all have
     * called. The order is 0/0, 0/1, 1/2, 2/0, 2/1, 3/2 … 6/0, 6/1, 7/2 (slot/mode), then
     * execution finishes. So moves and board features run at the even slots and cannon fire at
     * the odd ones, where the hand holds them.
     */
    public void advanceExecution (int slot, int mode,
                                  ExecutionListener exec)
    {
        // A call for any other step is logged and not counted, so stale callbacks cannot shorten
        // the current step.
        if (slot == pendingSlot && mode == pendingMode) {
            // count the advance and if all vessels have reported, move
            // on to the next step.
            if (--pendingCount > 0) {
                return;
            }

            // before we move on, look for the first pair of vessels
            // that collided
            boolean collided = false;
            // Checks each unordered pair once and stops at the first collided pair, so at most one
            // collision is reported per step.
            int vcount = battleObject.states.length;
            SCAN:
            for (int ii = 0; ii < vcount; ii++) {
                VesselState statei = previousStates[ii];
                for (int oo = (ii+1); oo < vcount; oo++) {
                    VesselState stateo = previousStates[oo];
                    if (statei.areCollided(stateo)) {
                        handleCollision(statei, stateo);
                        collided = true;
                        break SCAN;
                    }
                }
            }

            // A collision ends execution at once, whatever slot was reached.
            if (slot < 7 && !collided) {
                // if this isn't the last slot, we're still running
                // the same hand elements
                switch (pendingMode) {
                case 0:
                    // advance to being able to executing board features
                    executeMode(slot, 1);
                    break;

                case 1:
                    // advance to being able to execute cannon fire at the
                    // next slot
                    executeMode(slot+1, 2);
                    break;

                case 2:
                    // advance to being able to execute moves at the next slot
                    executeMode(slot+1, 0);
                    break;

                default:
                    BattleLog.logInfo(
                              "WTF? Executing wacky mode [slot=" + pendingSlot +
                              ", mode=" + pendingMode + "].");
                }

            } else {
                // we finished execution; let folks know
                observers.apply(
                    new ObserverList.ObserverOp() {
                        public boolean apply (Object observer)
                        {
                            ((ExecutionListener)observer).executionFinished();
                            return true;
                        }
                });

                // update our real vessel states
                System.arraycopy(battleObject.states, 0, previousStates, 0,
                                 previousStates.length);

                // update vessel hand counts with new state
                for (int ii = 0; ii < battleObject.states.length; ii++) {
                    // Hand counts are applied here because elementUpdated ignores hand updates
                    // while pendingHands is set.
                    VesselState vstate = battleObject.states[ii];
                    BattleVesselController vessel = (BattleVesselController)
                        vessels.get(vstate.vesselId);
                    if (vessel != null) {
                        vessel.setCannonCount(battleObject.hands[ii]);
                    }
                }

                // clear out our pending hands to signal that we're ready
                // to run the next round
                pendingHands = null;
            }

        } else {
            // The pending count is left unchanged.
            BattleLog.logInfo(
                      "Participant piped in at bogus time [slot=" + pendingSlot +
                      ", pslot=" + slot + ", mode=" + pendingMode +
                      ", pmode=" + mode + ", part=" + exec + "].");
        }
    }

    /**
     * Called when a collision between two vessels is detected while
     * executing a hand. Reports a collision to the user.
     */
    protected void handleCollision (VesselState statei, VesselState stateo)
    {
        BattleVesselController vesseli = getBattleVessel(statei.vesselId);
        BattleVesselController vesselo = getBattleVessel(stateo.vesselId);
        if (vesseli == null || vesselo == null) {
            return;
        }
        String namei = vesseli.getRecon().name;
        String nameo = vesselo.getRecon().name;
        context.reportMessage(
            "sea.battle",
            MessageBundle.b("m.battlers_collided", namei, nameo));
        playSound("intercept");
    }

    // documentation inherited from interface
    public void onVesselEntered (SailingVessel vessel)
    {
        // start listening to our vessel object and subscribe to its
        // battle if it is already in one
        if (vesselObject != null) {
            BattleLog.logInfo(
                "Aiya! Entered vessel but we still have a vessel object " +
                "from some previous business! [ovobj=" + vesselObject + "].");
        }
        vesselObject = context.getSeaDirector().getVesselObject();
        vesselObject.addListener(this);

        // -1 means the vessel is in no battle.
        if (vesselObject.battleOid != -1) {
            subscribeBattle();
        }
    }

    // documentation inherited from interface
    public void onViewCleared ()
    {
        if (vesselObject != null) {
            vesselObject.removeListener(this);
            vesselObject = null;
        }

        // we're no longer participating in any battle
        if (battleOid != -1 && battleObject != null) {
            battleOver();
        }
        battleOid = -1;
    }

    // documentation inherited from interface
    public void onVesselAdded (SailingVessel vessel)
    {
        // no need to care
    }

    // documentation inherited from interface
    public void onVesselRemoved (SailingVessel vessel)
    {
        // no need to care
    }

    // documentation inherited from interface
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();

        // if our vessel changed
        int eoid = event.getTargetOid();
        // Events from both the vessel object and the battle object arrive here and are told apart
        // by their target oid.
        if (eoid == vesselObject.getOid()) {
            if (name.equals("battleOid")) {
                // A battleOid of -1 means the battle has ended.
                if (vesselObject.battleOid == -1) {
                    battleOver();
                } else {
                    subscribeBattle();
                }
            }

        } else if (eoid == battleOid) {
            if (name.equals("states")) {
                updateVesselStates();
            } else if (name.equals("turn")) {
                int turn = event.getIntValue();
                checkDisengagement(turn);
            }
        }
    }

    // from interface ElementUpdateListener
    public void elementUpdated (ElementUpdatedEvent event)
    {
        String name = event.getName();

        if (name.equals("hands")) {
            // if we have pending hands, we need to finish executing 'em before
            // updating our cannon hand counts
            if (pendingHands != null) {
                // Counts are picked up from battleObject.hands when execution finishes.
                return;
            }

            // The index refers to battleObject.states, and hands uses the same vessel order.
            int vidx = event.getIndex();
            int count = event.getIntValue();

            // find the battle vessel to manipulate
            VesselState vstate = battleObject.states[vidx];
            BattleVesselController vessel = (BattleVesselController)
                vessels.get(vstate.vesselId);

            // update the vessel's hand count
            if (vessel != null) {
                vessel.setCannonCount(count);
            }
        }
    }

    /**
     * Check to see if we need to display a helpful disengagement madness
     * alert.
     */
    protected void checkDisengagement (int turn)
    {
        // if it's the turn after we can disengage, fire off a gentle warning
        if (turn == battleObject.disengageTurns[1]+1) {
            // Fires only on the one turn after disengageTurns[1]. For example, if it is 5, the
            // message appears on turn 6 and quotes 5.
            String msg = MessageBundle.b(
                "m.disengagement_possible",
                ""+battleObject.disengageTurns[1]);
            context.reportMessage("sea.battle", msg);
        }
    }

    // documentation inherited from interface
    public void messageReceived (MessageEvent event)
    {
        String name = event.getName();

        if (name.equals("hand_notif")) {
            // The first argument is expected to hold one byte row per vessel index, with one
            // action per slot.
            executeHands((byte[][])event.getArgs()[0]);

        } else if (name.equals("pillage_notif")) {
            // display the pillage panel
            new LootPanel(context, event.getArgs(), vesselObject.vesselId);
        }
    }

    /**
     * Subscribes to the battle newly indicated in the vessel
     * object. Must only be called when the vessel object has a valid
     * battle oid.
     */
    protected void subscribeBattle ()
    {
        // battleOid is stored before subscribing so objectAvailable can tell whether the battle
        // was dropped in the meantime.
        battleOid = vesselObject.battleOid;
        context.getDObjectManager().subscribeToObject(battleOid, this);
    }

    // documentation inherited from interface
    public void objectAvailable (DObject object)
    {
        // check to see if we had a pending unsubscription for this
        // object; otherwise we're off to the races
        if (battleOid == -1) {
            // The battle was cleared before the object arrived, so it is released instead of used.
            context.getDObjectManager().unsubscribeFromObject(
                object.getOid(), this);
            return;
        }

        // battleObject must be set before any vessel controller is created, because each
        // controller looks up its index through getBattleObject.
        battleObject = (BattleObject)object;
        battleObject.addListener(this);

        BattleLog.logWarning(
                             "Battle did start " +
                             StringUtil.a(battleObject.states) + ".");

        // create our battle renderer
        battleRenderer = new BattleView(context, this);

        // create a controller for each vessel in the battle
        int vcount = battleObject.states.length;
        // battleRenderer must already exist, since createVessel passes it to each controller and
        // adds a report to it.
        for (int ii = 0; ii < vcount; ii++) {
            createVessel(battleObject.states[ii]);
        }

        // set up our battling mode
        context.getPuzzleDirector().setMode(
                                              new BattlingMode(context));

        // display our battle renderer
        context.getSeaDirector().showPanel(battleRenderer);

        // display an appropriate helm if we're the helm
        if (context.getUsername().equals(vesselObject.helm)) {
            PuzzleObject pobj = context.getPuzzleDirector().getPuzzleObject();
            // The helm is shown only when no puzzle object is present or it is a NaviObject.
            if (pobj == null || pobj instanceof NaviObject) {
                showHelm();
            }
        }
    }

    // documentation inherited from interface
    public void requestFailed (int oid, ObjectAccessException cause)
    {
        BattleLog.logInfo(
                          "Aiya! Couldn't subscribe to battle object " +
                          "[boid=" + oid + ", cause=" + cause + "].");
    }

    /**
     * Shows the helm if we already hold it, otherwise requests it and
     * shows it once it has been granted.
     */
    public void requestHelm ()
    {
        // if we're already the helm, pop the lid on the game
        if (context.getUsername().equals(vesselObject.helm)) {
            showHelm();

        } else {
            // request acquisition
            InvocationService.ConfirmListener cl =
                new InvocationService.ConfirmListener() {
                public void requestProcessed () {
                    // Shown only after the server confirms the helm was acquired.
                    showHelm();
                }
                public void requestFailed (String cause) {
                    context.reportMessage(
                        "sea.battle", cause);
                }
            };
            vesselObject.vesselService.
                acquireHelm(context.getClient(), cl);
        }
    }

    /**
     * Called when the user expresses their desire to disengage from
     * combat.
     */
    public void disengage ()
    {
        // Does nothing outside of a battle.
        if (battleObject != null) {
            battleObject.battleService.disengage(
                context.getClient(),
                new RequestReporter(context, "sea.battle"));
        }
    }

    /**
     * Called when we become the helm to display the helm.
     */
    protected void showHelm ()
    {
        // make room for the battle panel
        context.getPuzzleDirector().setActive(false);

        // create and show the battle panel
        if (helmView == null) {
            // The panel is reused until resetBattle drops it.
            helmView = new BattlePanel(context);
        }
        context.getClientFrame().setPanel(helmView);
    }

    // documentation inherited from interface
    public void updateWorldView (boolean show)
    {
        // switch back to the world view if requested
        if (show) {
            // A false argument leaves the current panel in place.
            context.getClientFrame().setPanel(context.getWorldPanel());
        }
    }

    // documentation inherited from interface
    public void clientDidLogoff (Client client)
    {
        super.clientDidLogoff(client);

        // clear out our internal data structures in preparation for a
        // new game
        resetBattle();
    }

    /**
     * Called when the battle has ended.
     */
    protected void battleOver ()
    {
        // Leaves the battle view first, then tears down all battle state.
        BattleLog.logWarning("Battle over. Bye bye.");

        // back to ocean for us
        context.getSeaDirector().showSailing();

        // make sure everything's torn down in a hurry
        resetBattle();
    }

    /**
     * Called when the battle is over or the client logs off to reset
     * all of our battle state.
     */
    protected void resetBattle ()
    {
        // clear out our references
        playerVessel = null;
        // Clearing observers also drops every vessel controller as an execution listener.
        helmView = null;
        battleRenderer = null;
        vessels.clear();

        // clear out our listeners
        observers.clear();

        // make sure we're unsubscribed from our battle object
        battleOid = -1;

        // clear our other state
        previousStates = null;
        pendingHands = null;

        // battleObject is null if the subscription never completed. In that case battleOid being
        // -1 makes objectAvailable unsubscribe when the object arrives.
        if (battleObject != null) {
            battleObject.removeListener(this);
            context.getDObjectManager().unsubscribeFromObject(
                battleObject.getOid(), this);
            battleObject = null;
        }
    }

    /**
     * Called when {@link BattleObject#states} changes to update our
     * vessel states.
     */
    protected void updateVesselStates ()
    {
        // go through and instruct all of the vessels to update themselves
        int vcount = battleObject.states.length;
        for (int ii = 0; ii < vcount; ii++) {
            VesselState state = battleObject.states[ii];
            BattleVesselController vessel = (BattleVesselController)
                vessels.get(state.vesselId);
            // States for vessels with no controller are logged and skipped.
            if (vessel == null) {
                BattleLog.logInfo("Who the hell are jou!? " + state + ".");
            } else {
                // A controller that is mid-execution holds this state until its execution
                // finishes.
                vessel.setState(state);
            }
        }
    }

    /**
     * Called when the battle manager has collected and decided the
     * selected hands and prepared to start execution.
     */
    protected void executeHands (byte[][] hands)
    {
        // we should only do this if we have observers
        if (observers.size() == 0) {
            // With no listeners nobody would call advanceExecution, and execution would never
            // finish. pendingHands also stays null, so hand counts keep updating.
            return;
        }

        BattleLog.logWarning("Executing hands " + StringUtil.a(hands) + ".");

        // save our previous elements (afterward, we'll take the newly
        // updated battle object state as current)
        previousStates = new VesselState[hands.length];
        // Copies the first hands.length states, so hands must not have more rows than
        // battleObject.states.
        System.arraycopy(battleObject.states, 0, previousStates, 0,
                         previousStates.length);

        // we only do hand execution at the slot level
        pendingHands = hands;

        // move on to the next detail level: moves
        executeMode(0, 0);
    }

    /**
     * Called to execute a particular mode of a particular slot.
     */
    protected void executeMode (int slot, int mode)
    {
        // run the associated element on all of the vessels and wait for them
        // to call back
        pendingCount = observers.size();
        // The count, slot and mode are set before notifying, because a listener may call
        // advanceExecution before the notification returns, for example when the view is hidden.
        pendingSlot = slot;
        pendingMode = mode;

        // record the current state of each vessel that we know about
        VesselState[] states = battleObject.states;
        int vcount = states.length;
        for (int ii = 0; ii < vcount; ii++) {
            // previousStates then holds each controller's live state, which moves mutate. This
            // lets the collision scan see positions as of the current step. Vessels without a
            // controller keep their copied state.
            BattleVesselController vessel = getBattleVessel(states[ii].vesselId);
            if (vessel == null) {
                continue;
            }
            previousStates[ii] = vessel.getState();
        }

        observers.apply(
            new ObserverList.ObserverOp() {
                public boolean apply (Object observer)
                {
                    ((ExecutionListener)observer).executingHand(
                        pendingSlot, pendingMode, pendingHands);
                    return true;
                }
        });
    }

    /**
     * Creates a battle vessel based on the supplied state.
     */
    protected BattleVesselController createVessel (VesselState state)
    {
        // obtain the vessel reconnaissance for this vessel
        int vesselId = state.vesselId;
        VesselRecon recon = context.getSeaDirector().getRecon(vesselId);
        // Unknown vessels get no controller and are not listeners, so execution never waits on
        // them.
        if (recon == null) {
            BattleLog.logInfo(
                "Requested to create battle state for unknown vessel " +
                "[state=" + state + "].");
            return null;
        }

        // look up the vessel index
        battleObject.getVesselIndex(vesselId);

        // create a vessel object for this vessel
        BattleVesselController vessel =
            new BattleVesselController(
                context, recon, state, battleRenderer);
        // Each controller counts once toward pendingCount in executeMode.
        addObserver(vessel);

        // if this is our vessel, keep track of that
        if (vesselId == vesselObject.vesselId) {
            playerVessel = vessel;
        }

        // stick it in the table
        vessels.put(vesselId, vessel);

        // note that the battle renderer should report on this vessel
        battleRenderer.addVesselReport(vessel);

        return vessel;
    }

    /** A casted version of the context object. */
    protected YoClientContext context;

    /** The vessel object of the vessel we're on. */
    protected SailingVesselObject vesselObject;

    /** The ID of our active battle, set when we subscribe to a battle
     * and invalidated when it ends. */
    protected int battleOid = -1;

    /** A reference to our battle object when we're actively in combat. */
    protected BattleObject battleObject;

    /** A reference to the renderer when we're in a battle. */
    protected BattleView battleRenderer;

    /** A view for manipulating the Battle Panel when we're the helm during
     * a Battle. */
    protected BattlePanel helmView;

    /** The table of vessels involved in the battle. */
    protected HashIntMap vessels = new HashIntMap();

    /** The vessel controlled by the local player. */
    protected BattleVesselController playerVessel;

    /** Used when executing hands to track all vessels participating in
     * a particular stage of execution. */
    protected ObserverList observers = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);

    /** The hands currently being executed. */
    protected byte[][] pendingHands;

    /** For resolving delayed execution advancement. */
    protected int pendingCount, pendingSlot, pendingMode;

    /** The vessel states used while a hand is being executed. */
    protected VesselState[] previousStates;

}
