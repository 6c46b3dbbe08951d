/*
 * Builds radial-menu items that open help documents, and chooses activity icons by the ending of
 * an action name. createMenuItem wraps one help item made by createHelpItem, which joins the two
 * keys with compoundName, takes its translated label and help URL from the "client.menus" bundle,
 * and uses radmenu icon code 10. Icons come from the context's key dispatcher by set name and
 * code, so both the bundle and the dispatcher must be set up in the context before any item is
 * built.
 */
package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.RadialMenu;
import com.samskivert.swing.RadialMenuItem;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.util.a8;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Builds the help menu items.
 */
public class HelpMenuBuilder extends ik
{
    public HelpMenuBuilder (YoMediaContext ctx)
    {
        context = ctx;
    }

    /** Returns the activity icon for the given action, or null. */
    @Override
    public Icon b (String action)
    {
        int iconCode;
        // Suffixes are checked in this order; "crew.sailing" ends in "sailing" and gets code 11.
        // An action that matches none returns null before the context is touched.
        if (action.endsWith("gunnery")) {
            iconCode = 9;

        } else if (action.endsWith("sailing")) {
            iconCode = 11;

        } else if (action.endsWith("bilging")) {
            iconCode = 6;

        } else if (action.endsWith("carpentry")) {
            iconCode = 7;

        } else if (action.endsWith("navigation")) {
            iconCode = 10;

        } else if (action.endsWith("drinking")) {
            iconCode = 5;

        } else {
            return null;
        }

        // The code selects an icon from the "activity" set, while menu item icons use the
        // "radmenu" set.
        return context.getKeyDispatcher().a(
            "activity", iconCode);
    }

    public void a (ic range, ActionEvent event)
    {
        ah.a(event);
    }

    /** Creates a menu holding the help item for the given keys. */
    protected RadialMenu createMenuItem (String menuKey, String itemKey)
    {
        RadialMenu menu = new RadialMenu();
        menu.addMenuItem(createHelpItem(menuKey, itemKey));
        return menu;
    }

    /** Creates a help item that shows the help document for the given keys. */
    protected RadialMenuItem createHelpItem (String menuKey, String itemKey)
    {
        // we use the compound name
        String compound = compoundName(menuKey, itemKey);
        // create our menu item
        RadialMenuItem helpItem = createItem(
            "show_doc", "m.menu_help_" + compound, getHelpIcon());
        // add the url to it
        helpItem.argument =
            getMenuBundle().b("url.help_" + compound);
        // A missing URL key leaves the argument null, so it is set to an empty string and the item
        // always carries a String argument.
        if (helpItem.argument == null) {
            YohohoLog.logDebug("No help URL specified for " +
                compound + ".");
            helpItem.argument = "";
        }
        return helpItem;
    }

    public a8 getMenuBundle ()
    {
        return context.getFontManager().a("client.menus");
    }

    protected Icon getHelpIcon ()
    {
        return getRadmenuIcon(10);
    }

    protected Icon getRadmenuIcon (int code)
    {
        return context.getKeyDispatcher().a(
            "radmenu", code);
    }

    protected RadialMenuItem createIconItem (
        String command, String label, int radmenuIndex)
    {
        return createItem(command, label, getRadmenuIcon(radmenuIndex));
    }

    protected RadialMenuItem createItem (
        String command, String label, Icon icon)
    {
        // The label is a bundle key, passed through the menu bundle for its text; the command is
        // used unchanged.
        return new RadialMenuItem(
            command, getMenuBundle().c(label), icon);
    }

    protected String compoundName (String menuKey, String itemKey)
    {
        // Colons in either key become underscores, for example ("main", "a:b") gives "main_a_b",
        // which then forms "m.menu_help_main_a_b" and "url.help_main_a_b".
        return (menuKey + "_" + itemKey).replace(':', '_');
    }

    protected YoMediaContext context;
}
