package com.garrotia.yohoho.sea.battle.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.g;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.ChatHistoryPanel;
import com.garrotia.yohoho.client.chat.ChatEntry;
import com.garrotia.yohoho.client.ListeningPanel;
import com.garrotia.yohoho.sea.battle.BattleLog;
import com.garrotia.yohoho.sea.battle.data.BattleObject;
import com.garrotia.yohoho.sea.vessel.client.StatsPanel;
import com.garrotia.yohoho.sea.vessel.client.DutierPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An interface for viewing detailed information about the ongoing battle along with the
 * controls for the user's vessel.
 */
public class BattlePanel extends ListeningPanel
    implements g
{
    /**
     * Builds the frame from image shims around three stacked parts: the title, team 0 and team 1
     * panels with the bird's eye view box between them, and a bottom row holding the hand, duty
     * and chat panels.
     */
    public BattlePanel (YoClientContext ctx)
    {
        super(ctx);

        _controller = new BattlingController(ctx);

        // set up an all-containing panel
        setLayout(new c8(c9.c, c9.c, 0, c9.f));

        // add poop deck images across the top
        JPanel across = c9.b(0);
        add(across);
        addShim(across, "media/yohoho/sea/battle/ui/shim/left.png");

        // add the vertical stack
        JPanel down = c9.c(0);
        down.setBackground(new Color(0x61819B));
        across.add(down);
        addShim(across, "media/yohoho/sea/battle/ui/shim/right.png");
        addShim(down, "media/yohoho/sea/battle/ui/shim/top.png");

        // add the top of the battle panel with the Battle Panel title
        JPanel title = c9.a(c9.b, c9.f);
        title.setOpaque(false);
        title.add(UiFactory.seaGeneral.createIconLabel("media/yohoho/sea/battle/ui/title.png"));
        down.add(title, c9.a);

        // add the middle of the battle panel with all of the battle options and info
        JPanel main = c9.b(0);
        main.setOpaque(false);
        down.add(main);
        addShim(down, "media/yohoho/sea/battle/ui/shim/middle.png");

        // add the left ship display
        leftBox = c9.b(c9.c, c9.j);
        leftBox.setOpaque(false);
        leftBox.add(new BattleTeamPanel(context, 0));
        main.add(leftBox, c9.a);
        addShim(main, "media/yohoho/sea/battle/ui/shim/box_left.png");

        // add the bird's eye view selector
        main.add(centerBox = c9.c(0));
        addShim(main, "media/yohoho/sea/battle/ui/shim/box_right.png");

        // add the right ship display
        rightBox = c9.b(c9.c, c9.j);
        rightBox.setOpaque(false);
        rightBox.add(new BattleTeamPanel(context, 1));
        main.add(rightBox, c9.a);

        // manually add a single pixel of shim to the edge of each box so that the border we draw
        // gets displayed properly
        addShim(leftBox, "media/yohoho/sea/battle/ui/shim/gradient.png");
        addShim(rightBox, "media/yohoho/sea/battle/ui/shim/gradient.png");
        addShim(centerBox, "media/yohoho/sea/battle/ui/shim/box_top.png");
        addShim(centerBox, "media/yohoho/sea/battle/ui/shim/box_bottom.png");

        // add the bottom of the battle panel with info and controls for the user's vessel
        JPanel bpanel = c9.b(0);
        // Fixes the height of the bottom row at 181 pixels.
        bpanel.setPreferredSize(new Dimension(10, 181));
        add(bpanel, c9.a);

        // add the left part of the bottom: battle hand, buttons, and stats
        BackgroundPanel handPanel = new BackgroundPanel(ctx, new BorderLayout(0, 2));
        handPanel.setOpaque(false);
        handPanel.setBackgroundImage(
            UiFactory.seaBattle.loadMedia("media/yohoho/sea/battle/ui/hand_bg.png"));
        handPanel.setBorder(BorderFactory.createEmptyBorder(5, 8, 8, 6));

        StatsPanel stats = new StatsPanel(ctx, true);
        stats.setGaugeVisible(0, false);
        stats.add(UiFactory.seaGeneral.createIconLabel(
            "media/yohoho/sea/battle/ui/battle_title.png"), 0);
        handPanel.add(stats, BorderLayout.NORTH);

        // create the hand display
        _handView = new BattleHandView(context);
        handPanel.add(_handView, BorderLayout.CENTER);

        // create our buttons
        JPanel buttons = c9.c(c9.f);
        buttons.setOpaque(false);
        // Kept in a field so updateDisengageButton() can enable or disable it on each turn; the
        // dismiss button needs no such tracking.
        _disengageButton = UiFactory.seaBattle.createButton("m.disengage_battle", "disengage_battle");
        buttons.add(_disengageButton);
        buttons.add(UiFactory.seaBattle.createButton("m.dismiss_battle", "dismiss_battle"));
        handPanel.add(buttons, BorderLayout.SOUTH);

        bpanel.add(handPanel, c9.a);

        // add duty panel center bottom
        BackgroundPanel hpanel = new BackgroundPanel(ctx, new BorderLayout(0, 2));
        hpanel.setBorder(BorderFactory.createEmptyBorder(10, 6, 8, 6));
        hpanel.setOpaque(false);
        hpanel.setBackgroundImage(
            UiFactory.seaBattle.loadMedia("media/yohoho/sea/battle/ui/duty_bg.png"));
        _dutyPanel = new DutierPanel(ctx, true);
        hpanel.add(_dutyPanel, BorderLayout.CENTER);
        bpanel.add(hpanel, c9.a);

        // add the chat panel on the right
        BackgroundPanel cpanel = new BackgroundPanel(ctx, new BorderLayout(0, 7));
        cpanel.setBackgroundImage(
            UiFactory.seaBattle.loadMedia("media/yohoho/sea/battle/ui/chat_bg.png"));
        cpanel.setBorder(BorderFactory.createEmptyBorder(10, 7, 2, 7));
        ChatEntry entry = new ChatEntry(context);
        _chatPanel = new ChatHistoryPanel(context, entry);
        cpanel.add(_chatPanel, BorderLayout.CENTER);
        cpanel.add(entry, BorderLayout.SOUTH);
        bpanel.add(cpanel);
    }

    /**
     * Every shim and image label is added with the same c9.a constraint.
     */
    protected final void addShim (JPanel panel, String imagePath)
    {
        panel.add(UiFactory.seaGeneral.createIconLabel(imagePath), c9.a);
    }

    // documentation inherited from interface g
    public ah e ()
    {
        return _controller;
    }

    // documentation inherited
    public void addNotify ()
    {
        // The turn listener is attached, and the button state computed at once rather than at the
        // next turn change, only if a battle object exists.
        super.addNotify();
        BattleObject batobj = context.getSeaDirector().getBattleController().getBattleObject();
        if (batobj != null) {
            batobj.addListener(_turnListener);
            updateDisengageButton();
        } else {
            BattleLog.logInfo("Couldn't add turn listener, no battle object.");
        }
    }

    // documentation inherited
    public void removeNotify ()
    {
        // Detaches from whichever battle object is current at removal time, and drops the bird's
        // eye view so a later view change starts from an empty box.
        super.removeNotify();

        // unhook our listeners
        BattleObject batobj = context.getSeaDirector().getBattleController().getBattleObject();
        if (batobj != null) {
            batobj.removeListener(_turnListener);
        }

        // remove our bird's eye view
        if (_birdsEyeView != null) {
            centerBox.remove(_birdsEyeView);
            _birdsEyeView = null;
        }
    }

    // documentation inherited from interface g
    public void setPlaceView (JComponent view)
    {
        // nothing to do here
    }

    // documentation inherited from interface g
    public void setBirdsEyeView (JComponent view)
    {
        BattleLog.logWarning("BP.birdsEyeViewDidChange " + view);
        // Replaces any previous view. A null view just clears the box. Index 1 places the new view
        // between the top and bottom shims.
        if (_birdsEyeView != null) {
            centerBox.remove(_birdsEyeView);
        }
        _birdsEyeView = view;
        if (_birdsEyeView != null) {
            centerBox.add(_birdsEyeView, 1);
            SwingUtil.refresh(centerBox);
        }
    }

    /**
     * Called when turn information changes to update our disengage button's enabled status.
     */
    protected void updateDisengageButton ()
    {
        BattleObject batobj = context.getSeaDirector().getBattleController().getBattleObject();
        int weId = context.getSeaDirector().getVesselObject().vesselId;
        int weIdx = batobj.getVesselIndex(weId);
        // Turns left before disengaging is allowed. For example, disengageTurns 5 at turn 5 gives
        // 1 and the button stays disabled; at turn 6 it gives 0 and the button is enabled.
        int disengageIn = batobj.disengageTurns[weIdx] - batobj.turn + 1;
        _disengageButton.setEnabled(disengageIn <= 0);
    }

    /** Listens for changes to turn and updates our disengage button. */
    protected AttributeChangeListener _turnListener = new AttributeChangeListener() {
        public void attributeChanged (AttributeChangedEvent event) {
            // Only turn changes can alter whether disengaging is allowed.
            if (event.getName().equals("turn")) {
                updateDisengageButton();
            }
        }
    };

    /** The controller that processes requests. */
    protected BattlingController _controller;

    /** The chat history panel. */
    protected ChatHistoryPanel _chatPanel;

    /** The Duty display panel. */
    protected DutierPanel _dutyPanel;

    /** The bird's eye view displayed at any given time. */
    protected JComponent _birdsEyeView;

    /** Container box for the bird's eye view. */
    protected JPanel centerBox;

    /** Left box that displays the left ship. */
    protected JPanel leftBox;

    /** Right box that displays the right ship. */
    protected JPanel rightBox;

    /** Reference to the hand view. */
    protected BattleHandView _handView;

    /** The disengage button. */
    protected JButton _disengageButton;
}
