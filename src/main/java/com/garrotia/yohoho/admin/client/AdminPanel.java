/*
 * Lays out a padded stack of three admin buttons, each tied to an AdminController command string.
 * The a() override supplies an AdminController, and the constructor casts the inherited field a to
 * that type to hand it the context.
 */
package com.garrotia.yohoho.admin.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.kb;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;

public class AdminPanel extends kb
{
    public AdminPanel (YoClientContext ctx)
    {
        setLayout(new c8(c9.b, c9.c, 5, c9.i));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Each command string passed here matches a branch in AdminController.handleAction.
        add(UiFactory.clientAdmin.createButton("m.display_status", AdminController.DISPLAY_STATUS));

        add(UiFactory.clientAdmin.createButton("m.edit_config", AdminController.SHOW_CONFIG_EDITOR));

        add(UiFactory.clientAdmin.createButton("m.edit_routes", AdminController.ROUTES));

        // pass our context on to the controller held by the superclass
        ((AdminController)a).init(ctx, this);
    }

    // documentation inherited
    protected ah a ()
    {
        // Must return an AdminController, or the cast in the constructor fails.
        return new AdminController();
    }
}
