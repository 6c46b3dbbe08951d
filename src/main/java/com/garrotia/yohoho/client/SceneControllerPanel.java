package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.g;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.PlaceObject;

import javax.swing.JPanel;

/**
 * Provides a base class for panels that interact with the server via a
 * scene controller.
 */
public class SceneControllerPanel extends JPanel
    implements ch, g
{
    /**
     * Constructs a panel with the supplied scene controller.
     */
    public SceneControllerPanel (YoSceneController controller)
    {
        // Set only here; this class never reassigns it.
        this.controller = controller;
    }

    // documentation inherited from interface g
    public ah e ()
    {
        // Returns the controller given to the constructor, which is null if null was passed.
        return controller;
    }

    // documentation inherited from interface ch
    public void a (PlaceObject plobj)
    {
    }

    // documentation inherited from interface ch
    public void b (PlaceObject plobj)
    {
    }

    /**
     * Both place hooks above are empty, so subclasses override only the ones they need.
     */
    protected YoSceneController controller;
}
