package com.garrotia.yohoho.client.pick;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ControllerProvider;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.AuthUserObject;
import com.garrotia.yohoho.data.AvailablePirateInfo;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The pirate selection screen: a button for each of the account's pirates, and one to create a
 * pirate for each empty slot.
 */
public class PickScene extends JPanel
    implements ControllerProvider
{
    public PickScene (YoClientContext ctx)
    {
        super(new c8());
        setOpaque(false);
        _ctrl = new PickPirateController(ctx, this);

        YoUserObject user = ctx.getUserObject();
        AvailablePirateInfo avail = (user instanceof AuthUserObject) ?
            ((AuthUserObject)user).availPirates : null;
        if (avail == null) {
            // only the pirate we logged on as is known
            avail = new AvailablePirateInfo();
            avail.usernames[0] = (user == null) ? null : user.username;
        }
        for (int ii = 0; ii < avail.usernames.length; ii++) {
            JPanel row = c9.a();
            row.setOpaque(false);
            if (avail.usernames[ii] != null) {
                row.add(UiFactory.clientGeneral.createButton(
                            avail.usernames[ii], PickPirateController.CHOOSE_PIRATE,
                            avail.usernames[ii]));
            } else {
                row.add(UiFactory.clientGeneral.createButton(
                            "m.create_pirate", PickPirateController.CREATE_PIRATE));
            }
            add(row);
        }
        add(_status = UiFactory.clientGeneral.createLabel(1));
    }

    /**
     * Shows a message (a translation key), or clears it with null.
     */
    public void showStatus (String message)
    {
        _status.setText((message == null) ? "" :
                        UiFactory.clientGeneral.getMessages().c(message));
    }

    // documentation inherited from interface ControllerProvider
    public Controller getController ()
    {
        return _ctrl;
    }

    protected PickPirateController _ctrl;
    protected JLabel _status;
}
