package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.gh;
import com.samskivert.swing.CommandButton;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.StringUtil;
import com.garrotia.media.image.a9;
import com.garrotia.media.image.b1;
import com.garrotia.media.image.cu;
import com.garrotia.media.image.jv;
import com.garrotia.media.sound.bek;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.util.l7;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.item.client.InventoryPanel;
import com.garrotia.yohoho.swing.StyledChatPane;
import com.garrotia.yohoho.swing.UrlLabel;
import com.garrotia.yohoho.swing.plaf.YoLookAndFeel;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class UiFactory
{
    /** Factory for general client displays. */
    public static UiFactory clientGeneral;

    /** Context for admin-related widgets. */
    public static UiFactory clientAdmin;

    /** Context for attire-related widgets. */
    public static UiFactory clientAttire;

    /** The context used for puzzle displays. */
    public static UiFactory puzzleGeneral;

    /** The context used for crafting puzzle displays. */
    public static UiFactory puzzleCrafting;

    /** Context for the crew displays. */
    public static UiFactory clientCrew;

    /** Context for the flag displays. */
    public static UiFactory clientFlag;

    /** Context for the issue displays. */
    public static UiFactory clientIssue;

    /** Context for the npp displays. */
    public static UiFactory clientNpp;

    /** Context for the rating UI. */
    public static UiFactory clientRating;

    /** Context for the island displays. */
    public static UiFactory clientIsland;

    /** Context for the sea navigation UI. */
    public static UiFactory seaNavi;

    /** Context for the sea general displays. */
    public static UiFactory seaGeneral;

    /** Context for the sea vessel displays. */
    public static UiFactory seaVessel;

    /** Context for the sea battle displays. */
    public static UiFactory seaBattle;

    /** Context for building general displays. */
    public static UiFactory buildingGeneral;

    /** Context for the store displays. */
    public static UiFactory econStore;

    /** Context for the product displays. */
    public static UiFactory productGeneral;

    /** Context for the money displays. */
    public static UiFactory clientMoney;

    /** Context for the govern displays. */
    public static UiFactory econGovern;

    /** Context for the refine displays. */
    public static UiFactory buildingRefine;

    /** Context for the bank displays. */
    public static UiFactory buildingBank;

    /** Context for the palace displays. */
    public static UiFactory buildingPalace;

    /** Context for the tailor displays. */
    public static UiFactory buildingTailor;

    /** Context for the shipyard displays. */
    public static UiFactory buildingShipyard;

    /** Context for the estate displays. */
    public static UiFactory buildingEstate;

    /**
     * Plays the error feedback sound.
     */
    public static void playErrorFeedback ()
    {
        if (clientGeneral != null) {
            clientGeneral.context.getSoundManager().a(
                bek.b, ClientSounds.SOUND_PACKAGE, "error_feedback");
        }
    }

    /**
     * Constructs a new ui factory with the specified context (used for things like icons,
     * fonts, sounds, etc.), message bundle and resource set (which specifies what images
     * are loaded from whence).
     */
    public UiFactory (YoMediaContext ctx, String bundle, String resourceSet)
    {
        this.context = ctx;
        this.messages = ctx.getFontManager().a(bundle);
        this.resourceSet = resourceSet;
    }

    public MessageBundle getMessages ()
    {
        return messages;
    }

    public b1 loadImage (String path)
    {
        a9 imgr = context.getImageManager();
        return imgr.b(imgr.c(resourceSet, path));
    }

    public com.garrotia.media.image.Mirage loadFilteredImage (String path, com.garrotia.media.image.Colorization[] filters)
    {
        a9 imgr = context.getImageManager();
        return imgr.b(imgr.c(resourceSet, path), filters);
    }

    public BufferedImage loadBufferedImage (String path)
    {
        return context.getImageManager().a(resourceSet, path);
    }

    public Icon getIcon (String path)
    {
        return new jv(loadImage(path));
    }

    public l7 loadMedia (String path)
    {
        return new l7(context.getImageManager().b(resourceSet, path));
    }

    public UniformTileSet loadTileSet (String imgPath, int width, int height)
    {
        return context.getTileManager().a(resourceSet, imgPath, width, height);
    }

    public JLabel createLabel (int size)
    {
        JLabel l = new JLabel();
        l.setFont(getPlainFont(size));
        return l;
    }

    /**
     * Creates a label showing the translation of the given message (a blank one shows nothing
     * until set).
     */
    public JLabel createLabel (String text, int size)
    {
        return createTranslatedLabel(text, size);
    }

    /**
     * Creates a multi-line label showing the translation of the given message (a blank one
     * shows nothing until set).
     */
    public gh createMultiLineLabel (String text, int size)
    {
        return createTranslatedText(text, size);
    }

    public JLabel createTranslatedLabel (String text, int size)
    {
        JLabel l = createLabel(size);
        l.setText(messages.c(text));
        return l;
    }

    public JLabel createAlignedLabel (String text, int size, int align)
    {
        JLabel l = createTranslatedLabel(text, size);
        l.setHorizontalAlignment(align);
        return l;
    }

    public JLabel createBoldLabel (String text, int size)
    {
        JLabel l = createLabel(size);
        l.setText(text);
        l.setFont(getBoldFont(size));
        return l;
    }

    public JLabel createBoldTranslatedLabel (String text, int size)
    {
        JLabel l = new JLabel();
        l.setFont(getBoldFont(size));
        l.setText(messages.c(text));
        return l;
    }

    /**
     * Creates a label that will not be translated.
     */
    public JLabel createPlainLabel (String text, int size)
    {
        JLabel l = createLabel(size);
        l.setText(text);
        l.setFont(getPlainFont(size));
        return l;
    }

    public JLabel createPlainAlignedLabel (String text, int size, int align)
    {
        JLabel l = createPlainLabel(text, size);
        l.setHorizontalAlignment(align);
        return l;
    }

    public gh createTranslatedCenteredText (String text, int size)
    {
        gh t = createTranslatedText(text, size);
        t.a(0, 0);

        return t;
    }

    /**
     * Creates a centered styled text with an untranslated message.
     */
    public gh createCenteredText (String text, int size)
    {
        gh t = createText(text, size);
        t.a(0, 0);

        return t;
    }

    public gh createTranslatedText (String text, int size)
    {
        text = ((StringUtil.a(text) ? text : messages.c(text)));
        return createText(text, size);
    }

    public gh createText (String text, int size)
    {
        return createStyledText(text, 0, null, size);
    }

    public gh createTranslatedStyledText (String text, int style, Color altercolor, int size)
    {
        text = ((StringUtil.a(text) ? text : messages.c(text)));
        return createStyledText(text, style, altercolor, size);
    }

    public gh createStyledText (String text, int style, Color altercolor, int size)
    {
        gh t = new gh(text);
        t.c(style);
        t.setForeground(UIManager.getColor("Label.foreground"));
        t.a(altercolor);
        t.setFont(getPlainFont(size));
        return t;
    }

    /**
     * Creates a label for a URL.
     */
    public UrlLabel createLink (String url, int size)
    {
        UrlLabel label = new UrlLabel("", url);
        label.setFont(getPlainFont(size));
        return label;
    }

    public UrlLabel createTranslatedLink (String text, String url, int size)
    {
        UrlLabel label = createLink(url, size);
        label.a(messages.c(text));
        label.setFont(getPlainFont(size));
        return label;
    }

    public JLabel createIconLabel (String imgpath)
    {
        JLabel l = createLabel(1);
        l.setIcon(getIcon(imgpath));
        return l;
    }

    /**
     * Creates a button with the specified text that sends the given command string to the
     * panel's action handler when activated.
     */
    public JButton createButton (String text, String command)
    {
        return createButton(text, command, (Object)null);
    }

    /**
     * Creates a button with the specified text that sends the given command string along
     * with the specified argument object to the panel's action handler when activated.
     */
    public JButton createButton (String text, String command, Object argument)
    {
        return createButton(text, command, argument, ah.a);
    }

    /**
     * Creates a button with the specified text that sends the given command string along
     * with the specified argument object to the supplied action handler when activated.
     */
    public JButton createButton (
        String text, String command, Object argument, ActionListener handler)
    {
        JButton button = createActionButton(command, argument, handler);
        button.setText(messages.c(text));
        return button;
    }

    public JButton createIconButton (Icon icon, String command)
    {
        JButton button = createActionButton(command, null, ah.a);
        button.setIcon(icon);
        return button;
    }

    /**
     * For creating a button which is intended to be used on a panel, that will be colored
     * the same as panels.
     */
    public JButton createPanelButton (String text)
    {
        JButton button = createButton2(text, null);
        button.putClientProperty("ButtonBackground", "Panel");
        return button;
    }

    /**
     * Creates a button with the specified untranslated text that sends the given command
     * string to the panel's action handler when activated.
     */
    public static JButton createButton2 (String text, String command)
    {
        return createButton2(text, command, null, ah.a);
    }

    /**
     * Creates a button with the specified untranslated text that sends the given command
     * string along with the specified argument object to the supplied action handler.
     */
    public static JButton createButton2 (
        String text, String action, Object argument, ActionListener handler)
    {
        JButton button = createActionButton(action, argument, handler);
        button.setText(text);
        return button;
    }

    /**
     * Creates a button to trigger display of a documentation document.
     *
     * @param text the text to place on the button.
     * @param url the url of the document to be displayed.
     * @param dismiss if true the button fires "show_doc_dismiss", otherwise "show_doc".
     */
    public JButton createDocButton (String text, String url, boolean dismiss)
    {
        String action = (dismiss ?
            "show_doc_dismiss" : "show_doc");
        return createButton(text, action, messages.b(url));
    }

    /**
     * Creates an action button with the specified configuration.
     */
    protected static JButton createActionButton (
        String action, Object arg, ActionListener handler)
    {
        JButton button = null;

        // we use special buttons if we have an arg
        if (arg == null)
        {
            button = new JButton();
        }
        else
        {
            CommandButton button2 = new CommandButton();
            button2.setActionArgument(arg);
            button = button2;
        }

        // wire up the action
        if (!StringUtil.a(action))
        {
            button.setActionCommand(action);
            button.addActionListener(handler);
        }

        return button;
    }

    public JCheckBox createCheckBox (String text, int size)
    {
        JCheckBox box = new JCheckBox(messages.c(text));
        box.setOpaque(false);
        box.setFont(getPlainFont(size));
        return box;
    }

    public JRadioButton createRadioButton (String text)
    {
        JRadioButton rbut = new JRadioButton(messages.c(text));
        rbut.setOpaque(false);
        return rbut;
    }

    public JComboBox createComboBox (int fontSize)
    {
        return createComboBox(fontSize, false);
    }

    public JComboBox createComboBox (int fontSize, boolean popUp)
    {
        JComboBox box = new JComboBox();
        box.setFont(getPlainFont(fontSize));
        if (popUp) {
            box.putClientProperty("PopsUpwards", Boolean.TRUE);
        }
        return box;
    }

    public JTextField createTextField (String text, int fontSize)
    {
        JTextField field = new JTextField(text);
        field.setFont(getPlainFont(fontSize));
        return field;
    }


    /**
     * creates a text field of a fixed width
     */
    public JTextField createFixedWidthTextField (String text, int fontSize, final int width)
    {
        JTextField field = new JTextField(text) {
            @Override public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                d.width = width;
                return d;
            }
        };
        field.setFont(getPlainFont(fontSize));
        return field;
    }

    public static StyledChatPane createTextArea (int fontSize)
    {
        StyledChatPane area = new StyledChatPane();
        area.setEditable(false);
        area.setFont(getPlainFont(fontSize));
        area.setOpaque(false);
        return area;
    }

    public static Font getPlainFont (int fontSize)
    {
        return plainFonts[fontSize];
    }

    public static Font getBoldFont (int fontSize)
    {
        return boldFonts[fontSize];
    }

    public static Font getSerifFont (int fontSize)
    {
        return serifFonts[fontSize];
    }

    /**
     * Configure the tooltip text of the component.
     */
    public void setTooltip (JComponent comp, String untrans)
    {
        comp.setToolTipText(messages.c(untrans));
    }

    /**
     * Styles the components in the specified hierarchy for display on the light panel
     * background, changing the foreground of any components that might otherwise suffer
     * issues with that background.
     */
    public static void applyPanelStyle (JComponent comp)
    {
        final Color bgcolor = UIManager.getColor("LightPanel.background");
        SwingUtil.applyToHierarchy(comp, new SwingUtil.ComponentOp() {
            public void apply (Component comp) {
                if (comp instanceof InventoryPanel) {
                    return;
                }
                // change the foreground to something suited to the panel background
                if (!(comp instanceof JButton) && !(comp instanceof JSlider) &&
                        !(comp instanceof JComboBox)) {
                    comp.setForeground(Color.black);
                }
                // make any opaque panels non-opaque
                if (comp instanceof JPanel) {
                    ((JPanel) comp).setOpaque(false);
                }
                // set the background appropriately for scroll panes and menus
                if (comp instanceof JScrollPane) {
                    ((JScrollPane) comp).getViewport().setBackground(bgcolor);
                } else if (comp instanceof JMenuItem) {
                    ((JMenuItem) comp).setBackground(bgcolor);
                }
            }
        });

        // set the background for the panel itself
        if (comp instanceof JPanel) {
            comp.setBackground(bgcolor);
            comp.setOpaque(true);
        }
    }

    /**
     * Styles a panel and its contents the way the client's panels look.
     */
    public static void init (JComponent comp)
    {
        applyPanelStyle(comp);
    }

    public static void init (YoMediaContext ctx)
    {
        // create our static user interface factory instances
        clientGeneral = new UiFactory(ctx, "client.general", "general");
        clientAdmin = new UiFactory(ctx, "client.admin", "general");
        clientAttire = new UiFactory(ctx, "client.attire", "general");
        puzzleGeneral = new UiFactory(ctx, "puzzle.general", "puzzle");
        puzzleCrafting = new UiFactory(ctx, "puzzle.crafting", "puzzle");
        clientCrew = new UiFactory(ctx, "client.crew", "general");
        clientFlag = new UiFactory(ctx, "client.flag", "general");
        clientIssue = new UiFactory(ctx, "client.issue", "general");
        clientNpp = new UiFactory(ctx, "client.npp", "general");
        clientRating = new UiFactory(ctx, "client.rating", "general");
        clientIsland = new UiFactory(ctx, "client.island", "general");
        seaNavi = new UiFactory(ctx, "sea.navi", "sea");
        seaGeneral = new UiFactory(ctx, "sea.general", "sea");
        seaVessel = new UiFactory(ctx, "sea.vessel", "sea");
        seaBattle = new UiFactory(ctx, "sea.battle", "sea");
        buildingGeneral = new UiFactory(ctx, "bldg.general", "general");
        econStore = new UiFactory(ctx, "econ.store", "general");
        productGeneral = new UiFactory(ctx, "product.general", "general");
        clientMoney = new UiFactory(ctx, "client.money", "general");
        econGovern = new UiFactory(ctx, "econ.govern", "general");
        buildingRefine = new UiFactory(ctx, "bldg.refine", "general");
        buildingBank = new UiFactory(ctx, "bldg.bank", "general");
        buildingPalace = new UiFactory(ctx, "bldg.palace", "general");
        buildingTailor = new UiFactory(ctx, "bldg.tailor", "general");
        buildingShipyard = new UiFactory(ctx, "bldg.shipyard", "general");
        buildingEstate = new UiFactory(ctx, "bldg.estate", "general");

        // install our look and feel, which supplies the fonts used below
        try {
            UIManager.setLookAndFeel(new YoLookAndFeel(ctx));
        } catch (UnsupportedLookAndFeelException ulafe) {
            YohohoLog.logDebug("Unable to set Yohoho look and feel " +
                               "[error=" + ulafe + "].");
        }

        // create our plain and bold fonts
        Font font = UIManager.getFont("Label.font");
        for (int ii = 0; ii < plainFonts.length; ii++) {
            plainFonts[ii] = font.deriveFont(fontSizes[ii]);
            boldFonts[ii] = plainFonts[ii].deriveFont(Font.BOLD);
        }

        // create our serif fonts
        font = UIManager.getFont("Label.serifFont");
        for (int ii = 0; ii < serifFonts.length; ii++) {
            serifFonts[ii] = font.deriveFont(fontSizes[ii]);
        }
    }

    /** A reference to our context, for fetching things like icons and images. */
    protected YoMediaContext context;

    /** Our message bundle. */
    protected MessageBundle messages;

    /** Identifies the resource set from which images can be loaded. */
    protected String resourceSet;

    /** The sizes of various fonts. */
    protected static final float[] fontSizes = { 10f, 12f, 18f, 24f };

    /** Fonts!! */
    protected static Font[] plainFonts = new Font[fontSizes.length];
    protected static Font[] boldFonts = new Font[fontSizes.length];
    protected static Font[] serifFonts = new Font[fontSizes.length];
}
