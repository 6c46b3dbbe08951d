/*
 * Builds the full-screen pirate creation form: an intro, a status line, a name field, gender radio
 * buttons around a portrait, appearance selector rows, and create/cancel buttons beside a paused
 * isometric scene preview. Controls send string action commands through Controller.DISPATCHER; the
 * samskivert controller framework routes these to the controller of an enclosing
 * ControllerProvider, and this panel supplies its CreatePirateController for that. The controller
 * is built last and receives this view, and it can drive the view back through setControlsEnabled,
 * showStatus and setFacialHairVisible. The facial hair row can be hidden without the layout
 * shifting because a spacer of the same size takes its place.
 */
package com.garrotia.yohoho.client.pick;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ControllerProvider;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.FullscreenPanel;
import com.garrotia.yohoho.client.IsoSceneView;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.CharacterFaceIcon;
import com.garrotia.yohoho.swing.NameField;
import com.garrotia.yohoho.swing.plaf.FrameBorders;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class CreatePirateView extends FullscreenPanel
    implements ControllerProvider
{
    public NameField nameField;
    public IsoSceneView sceneView;
    public CreateSceneController sceneController;
    public JPanel portraitPanel;

    public CreatePirateView (final YoClientContext ctx)
    {
        // Field initializers such as _msgs run after this call returns and read context, so the
        // superclass constructor must have set it.
        super(ctx);

        // create a wrapper panel
        JPanel wrap = new JPanel(new c8());
        wrap.setOpaque(false);
        add(wrap);

        // create our main panel
        JPanel topPanel = new JPanel(new db()) {
            public void paintComponent (Graphics g) {
                super.paintComponent(g);
                Dimension size = getSize();
                // The frame is painted over the whole panel, and the empty border below keeps the
                // children clear of its top and bottom edges.
                FrameBorders.paintFrame(g, 0, 0, size.width, size.height);
            }
            public Dimension getPreferredSize () {
                // This matches the fixed size returned by the outer view's getPreferredSize.
                return new Dimension(582, 447);
            }
        };
        topPanel.setOpaque(false);
        topPanel.setBorder(BorderFactory.createEmptyBorder(86, 0, 25, 0));
        wrap.add(topPanel);

        // now add the main bits and bobs
        JPanel cards = new JPanel(new c8(
                                          c9.b, c9.c, 5, c9.f));
        cards.setOpaque(false);
        topPanel.add(cards);

        gh label = UiFactory.clientGeneral.createTranslatedStyledText("m.create_pirate_intro", 4,
                                 Color.black, 2);
        // The same colour fills the portrait background.
        label.setForeground(textColor);
        label.setFont(UiFactory.getSerifFont(2));
        label.a(true);
        cards.add(label);

        // The help text shown here is replaced by showStatus and showError.
        statusLabel = UiFactory.clientGeneral.createTranslatedText(
            "m.create_pirate_help", 0);
        statusLabel.setForeground(UIManager.getColor("Label.foreground"));
        statusLabel.a(Color.black);
        statusLabel.a(1, 25);
        cards.add(statusLabel);

        JPanel row = c9.a();
        row.setOpaque(false);
        cards.add(row);
        row.add(UiFactory.clientGeneral.createTranslatedLabel("m.name", 1));
        nameField = new NameField();
        // Pressing Enter in the name field sends the same "create_pirate" command as the create
        // button.
        nameField.setActionCommand("create_pirate");
        nameField.addActionListener(Controller.DISPATCHER);
        row.add(nameField);

        row = c9.a();
        row.setOpaque(false);
        cards.add(row);
        JRadioButton male = UiFactory.clientGeneral.createRadioButton("m.male");
        male.setOpaque(false);
        male.setActionCommand("am_man");
        male.addActionListener(Controller.DISPATCHER);
        row.add(male);

        // Draws a filled rounded box and, once a face is set, centres it assuming a 58 pixel icon;
        // at the preferred 70 by 70 size the face is drawn at offset (70-58)/2 = 6 on each axis.
        portraitPanel = new JPanel() {
            protected CharacterFaceIcon face;
            {
                setOpaque(false);
                setBorder(FrameBorders.goldBox);
            }
            public void setFace (CharacterFaceIcon face) {
                this.face = face;
                repaint();
            }
            public void paintComponent (Graphics gfx) {
                super.paintComponent(gfx);
                Graphics2D g2d = (Graphics2D)gfx;
                Dimension size = getSize();
                RoundRectangle2D.Float rrect = new RoundRectangle2D.Float(
                    0, 0, size.width, size.height, 45, 45);
                g2d.setColor(textColor);
                g2d.fill(rrect);
                if (face != null) {
                    face.paintIcon(this, g2d,
                                   (size.width-58)/2, (size.height-58)/2);
                }
            }
            public Dimension getPreferredSize () {
                return new Dimension(70, 70);
            }
        };
        row.add(portraitPanel);

        JRadioButton female = UiFactory.clientGeneral.createRadioButton("m.female");
        female.setOpaque(false);
        female.setActionCommand("am_woman");
        female.addActionListener(Controller.DISPATCHER);
        // Female is the default selection; the controller only hears a gender command when the
        // user clicks a button.
        female.setSelected(true);
        row.add(female);

        // Giving male the same preferred size as female keeps the portrait centred between the two
        // buttons.
        male.setPreferredSize(female.getPreferredSize());

        // The group makes the two gender choices mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(male);
        group.add(female);

        appearancePanel = new JPanel(new c8());
        appearancePanel.setOpaque(false);
        cards.add(appearancePanel);

        addSelectorRow(appearancePanel, "m.hair_style",
                       "prev_hair_style", "next_hair_style");

        addSelectorRow(appearancePanel, "m.hair_color",
                       "prev_hair_color", "next_hair_color");

        addSelectorRow(appearancePanel, "m.skin_color",
                       "prev_skin_color", "next_skin_color");

        // Only the facial hair row is kept, because it is the one setFacialHairVisible hides.
        facialHairRow = addSelectorRow(
            appearancePanel, "m.facial_hair",
            "prev_facial_hair", "next_facial_hair");
        Dimension size = facialHairRow.getPreferredSize();
        // The spacer is sized once, here, from the row's preferred size, so it reserves exactly
        // the row's space when the row is hidden.
        facialHairSpacer = new Spacer(size.width, size.height);

        row = c9.a();
        row.setOpaque(false);
        cards.add(row);
        JButton button = UiFactory.clientGeneral.createButton(
            "m.create_pirate", "create_pirate");
        row.add(button);
        button = UiFactory.clientGeneral.createButton("m.cancel", "cancel");
        row.add(button);

        // The extra button is added only for users whose tokens mark them as admins.
        if (ctx.getUserObject().tokens.isAdmin()) {
            button = UiFactory.clientGeneral.createButton(
                "m.old_create_pirate", "old_create_pirate");
            cards.add(button);
        }


        // create and add the iso scene
        sceneController = new CreateSceneController();
        // The scene view takes the controller at construction, and the controller needs the
        // finished view in init, so this order is required.
        sceneView = new IsoSceneView(ctx, sceneController);
        // The view starts paused.
        sceneView.setPaused(true);
        sceneView.setPreferredSize(new Dimension(290, 302));
        sceneController.init(ctx, sceneView);
        JPanel svp = c9.b(0);
        svp.setOpaque(false);
        svp.setBorder(FrameBorders.goldBoxOut);
        svp.add(sceneView);
        topPanel.add(svp);

        // create our controller
        _ctrl = new CreatePirateController(ctx, this);
    }

    /**
     * Lays out a left arrow, a centred label and a right arrow, and returns the row so the caller
     * can keep it for hiding.
     */
    protected JPanel addSelectorRow (
        JPanel vbox, String textKey, String leftKey, String rightKey)
    {
        JPanel row = c9.a();
        row.setOpaque(false);
        vbox.add(row);

        JButton button = arrowButton(true, leftKey);
        row.add(button);
        JLabel gl = UiFactory.clientGeneral.createTranslatedLabel(textKey, 1);
        gl.setHorizontalAlignment(JLabel.CENTER);
        Dimension size = gl.getPreferredSize();
        // A fixed label width of 88 keeps the arrows in every row aligned whatever the translated
        // text length.
        gl.setPreferredSize(new Dimension(88, size.height));
        row.add(gl);
        button = arrowButton(false, rightKey);
        row.add(button);

        return row;
    }

    protected JButton arrowButton (boolean left, String action)
    {
        // Index 3 is used for the left arrow and 2 for the right, both passed with "arrows" to the
        // icon manager.
        int arrowIndex = (left ? 3 : 2);
        JButton button = UiFactory.clientGeneral.createIconButton(
            context.getIconManager().a("arrows", arrowIndex), action);
        button.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
        return button;
    }

    /**
     * Used to disable the whole form, for instance while a request is pending, and to enable it
     * again.
     */
    public void setControlsEnabled (boolean enabled)
    {
        SwingUtil.setEnabled(this, enabled);

        // make sure status label is readable
        statusLabel.setEnabled(true);
    }

    /**
     * Resets the normal foreground colour so a status shown after an error does not keep the white
     * error colour.
     */
    public void showStatus (String message)
    {
        statusLabel.setForeground(UIManager.getColor("Label.foreground"));
        statusLabel.c(0);
        statusLabel.a(_msgs.c(message));
    }

    /**
     * Errors use a white foreground and pass 4 to statusLabel.c, where showStatus passes 0.
     */
    protected void showError (String msg)
    {
        statusLabel.setForeground(Color.white);
        statusLabel.c(4);
        statusLabel.a(_msgs.c(msg));
    }

    public void setFacialHairVisible (boolean vis) {
        // The facial hair row is the last one in appearancePanel, so the spacer appended at the
        // end takes its place; adding it again when it is already there only moves it, so it is
        // never duplicated.
        if (!vis) {
            appearancePanel.add(facialHairSpacer);
            facialHairRow.setVisible(false);
        } else {
            appearancePanel.remove(facialHairSpacer);
            facialHairRow.setVisible(true);
        }
        // Refreshing is needed because adding or removing the spacer changes the layout.
        SwingUtil.refresh(appearancePanel);
    }

    public Dimension getPreferredSize ()
    {
        return new Dimension(582, 447);
    }

    public Controller getController ()
    {
        return _ctrl;
    }

    protected CreatePirateController _ctrl;
    /**
     * Resolved when the view is created from the "client.general" bundle, and used by showStatus
     * and showError.
     */
    protected MessageBundle _msgs =
        context.getMessageManager().a("client.general");
    protected gh statusLabel;

    protected JPanel appearancePanel;
    protected JPanel facialHairRow;
    protected Spacer facialHairSpacer;

    /**
     * Used both for the intro text and for filling the portrait background.
     */
    protected static final Color textColor = new Color(0xC5C7AE);
}
