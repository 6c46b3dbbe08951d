package com.garrotia.yohoho.client.character;

import com.samskivert.swing.RadialMenu;
import com.samskivert.swing.RadialMenuItem;
import com.samskivert.util.HashIntMap;
import com.garrotia.crowd.client.d2;
import com.garrotia.crowd.client.d5;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.util.a8;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.npp.data.NPPAction;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;
import com.garrotia.yohoho.swing.CharacterFaceIcon;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.Icon;

/**
 * Manages the menus that appear when the user clicks on character
 * sprites.
 */
public class CharacterMenuManager
    implements d2, d5
{
    /**
     * Create a menu manager.
     */
    public CharacterMenuManager (YoClientContext ctx)
    {
        // Registers with the place controller and presence director here, so it tracks places and
        // occupants for its whole lifetime.
        context = ctx;
        menuBundle = context.getMessageManager().a(
                "client.menus");

        // listen for place and occupant changes
        context.getLocationDirector().a(this);
        context.getOccupantDirector().a(this);
    }

    /**
     * Checks to see if there is a character menu generated for the
     * specified occupant. If there is, it is returned.
     */
    public RadialMenu getMenu (int bodyOid)
    {
        // Null when no menu has been built for that body oid.
        return (RadialMenu) menusByBodyOid.get(bodyOid);
    }

    /**
     * Add a menu item that should be available on every character, but
     * not on oneself.
     */
    public void addGeneralMenuItem (String command, int iconCode,
                                    RadialMenu.Predicate predicate)
    {
        // The same item instance is added to every non-self menu, so it is shared among all of
        // them.
        generalItems.add(createMenuItem(command, iconCode, predicate));
    }

    /**
     * Add a menu item that should be available only on oneself.
     */
    public void addSelfMenuItem (String command, int iconCode,
                                 RadialMenu.Predicate predicate)
    {
        selfItems.add(createMenuItem(command, iconCode, predicate));
    }

    /**
     * Create a menu item with hooks to the client context.
     */
    protected RadialMenuItem createMenuItem (
            String command, int iconCode, RadialMenu.Predicate predicate)
    {
        Icon icon = null;
        // A negative icon code gives an item with no icon.
        if (iconCode >= 0) {
            icon = context.getIconManager().a("radmenu", iconCode);
        }
        return new RadialMenuItem(
                command, getMenuLabel(command), icon, predicate);
    }

    // from d2
    public boolean a (int placeId)
    {
        // Returns true for every place id.
        return true;
    }

    // from d2
    public void a (PlaceObject place)
    {
        // make sure we're starting from fresh
        menusByBodyOid.clear();

        // The map is cleared first, so after a null place it stays empty and no menus from the
        // previous place remain.
        if (place != null) {
            for (Iterator iter = place.occupantInfo.entries();
                 iter.hasNext(); ) {
                // Routed through the single-argument hook, which builds with no previous info.
                a(((OccupantInfo) iter.next()));
            }
        }
    }

    // from d2
    public void a (int placeId, String reason)
    {
        // we ignore this
    }

    // from d5
    public void a (OccupantInfo info)
    {
        // A null previous info skips the change check, so a menu is always built.
        a(null, info);
    }

    // from d5
    public void b (OccupantInfo info)
    {
        menusByBodyOid.remove(info.getBodyOid());
    }

    /**
     * Creates the menu for an occupant, or recreates it if the occupant's
     * character print or NPP actions changed.
     */
    public void a (
            OccupantInfo oinfo, OccupantInfo info)
    {
        // Every occupant info must be a YoOccupantInfo, or these casts throw.
        YoOccupantInfo oyoi = (YoOccupantInfo) oinfo;
        YoOccupantInfo yoi = (YoOccupantInfo) info;

        // if we are updating, we need to see if it's even worthwhile
        if (oinfo != null) {
            boolean changed = false;
            changed = changed || !Arrays.equals(yoi.charPrint,
                    oyoi.charPrint);

            if (info instanceof NPPOccupantInfo) {
                // Assumes the previous info is an NPPOccupantInfo whenever the new one is.
                NPPOccupantInfo onoi = (NPPOccupantInfo)oinfo;
                NPPOccupantInfo noi = (NPPOccupantInfo)info;
                changed = changed ||
                    !Arrays.equals(noi.actions, onoi.actions);
            }

            if (!changed) {
                return;
            }
        }

        // create a fresh new menu
        RadialMenu menu = new RadialMenu();
        menu.setCenterIcon(new CharacterFaceIcon(
                    context, yoi, 2, null, true));

        // populate the new menu
        if (info instanceof NPPOccupantInfo) {
            NPPOccupantInfo noi = (NPPOccupantInfo)info;
            // Null actions count as no actions, giving a menu with only the face icon.
            int acount = (noi.actions == null) ? 0 : noi.actions.length;
            for (int ii = 0; ii < acount; ii++) {
                NPPAction action = NPPAction.fromCode(noi.actions[ii]);
                RadialMenu.Predicate predicate = getMenuPredicate(action);
                RadialMenuItem item =
                    createMenuItem(action.name, action.icon, predicate);
                // NPP items are built fresh for each occupant, so this assignment touches only
                // this menu, unlike the shared general and self items.
                item.argument = noi;
                menu.addMenuItem(item);
            }
        } else {
            // The caller's own body oid selects the self items; everyone else gets the general
            // items.
            int selfOid = context.getUserObject().getOid();
            ArrayList items = (info.getBodyOid() == selfOid)
                ? selfItems : generalItems;
            int icount = items.size();
            for (int ii = 0; ii < icount; ii++) {
                menu.addMenuItem((RadialMenuItem) items.get(ii));
            }
        }

        // store the menu for this guy
        menusByBodyOid.put(info.getBodyOid(), menu);
        // Reached only when a menu was actually built or rebuilt.
        YohohoLog.logInfo("Created char menu [info=" + info + "].");
    }

    /**
     * Given a command string, compute the string to use for it in the
     * menus.
     */
    protected String getMenuLabel (String command)
    {
        // The key is "m.menu_" plus the command, so the command "foo" looks up "m.menu_foo".
        return menuBundle.b("m.menu_" + command);
    }

    /**
     * Returns the predicate for the specified NPP menu action.
     */
    protected RadialMenu.Predicate getMenuPredicate (NPPAction action)
    {
        // Compared with ==, so the action must be one of the NPPActions constants themselves.
        if (action == NPPActions.CHALLENGE) {
            return context.getController().GENERAL_INVITE_PRED;

        } else if (action == NPPActions.HIRE) {
            return context.getController().CREW_INVITE_JOB_PRED;

        } else if (action == NPPActions.FIRE ||
                   action == NPPActions.HAVE_BILGE ||
                   action == NPPActions.HAVE_SAIL ||
                   action == NPPActions.HAVE_CARPENTRY ||
                   action == NPPActions.HAVE_LAZE) {
            return context.getController().ORDER_HIRED_NPP_PRED;

        } else {
            // Any other NPP action gets a null predicate.
            return null;
        }
    }

    protected YoClientContext context;
    protected a8 menuBundle;

    protected HashIntMap menusByBodyOid = new HashIntMap();
    protected ArrayList generalItems = new ArrayList(); // all but self
    protected ArrayList selfItems = new ArrayList(); // just the caller
}
