package com.garrotia.yohoho.npp.util;

import com.samskivert.util.StringUtil;
import com.garrotia.util.MessageBundle;
import com.garrotia.util.ct;
import com.garrotia.yohoho.npp.NPPLog;

/**
 * Extends the message bundles returned to support weighted random selection among a set of
 * messages.
 */
public class NPPMessageBundle extends MessageBundle
{
    @Override // documentation inherited
    protected String a (String bundle)
    {
        // see how many weights we have for this message, if any
        String weights = super.a(bundle + ".weights", false);
        if (weights != null) {
            int[] iwghts = StringUtil.c(weights);
            if (iwghts != null) {
                int choice = ct.a(iwghts);
                // The chosen index is zero-based while variant keys start at 1, so choice 0 looks
                // up bundle + "1".
                return super.a(bundle + (choice + 1));
            } else {
                // An unparseable weights entry is logged and the plain key is used instead.
                NPPLog.log("Couldn't parse translation weights[key=" + bundle +
                           ", weights=" + weights + "].");
            }
        }
        return super.a(bundle);
    }
}
