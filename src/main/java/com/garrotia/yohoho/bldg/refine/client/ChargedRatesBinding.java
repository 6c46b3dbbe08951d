/*
 * Connects a wage editor to the refinery's charged rates. getOffer reads chargedRates, and
 * getFieldName names that field so WageOfferPanel can match attribute changes. submit sends rates
 * to updateRates and reports the outcome in the owning RefineryPanel's message box.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.product.data.Employment;

class ChargedRatesBinding implements OfferBinding
{
    ChargedRatesBinding(RefineryPanel panel)
    {
        this.panel = panel;
    }
    
    // documentation inherited from interface OfferBinding
    public String getFieldName()
    {
        return "chargedRates";
    }
    
    // documentation inherited from interface OfferBinding
    public Employment getOffer(RefineryObject refineryObj)
    {
        // A null value here makes WageOfferPanel blank its four wage fields.
        return refineryObj.chargedRates;    
    }
    
    // documentation inherited from interface OfferBinding
    public void submit(Employment rates)
    {
        // A null argument clears the rates. The success key is chosen before the call, so the
        // callback reports whichever of clearing or posting was requested.
        final String success = rates == null ? "m.rates_cleared" : "m.rates_posted";
        panel.sceneObject.refineryService.updateRates(RefineryPanel.contextForRates(panel).getClient(), rates, new b3$1() {
            public void requestProcessed () {
                panel.messageBox.showSuccess(success);
            }
            public void requestFailed (String cause) {
                panel.messageBox.showError(cause);
            }
        });
    }
    
    private final RefineryPanel panel;
}
