/*
 * Lists employment contracts from an EmployeeList model on the left, the selected contract's
 * details in the center and a count-against-limit line at the bottom. Selecting a row fills the
 * detail panel and reveals the terminate button. The button sends a LaborService
 * terminateEmployment request; its success callback removes the contract from the model and posts
 * a message to the shared StatusPanel. The model is refreshed when the panel is added to a
 * hierarchy and cleared when it is removed. Every model change rewrites the status line and
 * selects the first row if nothing is selected.
 */
package com.garrotia.yohoho.product.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.Spacer;
import com.garrotia.media.m2;
import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.bldg.refine.client.EmployeeList;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.product.data.ProductDataItem;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EmploymentListPanel extends BackgroundPanel
    implements ListSelectionListener, ActionListener, ProductDataItem
{
    public EmploymentListPanel (YoClientContext ctx,
                                EmployeeList model,
                                StatusPanel messages)
    {
        super(ctx, new BorderLayout(5, 5));
        _messages = messages;
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        _model = model;
        // Returning true makes the list take its viewport's width instead of scrolling
        // horizontally.
        _list = new JList(model) {
            public boolean getScrollableTracksViewportWidth () {
                return true;
            }
        };
        _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _list.getSelectionModel().addListSelectionListener(this);
        add(new m2(_list, 100, 0), "West");

        JPanel ipanel = c9.b(
            c9.b, c9.i, c9.c);
        add(ipanel, "Center");

        // The model's editable flag doubles as showEmployer, so an editable list shows employer
        // names and a non-editable one shows laborer names.
        ipanel.add(_detailPanel = new EmploymentDetailPanel(ctx, model.isEditable()));
        ipanel.add(new Spacer(5, 5));

        JPanel bpanel = c9.c(c9.g);
        ipanel.add(bpanel);

        // Editable models get the quit-job label and others get terminate, but both buttons send
        // the same terminate action command.
        String tkey = model.isEditable() ? "m.quit_job" : "m.terminate";
        bpanel.add(_terminateButton = UiFactory.productGeneral.createButton(
                tkey, "terminate", null, this));
        // Stays hidden until valueChanged sees a valid selection.
        _terminateButton.setVisible(false);

        _statusLabel = UiFactory.productGeneral.createPlainLabel("", 1);
        add(_statusLabel, "South");

        // Every data event only rewrites the status line, whatever range it covers.
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded (ListDataEvent event) {
                updateStatus();
            }

            public void intervalRemoved (ListDataEvent event) {
                updateStatus();
            }

            public void contentsChanged (ListDataEvent event) {
                updateStatus();
            }
        });

        UiFactory.init(this);
        // Calls the superclass directly because this class's own setOpaque override discards its
        // argument.
        super.setOpaque(true);
    }

    // documentation inherited
    public void setOpaque (boolean opaque)
    {
        // ignored; opacity is fixed in the constructor
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // refresh stuff
        _model.refresh();
        // Only a non-empty model updates the status here. An empty one leaves the old text unless
        // refresh fires a data event that reaches the listener.
        if (_model.getSize() > 0) {
            updateStatus();
        }
    }

    // documentation inherited
    public void removeNotify ()
    {
        // Clearing on removal means the next addNotify starts from an empty list before it
        // refreshes.
        super.removeNotify();

        // clear the list
        _model.clear();
    }

    // documentation inherited from interface ListSelectionListener
    public void valueChanged (ListSelectionEvent event)
    {
        // Skips intermediate adjusting events and events that report no changed range.
        if (event.getValueIsAdjusting() || event.getFirstIndex() < 0) {
            return;
        }
        int selidx = _list.getMinSelectionIndex();
        // With a missing or out-of-range selection, row 0 is selected when rows exist, which
        // re-enters this method. With no rows, the details are blanked and the button is hidden.
        if (selidx < 0 || selidx >= _model.getSize()) {
            if (_model.getSize() > 0) {
                _list.setSelectedIndex(0);
            } else {
                _detailPanel.setContract(null);
                _terminateButton.setVisible(false);
            }
            return;
        }

        Employment contract = _model.getEmployment(selidx);
        _detailPanel.setContract(contract);
        _terminateButton.setVisible(true);
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        String action = event.getActionCommand();
        // Only the terminate command is handled; any other command is ignored.
        if (action.equals("terminate")) {
            int selidx = _list.getMinSelectionIndex();
            // With no selection, no request is sent.
            if (selidx < 0) {
                return;
            }
            // Declared final so the callback below can capture the contract being terminated.
            final Employment contract = _model.getEmployment(selidx);
            LaborService lsvc = 
                (LaborService)_ctx.getClient().b(LaborService.class);
            b3$1 o = new b3$1() {
                public void requestProcessed () {
                    // The contract is removed only after the service reports success, so a failed
                    // request leaves the list unchanged.
                    _model.removeEmployment(contract);
                    _messages.showMessageInBundle(
                        "product.general", "m.terminated");
                }
                // The failure cause is used as a message key in the product.general bundle.
                public void requestFailed (String cause) {
                    _messages.showAlertInBundle(
                        "product.general", cause);
                }
            };
            lsvc.terminateEmployment(_ctx.getClient(), contract, o);
        }
    }

    protected void updateStatus ()
    {
        // Editable and non-editable models use different keys. Both take the current size and the
        // limit, so 3 contracts with a limit of 5 pass the arguments "3" and "5".
        String msg = _model.isEditable() ? "m.employer_limit" : "m.employee_limit";
        msg = UiFactory.productGeneral.getMessages().a(msg,
                (Object)String.valueOf(_model.getSize()), 
                (Object)String.valueOf(_model.getEmployeeLimit()));
        _statusLabel.setText(msg);

        // Selects the first row when rows exist and none is selected. That selection drives
        // valueChanged, which fills the details.
        if (_model.getSize() > 0 && _list.getSelectedIndex() == -1) {
            _list.setSelectedIndex(0);
        }
    }

    protected EmployeeList _model;
    protected StatusPanel _messages;

    protected JList _list;
    protected EmploymentDetailPanel _detailPanel;
    protected JButton _terminateButton;
    protected JLabel _statusLabel;
}
