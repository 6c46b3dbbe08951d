/*
 * Shows registration text above two buttons whose commands, "create_account" and "logon", are
 * meant for the RegisterController returned by e(). showRegistrationPage later replaces the
 * contents of the panel's first child with an embedded web page sized 700 by 500.
 */
package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.g;
import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.StringUtil;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.swing.WebPagePanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Presents registration information in the client with buttons to either
 * create an account or log on.
 */
public class RegisterPanel extends ContentPanel
    implements g
{
    /**
     * Constructor.
     */
    public RegisterPanel (YoClientContext ctx)
    {
        super(ctx);

        c8 lay = new c8(
            c9.b, c9.e, 15, c9.i);
        JPanel box = new JPanel(lay);
        box.setOpaque(false);
        box.setBorder(BorderFactory.createEmptyBorder(15, 0, 0, 0));

        // information text
        gh info = UiFactory.clientGeneral.createTranslatedCenteredText(
            "m.register_info", 1);
        info.c(4);
        info.a(Color.black);
        box.add(info);

        // add the buttons
        JPanel band = c9.c(c9.f);
        // No listener is supplied here; these command strings are the ones the panel's controller
        // has to handle.
        band.add(UiFactory.clientGeneral.createButton(
                     "m.register_create", "create_account"));
        band.add(UiFactory.clientGeneral.createButton(
                     "m.register_ready", "logon"));
        box.add(band);

        // create our controller and set up the panel
        _contr = new RegisterController(ctx, this);
        // The box becomes the panel's content; showRegistrationPage expects component 0 to be a
        // JPanel.
        setContent(box);
    }

    /**
     * Replaces the panel contents with the registration page.
     */
    public void showRegistrationPage ()
    {
        // The address can be overridden with the register_url system property; otherwise the
        // built-in default is used.
        String url = System.getProperty("register_url",
              "http://www.game.example/register/register.wm?from=client");

        String affiliate = System.getProperty("affiliate");
        if (!StringUtil.a(affiliate)) {
            // The separator is "?" when the address has no query yet and "&" otherwise. For
            // example, "page" becomes "page?affiliate=abc", while "page?from=client" becomes
            // "page?from=client&affiliate=abc".
            url += ((url.indexOf("?") == -1) ? "?" : "&");
            url += "affiliate=" + affiliate;
        }
        // The existing child is reused and emptied rather than replaced, so it keeps its place in
        // this panel.
        JPanel mainPanel = (JPanel)getComponent(0);
        mainPanel.removeAll();
        mainPanel.setLayout(new c8(
                            c9.c, c9.c, 0, c9.f));
        mainPanel.setPreferredSize(new Dimension(700, 500));
        mainPanel.setBorder(FrameBorders.goldBoxOut);
        mainPanel.add(new WebPagePanel(_ctx, url, null));
        // Refreshes the hierarchy so the new children, layout and size are laid out and drawn.
        SwingUtil.refresh(this);
    }

    // documentation inherited
    public ah e ()
    {
        return _contr;
    }

    /**
     * The controller returned by e() for this panel's commands.
     */
    protected RegisterController _contr;
}
