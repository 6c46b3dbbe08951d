/*
 * Builds the route editor in two server round trips. The constructor asks for the archipelago list
 * and adds a selection box when the list arrives. Picking an archipelago clears the panel and asks
 * for that archipelago's islands and routes, which gotRoutes turns into a creation form, a route
 * table and a delete button. The service, context and chosen archipelago id stay in fields that
 * the create and delete listeners read through their owner reference.
 */
package com.garrotia.yohoho.island.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.m2;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.island.IslandLog;
import com.garrotia.yohoho.sea.data.Route;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * An interface for the route editor tab.
 */
public class RouteEditorPanel extends JPanel
    implements ItemListener, RouteInfoListener
{
    public RouteEditorPanel (YoClientContext ctx)
    {
        _ctx = ctx;
        _islandSvc = ctx.getIslandDirector()._islandservice;
        _status = new StatusPanel(_ctx, "client.island");
        setLayout(new c8(c9.c));
        // The status panel is added first, so a failed archipelago request can be reported before
        // any other control exists.
        add(_status, c9.a);

        // immediately request information on the archipelagos
        _islandSvc.getArchipelagoInfo(ctx.getClient(),
            new ArchipelagoInfoListener() {
                public void gotInfo (String[] names, int[] ids) {
                    _archipelagoBox = new JComboBox(names);
                    _archIds = ids;
                    add(_archipelagoBox, c9.a);
                    _archipelagoBox.addItemListener(RouteEditorPanel.this);
                    SwingUtil.refresh(RouteEditorPanel.this);
                }
                public void requestFailed (String reason) {
                    showStatus(reason);
                }
            });
    }

    /**
     * Respond to the user choosing an archipelago from the dropdown box.
     */
    public void itemStateChanged (ItemEvent evt)
    {
        // A combo box change fires a DESELECTED event for the old item and a SELECTED one for the
        // new; only the latter triggers a reload.
        if (evt.getID() == ItemEvent.ITEM_STATE_CHANGED &&
            evt.getStateChange() == ItemEvent.SELECTED) {
            _selectedArchId = _archIds[_archipelagoBox.getSelectedIndex()];
            // Clearing removes every child, including the archipelago box and status panel;
            // gotRoutes adds both back in its own layout order.
            removeAll();
            SwingUtil.refresh(this);
            // send a request for info on the routes in this archipelago
            _islandSvc.getRouteInfo(_ctx.getClient(), _selectedArchId, this);
        }
    }

    public void requestFailed (String reason)
    {
        showStatus(reason);
    }

    public void gotRoutes (String[] isleNames, int[] isleIds, Route[] routes)
    {
        add(_archipelagoBox, c9.a);

        RouteTableModel m = new RouteTableModel();
        m.setIslandsAndRoutes(isleNames, isleIds, routes);

        JComboBox box1 = new JComboBox(isleNames),
                  box2 = new JComboBox(isleNames);

        JTextField diffField = new JTextField(),
                  densityField = new JTextField();

        JPanel temp = new JPanel(new db(c9.c));
        temp.add(box1, c9.a);
        temp.add(box2, c9.a);
        temp.add(diffField);
        temp.add(densityField);
        JButton addButton = new JButton("Create");
        // The listener holds these widgets and this model, so each reload gets a fresh listener
        // tied to the new archipelago's islands.
        addButton.addActionListener(new CreateRouteListener(this, diffField, densityField,
                    isleIds, box1, box2, m));
        temp.add(addButton);
        add(temp, c9.a);

        JTable table = new JTable(m);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new m2(table));

        JButton delButton = new JButton("Delete");
        delButton.addActionListener(new DeleteRouteListener(this, table, m));
        add(delButton, c9.a);
        add(_status, c9.a);
        UiFactory.applyPanelStyle(this);
        SwingUtil.refresh(this);
    }

    /**
     * Logs every status message and shows it in the status panel; callers pass message keys such
     * as "m.same_island" as well as failure reasons from the service.
     */
    protected void showStatus (String message)
    {
        IslandLog.info("Set status to " + message);
        _status.showSuccess(message);
    }

    protected YoClientContext _ctx;
    protected IslandService _islandSvc;
    protected JComboBox _archipelagoBox;
    protected int[] _archIds;
    /**
     * Archipelago the routes were last loaded for; the create and delete listeners send it with
     * each request.
     */
    protected int _selectedArchId;
    protected StatusPanel _status;
}
