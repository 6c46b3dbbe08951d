package com.garrotia.yohoho.sea.battle.client;

import com.samskivert.swing.AbsoluteLayout;
import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.StringUtil;
import com.garrotia.media.image.b1;
import com.garrotia.media.image.jv;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdateListener;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.sea.battle.BattleLog;
import com.garrotia.yohoho.sea.battle.data.ActionCache;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.battle.data.ActionNames;
import com.garrotia.yohoho.sea.vessel.data.Cannon;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.swing.Repainter;
import com.garrotia.yohoho.swing.SandTimerView;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**
 * Displays our battle hand and token caches and, if we're sitting at the helm, allows
 * the captain to place tokens in their battle hand.
 */
public class BattleHandView extends JPanel
    implements ActionNames, AttributeChangeListener, ElementUpdateListener, Repainter, qj
{
    /**
     * Builds eight hand slots in a row, three move-cache slots with count labels and build-target
     * buttons, and the fire cache slot. Listeners and drag and drop are set up later in
     * addNotify().
     */
    public BattleHandView (YoClientContext ctx)
    {
        super();
        _ctx = ctx;
        _battlectrl = _ctx.getSeaDirector().getBattleController();

        setOpaque(false);
        setBorder(FrameBorders.goldBox);

        _moveTiles = UiFactory.seaBattle.loadTileSet(
            "media/yohoho/sea/battle/hand/move.png", 36, 36);
        _shootTiles = UiFactory.seaBattle.loadTileSet(
            "media/yohoho/sea/battle/hand/shoot.png", 25, 25);
        _moveSlotImage = UiFactory.seaBattle.loadImage(
            "media/yohoho/sea/battle/hand/move_slot.png");
        _shootSlotImage = UiFactory.seaBattle.loadImage(
            "media/yohoho/sea/battle/hand/shoot_slot.png");

        setLayout(new AbsoluteLayout());

        // Read after setBorder() so the sand timer position accounts for the gold box border.
        Insets margins = getInsets();

        // add the sand timer
        _turnTimer = new SandTimerView(ctx, this, margins.left + 9, margins.top + 6,
            UiFactory.seaGeneral.loadImage("media/yohoho/sea/battle/ui/hourglass.png"),
            UiFactory.seaGeneral.loadImage("media/yohoho/sea/battle/ui/sand_top.png"),
            new Rectangle(4, 4, 15, 43), new Point(4,4),
            UiFactory.seaGeneral.loadImage("media/yohoho/sea/battle/ui/sand_bot.png"),
            new Rectangle(4, 47, 15, 43), new Point(4,47),
            sandColor);

        // add the hand slots
        int x = 42, y = 4;
        // Even hand indices are move slots and odd indices are fire slots; tileFor(), dropCache()
        // and isCannonInHand() all rely on this alternation.
        _handSlots = new HandSlot[8];
        for (int ii = 0; ii < 8; ii++) {
            _handSlots[ii] = new HandSlot(ii, (byte)0);
            add(_handSlots[ii], new Point(x, y));
            // Each slot starts where the previous one ended, so the row width follows the slot
            // images.
            x += _handSlots[ii].getPreferredSize().width;
        }

        // add our cache slots and counters
        _cacheSlots = new CacheSlot[3];
        _cacheCountLabels = new JLabel[_cacheSlots.length];
        x = 58;
        y += 51;
        ButtonGroup bgroup = new ButtonGroup();
        // Move actions are 1 through 3 and map to array index act - 1. Slots sit at x = 58, 127
        // and 196, which leaves x at 265 for the fire cache slot.
        for (byte act = 1; act <= 3; act++) {
            int index = act - 1;
            _cacheSlots[index] = new CacheSlot(act);
            add(_cacheSlots[index], new Point(x, y));
            _cacheCountLabels[index] = new JLabel("x0");
            add(_cacheCountLabels[index], new Point(x+40, y+8));
            _cacheCountLabels[index].setOpaque(false);

            JRadioButton abut = new JRadioButton();
            abut.setBorder(null);
            abut.setOpaque(false);
            // Captured as a final copy because the anonymous listener cannot see the loop
            // variable.
            final byte target = act;
            abut.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent evt) {
                    // Clicks from anyone other than the helm are ignored, on top of updateHelm()
                    // disabling the buttons.
                    if (_atHelm) {
                        _battle.battleService.assignBuildTarget(_ctx.getClient(), _action);
                    }
                }
                protected byte _action = target;
            });
            bgroup.add(abut);
            add(abut, new Point(x+11, y+38));
            // _buildTargetButtons is created with length 3, so this loop must not exceed three
            // actions.
            _buildTargetButtons[act-1] = abut;

            x += 69;
        }

        // configure our fire cache slot
        add(_fireCacheSlot = new CacheSlot((byte)-1), new Point(x, y));
        add(_fireCountLabel = new JLabel("x0"), new Point(x+28, y+8));
        _fireCountLabel.setOpaque(false);
    }

    // documentation inherited from interface Repainter
    public void repaintRect (int x, int y, int width, int height)
    {
        repaint(x, y, width, height);
    }

    /**
     * Subscribes to the vessel and battle objects only while shown. With no battle object it
     * returns before adding listeners or drag and drop.
     */
    @Override
    public void addNotify ()
    {
        super.addNotify();

        // subscribe to the the vessel and battle objects
        _vessel = _ctx.getSeaDirector().getVesselObject();
        _battle = _battlectrl.getBattleObject();
        if (_battle == null) {
            BattleLog.logInfo("Aiya! Hand view shown but we're not battling.");
            return;
        }

        // Looked up once per showing; it is not refreshed if the battle object changes while
        // shown.
        _vesselIndex = _battle.getVesselIndex(_vessel.vesselId);
        _vessel.addListener(this);
        _battle.addListener(this);

        // update our current state
        updateHelm();
        refreshHand();
        refreshCounts();

        // start the sand timer
        updateTimer("addNotify()");

        // configure our drag and drop
        for (int ii = 0; ii < 8; ii++) {
            // Hand slots are registered both as drag sources and as drop targets, so tokens can be
            // moved between slots. The casts select the two registrations.
            DnDManager.addDragSource((qd)_handSlots[ii], (JComponent)_handSlots[ii], false);
            DnDManager.addDropTarget((qj)_handSlots[ii], (JComponent)_handSlots[ii], false);
        }
        for (byte act = 1; act <= 3; act++) {
            int index = act - 1;
            // Cache slots are drag sources only; tokens can be taken from them but not dropped
            // onto them.
            DnDManager.addDragSource(_cacheSlots[index], _cacheSlots[index], false);
        }
        DnDManager.addDragSource(_fireCacheSlot, _fireCacheSlot, false);
        // The panel itself is a drop target so that a hand token dropped outside any slot is
        // cleared (see b(qd, Object)).
        DnDManager.addDropTarget(this, this, false);
    }

    @Override
    public void removeNotify ()
    {
        // Mirrors addNotify(). References are nulled so this view neither receives events nor
        // holds the objects while hidden.
        super.removeNotify();

        // unsubscribe from vessel and battle objects
        if (_vessel != null) {
            _vessel.removeListener(this);
            _vessel = null;
        }
        if (_battle != null) {
            _battle.removeListener(this);
            _battle = null;
        }

        // stop listening to the countdown timer
        _turnTimer.stop();

        // remove our drag and drop
        for (int ii = 0; ii < 8; ii++) {
            DnDManager.removeDragSource(_handSlots[ii]);
            DnDManager.removeDropTarget(_handSlots[ii]);
        }
        for (byte act = 1; act <= 3; act++) {
            int index = act - 1;
            DnDManager.removeDragSource(_cacheSlots[index]);
        }
        DnDManager.removeDragSource(_fireCacheSlot);
        DnDManager.removeDropTarget(this);
    }

    // documentation inherited
    public void doLayout ()
    {
        super.doLayout();
        Insets insets = getInsets();
        // Kept inside the insets so the background fill does not paint over the border.
        // paintComponent() skips the fill until the first layout has set this.
        _bounds = new Rectangle(
            insets.left, insets.top, getWidth() - (insets.left + insets.right),
            getHeight() - (insets.top + insets.bottom));
    }

    // documentation inherited
    public void paintComponent (Graphics g)
    {
        super.paintComponent(g);
        Graphics2D gfx = (Graphics2D)g;
        if (_bounds != null) {
            // The background colour shows whether we hold the helm; updateHelm() repaints when
            // that changes.
            gfx.setColor(_atHelm ? new Color(0xA2A78F) : new Color(0x79929C));
            gfx.fill(_bounds);
        }
        _turnTimer.paint(gfx);
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(335, 120);
    }

    // documentation inherited from interface AttributeChangeListener
    public void attributeChanged (AttributeChangedEvent event)
    {
        String name = event.getName();
        int toid = event.getTargetOid();

        // Events from both the vessel and the battle arrive here and are told apart by target oid.
        // Hand changes also refresh the counts, because the counts exclude tokens already in the
        // hand.
        if (toid == _vessel.getOid()) {
            if (name.equals("battleHand")) {
                refreshHand();
                refreshCounts();

            } else if (name.equals("battleCache")) {
                refreshCounts();

            } else if (name.equals("helm")) {
                updateHelm();
            }

        } else if (toid == _battle.getOid()) {
            if (name.equals("turn")) {
                repaint();
                updateTimer("attributeChanged(" + name + ")");
                int turn = event.getIntValue();
                // hide our hand slots when time expires between turns; these will be re-exposed
                // again when we receive the turn events for the new turn
                for (int ii = 0; ii < 8; ii++) {
                    // A turn value of zero or less hides every hand slot.
                    _handSlots[ii].setVisible(turn > 0);
                }
            }
        }
    }

    /**
     * Called to update the state of the sand timer.
     */
    protected void updateTimer (String whereFrom)
    {
        // The timer runs only during a turn with a known deadline; turnDelta of -1 means none.
        if (_battle.turn > 0 && _battle.turnDelta != -1) {
            long end = _ctx.getSeaDirector().toClientTime(_battle.turnDelta);
            long remain = end - System.currentTimeMillis();

            // Elapsed percentage of the turn. For example, with turnInterval 30000 and remain
            // 12000 this gives 100 - 40 = 60. An overdue turn yields 100, and a remain longer than
            // the interval gives a negative value that is clamped to 0 below.
            int pctdone = 100 - ((int)Math.max(remain * 100 / _battle.turnInterval, 0));
            pctdone = Math.max(pctdone, 0);

            BattleLog.logWarning("Starting battle timer [from=" + whereFrom +
                                 ", remain=" + remain + "ms" +
                                 ", pctdone=" + pctdone + "].");
            // At 100 percent nothing is left to count down, so the timer is stopped rather than
            // started.
            if (pctdone < 100) {
                _turnTimer.start(pctdone, remain, null);
            } else {
                _turnTimer.stop();
            }
        } else {
            BattleLog.logWarning("Stopping battle timer [from=" + whereFrom +
                                 ", turn=" + _battle.turn +
                                 ", delta=" + _battle.turnDelta + "].");
            _turnTimer.stop();
        }
    }

    // documentation inherited from interface ElementUpdateListener
    public void elementUpdated (ElementUpdatedEvent event)
    {
        String name = event.getName();

        // Only vessel elements matter here. Cannon updates change how many loaded cannons are free
        // to fire.
        if (event.getTargetOid() == _vessel.getOid()) {
            if (name.equals("battleHand")) {
                refreshHand();
                refreshCounts();
            } else if (name.equals("cannons")) {
                refreshCounts();
            }
        }
    }

    // documentation inherited from interface qj
    public boolean a (qd source, Object data)
    {
        // The panel accepts only hand tokens; dropping one here clears its slot.
        if (source instanceof HandSlot) {
            // allow drops of hand slots, which clears them
            return true;
        } else {
            return false;
        }
    }

    // documentation inherited from interface qj
    public void b ()
    {
        // nothing doing
    }

    // documentation inherited from interface qj
    public void b (qd source, Object data)
    {
        // The cast relies on a(qd, Object) having accepted only HandSlot sources.
        dropCache(((HandSlot)source).slotIndex, (byte)0);
    }

    /**
     * Called when one hand slot has been dropped onto another.
     */
    protected void swapTokens (int sourceIdx, int destIdx)
    {
        // Swaps from anyone other than the helm are ignored.
        if (!_atHelm) {
            // bail if we were dropped on and aren't at the helm
            return;
        }

        BattleLog.logWarning("Swap dropped [sidx=" + sourceIdx +
                             ", didx=" + destIdx + "].");

        // now send a request to the server swap their hand tokens
        _battle.battleService.swapTokens(_ctx.getClient(), sourceIdx, destIdx);

        // reverse the action held by each hand slot
        byte saction = _handSlots[sourceIdx].action;
        byte daction = _handSlots[destIdx].action;

        // optimistically slap the changes into our hand as they will appear when the next update
        // comes in from the battle object
        _handSlots[sourceIdx].setAction(daction, _selectedBorder);
        _handSlots[destIdx].setAction(saction, _selectedBorder);
    }

    /**
     * Called when a cache slot has been dropped onto a hand slot.
     */
    protected void dropCache (int destIdx, byte action)
    {
        if (!_atHelm) {
            // bail if we were dropped on and aren't at the helm
            return;
        }

        BattleLog.logWarning("Cache dropped [didx=" + destIdx +
                             ", action=" + action + "].");

        // A nonzero action on an odd slot is a fire token. The generic token is replaced by the
        // encoded id of the first free loaded cannon. A zero action clears the slot and passes
        // through unchanged.
        if (destIdx % 2 == 1 && action != 0) {
            // if this is a fire action, we need to rewrite it to point to an actual loaded cannon
            int cannonId = findLoadedCannon((byte)-1);
            if (cannonId == -1) {
                BattleLog.logInfo("Whoops. Dropped a fire token but we've no " +
                                  "available cannons to fire [cannons=" +
                                  StringUtil.toString(_vessel.cannons) + "].");
                // With no free loaded cannon, nothing is sent and the hand is left as it was.
                return;
            }
            BattleLog.logWarning("Loading cannon " + cannonId +
                                 " into slot " + destIdx + ".");
            action = ActionCache.fromCannonId(cannonId);
        }

        // send a request to the server to do the needful
        _battle.battleService.placeToken(_ctx.getClient(), action, destIdx);

        // optimistically slap the changes into our hand as they will appear when the next update
        // comes in from the battle object
        _handSlots[destIdx].setAction(action, _selectedBorder);
    }

    /**
     * Checks whether we are at the helm and enables our build target buttons accordingly.
     */
    protected void updateHelm ()
    {
        boolean wasHelm = _atHelm;
        // Helm ownership is decided by username. This is re-checked on every "helm" attribute
        // change.
        _atHelm = _ctx.getUsername().equals(_vessel.helm);

        int nn = _buildTargetButtons.length;
        for (int ii = 0; ii < nn; ii++) {
            _buildTargetButtons[ii].setEnabled(_atHelm);
        }

        if (wasHelm != _atHelm) {
            repaint();
        }
    }

    /**
     * Updates the icon set for each hand slot.
     */
    protected void refreshHand ()
    {
        // While a slot is selected, or before the vessel has a hand, server updates do not
        // overwrite the slots. The hand is assumed to have at least eight entries.
        if (_selectedSlot != -1 || _vessel.battleHand == null) {
            return;
        }

        // update the action on each slot
        for (int ii = 0; ii < 8; ii++) {
            _handSlots[ii].setAction(_vessel.battleHand[ii], _emptyBorder);
        }
    }

    /**
     * Updates the cache count labels.
     */
    protected void refreshCounts ()
    {
        _cacheCountLabels[0].setText("x" + countCache((byte)1));
        _cacheCountLabels[1].setText("x" + countCache((byte)2));
        _cacheCountLabels[2].setText("x" + countCache((byte)3));

        // while we're at it we make sure that the correct build target button is selected
        _buildTargetButtons[_vessel.battleCache.ptype - 1].setSelected(true);

        // and the fire cache label
        _fireCountLabel.setText("x" + countLoadedCannons((byte)-1));
    }

    /**
     * Counts the number of loaded cannons not assigned to a slot in the user's hand. If a size is
     * specified then only count cannons of that size. If -1 is specified, all loaded cannons will
     * be counted.
     */
    protected int countLoadedCannons (byte size)
    {
        int count = 0;
        for (int ii = 0; ii < _vessel.cannons.length; ii++) {
            Cannon cannon = _vessel.cannons[ii];
            // The array index of a cannon is its cannon id, the same id that isCannonInHand()
            // compares against.
            if ((size == -1 || cannon.size == size) && cannon.isLoaded() && !isCannonInHand(ii)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the id of the first loaded cannon that matches the specified size and which is not
     * already in the user's battle hand.
     */
    protected int findLoadedCannon (byte size)
    {
        for (int ii = 0; ii < _vessel.cannons.length; ii++) {
            Cannon cannon = _vessel.cannons[ii];
            if ((size == -1 || cannon.size == size)
                && cannon.isLoaded() && !isCannonInHand(ii)) {
                return ii;
            }
        }
        return -1;
    }

    /**
     * Checks to see if the supplied cannon id is in the user's hand already.
     */
    protected boolean isCannonInHand (int cannonId)
    {
        if (_vessel == null || _vessel.battleHand == null) {
            return false;
        }
        // Only the odd (fire) slots can hold cannon ids, so the loop starts at 1 and steps by 2.
        for (int ii = 1; ii < _vessel.battleHand.length; ii += 2) {
            if (ActionCache.toCannonId(_vessel.battleHand[ii]) == cannonId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the number of items of the specified type that are in the player's cache and are not
     * currently in their hand.
     */
    protected int countCache (byte action)
    {
        // Tokens already placed are subtracted. For example, 4 cached and 2 in the hand shows x2.
        // The result is clamped at 0 in case the hand holds more than the cache reports.
        int count = _vessel.battleCache.getActionCount(action);
        if (_vessel.battleHand != null) {
            for (int ii = 0; ii < _vessel.battleHand.length; ii++) {
                if (_vessel.battleHand[ii] == action) {
                    count--;
                }
            }
        }
        return Math.max(count, 0);
    }

    protected Icon iconFor (int handIdx, byte action, boolean cache)
    {
        return new jv(tileFor(handIdx, action, cache));
    }

    /**
     * Move tiles are indexed action - 1 for the cache and action + 2 for the hand, so action 1 is
     * tile 0 or tile 3, and an empty move slot is tile 2. Fire slots accept only zero or negative
     * actions; any positive action falls back to the empty tile.
     */
    protected b1 tileFor (int handIdx, byte action, boolean cache)
    { if (handIdx % 2 == 0) {
            return _moveTiles.getTileMirage((cache ? -1 : 2)+action);
        } else if (action == 0) {
            return _shootTiles.getTileMirage(0);
        } else if (action < 0) {
            return _shootTiles.getTileMirage(cache ? 0 : 1);
        } else {
            BattleLog.logInfo("Requested bogus fire icon [action=" + action + "].");
            return _shootTiles.getTileMirage(0);
        }
    }

    /**
     * A class for slots in the user's battle hand.
     */
    protected class HandSlot extends JLabel
        implements qd, qj
    {
        public int slotIndex;
        public byte action;

        public HandSlot (int handIdx, byte action)
        {
            // The token icon passed to super is replaced right away by the slot background. The
            // token itself is drawn on top in paintComponent().
            super(iconFor(handIdx, action, false));
            slotIndex = handIdx;
            this.action = action;

            setIcon(new jv(
                (handIdx % 2 == 0) ? _moveSlotImage : _shootSlotImage));
        }

        public void setAction (byte action, Border border)
        {
            this.action = action;
            repaint();
        }

        // documentation inherited from interface qd
        public boolean a (Cursor[] cursor, Object[] data)
        {
            // Dragging is allowed only for the helm, during a turn, from a non-empty slot. The
            // token tile is used as both drag cursors.
            if (_atHelm && _battle != null && _battle.turn > 0) {
                if (action != 0) {
                    cursor[0] = cursor[1] = SwingUtil.createImageCursor(
                        tileFor(slotIndex, action, false).c());
                    return true;
                }
            }

            return false;
        }

        // documentation inherited from interface qd
        public boolean a (qj source)
        {
            return true; // allow any drops right now
        }

        // documentation inherited from interface qd
        public void b (qj source)
        {
            // nothing doing
        }

        @Override // documentation inherited
        public void paintComponent (Graphics g)
        {
            super.paintComponent(g);

            if (action != 0) {
                b1 tile = tileFor(slotIndex, action, false);
                // add an offset that makes the tiles fit the background
                if (slotIndex % 2 == 0) {
                    tile.a((Graphics2D)g, 3, 3);
                } else {
                    tile.a((Graphics2D)g, 1, 3);
                }
            }
        }

        // documentation inherited from interface qj
        public boolean a (qd source, Object data)
        {
            byte dropAction = 0;
            if (source instanceof HandSlot) {
                dropAction = ((HandSlot)source).action;
            } else if (source instanceof CacheSlot) {
                dropAction = ((CacheSlot)source).action;
            }

            if (dropAction == 0) {
                return false;
            } else {
                // Accepts fire tokens only on odd slots and move tokens only on even slots. For
                // example, slot 2 with a move token gives true ^ false = true, while slot 3 with a
                // move token gives false ^ false = false.
                return ((slotIndex % 2 == 0) ^ ActionCache.isFireAction(dropAction));
            }
        }

        // documentation inherited from interface qj
        public void b ()
        {
            // don't care if you don't drop
        }

        // documentation inherited from interface qj
        public void b (qd source, Object data)
        {
            if (source instanceof HandSlot) {
                // Swaps this slot with the source slot. swapTokens() ignores the call unless we
                // are at the helm.
                swapTokens(slotIndex, ((HandSlot)source).slotIndex);
            } else if (source instanceof CacheSlot) {
                dropCache(slotIndex, ((CacheSlot)source).action);
            } else {
                BattleLog.logInfo("Eh? Completed drop from unknown source " +
                                  "[source=" + source + ", data=" + data + "].");
            }
        }
    }

    protected class CacheSlot extends JLabel
        implements qd
    {
        public byte action;

        public CacheSlot (byte action)
        {
            // Fire caches use the odd-slot tile set and move caches the even one, both drawn as
            // cache tiles.
            super(iconFor(ActionCache.isFireAction(action) ? 1: 0, action, true));
            this.action = action;
        }

        // documentation inherited from interface qd
        public boolean a (Cursor[] cursor, Object[] data)
        {
            // A drag starts only when there is something left to place: a free loaded cannon for
            // fire, or a cached token not already in the hand.
            if (_atHelm && _battle != null && _battle.turn > 0) {
                if (ActionCache.isFireAction(action)) {
                    if (countLoadedCannons((byte)-1) > 0) {
                        cursor[0] = cursor[1] = SwingUtil.createImageCursor(
                            tileFor(1, action, false).c());
                        return true;
                    }
                } else {
                    if (countCache(action) > 0) {
                        cursor[0] = cursor[1] = SwingUtil.createImageCursor(
                            tileFor(0, action, false).c());
                        return true;
                    }
                }
            }

            return false;
        }

        // documentation inherited from interface qd
        public boolean a (qj source)
        {
            return true; // allow any drops right now
        }

        // documentation inherited from interface qd
        public void b (qj source)
        {
            // nothing doing
        }
    }

    /** The index of our vessel in the battle object. */
    protected int _vesselIndex;

    /** Whether or not we are at the helm. */
    protected boolean _atHelm = false;

    /** The slot in our hand that has been selected or -1 if none are. */
    protected int _selectedSlot = -1;

    /** The sand timer that counts down each turn. */
    protected SandTimerView _turnTimer;

    /** The hand slots in which our battle tokens will be placed. */
    protected HandSlot[] _handSlots;

    /** Cache slots for our move tokens. */
    protected CacheSlot[] _cacheSlots;

    /** Labels which display the number of tokens of each move type in cache. */
    protected JLabel[] _cacheCountLabels;

    /** The drag slot for fire tokens. */
    protected CacheSlot _fireCacheSlot;

    /** Label which displays the number of ready to fire cannons. */
    protected JLabel _fireCountLabel;

    /** Buttons for the build targets. */
    protected JRadioButton[] _buildTargetButtons = new JRadioButton[3];

    /** The move token tileset. */
    protected UniformTileSet _moveTiles;

    /** The shoot token tileset. */
    protected UniformTileSet _shootTiles;

    /** The move token hand slot image. */
    protected b1 _moveSlotImage;

     /** The shoot token hand slot image. */
    protected b1 _shootSlotImage;

    protected YoClientContext _ctx;
    protected BattleController _battlectrl;
    protected SailingVesselObject _vessel;
    protected BattleObject _battle;

    /** The region filled with our background color. */
    protected Rectangle _bounds;

    /**
     * Passed to setAction(); the empty border keeps the same 2-pixel inset as the selected one.
     */
    protected static final Border _emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    protected static final Border _selectedBorder =
        BorderFactory.createMatteBorder(2, 2, 2, 2, Color.yellow);

    /** The color of the sand in our sand timer. */
    protected static final Color sandColor = new Color(0xFFF3AA);
}
