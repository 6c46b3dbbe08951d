package com.garrotia.yohoho.bldg.refine.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.Spacer;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.yohoho.bldg.refine.data.RefineryInvocationService;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.product.data.Employment;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Displays and edits a set of wages for a refinery.
 */
public class WageOfferPanel extends BackgroundPanel
    implements RefineryInvocationService, ActionListener, ez
{
    public WageOfferPanel (
            YoClientContext context, RefineryObject refineryObj,
            StatusPanel messageBox, String header, OfferBinding binding)
    {
        super(context);

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.binding = binding;

        setLayout(new c8(c9.b, c9.d, 5, c9.f));

        // add our refinery object and listen to it
        this.refineryObj = refineryObj;
        // The listener is removed in removeNotify. That removal is one-way: nothing re-adds it,
        // and refineryObj stays null afterward.
        this.refineryObj.addListener(this);
        this.messageBox = messageBox;

        // add a label explaining what this panel is all about
        gh hlabel = UiFactory.buildingRefine.createTranslatedText(header, 1);
        hlabel.a(0, 200);
        add(hlabel);
        add(new Spacer(5, 5));

        // create the fields for inputting wages
        unskilledField = addWageRow(this, "unskilled");
        basicField = addWageRow(this, "basic");
        skilledField = addWageRow(this, "skilled");
        expertField = addWageRow(this, "expert");

        JPanel box = c9.c(c9.h);
        // The command strings must match actionPerformed; any other command throws.
        box.add(UiFactory.buildingRefine.createButton("m.update", "update", null, this));
        box.add(UiFactory.buildingRefine.createButton("m.clear", "clear", null, this));
        add(box);

        // now set the initial values in our wage fields
        updateFields();
    }

    /**
     * Adds a row to this panel for wages of the specified labor type.
     */
    protected CurrencyField addWageRow (JPanel parent, String type)
    {
        JPanel hpanel = c9.b(5);
        hpanel.add(UiFactory.buildingRefine.createTranslatedLabel("m." + type, 1));
        CurrencyField field = new CurrencyField(true);
        hpanel.add(field, c9.a);
        hpanel.add(new MoneyLabel(), c9.a);
        hpanel.add(UiFactory.buildingRefine.createTranslatedLabel("m.per_hour", 1), c9.a);
        parent.add(hpanel);
        return field;
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

        // remove our refinery object listener
        if (refineryObj != null) {
            refineryObj.removeListener(this);
            refineryObj = null;
        }
    }

    // documentation inherited
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();

        // Clears the previous status before a new request starts.
        messageBox.setText("");

        if (cmd.equals("update")) {
            final Employment offer = new Employment();

            String type = "unskilled", value = "";
            // The cast to short keeps only the low 16 bits. For example, 40000 becomes -25536.
            offer.unskilledWage = (short)unskilledField.getValue();

            type = "basic";
            offer.basicWage = (short)basicField.getValue();

            type = "skilled";
            offer.skilledWage = (short)skilledField.getValue();


            type = "expert";
            offer.expertWage = (short)expertField.getValue();

            binding.submit(offer);

        } else if (cmd.equals("clear")) {
            // Submitting null clears the wage set, and each binding chooses its message for that
            // case.
            binding.submit(null);

        } else {
            throw new RuntimeException("Invalid action " + event);
        }
    }

    // documentation inherited
    public void attributeChanged (AttributeChangedEvent event)
    {
        // Only the attribute this binding watches triggers a refresh, so changes to the other wage
        // set are ignored.
        if (event.getName().equals(binding.getFieldName())) {
            updateFields();
        }
    }

    /**
     * Called to update the contents of the wage fields from our refinery
     * object.
     */
    protected void updateFields ()
    {
        Employment employ = binding.getOffer(refineryObj);
        // A missing wage set shows blank fields, not zeros.
        if (employ == null) {
            unskilledField.setText("");
            basicField.setText("");
            skilledField.setText("");
            expertField.setText("");
        } else {
            unskilledField.setValue(employ.unskilledWage);
            basicField.setValue(employ.basicWage);
            skilledField.setValue(employ.skilledWage);
            expertField.setValue(employ.expertWage);
        }
    }

    /** A reference to our currently active refinery object. */
    protected RefineryObject refineryObj;

    /** A place to report status and errors. */
    protected StatusPanel messageBox;
    
    /** A binding handler for when we'd like to update or clear the wages of this panel. */
    protected OfferBinding binding;

    /** The fields for entering the various wages. */
    protected CurrencyField
        unskilledField, basicField, skilledField, expertField;
}
