/*
 * Deletes the route in the selected table row by asking the island service to remove it from the
 * owning panel's selected archipelago. The route leaves the table model only once the service
 * reports success; a failure reason goes to the owner's status line.
 */
package com.garrotia.yohoho.island.client;

import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.sea.data.Route;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

class DeleteRouteListener
    implements ActionListener
{
    DeleteRouteListener (RouteEditorPanel owner, JTable table, RouteTableModel routeModel)
    {
        _owner = owner;
        _table = table;
        _routeModel = routeModel;
    }

    public void actionPerformed (ActionEvent event)
    {
        ListSelectionModel lsm = _table.getSelectionModel();

        // With nothing selected the click does nothing; the table allows single selection only, so
        // the minimum index is the one selected row.
        if (!lsm.isSelectionEmpty()) {
            int row = lsm.getMinSelectionIndex();
            Route routeToDelete = _routeModel.getRoute(row);
            _owner._islandSvc.deleteRoute(_owner._ctx.getClient(), _owner._selectedArchId,
                    routeToDelete, new b3$1() {
                        public void requestProcessed () {
                            _routeModel.removeRoute(routeToDelete);
                        }

                        public void requestFailed (String reason) {
                            _owner.showStatus(reason);
                        }
                    });
        }
    }

    private final RouteEditorPanel _owner;
    private final JTable _table;
    private final RouteTableModel _routeModel;
}
