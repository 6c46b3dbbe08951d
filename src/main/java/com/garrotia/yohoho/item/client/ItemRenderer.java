package com.garrotia.yohoho.item.client;

import com.samskivert.util.asn;
import com.garrotia.media.image.b1;
import com.garrotia.media.image.jv;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.Icon;

/**
 * Draws a representation of an item of some variety, and also the
 * tooltip.
 */
public abstract class ItemRenderer
{
    /**
     * Obtain a handler for the given item.  The handler's class
     * determines the kinds of visual representations that the Item will
     * have throughout the client wherever the Item is represented.
     */
    public static ItemRenderer getRenderer (Item item)
    {
        // Walk up the superclass chain so subclasses share their ancestor's renderer; the nearest
        // registered class wins.
        Class cls = item.getClass();
        do {
            ItemRenderer r =
                (ItemRenderer) handlers.get(cls);
            if (r != null) {
                return r;
            }
            cls = cls.getSuperclass();

        } while (cls != null);

        // Returns null when no ancestor is registered; callers fall back to the default icon.
        return null;
    }

    /**
     * Retrieve a displayable icon for the item.
     */
    public static Icon getIcon (YoClientContext ctx, Item item)
    {
        ItemRenderer renderer = null;
        // A null item gets the default icon.
        if (item != null) {
            renderer = getRenderer(item);
        }
        b1 mirage = (renderer == null) ?
            getDefaultMirage(ctx) : renderer.getMirage(ctx, item);
        return new jv(mirage);
    }

    /**
     * Retrieve a mirage for this item.
     */
    public abstract b1 getMirage (
        YoClientContext ctx, Item item);

    /**
     * Get the tooltip.
     * @param generous - should this renderer be generous in returning
     * values?
     */
    public String getTooltip (
        YoClientContext ctx, Item item, boolean generous)
    {
        // translate the item name
        String tip = UiFactory.clientGeneral.getMessages().c(item.getName());
        short lifespan = item.getLifeSpan();
        // Only items with a positive lifespan show a condition line, and only in generous boxes or
        // when the item is in the user's inventory.
        if ((lifespan > 0) &&
               (generous || isInInventory(ctx, item))) {
            // figure out the condition
            float condition = item.getCondition();
            String cstr;
            String color;
            // Below 0.35 reads as old, below 0.8 as used, and anything else as new; 0.5 gives
            // "used".
            if (condition < 0.35F) {
                cstr = "m.cond_old";
                color = "#990000";
            } else if (condition < 0.8F) {
                cstr = "m.cond_used";
                color = "#000099";
            } else {
                cstr = "m.cond_new";
                color = "#FFFFFF";
            }
            cstr = ctx.translate("client.item", cstr);
            // Admins also see the raw condition as a percentage, e.g. 0.5 gives "(50%)". When the
            // age option is on it becomes "(50%/12)" for an age of 12.
            if (ctx.getUserObject().tokens.isAdminPlus()) {
                cstr += " (" + percentFormat.format(condition);
                if (showAgeOption.a()) {
                    cstr += "/" + item.getAge();
                }
                cstr += ")";
            }

            // append the tooltip
            tip = new StringBuffer().
                append("<html><table><tr><td>").
                append(tip).
                append("<br>").
                append(ctx.translate("client.item", "m.cond_label")).
                append("<font color=\"").append(color).append("\">").
                append(cstr).append("</font>").
                append("</td></tr></table>").
                toString();
        }
        return tip;
    }

    /**
     * Is this item in the local user's inventory?
     */
    protected static boolean isInInventory (
        YoClientContext ctx, Item item)
    {
        return ctx.getUserObject().inventory.contains(item);
    }

    /**
     * Retrieve the default mirage to display when there is no mirage
     * for an item.
     */
    protected static b1 getDefaultMirage (YoClientContext ctx)
    {
        return UiFactory.clientGeneral.loadImage(
            "media/yohoho/icons/items/no_icon.png");
    }

    /** A mapping of item classes and classes descended from them to
     * handlers that create representations. */
    protected static final HashMap handlers;

    /** Our percentage formatter. */
    protected static NumberFormat percentFormat;

    /** Do we want to display age? */
    protected static asn._7 showAgeOption;

    // pre-loaded classes
    static Class navMapClass;
    /**
     * These fields are null when the static block runs, so each class is loaded by name there.
     */
    static Class articleClass;
    static Class swordClass;
    static Class deedClass;

    static {
        // Classes are registered here as exact keys; getRenderer supplies the subclass matching.
        handlers = new HashMap();

        // register the built-in renderers
        handlers.put(navMapClass == null
            ? (navMapClass = loadClass("com.garrotia.yohoho.sea.navi.data.Map"))
            : navMapClass,
            new MapIconMaker());
        handlers.put(articleClass == null
            ? (articleClass = loadClass("com.garrotia.yohoho.attire.data.Article"))
            : articleClass,
            new AttireIconFactory());
        handlers.put(swordClass == null
            ? (swordClass = loadClass("com.garrotia.yohoho.item.data.Sword"))
            : swordClass,
            new SwordItemView());
        handlers.put(deedClass == null
            ? (deedClass = loadClass("com.garrotia.yohoho.item.data.Deed"))
            : deedClass,
            new DeedIconFactory());

        // and now our other static members
        percentFormat = NumberFormat.getPercentInstance();
        // The setting is yohoho.attire.show_item_age and defaults to false.
        showAgeOption = new asn._7(
            "Displays the age in days of an item in it's tooltip.",
            "yohoho.attire.show_item_age",
            ClientConfig.config, false);
    }

    /**
     * Attempt to load the specified class.
     */
    static Class loadClass (String className)
    {
        try {
            return Class.forName(className);

        } catch (ClassNotFoundException cnfe) {
            // A missing class is rethrown as an Error, which aborts ItemRenderer's static
            // initialization.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
