package com.garrotia.yohoho.client.pick;

import com.samskivert.swing.ah;
import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.PirateServiceChooseListener;
import com.garrotia.yohoho.data.SessionBootstrap;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

import com.samskivert.swing.event.CommandEvent;

/**
 * Handles the pirate selection screen: playing one of the account's pirates, or creating one.
 */
public class PickPirateController extends ah
{
    /** The command that plays the pirate named by its argument. */
    public static final String CHOOSE_PIRATE = "choose_pirate";

    /** The command that opens the pirate creation view. */
    public static final String CREATE_PIRATE = "create_pirate";

    public PickPirateController (YoClientContext ctx, PickScene scene)
    {
        _ctx = ctx;
        _scene = scene;
    }

    /**
     * Asks the server to make the named pirate the one played; on success the client enters
     * the world as that pirate, on failure the listener hears why.
     */
    public static void choosePirate (final YoClientContext ctx, PirateService psvc, String name,
                                     final AdminMarshaller$1 listener)
    {
        psvc.choosePirate(ctx.getClient(), name, new PirateServiceChooseListener() {
            public void chosePirate (String pname, SessionBootstrap bootstrap) {
                ctx.getController().chosePirate(pname, bootstrap);
            }
            public void requestFailed (String reason) {
                listener.requestFailed(reason);
            }
        });
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals(CHOOSE_PIRATE)) {
            _scene.showStatus(null);
            PirateService psvc = (PirateService)_ctx.getClient().b(PirateService.class);
            choosePirate(_ctx, psvc, (String)((CommandEvent)action).getArgument(),
                         new AdminMarshaller$1() {
                public void requestFailed (String reason) {
                    _scene.showStatus(reason);
                }
            });

        } else if (cmd.equals(CREATE_PIRATE)) {
            _ctx.getClientFrame().setPanel(new CreatePirateView(_ctx));

        } else {
            return super.handleAction(action);
        }
        return true;
    }

    protected YoClientContext _ctx;
    protected PickScene _scene;
}
