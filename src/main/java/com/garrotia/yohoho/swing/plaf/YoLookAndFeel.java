package com.garrotia.yohoho.swing.plaf;

import com.garrotia.media.image.g3;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The Yohoho look and feel, built on top of the Metal look and feel.
 */
public class YoLookAndFeel extends MetalLookAndFeel
{
    /**
     * Creates the look and feel, registering the media context with the
     * looks that need it and installing our theme.
     */
    public YoLookAndFeel (YoMediaContext ctx)
    {
        // register the media context with our fancier looks
        YoButtonUI.setContext(ctx);
        // The theme must exist before initComponentDefaults runs, because that method reads
        // theme.getCustomFont(). Swing calls it only when the look and feel is installed, so
        // assigning the theme here in the constructor is early enough.
        theme = new ShantyTheme(ctx);
        // setCurrentTheme is static, so this replaces the theme for every Metal-based look and
        // feel in the JVM, not just this instance. It has to happen before installation so the
        // Metal colors and fonts read in initComponentDefaults come from ShantyTheme.
        MetalLookAndFeel.setCurrentTheme(theme);
    }

    // documentation inherited
    public String getName ()
    {
        return "Yohoho-style";
    }
    
    // documentation inherited
    public String getDescription ()
    {
        return "A look and feel for all your piracy and sailing needs.";
    }
    
    /**
     * This is stored in a static field and read only when initClassDefaults runs. It must be
     * called before the look and feel is installed, or it has no effect until the next install. If
     * the loader is never set, it stays null and no "ClassLoader" entry is added. Swing then loads
     * UI classes with each component's own class loader.
     */
    public static void setClassLoader (ClassLoader loader)
    {
        classLoader = loader;
    }

    /**
     * Registers our custom component UI classes along with the class
     * loader used to load them.
     */
    protected void initClassDefaults (UIDefaults table)
    {
	// Metal's class defaults go in first so the entries below override them. Any UI key not listed
	// here keeps its Metal class.
	super.initClassDefaults(table);

        // This array alternates keys and values and must have an even length. Values are class
        // names that Swing resolves through the "ClassLoader" entry at the end. Internal frames
        // get Basic's UI rather than Metal's.
        Object[] uiDefaults = {
            "ButtonUI", YoButtonUI.class.getName(),
            "CheckBoxUI", YoCheckBoxUI.class.getName(),
            "ComboBoxUI", YoComboBoxUI.class.getName(),
            "InternalFrameUI", BasicInternalFrameUI.class.getName(),
            "PasswordFieldUI", YoPasswordFieldUI.class.getName(),
            "ScrollPaneUI", YoScrollPaneUI.class.getName(),
            "TextAreaUI", YoTextAreaUI.class.getName(),
            "TextFieldUI", YoTextFieldUI.class.getName(),
            "TextPaneUI", YoTextPaneUI.class.getName(),
            "ScrollBarUI", YoScrollBarUI.class.getName(),
            "OptionPaneUI", YoOptionPaneUI.class.getName(),
            "ClassLoader", classLoader,
        };

	// putDefaults removes any key whose value is null. So a null classLoader drops "ClassLoader"
	// instead of storing null.
	table.putDefaults(uiDefaults);
    }

    /**
     * Installs borders, colors, fonts and sizes looked up by key. Many keys are custom ones read
     * by game widgets rather than by Swing. Values are UIResource instances, so Swing swaps them
     * on a look-and-feel change, unlike colors an application sets itself.
     */
    protected void initComponentDefaults (UIDefaults table)
    {
	// Metal's component defaults go in first, so any key repeated below overrides Metal's value.
	super.initComponentDefaults(table);
        
        // Install the appropriate borders
	Object[] defaults = {
	    "YoButton.border", FrameBorders.wideBorder,
	    "PasswordField.border", FrameBorders.narrowBorder,
	    "TextField.border", FrameBorders.narrowBorder,
	    "TextPane.border", FrameBorders.tightBorder,
	    "TextArea.border", FrameBorders.tightBorder,
            "ComboBox.border", FrameBorders.wideBorder,

            // inactive text field foreground
            "TextField.inactiveForeground", new ColorUIResource(0x383513),

            // Yohoho-style combo boxes
            "ComboBox.buttonShadow", MetalLookAndFeel.getSystemTextColor(),
            "ComboBox.buttonDarkShadow", MetalLookAndFeel.getSystemTextColor(),
            "ComboBox.buttonHighlight", MetalLookAndFeel.getSystemTextColor(),
            "YoComboBox.labelShadow", new ColorUIResource(new Color(0x4A5D84)),

            // give fancy buttons a little shifting
            "Button.textShiftOffset", new Integer(1),

            // label shadows
            "YoButton.labelShadow", new ColorUIResource(new Color(0x4A5D84)),
            // scroll bar width
            "ScrollBar.width", new Integer(12),

            // use our custom fonts
            "Label.serifFont", theme.getCustomFont(),

            // give tables a nice selection color
            "Table.selectionForeground", new ColorUIResource(new Color(0xFFFFFF)),
            "Table.selectionBackground", new ColorUIResource(new Color(0xD4B356)),

            // presence list
            "PresenceList.border", new ColorUIResource(new Color(0x68818A)),
            "PresenceList.selectedBackground", new ColorUIResource(0xD4B356),
            "PresenceList.selectedOnlineForeground",
                new ColorUIResource(Color.white),
            "PresenceList.selectedOfflineForeground",
                new ColorUIResource(Color.gray),
            "PresenceList.unselectedOnlineForeground",
                new ColorUIResource(Color.black),
            "PresenceList.unselectedOfflineForeground",
                new ColorUIResource(Color.gray),

            // matey panel
            "MateyPanel.background", new ColorUIResource(0x869FA8),

            // matey list background
            "MateyList.background", new ColorUIResource(0xB4BCBD),

            // crew entry panel and member list
            "CrewEntryPanel.background", new ColorUIResource(0xB5B686),
            "CrewMemberList.background", backgroundColor,

            // JCrew entry panel and member list
            "JCrewEntryPanel.background", new ColorUIResource(0x97949A),
            "JCrewMemberList.background", new ColorUIResource(0xB5B4B6),

            // duty report view
            "DutyReportView.background", new ColorUIResource(0x98ADB6),
            "DutyReportView.headerText", new ColorUIResource(0x022158),
            "DutyReportView.playerText", new ColorUIResource(0x022158),
            "DutyReportView.performanceText", new ColorUIResource(0xFFF262),

            // info panel
            "InfoPanel.titleBackground", new ColorUIResource(0xB5B686),
            "InfoPanel.background", backgroundColor,
            "InfoPanel.text", new ColorUIResource(0x022158),

            // attention panel
            "AttentionPanel.background", backgroundColor,
            "AttentionPanel.text", new ColorUIResource(0x022158),
            "AttentionPanel.titleBackground", new ColorUIResource(0xB5B686),

            // the attire subgroup panels
            "AttireSubgroup.background", backgroundColor,
            "AttireSubgroup.text", new ColorUIResource(0x022158),

            // the HTML widget background
            "HTMLPanel.background", backgroundColor,

            // lighter background panel
            "LightPanel.background", backgroundColor,
            "LightPanel.backgroundAlt", new ColorUIResource(0xBBBCA1),

            // inventory group panel
            "InventoryGroup.background", backgroundColor,

            // inventory panel
            "InventoryPanel.background", new ColorUIResource(0x68818A),

            // used to denote that a component should have a dark background
            "JComponent.darkBackground", new ColorUIResource(0x31506D),

            // regular list background
            "List.background", backgroundColor,

            // used for menus
            "MenuItem.background", backgroundColor,
            "PopupMenu.background", backgroundColor,

            // progress bar foreground
            "ProgressBar.foreground", MetalLookAndFeel.getControlInfo(),

            // highlight color for hyperlinks
            "URLLabel.hicolor", MetalLookAndFeel.getTextHighlightColor(),

            "YoFaceLabel.role0", new ColorUIResource(Color.yellow),
            "YoFaceLabel.role1", new ColorUIResource(Color.pink),
	    "YoFaceLabel.role2", new ColorUIResource(0x82D0FF),
	    "YoFaceLabel.role3", new ColorUIResource(0x82D0FF),
            "YoFaceLabel.role4", MetalLookAndFeel.getWhite(),
            "YoFaceLabel.role5", Color.green,
            "YoFaceLabel.role6", g3.a(Color.green, Color.yellow,
                                                0.66666667f),
            "YoFaceLabel.role7", g3.a(Color.green, Color.yellow,
                                                0.33333334f),
            "YoFaceLabel.role8", MetalLookAndFeel.getWhite(),

            "RadialLabelSausage.inactiveBorder", new ColorUIResource(0x478aba),
            "RadialLabelSausage.activeBorder", new ColorUIResource(0xE0A000),
            "RadialLabelSausage.background", new ColorUIResource(0xD5E7E7),

            // various orders
            "OrderSprite.labor0", new ColorUIResource(0xFFFFFF),
            "OrderSprite.labor1", new ColorUIResource(0x2AC444),
            "OrderSprite.labor2", new ColorUIResource(0x78EA16),
            "OrderSprite.labor3", new ColorUIResource(0xDDFF02),

            // price text
            "RackContainer.priceText", new ColorUIResource(0x958200),
	    "TryBuyPanel.priceText", new ColorUIResource(0xEEEA45),

            // table background
            "Table.background", new ColorUIResource(0xE0E1D3),

            // scene object tips
            "SceneObjectTip.background", backgroundColor,
            "SceneObjectTip.foreground", new ColorUIResource(0x022158),
            "SceneObjectTip.font", MetalLookAndFeel.getSubTextFont(),

            // drop player status view
            "DropPlayerStatusView.attacker", new ColorUIResource(0xBC251A),
            "DropPlayerStatusView.group", new ColorUIResource(0x0000FF),
            "DropPlayerStatusView.outline", new ColorUIResource(0xC1B016),
            "DropPlayerStatusView.outlineHighlight",
                MetalLookAndFeel.getWhite(),
            "DropPlayerStatusView.inline", MetalLookAndFeel.getBlack(),
            "DropPlayerStatusView.piece", new ColorUIResource(0x9E0B0E),
            "DropPlayerStatusView.pieceDead", new ColorUIResource(0x94552A),
            "DropPlayerStatusView.background", new ColorUIResource(0xB1AC92),
            "DropPlayerStatusView.backgroundDead",
                new ColorUIResource(0x92964A),

            // our purty golden border, please
            "InternalFrame.border", FrameBorders.goldBoxOut,
            // don't display icons in the title bar
            "InternalFrame.icon", null,

            // tabbed panes
            "TabbedPane.foreground", new ColorUIResource(0x000000),
            "TabbedPane.background", new ColorUIResource(0xB5B79E),
            "TabbedPane.selected", backgroundColor,

            // our ports panel
            "PortPanel.vesselSelForeground", new ColorUIResource(0xFFFFFF),
            "PortPanel.vesselSelBackground", new ColorUIResource(0xD2B252),

	};

        // A null value removes its key rather than storing null. Integer colors are packed
        // 0xRRGGBB: the background 0xC5C7AE is red 0xC5, green 0xC7, blue 0xAE.
        table.putDefaults(defaults);
    }

    /**
     * This is set once in the constructor and must be non-null before initComponentDefaults runs.
     */
    protected ShantyTheme theme;
    /**
     * This field is shared by all instances and is null until setClassLoader is called.
     */
    protected static ClassLoader classLoader;
    
    /** Yohoho background color. */
    protected ColorUIResource backgroundColor = new ColorUIResource(0xC5C7AE);
}
