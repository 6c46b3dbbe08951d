package com.garrotia.yohoho.bldg.tailor.client;

import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.refine.client.RefinerySceneController;
import com.garrotia.yohoho.bldg.tailor.data.TailorObject;
import com.garrotia.yohoho.swing.StatusPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Handles the interaction with the tailor: ordering clothing, and trying on, buying and stocking
 * the articles on its rack.
 */
public class TailorSceneController extends RefinerySceneController
{
    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.endsWith(PLACE_ORDER_ACTION)) {
            if (_yoctx.getWorldPanel().canPush()) {
                _yoctx.getWorldPanel().pushClosablePanel(
                    _yoctx.translate("product.general", "m.order_panel_title"),
                    new TailorProductPanel(_yoctx, _rsobj.type, _rsobj.producerService));
            }

        } else if (_tlrobj == null && (cmd.endsWith(TRY_ON) || cmd.endsWith(ADD_TO_RACK) ||
                                       cmd.endsWith(UPDATE_PRICE))) {
            _yoctx.reportMessage("bldg.tailor", "m.internal_error");

        } else if (cmd.endsWith(TRY_ON)) {
            StatusPanel status = new StatusPanel(_yoctx, "bldg.tailor");
            show("m.try_on_title",
                 withStatus(new TryOnPanel(_yoctx, _tlrobj, status), status));

        } else if (cmd.endsWith(ADD_TO_RACK)) {
            show("m.add_to_rack", new AddToRackPanel(_yoctx, _tlrobj));

        } else if (cmd.endsWith(UPDATE_PRICE)) {
            StatusPanel status = new StatusPanel(_yoctx, "bldg.tailor");
            show("m.update_price_title",
                 withStatus(new UpdatePricePanel(_yoctx, _tlrobj, status), status));

        } else {
            return super.handleAction(action);
        }
        return true;
    }

    // documentation inherited
    public void enteredBuilding (BuildingObject bobj)
    {
        super.enteredBuilding(bobj);
        _tlrobj = (TailorObject)bobj;
    }

    // documentation inherited
    public void leftBuilding ()
    {
        super.leftBuilding();
        _tlrobj = null;
    }

    /** Shows the panel as a dialog under the translated title, if one may be shown now. */
    protected void show (String title, JComponent panel)
    {
        if (_yoctx.getWorldPanel().canShowDialog()) {
            _yoctx.getWorldPanel().showDialog(_yoctx.translate("bldg.tailor", title), panel);
        }
    }

    /** Puts the status panel that reports a panel's requests below it. */
    protected static JComponent withStatus (JComponent panel, StatusPanel status)
    {
        JPanel box = new JPanel(new BorderLayout(5, 5));
        box.setOpaque(false);
        box.add(panel, BorderLayout.CENTER);
        box.add(status, BorderLayout.SOUTH);
        return box;
    }

    /** The actions of the tailor's rack. */
    public static final String TRY_ON = "try_on", ADD_TO_RACK = "add_to_rack",
        UPDATE_PRICE = "update_price";

    /** Our building object. */
    protected TailorObject _tlrobj;
}
