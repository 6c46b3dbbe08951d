package com.garrotia.yohoho.client.pick;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.attire.client.AttireHelper;
import com.garrotia.yohoho.attire.client.ClothingClass;
import com.garrotia.yohoho.attire.client.ColorChooserModel;
import com.garrotia.yohoho.attire.client.ComponentListModel;
import com.garrotia.yohoho.attire.client.CreateCharacterPanel;
import com.garrotia.yohoho.attire.client.PirateCreatedListener;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Handles the pirate creation view: the choice of sex, hair, skin and facial hair, which the
 * scene shows as they change, and the creation of the pirate, who is then played.
 */
public class CreatePirateController extends ah
{
    public CreatePirateController (YoClientContext ctx, CreatePirateView view)
    {
        _ctx = ctx;
        _view = view;
        _helper = new AttireHelper(ctx);
        _helper.selectDefaultClass();
        setMale(false);
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        if (cmd.equals("create_pirate")) {
            createPirate();
        } else if (cmd.equals("am_man") || cmd.equals("am_woman")) {
            setMale(cmd.equals("am_man"));
        } else if (cmd.equals("cancel")) {
            _ctx.getClientFrame().setPanel(new PickScene(_ctx));
        } else if (cmd.equals("old_create_pirate")) {
            _ctx.getClientFrame().setPanel(new CreateCharacterPanel(_ctx));
        } else if (cmd.endsWith("_hair_style")) {
            stepComponent("hair", cmd.startsWith("next") ? 1 : -1);
        } else if (cmd.endsWith("_facial_hair")) {
            stepComponent("head", cmd.startsWith("next") ? 1 : -1);
        } else if (cmd.endsWith("_hair_color")) {
            stepColor("hair", cmd.startsWith("next") ? 1 : -1);
        } else if (cmd.endsWith("_skin_color")) {
            stepColor("skin", cmd.startsWith("next") ? 1 : -1);
        } else {
            return super.handleAction(action);
        }
        return true;
    }

    /** Switches the sex of the pirate being made; only men choose facial hair. */
    protected void setMale (boolean male)
    {
        _male = male;
        _helper.classModel.setMale(male);
        _helper.componentMap.setMale(male);
        _view.setFacialHairVisible(male);
        updateCharacter();
    }

    /** Steps the chosen component of the given zone (hair, head) by the given amount. */
    protected void stepComponent (String zone, int delta)
    {
        ClothingClass cclass = _helper.classModel.getClassByName(
            (_male ? "male/" : "female/") + zone);
        if (cclass == null) {
            return;
        }
        _helper.classModel.setSelectedItem(cclass);
        ComponentListModel comps = _helper.componentMap;
        int size = comps.getSize(), idx = 0;
        if (size == 0) {
            return;
        }
        Object selected = comps.getSelectedItem();
        for (int ii = 0; ii < size; ii++) {
            Object item = comps.getElementAt(ii);
            if (item == null ? selected == null : item.equals(selected)) {
                idx = ii;
            }
        }
        comps.setSelectedItem(comps.getElementAt((idx + delta + size) % size));
        updateCharacter();
    }

    /** Steps the color of the given color class (hair, skin) by the given amount. */
    protected void stepColor (String colorClass, int delta)
    {
        ColorChooserModel model = _helper.getColorModel(colorClass);
        int size = model.getSize();
        if (size > 0) {
            model.setSelectedIndex((model.getSelectedIndex() + delta + size) % size);
            updateCharacter();
        }
    }

    /** Shows the pirate as now chosen. */
    protected void updateCharacter ()
    {
        _view.sceneController.setCharacter(_helper.getCharPrint());
    }

    /** Asks the server to create the pirate, and plays it once created. */
    protected void createPirate ()
    {
        final PirateService psvc = (PirateService)_ctx.getClient().b(PirateService.class);
        _view.setControlsEnabled(false);
        psvc.createPirate(_ctx.getClient(), _view.nameField.getText(), _male,
                          _helper.getCharPrint(), new PirateCreatedListener() {
            public void pirateCreated (String pirateName) {
                PickPirateController.choosePirate(_ctx, psvc, pirateName, this);
            }
            public void requestFailed (String reason) {
                _view.setControlsEnabled(true);
                _view.showError(reason);
            }
        });
    }

    protected YoClientContext _ctx;
    protected CreatePirateView _view;
    protected AttireHelper _helper;
    protected boolean _male;
}
