package com.garrotia.yohoho.swing;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.ut;
import com.garrotia.media.kk;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Extends a collapsible panel to provide a trigger button and collapsed
 * height that will reveal itself half-way underneath the button.
 */
public class CollapsiblePanel extends ut
{
    /**
     * Constructor
     */
    public CollapsiblePanel ()
    {
        // transparent, please
        setOpaque(false);
    }

    /**
     * Calling this will construct the appropriate arrangement of
     * components for the supplied trigger caption.
     */
    protected void buildLayout (YoClientContext ctx, String trigcap)
    {
        // The constructor lays out nothing; subclasses must call buildLayout themselves.
        JButton trigger = createTrigger(ctx, trigcap);

        kk media = ctx.getIconManager();
        a(trigger, media.a("collapse", 0),
                      media.a("collapse", 1));

        // figure out half way down the trigger button and make that the
        // collapse point (to get the hiding behind effect)
        int hhei = a.getPreferredSize().height/2;
        // hhei is half the preferred height read above. For example, a 30-pixel button gives 15,
        // and -15 is passed here.
        a(-hhei);

        // add the trigger button wrapped in a trigger container (which
        // might contain other stuff)
        JPanel trigcon = createTriggerRow(ctx, a);

        // add the collapsible content, padded at the top to make up for
        // the part that sits behind the trigger button
        JPanel content = createContent(ctx);
        // The existing border stays outermost, with the hhei top padding inside it, matching the
        // amount passed above.
        content.setBorder(BorderFactory.createCompoundBorder(
            content.getBorder(), BorderFactory.createEmptyBorder(hhei, 0, 0, 0)));

        a(trigcon, content);
    }

    /**
     * Creates the trigger button for us to use, configured with the
     * specified caption. Subclasses may override to specialize.
     */
    protected JButton createTrigger (YoClientContext ctx, String trigcap)
    {
        UiFactory uio = UiFactory.clientGeneral;
        return uio.createButton(trigcap, null);
    }

    /**
     * Creates the container for the trigger row. Subclasses may override
     * to specialize.
     */
    protected JPanel createTriggerRow (
        YoClientContext ctx, AbstractButton trigger)
    {
        // create a panel with spacers on the left and right
        JPanel box = new JPanel(new db(c9.c, c9.e, 0, c9.g));
        box.setOpaque(false);
        box.add(new Spacer(6, 1), c9.a);
        box.add(a);
        box.add(new Spacer(6, 1), c9.a);

        return box;
    }

    /**
     * Creates the container for the collapsible content. Subclasses may
     * override to specialize.
     */
    protected JPanel createContent (YoClientContext ctx)
    {
        // By default the content is an empty panel; subclasses supply the real content.
        return new JPanel();
    }
}
