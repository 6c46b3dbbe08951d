/*
 * Turns the route form's inputs into a Route and asks the island service to add it to the
 * archipelago selected in the owning panel. Inputs are checked in this order: difficulty, then
 * density, then the two islands. The first failure shows a status key and stops. The route reaches
 * the table model only from the success callback, so the table lists only routes the service
 * accepted.
 */
package com.garrotia.yohoho.island.client;

import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.sea.data.Route;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

class CreateRouteListener
    implements ActionListener
{
    CreateRouteListener (RouteEditorPanel owner, JTextField difficultyField,
            JTextField densityField, int[] isleIds, JComboBox isleOneBox,
            JComboBox isleTwoBox, RouteTableModel routeModel)
    {
        _owner = owner;
        _difficultyField = difficultyField;
        _densityField = densityField;
        _isleIds = isleIds;
        _isleOneBox = isleOneBox;
        _isleTwoBox = isleTwoBox;
        _routeModel = routeModel;
    }

    public void actionPerformed (ActionEvent event)
    {
        Route r = new Route();

        // Difficulty has no range check; any text that parses as an int is kept.
        try {
            r.difficulty = Integer.parseInt(_difficultyField.getText());
        } catch (NumberFormatException nfe) {
            _owner.showStatus("m.bad_difficulty");
            return;
        }

        try {
            r.density = Integer.parseInt(_densityField.getText());
            // Density must be zero or more: "-3" parses but is rejected with the same message as
            // unparseable text.
            if (r.density < 0) {
                _owner.showStatus("m.bad_density");
                return;
            }
        } catch (NumberFormatException nfe) {
            _owner.showStatus("m.bad_density");
            return;
        }

        // The boxes list island names in the same order as _isleIds, so choosing the third name
        // yields _isleIds[2].
        r.islandOne = _isleIds[_isleOneBox.getSelectedIndex()];
        r.islandTwo = _isleIds[_isleTwoBox.getSelectedIndex()];

        if (r.islandOne == r.islandTwo) {
            _owner.showStatus("m.same_island");
            return;
        }

        _owner._islandSvc.addRoute(_owner._ctx.getClient(), _owner._selectedArchId,
                r, new b3$1() {
                    public void requestProcessed () {
                        _routeModel.addRoute(r);
                    }

                    public void requestFailed (String reason) {
                        _owner.showStatus(reason);
                    }
                });
    }

    private final RouteEditorPanel _owner;
    private final JTextField _difficultyField, _densityField;
    private final int[] _isleIds;
    private final JComboBox _isleOneBox, _isleTwoBox;
    private final RouteTableModel _routeModel;
}
