/*
 * Builds a borderless button that shows the closebox icon; the second constructor also sets an
 * action command and adds the static listener ah.a.
 */
package com.garrotia.yohoho.swing;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * A stylized close button (red x).
 */
public class CloseButton extends JButton
{
    public CloseButton (final YoClientContext ctx)
    {
        super();
        setIcon(UiFactory.clientGeneral.getIcon(
            "media/yohoho/ui/closebox.png"));
        // The empty border removes the look-and-feel border, so only the icon is drawn.
        setBorder(BorderFactory.createEmptyBorder());
    }
    
    public CloseButton (YoClientContext ctx, String actionCommand)
    {
        this(ctx);
        setActionCommand(actionCommand);
        addActionListener(ah.a);
    }
}
