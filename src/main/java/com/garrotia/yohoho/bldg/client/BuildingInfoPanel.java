package com.garrotia.yohoho.bldg.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.StringUtil;
import com.garrotia.crowd.client.d5;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.presents.dobj.ff;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.data.BuildingTypes;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StyledChatPane;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Provides a place for UI elements to be displayed for our current
 * location.
 */
public class BuildingInfoPanel extends BackgroundPanel
    implements d5, BuildingTypes, BuildingObserver
{
    /**
     * Creates the panel.
     */
    public BuildingInfoPanel (YoClientContext ctx)
    {
        super(ctx, new BorderLayout());

        // Every label and key in this panel is translated through the bldg.general bundle.
        messages = ctx.j().a("bldg.general");

        // register with the director
        ctx.c().a(this);

        // create the top part of our panel
        JPanel tbox = new JPanel(new c8(
                                 c9.b, c9.c, 2, c9.f));
        tbox.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        tbox.add(nameLabel = UiFactory.buildingGeneral.createText("", 1));
        nameLabel.setFont(UiFactory.getBoldFont(1));
        nameLabel.a(0, 0);
        tbox.add(typeLabel = UiFactory.buildingGeneral.createPlainLabel("", 0));
        typeLabel.setHorizontalAlignment(0);
        tbox.add(createdLabel = UiFactory.buildingGeneral.createPlainLabel("", 0));
        createdLabel.setHorizontalAlignment(0);
        add(tbox, "North");
        UiFactory.applyPanelStyle(tbox);
        tbox.setBackground(UIManager.getColor("InfoPanel.titleBackground"));

        // create the bottom part of our panel
        c9 layout = new c8(
            c9.b, c9.c, 2, c9.i);
        layout.b(c9.g);
        contentPanel = new JPanel(layout);
        contentPanel.add(ownerText = UiFactory.createTextArea(1));
        contentPanel.add(new Spacer(10, 5));
        // addComponent inserts at count - 2. With these four children (owner text, two struts,
        // buttons) the first added component lands at index 2, between the struts. Each later one
        // goes after the previous one. The button panel must stay last.
        contentPanel.add(new Spacer(10, 5));
        // put buttons after two vertical struts because we know those
        // are there
        buttonPanel = c9.b(c9.b, c9.f,
            c9.d);
        contentPanel.add(buttonPanel);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(contentPanel, "Center");
        UiFactory.applyPanelStyle(contentPanel);

        // Building events arrive through the director. A building object already held is delivered
        // at once, unless a location change is pending.
        ctx.getBuildingDirector().addObserver(this);
    }

    /**
     * Adds a button to this panel.
     */
    public void addButton (JButton button)
    {
        buttonPanel.add(button);
        SwingUtil.refresh(buttonPanel);
    }

    /**
     * Removes a button from this panel.
     */
    public void removeButton (JButton button)
    {
        buttonPanel.remove(button);
        SwingUtil.refresh(buttonPanel);
    }

    /**
     * Adds a component to this panel.
     */
    public void addComponent (JComponent comp)
    {
        // make sure it goes just above the struts and buttons
        contentPanel.add(comp, contentPanel.getComponentCount() - 2);
        SwingUtil.refresh(contentPanel);
    }

    /**
     * Removes a component from this panel.
     */
    public void removeComponent (JComponent comp)
    {
        contentPanel.remove(comp);
        SwingUtil.refresh(contentPanel);
    }

    // documentation inherited
    public boolean a (int placeId)
    {
        // Never vetoes a location change.
        return true;
    }

    // documentation inherited
    public void a (PlaceObject place)
    {
        // clear out any old listeners
        if (sceneObject != null) {
            // Detaches from the previous scene first, so its attribute changes stop updating this
            // panel.
            sceneObject.removeListener(attributeListener);
            sceneObject = null;
        }

        // if we're entering a building scene
        if (place instanceof BuildingSceneObject) {
            BuildingSceneObject plobj = (BuildingSceneObject)place;
            // Must be set before updateInfo runs, because updateInfo reads its name and owner.
            sceneObject = plobj;
            sceneObject.addListener(attributeListener);

            // set the type label
            typeLabel.setText(messages.c("m." + sceneObject.type));

            // set the created label
            String stxt = a8.b("m.since",
                dateFormat.format(new Date(sceneObject.created)));
            // created is passed to Date as milliseconds and formatted as full month name and year.
            // The result fills the m.since message before translation.
            createdLabel.setText(messages.c(stxt));

            // update our info
            updateInfo();

            // show this panel
            _ctx.getWorldPanel().addSidebarTab(5, this, true);
            _ctx.getWorldPanel().selectSidebarTab(5);

            // note that we're active now
            placeActive = true;

        } else if (placeActive) {
            // Leaving for a non-building place removes the panel only if this panel had added it.
            // placeActive tracks that.
            _ctx.getWorldPanel().removeSidebarTab(5);
            placeActive = false;
        }
    }

    // documentation inherited
    public void a (int placeId, String reason)
    {
    }

    // from interface BuildingObserver
    public void enteredBuilding (BuildingObject bobj)
    {
        // updateInfo reads sceneObject, so the managers list is rebuilt against the current scene.
        buildingObject = bobj;
        buildingObject.addListener(elementListener);

        // update our info display
        if (sceneObject != null) {
            updateInfo();
        }
    }

    // from interface BuildingObserver
    public void leftBuilding ()
    {
        if (buildingObject != null) {
            // The listener is removed before the reference is dropped. The manager text is not
            // cleared here; it stays until the next updateInfo.
            buildingObject.removeListener(elementListener);
            buildingObject = null;
        }
    }

    /**
     * Called to update our info labels.
     */
    protected void updateInfo ()
    {
        // Rebuilds the whole text on every call: clear it, add the owner line, then add the
        // managers.
        nameLabel.a(sceneObject.name);

        ownerText.setText("");
        ownerText.appendMessage(messages.b("m.owner"), "entry", false);
        ownerText.appendMessage(" " + sceneObject.owner, "normal", false);

        // add the managers
        if (buildingObject != null) {
            StringBuffer mbuf = new StringBuffer();
            for (int ii = 0; ii < buildingObject.managers.length; ii++) {
                String mgr = buildingObject.managers[ii];
                // Blank entries and the owner are skipped, so an owner who is also listed as a
                // manager is shown once. Managers {owner, "", X, Y} become "X\nY".
                if (!StringUtil.a(mgr) && !mgr.equals(sceneObject.owner))  {
                    if (mbuf.length() > 0) {
                        mbuf.append("\n");
                    }
                    mbuf.append(mgr);
                }
            }
            // The managers heading appears only if at least one name is left after filtering.
            if (mbuf.length() > 0) {
                ownerText.appendMessage("", "normal", true);
                ownerText.appendMessage(messages.b("m.managers"), "entry", true);
                ownerText.appendMessage(mbuf.toString(), "normal", true);
            }
        }
    }

    /**
     * Should the specified attribute be displayed?
     */
    protected boolean isDisplayedAttribute (String name)
    {
        // Only name and owner changes trigger a redraw. Subclasses can widen this set.
        return (name.equals("name") ||
                name.equals("owner"));
    }

    /** Listens to the scene object to keep us up to date on business name, etc. */
    protected ez attributeListener = new ez() {
        public void attributeChanged (AttributeChangedEvent event) {
            // we only care when the name or owner changes
            if (isDisplayedAttribute(event.getName())) {
                updateInfo();
            }
        }
    };

    /** Listens to the building object to keep the managers updated. */
    protected ff elementListener = new ff() {
        public void elementUpdated (ElementUpdatedEvent event) {
            // Only updates to the managers array trigger a redraw.
            if (event.getName().equals("managers")) {
                updateInfo();
            }
        }
    };

    /** Used to format the created date. */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");

    /** Are we currently active. */
    protected boolean placeActive;

    /** The building scene object. */
    protected BuildingSceneObject sceneObject;

    /** The building object. */
    protected BuildingObject buildingObject;

    /** Used to translate our messages. */
    protected a8 messages;

    /** The text label we use to display our current business name. */
    protected gh nameLabel;

    /** A label used to show what type of building this is (for example,
     * bank). */
    protected JLabel typeLabel;

    /** A label used to show when the business was created. */
    protected JLabel createdLabel;

    /** A text area used to show the owner and managers. */
    protected StyledChatPane ownerText;

    /** Holds the owner text, added components and the button panel. */
    protected JPanel contentPanel;

    /** Holds the buttons. */
    protected JPanel buttonPanel;
}
