package com.garrotia.yohoho.client;

import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base class for panels that are delivered place view events while
 * they are showing.
 */
public abstract class ListeningPanel extends JPanel
    implements PlaceViewListener
{
    /**
     * Initializes this panel with references to the client's main
     * framework objects.
     */
    public ListeningPanel (YoClientContext ctx)
    {
        context = ctx;
    }

    public void addNotify ()
    {
        super.addNotify();

        // listen for place view changes
        context.getPlaceViewManager().addObserver(
            (PlaceViewListener)this);

        // set the birds-eye and place views directly just in case we
        // were at the place at init time
        setBirdsEyeView(context.getPlaceViewManager().getBirdsEyeView());
        // These calls come after registering, so a view change during attach is not lost.
        setPlaceView(context.getPlaceViewManager().getPlaceView());
    }

    public void removeNotify ()
    {
        // clear out any views we've installed
        setPlaceView(null);
        setBirdsEyeView(null);
        // Views are cleared before unregistering and before super.removeNotify, while the panel is
        // still attached.
        context.getPlaceViewManager().removeObserver(
            (PlaceViewListener)this);

        super.removeNotify();
    }

    protected YoClientContext context;
}
