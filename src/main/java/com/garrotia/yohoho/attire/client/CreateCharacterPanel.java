package com.garrotia.yohoho.attire.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ControllerProvider;
import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.ue;
import com.garrotia.cast.CharacterComponent;
import com.garrotia.media.image.Colorization;
import com.garrotia.yohoho.attire.data.AttireConstants;
import com.garrotia.yohoho.attire.util.ComponentConstraints;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.IsoSceneView;
import com.garrotia.yohoho.swing.NameField;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Displays a panel whereby a player can specify the desired
 * characteristics of their character.
 */
public class CreateCharacterPanel extends JPanel
    implements ControllerProvider, SwingConstants, AttireConstants
{
    /** The scene view that displays the character. */
    public IsoSceneView view;

    /** The field into which a player should enter his character's name. */
    public NameField nameField;

    /** Button used to create the pirate. */
    public JButton createButton;

    /** Our client context. */
    protected YoClientContext context;

    /** The controller for this panel. */
    protected CreateCharacterController controller;

    /**
     * Constructs a CreateCharacterPanel.
     */
    public CreateCharacterPanel (YoClientContext ctx)
    {
        // reference our context
        context = ctx;

        // create our controller
        controller = new CreateCharacterController(ctx, this);

        // set up our layout
        c9 c = new db(c9.c);
        c.b(c9.c);
        setLayout(c);

        // now create a panel to contain the controls for building a
        // new character
        c9 c1 = new c8(c9.c);
        c1.b(c9.c);
        JPanel cpanel = new JPanel(c1);

        // row 1: name label and field
        JPanel row = c9.a();
        nameField = new NameField();
        // Shares the "create-pirate" command given to the create button below, so pressing Enter
        // in the name field reaches the controller as the same action.
        nameField.setActionCommand("create-pirate");
        nameField.addActionListener(Controller.DISPATCHER);
        row.add(UiFactory.clientGeneral.createLabel(
                            "m.name", 1));
        row.add(nameField);
        cpanel.add(row, c9.a);

        // row 2: gender selection
        JPanel gpanel = new JPanel(new db());
        JRadioButton maleButton = UiFactory.clientAttire.createRadioButton("m.male");
        maleButton.setActionCommand("am-man");
        maleButton.addActionListener(Controller.DISPATCHER);
        gpanel.add(maleButton);
        JRadioButton femaleButton = UiFactory.clientAttire.createRadioButton("m.female");
        femaleButton.setActionCommand("am-woman");
        femaleButton.addActionListener(Controller.DISPATCHER);
        // setSelected fires no action event, so this default is not dispatched to the controller
        // as "am-woman".
        femaleButton.setSelected(true); // select the ladies!
        gpanel.add(femaleButton);
        cpanel.add(gpanel, c9.a);
        // The group makes the two radio buttons mutually exclusive; exactly one stays selected
        // since one starts selected.
        ButtonGroup ggroup = new ButtonGroup();
        ggroup.add(maleButton);
        ggroup.add(femaleButton);

        // choose hair color
        addColorRow(cpanel, "m.choose_hair_color",
                controller.helper.getColorModel("hair"), true);

        // choose skin tone
        addColorRow(cpanel, "m.choose_skin_color",
                controller.helper.getColorModel("skin"), true);

        // row 5: clothes
        JPanel clpanel = new JPanel(new db(c9.c));
        clpanel.add(new JComboBox(controller.helper.classModel), c9.a);
        clpanel.add(new JComboBox(controller.helper.componentMap));
        cpanel.add(clpanel, c9.a);

        // choose primary textile color
        addColorRow(cpanel, "m.choose_primary_color",
                controller.helper.getColorModel("textile_p"), false);

        // choose secondary textile color
        addColorRow(cpanel, "m.choose_secondary_color",
                controller.helper.getColorModel("textile_s"), false);

        // create our buttons
        JPanel bpanel = new JPanel(new db());
        createButton = UiFactory.clientAttire.createButton("m.create", "create-pirate");
        bpanel.add(createButton);
        bpanel.add(UiFactory.clientGeneral.createButton(
                "m.cancel", "cancel"));
        cpanel.add(bpanel, c9.a);

        // add the controls panel
        add(cpanel);

        // create the scene view panel
        view = new IsoSceneView(context, null);
        view.setPaused(true);
        add(view);
    }

    // documentation inherited
    public Controller getController()
    {
        return controller;
    }

    /**
     * Adds a row of stuff to the supplied panel.
     */
    protected void addColorRow (
        JPanel cpanel, String label, final ColorChooserModel model,
        final boolean global)
    {
        cpanel.add(UiFactory.clientAttire.createLabel(label, 0),
                   c9.a);
        final ue colorChooser = new ue(0, model);
        cpanel.add(colorChooser, c9.a);

        // make sure the colour chooser is interested in the relevant
        // clothing chooser
        if (!global) {
            // Only contentsChanged reacts; additions and removals to the component list leave the
            // chooser as it is.
            controller.helper.componentMap.addListDataListener(
                new ListDataListener()
            {
                protected ColorChooserModel colorModel = model;
                protected ue chooser = colorChooser;
                // Remembers the last colorization this class reported, so a later null from the
                // class falls back to it instead of clearing the choice.
                protected Colorization color;

                public void contentsChanged (ListDataEvent event)
                {
                    boolean enabled = false;
                    // Assumes a class is selected whenever a component is, since selectedItem is
                    // dereferenced without a check.
                    ClothingClass selectedItem =
                            (ClothingClass)controller.helper.classModel.getSelectedItem();
                    CharacterComponent ccomp =
                            controller.helper.componentMap.getSelectedComponent();
                    Colorization colorization = null;

                    // A null component, such as the "none" option of an optional class, leaves the
                    // chooser disabled.
                    if (ccomp != null) {
                        ComponentConstraints cons = context.getAttireDirector()
                                .getConstraints();
                        enabled = cons.usesColor(
                                ccomp.componentClass.name,
                                ccomp.name, colorModel.colorClass);
                        colorization = selectedItem.getImage(colorModel.colorClass);
                        if (colorization != null) {
                            color = selectedItem.getImage(
                                    colorModel.colorClass);
                        } else {
                            colorization = color;
                        }
                    }

                    // A disabled chooser has its selection cleared, so its model then reports a
                    // null colorization.
                    chooser.setEnabled(enabled);
                    colorModel.setSelectedColorization(enabled ? colorization : null);
                }

                public void intervalAdded (ListDataEvent event)
                {
                }

                public void intervalRemoved (ListDataEvent event)
                {
                }
            });
        }
    }
}
