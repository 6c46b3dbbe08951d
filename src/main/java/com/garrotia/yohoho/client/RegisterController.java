package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Handles the buttons of the registration panel: shows the account creation page, or moves on
 * to the logon panel for users who have an account.
 */
public class RegisterController extends ah
{
    public RegisterController (YoClientContext ctx, RegisterPanel panel)
    {
        _ctx = ctx;
        _panel = panel;
    }

    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals("create_account")) {
            _panel.showRegistrationPage();

        } else if (cmd.equals("logon")) {
            BackgroundPanel panel = new BackgroundPanel(_ctx);
            panel.setContent(new LogonPanel(_ctx));
            _ctx.getClientFrame().setPanel(panel);

        } else {
            return super.handleAction(action);
        }
        return true;
    }

    protected YoClientContext _ctx;
    protected RegisterPanel _panel;
}
