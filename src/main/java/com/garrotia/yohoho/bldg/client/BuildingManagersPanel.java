package com.garrotia.yohoho.bldg.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.samskivert.util.q;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ff;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.bldg.data.BuildingTypes;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.NameField;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The interface for editing the list of a building's managers.
 */
public class BuildingManagersPanel extends BackgroundPanel
    implements BuildingTypes, ActionListener, ListSelectionListener, ff
{
    /**
     * Builds the manager editor for one building. Listeners are attached only in addNotify, so a
     * panel that is built but never shown gets no updates. need_dismiss adds a button that leaves
     * the current place.
     */
    public BuildingManagersPanel (
        YoClientContext ctx, BuildingSceneObject bsobj, BuildingObject bobj,
        boolean need_dismiss)
    {
        super(ctx, new c8(c9.b, c9.d, 5, c9.f));

        // create the display
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // keep some references
        _service = bsobj.buildingService;
        // The service reference is read once here, so a later change to bsobj.buildingService does
        // not reach this panel.
        _building = bobj;

        // create our various components
        gh help =
            UiFactory.buildingGeneral.createTranslatedText(
                a8.b(
                    "m.change_managers_help", String.valueOf(5)),
                1);
        help.a(0, 250);
        add(help);

        add(new Spacer(5, 5));

        JPanel box = c9.a(c9.c, c9.g);
        box.setOpaque(false);
        _managerList = new JList();
        // Shows five rows, the same count passed into the help message above.
        _managerList.setVisibleRowCount(5);
        box.add(new m2(_managerList));
        _deleteButton =
            UiFactory.buildingGeneral.createButton(
                "m.delete", "delete", null, this);
        box.add(_deleteButton, c9.a);
        // valueChanged enables it again once a non-null row is selected.
        _deleteButton.setEnabled(false); // initially disabled
        add(box);

        box = c9.a(c9.b, c9.g);
        box.setOpaque(false);
        box.add(_nameField = new NameField());
        // Pressing Enter in the field sends the same "add" command as the add button, so both take
        // one path through actionPerformed.
        _nameField.setActionCommand("add");
        _nameField.addActionListener(this);
        box.add(
            _addButton =
            UiFactory.buildingGeneral.createButton(
                "m.add", "add", null, this));
        add(box);

        // the status line
        add(_helpLabel = new StatusPanel(_ctx, "bldg.general"));

        // the dismiss button
        if (need_dismiss) {
            box = c9.a(c9.b, c9.f);
            box.setOpaque(false);
            box.add(UiFactory.
                    buildingGeneral.createButton("m.dismiss", "dismiss", null, this));
            add(box);
        }

        // set the size of the entry box
        Dimension d = _nameField.getPreferredSize();
        // Every cell takes the name field's preferred size, so rows line up with the entry box and
        // the list need not measure each name.
        _managerList.setFixedCellWidth(d.width);
        _managerList.setFixedCellHeight(d.height);
    }

    // documentation inherited
    public void addNotify ()
    {
        // Listeners are added here and dropped in removeNotify, so they stay paired however often
        // the panel is re-added. The refresh afterwards shows the current array each time.
        super.addNotify();

        // add as a listener for this building & list
        _building.addListener(this);
        _managerList.addListSelectionListener(this);

        // initially fill the list
        refreshManagers();
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

        // Without this the building object keeps this panel as a listener after it leaves the
        // screen.
        _building.removeListener(this);
        _managerList.removeListSelectionListener(this);
    }

    // documentation from interface
    public void elementUpdated (ElementUpdatedEvent event)
    {
        // Only element updates named MANAGERS refresh the list. Updates to other fields are
        // ignored.
        if (event.getName().equals(BuildingObject.MANAGERS)) {
            refreshManagers();

        } // no else
    }

    // documentation from interface
    public void valueChanged (ListSelectionEvent e)
    {
        // setListData clears the selection, which fires this again, so a refresh always leaves
        // delete disabled until a new pick.
        _deleteButton.setEnabled(null != _managerList.getSelectedValue());
    }

    // documentation from interface
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();

        if (cmd.equals("add")) {
            // Names shorter than the field's minimum are never sent.
            if (_nameField.hasMinimumLength()) {
                _service.addManager(_ctx.getClient(), _nameField.getText(),
                                    _helpLabel.createResponseListener("m.success"));
                // The field is cleared once the request is sent. The list itself changes only when
                // a MANAGERS element update arrives.
                _nameField.setText("");
            } else {
                _helpLabel.showSuccess("m.not_user");
            }

        } else if (cmd.equals("delete")) {
            // Nothing is sent when no row, or a blank row, is selected.
            String mgr = (String) _managerList.getSelectedValue();
            if (mgr != null) {
                _service.removeManager(_ctx.getClient(), mgr,
                        _helpLabel.createResponseListener("m.success"));
            }
            
        } else if (cmd.equals("dismiss")) {
            _ctx.getWorldPanel().hideDialog();
        }
    }

    // keep the list fresh
    protected void refreshManagers ()
    {
        // Empty slots are null entries. They show as blank rows, and selecting one gives a null
        // value, so delete stays off.
        _managerList.setListData(_building.managers);

        // adding is only possible while there is an empty slot left
        boolean room = (-1 != q.f(_building.managers, null));
        // With no null slot left, both the button and the Enter path in the field are shut off
        // together.
        _addButton.setEnabled(room);
        _nameField.setEnabled(room);
    }

    /** List of building managers. */
    protected JList _managerList;

    /** The name entry field. */
    protected NameField _nameField;

    /** The button to add to the list. */
    protected JButton _addButton;

    /** The button to delete managers. */
    protected JButton _deleteButton;

    /** The building object reference. */
    protected BuildingObject _building;

    /** A reference to the usable building services. */
    protected BuildingManagerService _service;

    /** Status message. */
    protected StatusPanel _helpLabel;
}
