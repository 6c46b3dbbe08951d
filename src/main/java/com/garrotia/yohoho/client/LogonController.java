package com.garrotia.yohoho.client;

import com.samskivert.servlet.user.qt;
import com.samskivert.swing.ah;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.c4;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Logs the user on with what is typed into the logon panel, remembers the username (and the
 * password if asked to) for the next run, and shows why a logon failed.
 */
public class LogonController extends ah
    implements c4
{
    public LogonController (YoClientContext ctx, LogonPanel panel)
    {
        _ctx = ctx;
        _panel = panel;
        _ctx.getClient().a(this);

        // fill in what we remember of the last logon
        _panel._username.setText(ClientConfig.getUsername());
        if (ClientConfig.isRememberPassword() && ClientConfig.getPasswordLength() > 0) {
            _remembered = new String(new char[ClientConfig.getPasswordLength()]).replace('\0', '*');
            _panel._password.setText(_remembered);
        }
    }

    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals("skipToPassword")) {
            _panel._password.requestFocus();

        } else if (cmd.equals("logon")) {
            logon(_panel._username.getText().trim(),
                  new String(_panel._password.getPassword()));

        } else {
            return super.handleAction(action);
        }
        return true;
    }

    /**
     * Logs on with the given username and password (as typed). A password left as the
     * remembered one logs on with the stored, already encoded, password.
     */
    public void logon (String username, String password)
    {
        String encoded = (_remembered != null && password.equals(_remembered)) ?
            ClientConfig.getPassword() : qt.a(username, password);

        ClientConfig.setUsername(username);
        boolean remember = _panel._remPass.isSelected();
        ClientConfig.setRememberPassword(remember);
        ClientConfig.setPassword(remember ? encoded : "");
        ClientConfig.setPasswordLength(remember ? password.length() : 0);

        _panel.setFieldsEnabled(false);
        _panel.showInfo("m.logging_on");
        _ctx.setCredentials(YoClient.createCredentials(username, encoded));
    }

    // from interface c4
    public void clientFailedToLogon (Client client, Exception cause)
    {
        YohohoLog.logWarning("Logon failed [cause=" + cause + "].");
        _panel.setFieldsEnabled(true);
        _panel.showError(cause.getMessage());
    }

    protected YoClientContext _ctx;
    protected LogonPanel _panel;

    /** What the password field was filled with from the remembered password, or null. */
    protected String _remembered;
}
