package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.g;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.util.a8;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The panel that is displayed at the very beginning of the game to allow
 * the user to enter their credentials.
 */
public class LogonPanel extends JPanel
    implements g
{
    public LogonPanel (YoClientContext ctx)
    {
        // save off things for later
        _ctx  = ctx;
        _msgs = _ctx.getFontManager().a("client.general");

        c9 lay = new c8(c9.c);
        lay.b(c9.c);
        lay.a(c9.i);
        setLayout(lay);
        setOpaque(false);

        // give ourselves a top border and create our components
        setBorder(BorderFactory.createEmptyBorder(15, 0, 0, 0));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);

        // the username label and field
        JPanel form = new JPanel(new GridBagLayout());
        form.setOpaque(false);
        add(form, c9.a);

        // create the components to display the username.
        JLabel label = UiFactory.clientGeneral.createTranslatedLabel("m.username", 0);
        _username = UiFactory.clientGeneral.createFixedWidthTextField("", 0, 130);
        // Enter in the username field issues "skipToPassword", and Enter in the password field
        // issues "logon".
        _username.setActionCommand("skipToPassword");
        _username.addActionListener(ah.a);
        // Each form row ends with a component whose gridwidth is REMAINDER. Rows without a third
        // item use a spacer for this.
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        form.add(label, gbc);
        gbc.anchor = GridBagConstraints.WEST;
        form.add(_username, gbc);

        // pop in a link to the page for signing up for an account
        String targ = System.getProperty("account_info_url",
                "http://www.game.example/register/");
        gh signupLabel = UiFactory.clientGeneral.createTranslatedLink("m.account_info", targ, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        form.add(signupLabel, gbc);

        // the password label and field
        label = UiFactory.clientGeneral.createTranslatedLabel("m.password", 0);
        _password = new JPasswordField();
        Dimension psize = _password.getPreferredSize();
        // The width is fixed at 130 to match the username field, and the natural height is kept.
        _password.setPreferredSize(new Dimension(130, psize.height));
        _password.setActionCommand("logon");
        _password.addActionListener(ah.a);
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        form.add(label, gbc);
        gbc.anchor = GridBagConstraints.WEST;
        form.add(_password, gbc);

        // the logon button spans the rest of the row
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // Only the logon button stretches across the row. fill is reset to NONE afterwards so
        // later components keep their natural size.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        logonButton = UiFactory.clientGeneral.createButton("m.logon", "logon");
        form.add(logonButton, gbc);
        gbc.fill = GridBagConstraints.NONE;

        // a checkbox to display and hide the more options
        _moreOptBox = UiFactory.clientGeneral.createCheckBox("m.more_options", 0);
        _moreOptBox.addItemListener(new ItemListener() {
            public void itemStateChanged (ItemEvent e)
            {
                // clear any error messages
                _message.a("");

                // show or hide the more options panel as appropriate
                _moreOptPanel.setVisible(
                        e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        gbc.gridwidth = 1;
        form.add(new Spacer(5, 5), gbc);
        gbc.anchor = GridBagConstraints.WEST;
        form.add(_moreOptBox, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        form.add(new Spacer(5, 5), gbc);

        // now create the more options panel
        lay = new c8();
        lay.b(c9.g);
        _moreOptPanel = new JPanel(lay);
        _moreOptPanel.setOpaque(false);

        // the "remember password" option
        _remPass = UiFactory.clientGeneral.createCheckBox("m.remember_password", 0);
        // The checkbox starts from the saved configuration.
        _remPass.setSelected(ClientConfig.isRememberPassword());
        _moreOptPanel.add(_remPass);

        // create a panel for our ocean choosing requirements
        String[] oceans = DeploymentConfig.getOceans();
        OceanItem saved = null;
        OceanItem[] items = new OceanItem[oceans.length];
        // Each deployed ocean gets an item, and the one matching the saved ocean is remembered. If
        // none matches, the combo box keeps its first entry.
        for (int ii = 0; ii < oceans.length; ii++) {
            items[ii] = new OceanItem(this, oceans[ii]);
            if (oceans[ii].equals(ClientConfig.getOcean())) {
                saved = items[ii];
            }
        }
        _ocean = new JComboBox(items);
        // The listener is added before the saved selection is restored. If the saved ocean is not
        // the first entry, the listener fires here and reconfigures the client during
        // construction.
        _ocean.addItemListener(_oceanListener);
        if (saved != null) {
            _ocean.setSelectedItem(saved);
        }

        JPanel opanel = c9.a();
        opanel.setOpaque(false);
        _oceanLabel = UiFactory.clientGeneral.createTranslatedLabel("m.pick_ocean", 0);
        opanel.add(_ocean);
        opanel.add(_oceanLabel);
        _moreOptPanel.add(opanel);

        // stick the panel in our form panel
        gbc.gridwidth = 1;
        form.add(new Spacer(5, 5), gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        form.add(_moreOptPanel, gbc);

        // we initially have no more options
        _moreOptPanel.setVisible(false);

        // add a label to display error and status messages
        _message = new gh();
        _message.a(Color.black);
        _message.a(0, 0);
        _message.setFont(UiFactory.getPlainFont(0));
        _message.b(1);
        add(_message);

        // finally we create our lovely controller
        _ctrl = new LogonController(_ctx, this);
    }

    /**
     * Display an information message with the supplied text.
     */
    public void showInfo (String msg)
    {
        _message.setForeground(UIManager.getColor("Label.foreground"));
        _message.c(0);
        _message.a(_msgs.c(msg));
    }

    /**
     * Displays the supplied message as an error message (which will be
     * highlighted to the user in some manner).
     */
    public void showError (String err)
    {
        _message.setForeground(Color.white);
        _message.c(4);
        _message.a(_msgs.c(err));
    }

    /**
     * Called to enable and disable our fields so that the user can't
     * mess their configuration up while we're working on logging on.
     */
    protected void setFieldsEnabled (boolean enabled)
    {
        // in all liklihood this will disable everything but our message
        // label, so we have to reenable that
        SwingUtil.setEnabled(this, enabled);
        // Re-enabling every child also disables the message label when enabled is false, so it is
        // switched back on here.
        _message.setEnabled(true);

        // if we're reenabling, set focus to the one we most likely
        // want to focus on
        if (enabled) {
            // Selecting the text first lets typing replace the old username.
            _username.selectAll();
            _username.requestFocus();
        }
    }

    // documentation inherited from interface g
    public ah e ()
    {
        return _ctrl;
    }

    protected ItemListener _oceanListener = new ItemListener() {
        public void itemStateChanged (ItemEvent e)
        {
            // we only care about things being selected
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // get the selected item
                OceanItem item = (OceanItem)_ocean.getSelectedItem();
                if (item != null) {
                    YohohoLog.logWarning(
                        "Selecting " + item.ocean + ".");
                    // The choice is saved before the client is reconfigured for it.
                    ClientConfig.setOcean(item.ocean);
                    // reconfigure the client for the newly selected ocean
                    YoClient.configureClient(
                        _ctx.a(), _ctx.getResourceManager());
                }

            }
        }
    };

    protected YoClientContext _ctx;
    protected a8 _msgs;
    public JTextField _username;
    public JPasswordField _password;
    public JCheckBox _remPass, _moreOptBox;
    protected ah _ctrl;

    protected JButton logonButton;
    protected JLabel _oceanLabel;
    protected JComboBox _ocean;
    protected JPanel _moreOptPanel;
    protected gh _message;
}
