/*
 * Adds a place-order action to the refinery controller that opens a product order dialog; other
 * commands fall through to refinery handling.
 */
package com.garrotia.yohoho.bldg.ironmonger.client;

import com.garrotia.yohoho.bldg.refine.client.RefinerySceneController;

import java.awt.event.ActionEvent;

/**
 * Handles the interaction with the blacksmith.
 */
public class IronMongerSceneController extends RefinerySceneController
{
    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        // Any command ending in place_order counts as handled, even when no dialog can be shown.
        if (cmd.endsWith("place_order")) {
            if (_yoctx.getWorldPanel().canShowDialog()) {
                _yoctx.getWorldPanel().showDialog(
                    _yoctx.translate("product.general", "m.order_panel_title"),
                    new ProductOrderPanel(
                        _yoctx, _rsobj.type, _rsobj.producerService));
            }
            return true;

        } else {
            return super.handleAction(action);
        }
    }
}
