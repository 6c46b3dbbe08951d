package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.util.a8;
import com.garrotia.yohoho.sea.client.SailingVessel;
import com.garrotia.yohoho.sea.client.SeaViewAdapter;
import com.garrotia.yohoho.sea.client.VesselController;
import com.garrotia.yohoho.sea.client.VesselEngagementListener;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.vessel.VesselLog;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Provides some common functionality to the plethora of things
 * that allow players to engage targets.
 */
public class EngageHelper extends SeaViewAdapter
    implements ActionListener, VesselEngagementListener, ez, AncestorListener
{
    public EngageHelper (YoClientContext context, JButton engage)
    {
        this.context = context;
        
        // try our best to use the sea messages
        msgs = context.j().a("sea.general");
        engageButton = engage;
        // The button starts as "engage". updateButton switches the command between engage and
        // disengage.
        engageButton.setActionCommand("engage");
        engageButton.addActionListener(this);
        // The ancestor callbacks tie sea view registration to the button being in a displayed
        // hierarchy.
        engageButton.addAncestorListener(this);
    }
    
    /**
     * Sets the selected vessel controller. The engage helper
     * determines the state of the button based on the selected vessel,
     * if we're engaging something else, if we're already engaged, etc.
     * When set, this information is immediately picked up by the button.
     */
    public void setSelectedVessel (VesselController selectedVessel)
    {
        this.selectedVessel = selectedVessel;
        updateButton();
    }
    
    // from AncestorListener
    public void ancestorAdded (AncestorEvent e)
    {
        context.getSeaDirector().addSeaViewListener(this);
    }
    
    // from AncestorListener
    public void ancestorRemoved (AncestorEvent e)
    {
        context.getSeaDirector().removeSeaViewListener(this);
        // Removal also detaches from the vessel object, so a hidden button stops reacting to state
        // changes.
        onViewCleared();
    }
    
    // from AncestorListener
    public void ancestorMoved (AncestorEvent e) { /* no implementation */ }
    
    // from SeaViewListener
    public void onVesselEntered (SailingVessel vessel)
    {
        // the best we can do for warning about instantiating the helper
        // when there is no vobj
        vesselObj = context.getSeaDirector().getVesselObject();
        // A missing vessel object is logged with a stack trace. The button then stays as it was,
        // because updateButton returns early.
        if (vesselObj != null) {
            vesselObj.addListener(this);
        } else {
            VesselLog.logMessage("Hrm. No vobj available to engage helper.");
            java.lang.Thread.dumpStack();
        }
        
        updateButton();
    }
    
    // from SeaViewListener
    public void onViewCleared ()
    {
        if (vesselObj != null) {
            // The reference is cleared so updateButton leaves the button alone until a vessel is
            // entered again.
            vesselObj.removeListener (this);
            vesselObj = null;
        }
    }
    
    // from interface ez
    public void attributeChanged (AttributeChangedEvent event)
    {
        if (event.getName().equals("state")) {
            updateButton();
        }
    }
    
    protected void updateButton ()
    {
        // Without a vessel object the button is left untouched.
        if (vesselObj == null) {
            return;
        }
        
        // The button is disabled when nothing is selected, when our own ship is selected, or when
        // we are not sailing.
        if (selectedVessel == null || 
            selectedVessel.getRecon().vesselId == vesselObj.vesselId ||
            !vesselObj.state.isSailing()) {
            // default state
            engageButton.setText(msgs.b("m.ins_engage"));
            engageButton.setEnabled(false);
            
        } else if (selectedVessel.getRecon().vesselId ==
            vesselObj.targetId) {
            // if we're engaged, provide a disengage button so the player
            // can choose a new target
            engageButton.setText(msgs.b("m.ins_disengage"));
            engageButton.setActionCommand("disengage");
            engageButton.setEnabled(true);
            
        } else {
            engageButton.setText(msgs.b("m.ins_engage"));
            engageButton.setActionCommand("engage");
            // A targetId of 0 means no current target, so engage is enabled only when we are not
            // already engaged elsewhere.
            boolean attackable, notAlreadyEngaged = 
                (vesselObj.targetId == 0);
            // if they can't be attacked, the engage button stays disabled
            if (selectedVessel instanceof SailingVessel) {
                SeaState state = ((SailingVessel) selectedVessel).getState();
                // A vessel whose state has flag 8 set cannot be engaged.
                attackable = !state.isFlagSet((byte) 8);
            } else {
                // Selections that are not SailingVessel instances are treated as attackable.
                attackable = true;
            }
            engageButton.setEnabled(attackable && notAlreadyEngaged);
        }
    }
    
    // from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        if (selectedVessel != null) {
            // After either command, the button stays disabled until a state change calls
            // updateButton, or for engage, a failed request.
            if (event.getActionCommand().equals("engage")) {
                context.getSeaDirector().engageVessel(
                    selectedVessel.getRecon().vesselId, this);
            } else {
                context.getSeaDirector().getBattleController().disengage();
            }
            // don't allow engaging/disengaging to be done in quick
            // succession
            engageButton.setEnabled(false);
        } 
    }

    // from VesselEngagementListener
    public void vesselEngaged (int vesselId)
    {
        // nothing to do
    }
    
    // from VesselEngagementListener
    public void requestFailed (String reason)
    {
        // The reason is shown using the sea.vessel message bundle.
        context.showMessage("sea.vessel", reason);
        
        // simply update the button to effectively reenable it
        updateButton();
    }
    
    /** A reference to the client context. */
    protected YoClientContext context;
    
    /** A reference to located message translations. */
    protected a8 msgs;
    
    /** Convenience reference to the vessel object we're on, if any. */
    protected SailingVesselObject vesselObj;
    
    /** The currently selected vesselController, if the instantiator of
     * the engage helper keeps us updated with that information. */
    protected VesselController selectedVessel;
    
    /** The engage/disengage button that is associated with the things
     * that we decide to do. */
    protected JButton engageButton;
}
