package com.garrotia.yohoho.sea.vessel.client;

import com.garrotia.presents.dobj.ay;
import com.garrotia.yohoho.sea.client.SailingVessel;
import com.garrotia.yohoho.sea.client.SeaViewListener;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JPanel;

/**
 * Handles the glue between the switching sea views and vessel objects
 * and attaching a listener that will refresh the panel when the
 * player enters a vessel.
 */
public class VesselPanel extends JPanel
    implements SeaViewListener
{
    public VesselPanel (YoClientContext context)
    {
        this.context = context;
    }
    
    // from JComponent
    public void addNotify ()
    {
        // Sea view registration follows display lifecycle, so every add is paired with a removal
        // in removeNotify.
        super.addNotify();
        registerListener();
    }
    
    // from JComponent
    public void removeNotify ()
    {
        super.removeNotify();
        // The vessel object listener is dropped as well, so a panel that is not displayed stops
        // receiving vessel events.
        unregisterListener();
    }
    
    /** Called when this panel is first displayed. */
    public void registerListener ()
    {
        context.getSeaDirector().addSeaViewListener (this);
    }
    
    /** Called when this panel is removed from the display. */
    public void unregisterListener ()
    {
        context.getSeaDirector().removeSeaViewListener (this);
        if (vesselObject != null) {
            removeVesselListener();
        }
    }
    
    // from SeaViewListener
    public void onVesselEntered (SailingVessel vessel)
    {
        // The refresh is deferred, so the player vessel is checked again when it runs, because it
        // may be gone by then.
        context.a().a().a(new Runnable () {
            public void run() {
                if (context.getSeaDirector().getPlayerVessel() != null) {
                    refreshVessel();
                }
            }
        });
    }
    
    // from SeaViewListener
    public void onVesselAdded (SailingVessel vessel)
    {

    }
    
    // from SeaViewListener
    public void onVesselRemoved (SailingVessel vessel)
    {

    }
    
    // from SeaViewListener
    public void onViewCleared ()
    {
        removeVesselListener();
    }
    
    /**
     * Refreshes our view of the vessel information. Derived
     * classes should call super if they override this method.
     */
    protected void refreshVessel ()
    {
        SailingVesselObject svobj = context.getSeaDirector().getVesselObject();
        // If the vessel object is unchanged, nothing happens, which avoids attaching the same
        // listener twice.
        if (svobj == vesselObject) {
            return;
        }
        
        if (vesselObject != null) {
            removeVesselListener();
        }
        
        // With no vessel object, the old listener has already been removed and vesselObject stays
        // null.
        if (svobj != null) {
            vesselObject = svobj;
            // only do this if we're interested in this information
            if (this instanceof ay) {
                vesselObject.addListener((ay)this);
            }
        }
    }
    
    /**
     * Removes our vessel listener, if we have one set.
     */
    protected void removeVesselListener ()
    {
        if (vesselObject != null) {
            if (this instanceof ay) {
                vesselObject.removeListener((ay)this);
            }
            // The reference is cleared even for subclasses that never attached a listener.
            vesselObject = null;
        }
    }
    
    /** Provides access to client services. */
    protected YoClientContext context;
    
    /** Reference to the vessel object whose information we're
     * displaying. Our listener may be attached to this vessel. */
    protected SailingVesselObject vesselObject;
}
