package com.garrotia.yohoho.bldg.bank.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.miso.client.ic;
import com.garrotia.miso.client.ik;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.bank.data.TransactionTypes;
import com.garrotia.yohoho.bldg.client.BuildingInfoPanel;
import com.garrotia.yohoho.bldg.client.BuildingSceneController;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.client.HelpMenuBuilder;

import java.awt.event.ActionEvent;

/**
 * Handles the client-side of bank functionality.
 */
public class BankSceneController extends BuildingSceneController
    implements TransactionTypes
{
    /**
     * Prefixes all bank UI action requests.
     */
    public static final String BANK_PREFIX = "bank";

    /**
     * Invoke the account panel.
     */
    public static final String ACCOUNT = "account";

    /**
     * Invoke the management panel.
     */
    public static final String MANAGE = "manage";

    /**
     * Called to initialize our place view and views.
     */
    public void willEnterPlace (PlaceObject plobj)
    {
        // create our help menu for bank actions
        ik.a(
            BANK_PREFIX, new HelpMenuBuilder(_yoctx) {
                // Only commands ending in MANAGE depend on manager status; every other bank help
                // command stays enabled.
                public boolean isEnabled (String command) {
                    if (command.endsWith(MANAGE)) {
                        return BankSceneController.this.isManager();
                    }
                    return true;
                }
                // The menu event is not handled here; its command is rewritten by ik.d and
                // dispatched again from our view, so the result must equal ACCOUNT or MANAGE for
                // handleAction to act on it.
                public void handleAction (
                    ic comp, ActionEvent event) {
                    // reconstruct and dispatch the action with
                    // the controller
                    String cmd = ik.d(event.getActionCommand());
                    BankSceneController.this.handleAction(
                        new ActionEvent(_view, 0, cmd, 0));
                }
            });

        // now do the standard business
        super.willEnterPlace(plobj);
    }

    // documentation inherited
    public void enteredBuilding (BuildingObject bobj)
    {
        // Base building state is set up before we keep our own bank reference.
        super.enteredBuilding(bobj);

        // keep a reference to the bank object
        _bnkobj = (BankObject)bobj;

        // add the bank fees panel
        BuildingInfoPanel infoPanel =
            _yoctx.getWorldPanel().getBuildingPanel();
        // The fee panel is built once and reused if enteredBuilding fires again, so it keeps the
        // bank object it was built with until didLeavePlace discards it.
        if (_feePanel == null) {
            _feePanel = new BankFeesPanel(_yoctx, _bnkobj);
        }
        // Adding the panel to a displayed container runs its addNotify, which starts listening to
        // the bank object.
        infoPanel.addComponent(_feePanel);
    }

    // documentation inherited
    public void leftBuilding ()
    {
        // After this, ACCOUNT or MANAGE would pass a null bank object, and both panel constructors
        // reject that with IllegalArgumentException.
        super.leftBuilding();

        // clear our reference
        _bnkobj = null;
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);

        // clear our help menu for bank actions
        ik.f(BANK_PREFIX);

        // remove the bank fees panel
        BuildingInfoPanel infoPanel =
            _yoctx.getWorldPanel().getBuildingPanel();
        // Removing the panel runs its removeNotify, which stops the bank listener; nulling it
        // makes the next building get a fresh panel.
        if (_feePanel != null) {
            infoPanel.removeComponent(_feePanel);
            _feePanel = null;
        }
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals(ACCOUNT)) {
            // pop the bank account panel
            String title = _yoctx.translate(
                "bldg.bank", "m.account_mgmt_title");
            // Account type 0 is what this controller always requests.
            _yoctx.getWorldPanel().showDialog(
                title, new AccountPanel(_yoctx, _bnkobj, 0));

        } else if (cmd.equals(MANAGE)) {
            // pop the fee editor panel
            String title = _yoctx.translate(
                "bldg.bank", "m.fee_mgmt_title");
            _yoctx.getWorldPanel().showDialog(
                title, new FeeEditorPanel(_yoctx, _bnkobj));

        } else {
            // we don't comprehend, pass it upstairs
            return super.handleAction(action);
        }

        // Handled commands return false; only unrecognized ones take the superclass result.
        return false;
    }

    /** The fee display panel. */
    protected BankFeesPanel _feePanel;

    /** The bank object. */
    protected BankObject _bnkobj;
}
