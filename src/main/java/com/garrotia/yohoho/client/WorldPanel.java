package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.EnablingAdapter;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.event.AncestorAdapter;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.a7;
import com.garrotia.util.a8;
import com.garrotia.whirled.zone.client.gb;
import com.garrotia.whirled.zone.data.ZoneSummary;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.bldg.client.BuildingInfoPanel;
import com.garrotia.yohoho.client.chat.ChatEntry;
import com.garrotia.yohoho.client.chat.ChatHistoryPanel;
import com.garrotia.yohoho.client.chat.ChatPanel;
import com.garrotia.yohoho.client.util.WebLinkUtil;
import com.garrotia.yohoho.crew.client.CrewPanel;
import com.garrotia.yohoho.econ.client.GovernancePanel;
import com.garrotia.yohoho.frontage.port.client.PortPanel;
import com.garrotia.yohoho.island.client.IslandMapPanel;
import com.garrotia.yohoho.puzzle.client.PuzzlePlaceView;
import com.garrotia.yohoho.sea.vessel.client.VesselInfoPanel2;
import com.garrotia.yohoho.swing.BrowserView;
import com.garrotia.yohoho.swing.HTMLPanel;
import com.garrotia.yohoho.swing.SidebarTabPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;

/**
 * The world panel is where we display most stuff, including the current
 * location, the chat box, and other information.
 */
public class WorldPanel extends ListeningPanel
    implements gb, ActionListener, PlaceViewListener, DialogHandler
{
    /**
     * Constructs the world panel.
     */
    public WorldPanel (YoClientContext ctx)
    {
        // The constructor only stores the context. initUI must run before the panel is attached,
        // because addNotify calls setPlaceView, which uses contentPanel and chatWindow, and those
        // are created in initUI.
        super(ctx);
    }

    /**
     * Creates and lays out the components of the world panel.
     */
    public void initUI ()
    {
        // get the client messages
        msgs = context.getFontManager().a(
            "client.general");

        // listen for zone updates
        context.getZoneDirector().a(this);

        // use a DockedBox layout
        setLayout(new db(
                      c9.c, c9.c, 0, c9.f));

        // create our content panel and top-level layout
        contentPanel = new JPanel(new c8(
            c9.c, c9.c, 0, c9.j));
        add(contentPanel);

        // create the chat entry panel
        chatPanel = new ChatEntry(context);

        // add an overlay panel for the chat history
        chatWindow = new ChatHistoryPanel(context, chatPanel);
        chatWindow.setBorder(
            BorderFactory.createEmptyBorder(0, 1, 0, 1));
        // The chat history starts hidden. updateChatVisibility decides its visibility each time
        // the place view or the overlay changes.
        chatWindow.setPreferredSize(new Dimension(100, 75));
        chatWindow.setVisible(false);
        contentPanel.add(chatWindow, c9.a);

        // make a JPanel in which to stuff the chat entry panel
        JPanel notquitechatpanel = new JPanel(
                                              new BorderLayout());
        notquitechatpanel.add(UiFactory.clientGeneral.createIconLabel(
                                                    "media/yohoho/world/ui/chat_left.png"), 
                                                    BorderLayout.WEST);
        notquitechatpanel.add(UiFactory.clientGeneral.createIconLabel(
                                                    "media/yohoho/world/ui/chat_top.png"), 
                                                    BorderLayout.NORTH);
        notquitechatpanel.add(chatPanel, BorderLayout.CENTER);
        chatPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        contentPanel.add(notquitechatpanel, c9.a);

        // create the chat toggle button
        chatToggle = ChatEntry.createToggleButton(context, true);
        chatToggle.addActionListener(this);
        chatPanel.add(chatToggle, c9.a);

        // create the sidebar 
        add(UiFactory.clientGeneral.createIconLabel("media/yohoho/world/ui/sidebar_left.png"), 
                                                   c9.a);
        sidebarPanel = new JPanel(new c8(
            c9.c, c9.c, 0, c9.f));
        sidebarPanel.setPreferredSize(new Dimension(150, 100));
        add(sidebarPanel, c9.a);
        add(UiFactory.clientGeneral.createIconLabel("media/yohoho/world/ui/sidebar_right.png"), 
                                                   c9.a);

        // add the bird's eye view to the sidebar
        sidebarPanel.add(UiFactory.clientGeneral.createIconLabel(
                                                   "media/yohoho/world/ui/sidebar_top.png"), 
                                                   c9.a);
        birdsEyePanel = new JPanel(new BorderLayout());
        birdsEyePanel.setPreferredSize(new Dimension(150, 170));
        sidebarPanel.add(birdsEyePanel, c9.a);

        // add the sidebar tabs panel
        sidebarTabs = new SidebarTabPanel(context);
        sidebarPanel.add(sidebarTabs);
        sidebarPanel.add(UiFactory.clientGeneral.createIconLabel(
                                                   "media/yohoho/world/ui/sidebar_bottom.png"), 
                                                   c9.a);

        // add all components of the side bar
        addSidebarTab(2, new PirateInfoPanel(context), false);
        addSidebarTab(0, new CrewPanel(context), false);
        addSidebarTab(3, new InventoryMoneyPanel(context), false);
        sidebarItems = new AttentionListPanel();
        addSidebarTab(4, sidebarItems, false);

        // create the panel that is displayed in the sidebar when viewing
        // an island
        econPanel = new GovernancePanel(context);

        // create a view for the vessel
        vesselPanel = new VesselInfoPanel2(context);

        // create the panel that is displayed in the sidebar when
        // inspecting a building
        buildingPanel = new BuildingInfoPanel(context);

        // create the chat panel that is shown as an overlay
        chatOverlay = new ChatPanel(context);

        // create an overlay panel
        overlayPanel = new TitledOverlayPanel(context);

        // create the island view
        mapView = new IslandMapPanel(context);
        mapView.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // In a port view a click is sent as "exit" instead of opening the map. Otherwise
                // the map is pushed with a close box, unless it is already the current overlay.
                if (placeView instanceof PortPanel) {
                    ah.b(placeView, "exit");
                } else if (currentPanel != mapView) {
                    pushClosablePanel(
                        msgs.a("m.map_title", (Object) mapView.getIslandName()), mapView);
                }
            }
        });

        final JButton scrollHist = chatPanel.getScrollHistoryButton();
        // The toggle and the history scroll button follow whether the chat overlay is in the
        // component tree. That keeps them right however the overlay gets pushed or popped.
        chatOverlay.addAncestorListener(new AncestorAdapter() {
            public void ancestorAdded(AncestorEvent e) {
                chatToggle.setSelected(true);
                scrollHist.setEnabled(false);
            }
            public void ancestorRemoved(AncestorEvent e) {
                chatToggle.setSelected(false);
                scrollHist.setEnabled(true);
            }
        });
        
        // select which sidebar to display
        sidebarTabs.selectTab(2);
    }

    public void addNotify ()
    {
        super.addNotify();
    }

    public void removeNotify ()
    {
        super.removeNotify();

        // hide any visible dialog
        hideDialog();

        // clear out non-permanent panels
        if (overlayStack.size() > 0) {
            // Clearing the stack first leaves removePanel no entry to fall back to, so the whole
            // overlay comes down instead of revealing the next one.
            overlayStack.clear();
            popPanel(null);
        }
    }

    /**
     * Returns true if an overlay can be pushed; otherwise gives error
     * feedback and returns false.
     */
    public boolean ensureCanPush ()
    {
        // Gives the same answer as canPush, and on refusal adds the error sound and, in a scene
        // view, a flash of the scene's dialog.
        if (!canPush()) {
            UiFactory.playErrorFeedback();
            if (placeView instanceof IsoSceneView) {
                ((IsoSceneView)placeView).flashDialog();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true if a dialog can be shown as a layer over the scene;
     * otherwise gives error feedback and returns false.
     */
    public boolean canShowDialog ()
    {
        boolean inIsoScene = (placeView instanceof IsoSceneView);
        // Besides what canPush requires, a scene layer needs an iso scene view and no overlays.
        if (!canPush() || overlayStack.size() > 0 || !inIsoScene) {
            UiFactory.playErrorFeedback();
            if (inIsoScene) {
                ((IsoSceneView)placeView).flashDialog();
            }
            return false;
        }
        return true;
    }

    // from interface DialogHandler
    public boolean showDialog (String title, JComponent dialog)
    {
        if (!ensureCanPush()) {
            return false;

        } else if (overlayStack.size() > 0 || !(placeView instanceof IsoSceneView)) {
            // add the dialog as an overlay
            dialogStack = c9.a();
            dialogStack.add(new IsoSceneView.TitledDialog(title, dialog));
            pushPanel(title, dialogStack, false);
            // This is set only after pushPanel, because canPush refuses while dialogPanel is
            // non-null.
            dialogPanel = dialog;
            // display_dialog is false while a dialog shows and true after hideDialog. Old and new
            // values differ, so the event always fires.
            firePropertyChange("display_dialog", true, false);
            return true;

        } else {
            // show the dialog as a layer over the scene
            if (((IsoSceneView)placeView).showDialog(title, dialog)) {
                // The title is kept only for a scene-layer dialog, so setPlaceView can show it
                // again on the next scene view.
                dialogTitle = title;
                dialogPanel = dialog;
                firePropertyChange("display_dialog", true, false);
                return true;

            } else {
                YohohoLog.logDebug("WTF? Why couldn't we show a dialog " +
                        "[title=" + title + ", dialog=" + dialog + "].");
                return false;

            }
        }
    }

    // from interface DialogHandler
    public void hideDialog ()
    {
        // Does nothing when no dialog is shown, so removeNotify can call it unconditionally.
        if (dialogPanel == null) return;
        if (dialogStack != null) {
            // This call names the panel, so removePanel takes its normal path instead of calling
            // back into hideDialog.
            popPanel(dialogStack);
            dialogStack = null;
        } else if (placeView instanceof IsoSceneView) {
            ((IsoSceneView)placeView).removeDialog();
        }
        firePropertyChange("display_dialog", false, true);
        dialogPanel = null;
        dialogTitle = null;
    }

    // from interface DialogHandler
    public boolean isZoneReady ()
    {
        // Answers with the full-screen setting, not with any zone state.
        return ClientConfig.isFullScreen();
    }

    /**
     * Registers the given component to be told when a dialog is shown
     * or hidden.
     */
    public void addDialogListener (JComponent attender)
    {
        addPropertyChangeListener("display_dialog", EnablingAdapter.getPropChangeEnabler(
            "display_dialog", attender, false));
    }

    // from interface PlaceViewListener
    public void setPlaceView (JComponent newView)
    {
        // clear out the current overlay panel
        overlayStack.clear();
        // The stack is emptied first, so the single-entry veto in removePanel cannot block this.
        // Passing false keeps the outgoing place view from being re-added.
        removePanel(null, false);

        // remove the old place view first
        boolean hadISO = (placeView instanceof IsoSceneView);
        // Both flags are taken before placeView changes, for the property change fired at the end.
        boolean haveISO = (newView instanceof IsoSceneView);
        
        if (placeView != null) {
            contentPanel.remove(placeView);
            placeView = null;
        }

        // puzzle place views are not installed here
        if (newView instanceof PuzzlePlaceView) {
            // The old view is already gone and placeView is null, so no place view is shown while
            // a puzzle view is current.
            return;
        }

        // free unused memory when we change places
        System.gc();
        // Figures are logged in kilobytes, and used is total minus free. For example, 67,108,864
        // free bytes are logged as free=65536k.
        long free = Runtime.getRuntime().freeMemory() / 1024L;
        long total = Runtime.getRuntime().totalMemory() / 1024L;
        long max = Runtime.getRuntime().maxMemory() / 1024L;
        int rss[] = YoClient.getRssKb();
        YohohoLog.logWarning("Cleaning house [free=" + free +
            "k, used=" + (total - free) +  "k, total=" + total +
            "k, max=" + max + "k, RSS=" + rss[0] + ", dRSS=" + rss[1] + "].");

        // place the new one
        placeView = newView;
        if (placeView != null) {
            // Index 0 puts the place view first among contentPanel's children, ahead of the chat
            // history and the entry panel.
            contentPanel.add(placeView, 0);
        }
        updateChatVisibility();
        
        // validate the components to ensure the panel paints
        SwingUtil.refresh(contentPanel);

        // transfer any currently displayed dialog over to the new view
        boolean haveDialog = (dialogPanel != null);
        // A dialog is carried over only to a new iso scene view. In every other case the chat
        // entry gets focus back.
        if (haveDialog && haveISO) {
            if (!((IsoSceneView)placeView).showDialog(dialogTitle, 
                        dialogPanel)) {
                YohohoLog.logDebug("Failed to transfer overlay dialog "
                    + "to new ISO scene view [view=" + placeView + "].");
            }
        
        } else {
            chatPanel.restoreFocus();
        }
        
        // inform any listeners of any change
        firePropertyChange("display_dialog",
            (hadISO && !haveDialog), (haveISO && !haveDialog));
    }

    // from interface PlaceViewListener
    public void setBirdsEyeView (JComponent newView)
    {
        // remove the previous bird's eye view if one was set
        if (birdsEyeView != null) {
            // The old view leaves the slot before the new one is stored. A null newView just
            // empties the slot, since addBirdsEyeView ignores null.
            removeBirdsEyeView(birdsEyeView);
            birdsEyeView.removeMouseListener(birdsEyeClicker);
        }

        // add or remove the appropriate bird's eye views
        birdsEyeView = newView;
        addBirdsEyeView(birdsEyeView);
    }

    protected void addBirdsEyeView (JComponent view)
    {
        if (view != null) {
            if (view instanceof BirdView) {
                ((BirdView)view).setBirded(true);
            }
            birdsEyePanel.add(view, BorderLayout.CENTER);
            SwingUtil.refresh(birdsEyePanel);
        }
    }

    protected void removeBirdsEyeView (JComponent view)
    {
        if (view == null) {
            YohohoLog.logDebug("Requested to remove null bird.");
            // A null view is logged with a stack trace and nothing is removed.
            Thread.dumpStack();
        } else {
            birdsEyePanel.remove(view);
            if (view instanceof BirdView) {
                ((BirdView)view).setBirded(false);
            }
        }
    }

    public boolean canPush () {
        // Pushing needs the panel on screen and no dialog. For an iso scene it also needs the
        // scene overlay to be clear.
        boolean canPush = isShowing() && (dialogPanel == null);
        if (placeView instanceof IsoSceneView)
            canPush = canPush && ((IsoSceneView)placeView).isOverlayClear();
        return canPush;
    }

    /**
     * Display the specified panel as an overlay.
     */
    public boolean pushClosablePanel (String title, JComponent panel) {
        return pushPanel(title, panel, true);
    }

    public boolean pushPanel (String title, JComponent panel, boolean closebox)
    {
        if (!(canPush())) {
            YohohoLog.logWarning("Can't push overlay " + isShowing() + ":" + dialogPanel + ":" +
                    panel);
            UiFactory.playErrorFeedback();
            if (placeView instanceof IsoSceneView) {
                ((IsoSceneView)placeView).flashDialog();
            }
            return false;
        }
        // make sure this place view is birdy
        if (((placeView instanceof BirdView) == false) &&
            (panel == birdsEyeView)) {
            YohohoLog.logWarning("No can do kids. I got nothin' for the bird.");
            UiFactory.playErrorFeedback();
            return false;
        }

        // if this panel is already on the stack, eliminate it
        int pidx = indexOfPanel(panel);
        if (pidx != -1) {
            overlayStack.remove(pidx);
        }

        // Add the panel to our stack of overlays, put this at the
        // front of the list
        overlayStack.add(0, new OverlayEntry(title, panel, closebox));

        // set the title and closebox flag
        overlayPanel.setTitle(title);
        overlayPanel.setCloseVisible(closebox);

        // With an overlay already up, the place view is off the content panel, so only the overlay
        // contents change.
        if (currentPanel != null) {
            currentPanel = panel;
            overlayPanel.replaceOverlay(currentPanel);
        } else {
            // add the new overlay panel
            if (placeView != null) {
                contentPanel.remove(placeView);
            }

            // On the first push over a BirdView place view, the place view moves into the bird's
            // eye slot, where a click pops the top overlay. A NoBirdViewMarker bird view keeps the
            // slot unless it is the panel being pushed.
            if ((placeView instanceof BirdView) &&
                    (panel == birdsEyeView  ||
                     (birdsEyeView instanceof NoBirdViewMarker) == false)) {
                removeBirdsEyeView(birdsEyeView);
                addBirdsEyeView(placeView);
                placeView.addMouseListener(birdsEyeClicker);
            }

            // to remember what to pop off the stack
            currentPanel = panel;
            overlayPanel.setOverlay(currentPanel);
            contentPanel.add(overlayPanel, 0);
            // panel_pushed fires only when the first overlay goes up. removePanel fires the
            // reverse when the last one comes off.
            firePropertyChange("panel_pushed", false, true);
        }

        updateChatVisibility();
        SwingUtil.refresh(contentPanel);
        return true;
    }

    /**
     * Set the visibility of the chat window.
     */
    protected void updateChatVisibility ()
    {
        boolean hide =
            // if we're displaying the chat window in an overlay, we
            // don't also show it in the contents window
            (currentPanel == chatOverlay) ||

            // if the user's standing in a room without an overlay, hide
            // this window, because the minimized chat window is already
            // showing over the room
            ((currentPanel == null) &&
             (placeView instanceof IsoSceneView));

        chatWindow.setVisible(!hide);
    }

    public JComponent getCurrentPanel () {
        return currentPanel;
    }
    
    /** Remove the specified panel (or the current one, if null) from the stack. */
    public void popPanel (JComponent panel) {
        removePanel(panel, true);
    }

    /** Removes the dialog and every overlay panel, bringing back the place view. */
    public void clearPanels () {
        hideDialog();
        overlayStack.clear();
        removePanel(null, true);
    }

    /**
     * Remove the specified panel (or current, if unspecified) from the
     * display.
     */
    protected void removePanel (JComponent panel, boolean reinstatePlace)
    {
        if (currentPanel == null) {
            return; // nothing to remove
        }

        // if we're being a dialog pop, clear the dialog
        if (dialogStack != null && panel == null) {
            hideDialog();
            return;
        }

        // if the overlay to be removed is not specified, remove the
        // top one
        if (panel == null) {
            panel = currentPanel;
        }

        Component bird = null;
        // bird is whatever fills the slot. It equals placeView only while a pushed overlay has
        // moved the place view there.
        if (birdsEyePanel.getComponentCount() > 0) {
            bird = birdsEyePanel.getComponent(0);
        }

        // Place scene views can veto this clearing event
        if ((overlayStack.size() == 1) && (bird == placeView) &&
            (placeView instanceof BirdView) &&
            !((BirdView)placeView).canClear()) {

            YohohoLog.logWarning("Overlay clear vetoed by " +
                    a7.d(placeView) + ".");
            return;
        }
        
        // remove the panel from the stack
        int pidx = indexOfPanel(panel);
        if (pidx != -1) {
            overlayStack.remove(pidx);
        }

        // Removing a panel below the top only drops its entry, and the display is unchanged.
        if (currentPanel != panel) {
            // the panel being removed is not current
            return;

        } else {
            // the panel being removed is current
            // so replace it with the new head, if any
            if (overlayStack.size() > 0) {
                // The new head gets back its own title and close-box setting.
                OverlayEntry entry = (OverlayEntry)overlayStack.get(0);
                currentPanel = entry.panel;
                overlayPanel.setTitle(entry.title);
                overlayPanel.setCloseVisible(entry.closebox);
                overlayPanel.replaceOverlay(currentPanel);
            } else {
                // the user wants us to remove the overlay
                if (bird != null && bird == placeView) {
                    // This undoes the swap made in pushPanel. The place view leaves the slot and
                    // loses the click listener, and the saved bird's eye view returns.
                    removeBirdsEyeView(placeView);
                    placeView.removeMouseListener(birdsEyeClicker);
                    addBirdsEyeView(birdsEyeView);
                }
                contentPanel.remove(overlayPanel);
                currentPanel = null;

                // re-add the place view
                if (placeView != null && reinstatePlace) {
                    // setPlaceView passes false because it installs the new place view itself.
                    contentPanel.add(placeView, 0);
                }
                firePropertyChange("panel_pushed", true, false);
            }
        }

        updateChatVisibility();
        SwingUtil.refresh(contentPanel);
    }

    public IslandMapPanel getMapView ()
    {
        return mapView;
    }

    /**
     * Add a new panel to the tabbed sidebar.
     */
    public void addSidebarTab (int index, JComponent panel, boolean opaque)
    {
        panel.setOpaque(opaque);
        sidebarTabs.setTabPanel(index, panel);
    }

    /** Select which sidebar to display. */
    public void selectSidebarTab (int tab)
    {
        sidebarTabs.selectTab(tab);
    }

    /** Takes a panel's tab out of the sidebar. */
    public void removeSidebarTab (int tab)
    {
        sidebarTabs.removeTab(tab);
    }

    /** Update the world panel for the current zone. */
    public void updateForZone ()
    {
        // Result 1 installs the governance panel on tab 1. Result 2 installs the vessel panel on
        // tab 6 and selects it. Any other result takes the vessel panel back out.
        int zoneType = sk.a(context.getUserObject().zoneId);
        if (zoneType != 2) {
            sidebarTabs.removeTab(6);
        }
        switch (zoneType) {
            case 1:
                sidebarTabs.setTabPanel(1,
                    econPanel);
                break;
            case 2:
                sidebarTabs.setTabPanel(6, vesselPanel);
                sidebarTabs.selectTab(6);
                break;
        }
    }

    /**
     * Returns the building information panel for use by others.
     */
    public BuildingInfoPanel getBuildingPanel ()
    {
        return buildingPanel;
    }

    /**
     * Adds an info item to display to the user.
     *
     * @param item the info item to add.
     */
    public void addInfoItem (AttentionPanel item)
    {
        // An item that replaces an older one removes the older one first. Tab 4 holds this list.
        sidebarItems.removeReplaced(item);
        sidebarItems.addAttention(item);
        sidebarTabs.selectTab(4);
    }

    /** Removes an info item from the sidebar. */
    public void removeInfoItem (AttentionPanel item)
    {
        sidebarItems.removeAttention(item);
        // Tab 4 is deselected only once the last item is gone.
        if (sidebarItems.isEmpty()) {
            sidebarTabs.deselectTab(4);
        }
    }

    /** Clears all the info items from the sidebar. */
    public void clearInfo ()
    {
        sidebarItems.clearAttention();
    }

    /**
     * Prepares the chat entry to send a tell to the specified user.
     */
    public void sendTell (String username)
    {
        chatPanel.prepareChat("Tell", username, "");
    }

    /**
     * This function displays a web page in an overlay window. The
     * specified URL is resolved as a webapp URL.
     */
    public void showDocumentUrl (String url)
    {
        showHtml(WebLinkUtil.resolveWebappUrl(context, url));
    }

    /**
     * This function displays a web page in an overlay window. The
     * specified URL is resolved as a server URL.
     */
    public void showUrl (String url)
    {
        showHtml(WebLinkUtil.resolveServerUrl(context, url));
    }

    /**
     * This function displays a web page in an overlay window.
     */
    protected void showHtml (String url)
    {
        HTMLPanel panel = null;
        // get the current browser or make a new one
        BrowserView view;
        // An open browser overlay is reused for the new URL. Otherwise a new one is pushed only
        // when canPush allows it, and nothing loads if it does not.
        if (currentPanel instanceof BrowserView) {
            view = (BrowserView) currentPanel;
        } else {
            // make sure we can display an HTML view
            if (!canPush()) {
                YohohoLog.logWarning("Can't push overlay to display '" +
                        url + "'.");
                return;
            }
    
            view = new BrowserView(context, overlayPanel);
            pushClosablePanel(msgs.b("m.html_title"), view);
        }

        // load the specified URL
        view.displayUrl(url);
    }        

    // from interface gb
    public void b (int zoneId)
    {
        // see updateForZone, above
    }

    // from interface gb
    public void a (ZoneSummary summary)
    {
        updateForZone();
    }

    // from interface gb
    public void e (String reason)
    {
        YohohoLog.logDebug("Zone change failed [reason=" + reason + "].");
    }

    // from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        if (event.getSource() == chatToggle) {
            // show or hide the chat panel
            if (currentPanel == chatOverlay) {
                // The toggle closes the chat overlay only when it is on top. Otherwise it pushes
                // it, which moves it up if it is deeper in the stack.
                popPanel(chatOverlay);
            } else {
                pushClosablePanel(msgs.b("m.chat_title"), chatOverlay);
            }
        }
    }

    /**
     * Returns the index of the specified panel in the
     * <code>overlayStack</code>, or -1 if it is not on the stack.
     */
    protected int indexOfPanel (JComponent panel)
    {
        int ll = overlayStack.size();
        for (int ii = 0; ii < ll; ii++) {
            // Matches by identity, not by equals.
            if (((OverlayEntry)overlayStack.get(ii)).panel == panel) {
                return ii;
            }
        }
        return -1;
    }

    /** The general client message bundle. */
    protected a8 msgs;

    /** The main panel into which we place our content. */
    protected JPanel contentPanel;

    /** Our chat type entry panel. */
    protected ChatEntry chatPanel;

    /** The current place view. */
    protected JComponent placeView;

    /** The sidebar panel. */
    protected JPanel sidebarPanel;
    
    /**
     * Holds the bird's eye view. While an overlay is up over a BirdView place view, it holds the
     * place view instead.
     */
    protected JPanel birdsEyePanel;
    /**
     * The scene's own bird's eye view, which may be null. It is kept here while the place view
     * borrows the slot.
     */
    protected JComponent birdsEyeView;
    
    /** The tabbed sidebar. */
    protected SidebarTabPanel sidebarTabs;
    /**
     * The attention list shown on sidebar tab 4.
     */
    protected AttentionListPanel sidebarItems;

    /** Display stats for this island. */
    protected GovernancePanel econPanel;
    
    /** Show information about this vessel. */
    protected VesselInfoPanel2 vesselPanel;
    
    /** Shows building info when you're in one. */
    protected BuildingInfoPanel buildingPanel;
    
    /** The button for dismissing/displaying the chat window. */
    protected JButton chatToggle;

    /**
     * The island view!
     */
    protected IslandMapPanel mapView;

    /**
     * The chat panel shown as an overlay.
     */
    protected ChatPanel chatOverlay;
    
    /**
     * Chat history in the content area. It is hidden while the chat overlay is on top, or while an
     * iso scene shows with no overlay.
     */
    protected ChatHistoryPanel chatWindow;

    /**
     * Displays all overlay panels.
     */
    protected TitledOverlayPanel overlayPanel;

    /**
     * The overlay panel currently displayed.
     */
    protected JComponent currentPanel;

    /**
     * This stack keeps track of added panels for popping off later.
     */
    protected ArrayList overlayStack = new ArrayList();

    /**
     * Remember what is in the display dialog slot.
     */
    protected JComponent dialogPanel;
    /**
     * Set only for a dialog shown as a layer over the scene.
     */
    protected String dialogTitle;

    /**
     * Non-null while a dialog is shown as a pushed overlay, and wraps that dialog.
     */
    protected JPanel dialogStack;

    /**
     * Listens for clicks on the place view while it is shown in the
     * bird's eye slot, so that clicking it pops the top overlay.
     */
    protected final MouseAdapter birdsEyeClicker = new MouseAdapter() {
        public void mousePressed (MouseEvent evt) {
            popPanel(null); // pop the top panel
        }
    };

    /** An entry in the overlay stack. */
    protected static class OverlayEntry
    {
        /**
         * The title and close-box flag are stored so they can be restored when the entry returns
         * to the top.
         */
        public String title;
        public JComponent panel;
        public boolean closebox;

        OverlayEntry (String title, JComponent panel, boolean closebox)
        {
            this.title = title;
            this.panel = panel;
            this.closebox = closebox;
        }
    }
}
