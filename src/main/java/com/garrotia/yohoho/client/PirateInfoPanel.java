/*
 * Builds the side panel that shows the logged-in pirate: a title bar with the face portrait and a
 * username link, three icon-and-link rows for crew, flag and home island, and a column of command
 * buttons. Each button carries an action command that is handled by the PirateInfoController
 * returned from e(). Fields start empty and are filled by updateInfo, which reads both the
 * supplied PirateInfo and the context's user object. setFlag and setCharPrint update single parts.
 * An island observer hides the go-home button while the current island is the user's home island.
 */
package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.g;
import com.samskivert.swing.CommandButton;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.kk;
import com.garrotia.yohoho.client.util.PirateUtil;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.data.PirateInfo;
import com.garrotia.yohoho.data.YoAuthority;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.flag.util.FlagUtil;
import com.garrotia.yohoho.island.client.IslandView;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.swing.CharacterFaceIcon;
import com.garrotia.yohoho.swing.UrlLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Displays information about the player's pirate.
 */
public class PirateInfoPanel extends JPanel
    implements g, YoAuthority
{
    public PirateInfoPanel (YoClientContext ctx)
    {
        // remember the context
        _ctx = ctx;
        setLayout(new BorderLayout());

        // create our controller
        _ctrl = new PirateInfoController(ctx, this);

        // The outer box stacks the title bar, the info rows and the button column on the InfoPanel
        // background.
        c8 vgl =
            new c8(c9.c, c9.c, 0, c9.i);
        JPanel box = new JPanel(vgl);
        box.setBackground(UIManager.getColor("InfoPanel.background"));
        add(box, BorderLayout.CENTER);

        // The dispatcher supplies the icons: "pirateinfo" frames 0, 1 and 2 for the crew, flag and
        // island rows, and "whisk" for the go-home button.
        kk dispatcher = _ctx.getKeyDispatcher();

        // create and add portrait and username
        db hl =
            new db(c9.b, c9.g);
        JPanel bar = new JPanel(hl);
        bar.setBackground(UIManager.getColor("InfoPanel.titleBackground"));
        bar.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        box.add(bar, c9.a);
        // There may be no user object yet when the panel is built, so the portrait can stay blank
        // until setCharPrint supplies one.
        YoUserObject user = _ctx.getUserObject();
        _charPrint = new JLabel();
        if (user != null) {
            _charPrint.setIcon(new CharacterFaceIcon(_ctx, user.charPrint));
        }
        bar.add(_charPrint);
        // Starts with empty text; updateInfo sets the name and the profile link.
        _username = UiFactory.clientGeneral.createLink("", 1);
        _username.setStyle(Font.BOLD);
        Color textColor = UIManager.getColor("InfoPanel.text");
        _username.setForeground(textColor);
        bar.add(_username);

        // create and add our crew, flag and island fields
        c8 vl =
            new c8(c9.b, c9.c, 0, c9.i);
        bar = new JPanel(vl);
        bar.setOpaque(false);
        bar.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        box.add(bar, c9.a);
        // Each call adds an icon-and-link row to the bar and returns the link, so that
        // setInfoField can fill it later.
        _crew = createInfoField(
                bar, "t.info_crew", dispatcher.a("pirateinfo", 0));
        _flag = createInfoField(
                bar, "t.info_flag", dispatcher.a("pirateinfo", 1));
        _island = createInfoField(
                bar, "t.info_island", dispatcher.a("pirateinfo", 2));

        // create a panel that holds our buttons
        c9 bl = new c8();
        bl.a(c9.j);
        bl.b(c9.c);
        JPanel butbox = new JPanel(bl);
        butbox.setOpaque(false);
        butbox.setBorder(BorderFactory.createEmptyBorder(0, 20, 20, 20));
        box.add(butbox);

        // The admin and subscribe buttons start hidden; updateInfo shows admin only to admins and
        // subscribe only to non-subscribers.
        JButton rbut = _adminBtn =
            UiFactory.clientGeneral.createButton("m.admin_config", "admin_options");
        rbut.setVisible(false);
        butbox.add(rbut);

        rbut = _subscribeBtn =
            UiFactory.clientGeneral.createButton("m.subscribe_btn", "subscribe");
        rbut.setVisible(false);
        butbox.add(rbut);

        // and create our buttons
        rbut = employmentBtn =
            UiFactory.clientGeneral.createButton("m.employment_btn", "display_employment");
        rbut.setVisible(false);
        // Visibility is computed once now and again on each updateInfo call, because it depends on
        // the user's contracts.
        _ctx.getWorldPanel().addDialogListener(employmentBtn);
        updateEmploymentButton();
        butbox.add(rbut);
        rbut = optionsBtn =
            UiFactory.clientGeneral.createButton("m.options_btn", "show_options");
        _ctx.getWorldPanel().addDialogListener(optionsBtn);
        butbox.add(rbut);

        rbut = reportBugBtn =
            UiFactory.clientGeneral.createButton("m.report_bug_btn", "report_bug");
        _ctx.getWorldPanel().addDialogListener(reportBugBtn);
        butbox.add(rbut);

        // create our game news and help buttons
        JPanel hnlb = c9.c(c9.c);
        hnlb.setOpaque(false);
        // The news and help buttons share the "show_doc" command and differ only in the translated
        // URL passed as their argument.
        rbut = UiFactory.clientGeneral.createButton(
                                "m.news_btn", "show_doc",
                                _ctx.translate("client.general", "url.motd"));
        _ctx.getWorldPanel().addDialogListener(rbut);
        hnlb.add(rbut);

        // help
        rbut = _helpBtn = UiFactory.clientGeneral.createButton(
            "m.help", "show_doc",
            _ctx.translate("client.general", "url.help_general"));
        _ctx.getWorldPanel().addDialogListener(rbut);
        hnlb.add(rbut);
        butbox.add(hnlb);

        // add the go home button and the logoff button
        butbox.add(new Spacer(10, 10));
        rbut = _homeBtn =
            UiFactory.clientGeneral.createButton("m.go_home_btn", "go_home");
        // The go-home button is created visible; the island observer below hides it when needed.
        rbut.setIcon(_ctx.getKeyDispatcher().a("whisk", 0));
        butbox.add(rbut);
        rbut = _logoffBtn =
            UiFactory.clientGeneral.createButton("m.logoff_btn", "logoff");
        butbox.add(rbut);

        // hide the gohomeBtn whenever we are in our home island
        _ctx.getIslandDirector().addObserver(new IslandView() {
            // Compares island ids: with home island 7, arriving at island 7 hides the button and
            // arriving at island 3 shows it. This dereferences the user object, so it is expected
            // to exist whenever an island is set.
            public void setIsland (IslandObject ibody) {
                setGoHomeVisible(ibody.summary.islandId != _ctx.getUserObject().homeIsland.islandId);
            }
            public void release () {
                // Leaving an island always shows the button again.
                setGoHomeVisible(true);
            }
            protected void setGoHomeVisible (boolean visible) {
                _homeBtn.setVisible(visible);
                // Refreshing makes the button column re-lay out after the visibility change.
                SwingUtil.refresh(_homeBtn);
            }
        });
    }

    /**
     * Creates an info field consisting of the specified icon and an
     * information label.
     */
    protected UrlLabel createInfoField (JPanel bar, String tip, Icon icon)
    {
        JPanel wrapper = c9.a(c9.b, c9.g);
        wrapper.setOpaque(false);
        bar.add(wrapper);

        JLabel ilabel = new JLabel(icon);
        // The tip argument is a message key, translated here through the general client messages.
        ilabel.setToolTipText(
            UiFactory.clientGeneral.getMessages().b(tip));
        wrapper.add(ilabel);

        UrlLabel alabel = UiFactory.clientGeneral.createLink("", 1);
        alabel.setForeground(UIManager.getColor("InfoPanel.text"));
        wrapper.add(alabel);
        return alabel;
    }

    // documentation inherited from interface YoAuthority
    public void setCharPrint (int[] charPrint)
    {
        // Replaces the portrait with a new face icon built from the supplied print data.
        _charPrint.setIcon(new CharacterFaceIcon(_ctx, charPrint));
    }

    /**
     * Updates the information displayed by all of the fields in this
     * panel.
     */
    public void updateInfo (PirateInfo info)
    {
        // The user object must be non-null here, since its home island and tokens are read
        // directly.
        YoUserObject user = _ctx.getUserObject();
        _username.setTextAndUrl(
            info.username, PirateUtil.getProfileUrl(info.username));
        setInfoField(_crew, info.crew, CrewRankUtil.getCrewUrl(info.crewId));
        setFlag(info.flagId, info.flag);
        // The island name comes from the user object rather than from info, and it gets no link.
        setInfoField(_island, user.homeIsland.name, null);
        _subscribeBtn.setVisible(!user.tokens.isSubscriber());
        _adminBtn.setVisible(user.tokens.isAdmin());

        // For non-subscribers the help button's argument is switched to the newcomer URL. For
        // subscribers, the argument set in the constructor stays in place.
        if (!user.tokens.isSubscriber()) {
            String url = _ctx.translate("client.general", "url.n00b_motd");
            ((CommandButton) _helpBtn).setActionArgument(url);
        }

        updateEmploymentButton();
    }

    /**
     * Sets the user's flag name and logo.
     */
    public void setFlag (int flagId, String flagName)
    {
        setInfoField(_flag, flagName, FlagUtil.flagInfoUrl(flagId));
    }

    /**
     * Updates the visibility of the employment button.
     */
    protected void updateEmploymentButton ()
    {
        YoUserObject user = _ctx.getUserObject();
        // Shown only when there is a user with a non-null, non-empty contract list; an empty list
        // hides the button.
        employmentBtn.setVisible(
            (user != null) && (user.contracts != null) &&
            (user.contracts.size() > 0));
    }

    /**
     * Sets the contents of an info field.
     */
    protected void setInfoField (UrlLabel field, String value, String url)
    {
        // A null value or the literal "unknown" shows the translated "m.none" text with no link,
        // so the url argument is dropped. For example, a pirate with no crew shows "m.none"
        // whatever crew URL was computed.
        if (value == null || value.equals("unknown")) {
            field.setTextAndUrl(
                UiFactory.clientGeneral.getMessages().b("m.none"), null);
        } else {
            field.setTextAndUrl(value, url);
        }
    }

    // documentation inherited from interface g
    public ah e ()
    {
        // Returns the single controller created in the constructor.
        return _ctrl;
    }

    protected YoClientContext _ctx;
    protected PirateInfoController _ctrl;

    protected JLabel _charPrint;
    protected UrlLabel _username, _crew, _flag, _island;

    protected JButton _logoffBtn;
    protected JButton _adminBtn;
    protected JButton _subscribeBtn;
    protected JButton _helpBtn;
    protected JButton _homeBtn;
    public JButton optionsBtn;
    public JButton employmentBtn;
    public JButton reportBugBtn;
}
