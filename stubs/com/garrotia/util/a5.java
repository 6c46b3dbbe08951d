// Stand-in for the engine's message manager: loads bundle NAME from PREFIX/NAME with dots as slashes (.properties, by java.util.ResourceBundle).
package com.garrotia.util;

import com.samskivert.util.Log;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class a5
{
    /** The prefix is a package-like path, e.g. "rsrc.i18n": bundle "client.general" is rsrc/i18n/client/general.properties. */
    public a5 (String prefix) {
        _prefix = prefix;
    }

    /** The named bundle, loaded once; a bundle not found translates every key to itself. */
    public synchronized MessageBundle a (String name) {
        MessageBundle bundle = (MessageBundle)_bundles.get(name);
        if (bundle != null) {
            return bundle;
        }
        ResourceBundle rbundle = null;
        try {
            rbundle = ResourceBundle.getBundle(_prefix + "." + name);
        } catch (MissingResourceException mre) {
            log.c("Missing message bundle [name=" + name + ", prefix=" + _prefix + "].");
        }
        bundle = new MessageBundle();
        // a bundle may name its own class (a MessageBundle subclass) with msgbundle_class
        if (rbundle != null && rbundle.containsKey(CLASS_KEY)) {
            try {
                bundle = (MessageBundle)Class.forName(rbundle.getString(CLASS_KEY).trim()).newInstance();
            } catch (Exception e) {
                log.c("Bad " + CLASS_KEY + " in bundle " + name + ": " + e);
            }
        }
        bundle.init(this, name, rbundle);
        _bundles.put(name, bundle);
        return bundle;
    }

    public MessageBundle getBundle (String name) {
        return a(name);
    }

    protected String _prefix;
    protected HashMap _bundles = new HashMap();

    protected static final String CLASS_KEY = "msgbundle_class";
    protected static final Log log = new Log("garrotia.util");
}
