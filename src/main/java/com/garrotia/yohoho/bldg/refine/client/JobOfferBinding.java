/*
 * Binds a wage editor to the refinery's job offer. It names the jobOffer field for change
 * matching, reads it for display, and sends edits through postJobOffer. Success or failure goes to
 * the owning RefineryPanel's message box.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.bldg.refine.data.RefineryObject;
import com.garrotia.yohoho.product.data.Employment;

class JobOfferBinding implements OfferBinding
{
    JobOfferBinding(RefineryPanel panel)
    {
        this.panel = panel;
    }
    
    // documentation inherited from interface OfferBinding
    public String getFieldName()
    {
        return "jobOffer";
    }
    
    // documentation inherited from interface OfferBinding
    public Employment getOffer(RefineryObject refineryObj)
    {
        // When this is null, WageOfferPanel empties every wage field instead of showing values.
        return refineryObj.jobOffer;
    }
    
    // documentation inherited from interface OfferBinding
    public void submit(Employment employ)
    {
        // Passing null clears the posted offer, and the key shown on success is fixed here to
        // match that choice.
        final String success = employ == null ? "m.offer_cleared" : "m.offer_posted";
        panel.sceneObject.refineryService.postJobOffer(RefineryPanel.contextForOffer(panel).getClient(), employ, new b3$1() {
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
