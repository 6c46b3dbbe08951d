/*
 * Shows the muted names in a bordered list with a remove button. The list is filled from the chat
 * director service's a() when the panel is added to a displayed hierarchy, and emptied when it is
 * removed. Over that same span the panel is passed to the service through a(this) and b(this).
 * Changes arrive through a(String, boolean), which adds or removes a single name; the remove
 * button goes back to the service instead of editing the list directly.
 */
package com.garrotia.yohoho.client.options;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.util.hw;
import com.garrotia.crowd.chat.client.kc$1;
import com.garrotia.media.m2;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays the current mute list and allows modifications to it. Also listens for changes to
 * the mute list.
 */
public class MuteListPanel extends JPanel
    implements kc$1, ListSelectionListener, ActionListener
{
    public MuteListPanel (YoClientContext ctx)
    {
        this.ctx = ctx;
        setLayout(new c8(
            c9.c, c9.d, 10, c9.g));

        UiFactory ui = UiFactory.clientGeneral;
        add(ui.createTranslatedText("m.mute_desc", 1),
            c9.a);

        _muteList = new JList();
        _muteList.setModel(_listModel = new DefaultListModel());
        JComponent component = new m2(_muteList);
        component.setBorder(BorderUtil.getFramedBorder());
        add(component);

        // The button starts disabled; valueChanged enables it only while an entry is selected.
        _removeButton = UiFactory.clientGeneral.createButton("m.mute_remove", "remove", null,
            this);
        _removeButton.setEnabled(false);

        JPanel butbox = c9.a();
        butbox.add(_removeButton);
        add(butbox, c9.a);
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // listen for mutes
        ctx.getChatDirectorService().a(this);

        // get the mute list
        String[] mutelist = ctx.getChatDirectorService().a();
        // Names are then appended to the model in the order the array holds after hw.a.
        hw.a(mutelist);
        for (int ii = 0; ii < mutelist.length; ++ii) {
            _listModel.addElement(mutelist[ii]);
        }

        // The selection listener is added here and removed in removeNotify, so repeated show and
        // hide cycles do not stack listeners.
        _muteList.addListSelectionListener(this);
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

        ctx.getChatDirectorService().b(this);
        _muteList.removeListSelectionListener(this);
        // Clearing is needed because addNotify appends the whole list again; without it, each
        // re-display would duplicate every name.
        _listModel.clear();
    }

    // called when a user is muted or unmuted
    public void a (String name, boolean muted)
    {
        if (muted) {
            // A muted name is appended at the end with no duplicate check. An unmute removes only
            // the first equal entry, and does nothing if the name is absent.
            _listModel.addElement(name);

        } else {
            _listModel.removeElement(name);
        }
    }

    // from interface ListSelectionListener
    public void valueChanged (ListSelectionEvent e)
    {
        _removeButton.setEnabled(!_muteList.isSelectionEmpty());
    }

    // from interface ActionListener
    public void actionPerformed (ActionEvent e)
    {
        if (e.getSource() == _removeButton) {
            // Passes the selected name with false. The model is not changed here, so the entry
            // disappears only if a(name, false) is called later.
            ctx.getChatDirectorService().a(
                (String)_muteList.getSelectedValue(), false);
        }
    }

    protected YoClientContext ctx;

    protected JList _muteList;
    protected DefaultListModel _listModel;

    protected JButton _removeButton;
}
