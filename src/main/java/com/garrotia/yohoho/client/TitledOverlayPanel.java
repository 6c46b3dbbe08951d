package com.garrotia.yohoho.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.swing.BlinkingLabel;
import com.garrotia.yohoho.swing.CloseButton;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Provides a titled overlay window.
 */
public class TitledOverlayPanel extends JPanel implements ActionListener
{
    public TitledOverlayPanel (YoClientContext ctx)
    {
        setLayout(new c8(
                      c9.c, c9.c, 0, c9.f));

        context = ctx;

        // the header bar goes above the overlay contents
        buttonPanel = new JPanel(new db(c9.c));
        buttonPanel.setBorder(
            BorderFactory.createEmptyBorder(0, 4, 0, 4));
        // The header bar holds the title, the blinking label and the close button, in that order.
        // addHeaderComponent keeps the close button last.
        add(buttonPanel, c9.a);

        // create, configure and add the title label
        titleLabel = UiFactory.clientGeneral.createTranslatedStyledText(
            "", 4, Color.black, 2);
        titleLabel.setFont(UiFactory.getSerifFont(2));
        titleLabel.setForeground(UIManager.getColor("Button.foreground"));
        titleLabel.a(true);
        buttonPanel.add(titleLabel);

        // create the blinking label
        progressBar = new BlinkingLabel(true);
        buttonPanel.add(progressBar, c9.a);

        // create, configure and add the close button
        closeButton = new CloseButton(context);
        closeButton.addActionListener(this);
        buttonPanel.add(closeButton, c9.a);

        // finally, create the overlay container and add it beneath the
        // buttonPanel
        overlayContainer = new JPanel(new BorderLayout());
        overlayContainer.setBorder(FrameBorders.goldBoxOut);
        // Contents go in this container below the header, and it is meant to hold one component.
        add(overlayContainer);
    }

    /**
     * Set the visibility of the close button.
     */
    public void setCloseVisible (boolean closeVisible)
    {
        closeButton.setVisible(closeVisible);
    }

    /**
     * Set the title of the window.
     */
    public void setTitle (String title)
    {
        titleLabel.a(title);
    }

    /**
     * Displays the specified <code>Component</code> as an overlay.
     */
    public void setOverlay (JComponent contents)
    {
        // make sure we don't already have an overlay
        if (overlayContainer.getComponentCount() > 0) {
            // setOverlay never replaces existing contents; replaceOverlay does that. WorldPanel
            // calls this only when no overlay is current.
            YohohoLog.logDebug("Already have overlay!? " +
                    "[new=" + contents + ", old=" +
                    overlayContainer.getComponent(0) + "].");
            return;
        }

        // display the new overlay panel
        overlayContainer.add(contents, BorderLayout.CENTER);
    }

    /**
     * Displays the specified <code>Component</code> as an overlay,
     * replacing the current overlay if any.
     */
    public void replaceOverlay (JComponent contents)
    {
        // remove the current overlay if any
        if (overlayContainer.getComponentCount() == 0) {
            // An empty container is logged, and the contents are added anyway.
            YohohoLog.logDebug("Requested to replace contents but we " +
                "have no contents " +
                "[new=" + contents + "].");
        } else {
            overlayContainer.remove(0);
        }

        // display the new overlay contents
        overlayContainer.add(contents, BorderLayout.CENTER);
    }

    /**
     * Adds a component to the header bar.
     *
     * @param left if true the component will be placed on the left, if
     * false it will be placed on the right.
     */
    public void addHeaderComponent (
        JComponent comp, boolean left)
    {
        // Left-hand components go at index 0. Right-hand components go just before the last
        // component, the close button. With only the three built-in components present the count
        // is 3, so a new one goes in at index 2.
        buttonPanel.add(
            comp, c9.a,
            left ? 0 : buttonPanel.getComponentCount() - 1);
        SwingUtil.refresh(buttonPanel);
    }

    /**
     * Removes the specified component from the button panel.
     */
    public void removeHeaderComponent (JComponent comp)
    {
        buttonPanel.remove(comp);
        SwingUtil.refresh(buttonPanel);
    }

    @Override // from JComponent
    public void removeNotify ()
    {
        // The contents are taken out so they can be added to another container later, since a
        // Swing component has only one parent.
        super.removeNotify();

        // remove our overlay component from our container
        if (overlayContainer.getComponentCount() > 0) {
            overlayContainer.remove(0);
        }

        // make sure there's nothing left in there
        while (overlayContainer.getComponentCount() > 0) {
            YohohoLog.logDebug("Had to remove more than one " +
                "panel from overlay: " + overlayContainer.getComponent(0));
            overlayContainer.remove(0);
        }

        // remove any components that might have been added, leaving
        // only the primary three
        for (int ii = buttonPanel.getComponentCount() - 1; ii >= 0; ii--) {
            Component comp = buttonPanel.getComponent(ii);
            if (comp == titleLabel ||
                comp == progressBar ||
                comp == closeButton) {
                continue;
            }
            // Walking from the end keeps the indexes of components not yet visited stable as
            // others are removed. Only the three built-in components remain.
            buttonPanel.remove(ii);
        }
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent evt)
    {
        if (evt.getSource() == closeButton) {
            // The button does not remove the contents itself. It asks the context's occupant
            // director to pop, naming no panel.
            context.getWorldPanel().popPanel(null);
        }
    }

    /** Holds the title label, the blinking label and the close button. */
    protected JPanel buttonPanel;

    /** The title label and the blinking label. */
    protected gh titleLabel;
    /**
     * Sits in the header bar between the title and the close button.
     */
    protected BlinkingLabel progressBar;

    /** Closes the overlay. */
    protected CloseButton closeButton;

    /** The container for our overlay components. */
    protected JPanel overlayContainer;

    /** The client context. */
    protected YoClientContext context;
}
