package com.garrotia.yohoho.sea.vessel.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.kk;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.sea.vessel.VesselLog;
import com.garrotia.yohoho.sea.vessel.data.BootyDivProposal;
import com.garrotia.yohoho.swing.FocusIconButton;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays the various things that the player can do with the vessel.
 */
public class ActionsPanel
    extends VesselPanel
    implements ez, ActionListener
{
    public JButton sailButton;
    public JButton portButton;
    public JButton hiringButton;
    
    public ActionsPanel (YoClientContext context)
    {
        super(context);
        
        setLayout(new c8(c9.b, c9.d, 2, c9.g));
        // try our best to use the sea messages
        msgs = super.context.j().a("sea.general");
        
        chatDirector = new RequestReporter(context,
            "sea.vessel");
        
        sailButton = UiFactory.seaGeneral.createButton(
            "m.set_sail", "");
        portButton = UiFactory.seaGeneral.createButton(
            "m.enter_port", "");
        // The hiring button is a FocusIconButton with three icons taken from the "hiring" set.
        hiringButton = createHiringButton();
        // This button is not added here. updateBootyVote adds or removes it depending on the
        // proposal.
        bootyVoteButton = UiFactory.seaVessel.createButton(
            "m.booty_canvote", "");
        exitButton = UiFactory.seaVessel.createButton(
            "m.exit_vessel", "");
        
        // register ourselves as the listener for all these guys
        sailButton.addActionListener(this);
        portButton.addActionListener(this);
        hiringButton.addActionListener(this);
        bootyVoteButton.addActionListener(this);
        exitButton.addActionListener(this);
        
        add(sailButton);
        add(portButton);
        //get a panel for the button and label
        hiringPanel = c9.a();
        hiringPanel.setOpaque(false);
        hiringPanel.add(hiringButton);
        JLabel label = UiFactory.seaGeneral.createTranslatedLabel(
            "m.hiring_jobbers", 1);
        UiFactory.applyPanelStyle(label);
        hiringPanel.add(label);
        add(hiringPanel);
        
        // we're only enabled when in port
        exitButton.setEnabled(false);
        add(exitButton);
    }
    
    protected void refreshVessel ()
    {
        super.refreshVessel();
        
        // Without a vessel object, the buttons keep whatever state they had before.
        if (vesselObject != null) {
            updateButtons();
            updateBootyVote();
            updateHiring();
        }
    }
    
    protected void updateButtons ()
    {
        boolean isOfficer = super.context.getSeaDirector().hasVesselAccess(),
            sailing = isSailing();
        
        // The label follows isSailing, and actionPerformed branches on the same test, so text and
        // action always match.
        sailButton.setText(msgs.b(
            (sailing ? "m.turn_about" : "m.set_sail")));
        
        // only focusable while not sailing
        sailButton.setFocusable(!sailing);
        
        // also, don't let the button be pushed if the ship is at the
        // end of its current course
        sailButton.setEnabled(sailing || !vesselObject.atEndOfCourse());
        sailButton.setVisible(isOfficer);
        
        // let them dock as well
        portButton.setText(msgs.b((isInPort() ? "m.enter_port" : 
            "m.leave_port")));
        // Docking requires an island, not sailing, and source coordinates exactly equal to the
        // island's.
        boolean atport = (vesselObject.island != null) && !sailing &&
            (vesselObject.state.getSourceLat() == vesselObject.island.latitude && 
             vesselObject.state.getSourceLon() == vesselObject.island.longitude);
        portButton.setEnabled(atport);
        portButton.setVisible(isOfficer);
        
        // set the state of the exit button
        boolean inport = vesselObject.portId > 0;
        exitButton.setEnabled(inport);
        
        SwingUtil.refresh(this);
    }

    protected void updateHiring ()
    {
        boolean isOfficer = super.context.getSeaDirector().hasVesselAccess();
        // The selected state mirrors vesselObject.hiring. A click requests the opposite value.
        hiringButton.setSelected(vesselObject.hiring);        
        hiringButton.setVisible(isOfficer);
        hiringPanel.setVisible(isOfficer);
    }
    
    protected void updateBootyVote ()
    {
        BootyDivProposal prop = vesselObject.proposedBootyDiv;
        boolean allow = false;
        // A null proposal, or one without a cut for our username, hides the vote button.
        if (prop != null) {
            int numcuts = prop.cuts.length;
            String ourname = super.context.getUsername();
            for (int ii = 0; ii < numcuts; ii++) {
                if (prop.cuts[ii].username.equals(ourname)) {
                    allow = true;
                    break;
                }
            }
        }
        if (allow) {
            // Adding the button when it is already present moves it to the end. Removing it when
            // it is absent does nothing.
            add(bootyVoteButton);
        } else {
            remove(bootyVoteButton);
        }
        SwingUtil.refresh(this);
    }
    
    // from interface ez
    public void attributeChanged(AttributeChangedEvent event)
    {
        String name = event.getName();
        // Port, state and course changes affect the sail, port and exit buttons.
        if ("portId".equals(name) || "state".equals(name) ||
            "chartedCourse".equals(name) || "coursePos".equals(name)) {
            updateButtons();
        } else if ("recon".equals(name)) {
            updateButtons();
            updateHiring();
        } else if ("proposedBootyDiv".equals(name)) {
            updateBootyVote();
        } else if ("hiring".equals(name)) {
            updateHiring();
        }
    }
    
    /**
     * Indicates whether or not the vessel is currently sailing.
     */
    protected boolean isSailing ()
    {
        return vesselObject.state.isSailing();
    }
    
    /**
     * Indicates whether the vessel's port id is unset (-1).
     */
    protected boolean isInPort ()
    {
        return vesselObject.portId == -1;
    }
    
    /**
     * Creates the button used to toggle hiring.
     */
    protected JButton createHiringButton()
    {
        FocusIconButton button = new FocusIconButton();
        kk iconSource = super.context.getIconManager();
        String iconSet = "hiring";
        
        // set up the button's icons
        button.setIcons(iconSource.a(iconSet, 0),
                        iconSource.a(iconSet, 1),
                        iconSource.a(iconSet, 2));
        return button;
    }
    
    // from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        Object src = event.getSource();
        if (src == sailButton) {
            if (isSailing()) {
                vesselObject.vesselService.turnAbout(
                    super.context.a(),
                                      chatDirector);
            } else {
                vesselObject.vesselService.setSail(
                    super.context.a(),
                                    chatDirector);
            }
        } else if (src == portButton) {
            if (isInPort()) {
                vesselObject.vesselService.putIntoPort(
                    super.context.a(),
                                        chatDirector);
            } else {
                vesselObject.vesselService.leavePort(
                    super.context.a(), chatDirector);
            }
        } else if (src == bootyVoteButton) {
            BootyDivProposal prop = vesselObject.proposedBootyDiv;
            // The proposal may have been cleared since the button was shown.
            if (prop == null) {
                return;
            }
            String title = super.context.translate(
                "sea.vessel", "m.booty_voting");
            // If the dialog cannot be shown, this is only logged. No request is sent.
            if (!super.context.getWorldPanel().showDialog(title, 
                new BootyDivPanel(super.context, prop))) {
                VesselLog.logMessage(
                    "Unable to display booty voting dialog.");
            }
        } else if (src == exitButton) {
            super.context.getSeaDirector().returnToPort();
        } else if (src == hiringButton) {
            vesselObject.vesselService.setHiring(super.context.a(), 
                !vesselObject.hiring, chatDirector);
        }
    }
    
    /** A reference to located message translations. */
    protected a8 msgs;
    
    /** Reports the results of vessel service requests to the user. */
    protected RequestReporter chatDirector;
    
    /** Opens the booty division voting dialog; only shown to players
     * who have a cut in the proposed division. */
    protected JButton bootyVoteButton;
    
    /** Exits the vessel; only enabled while in port. */
    protected JButton exitButton;
    protected JPanel hiringPanel;
}
