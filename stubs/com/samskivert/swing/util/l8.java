// Stand-in for the obfuscated samskivert ButtonUtil: binds buttons to configuration settings.
package com.samskivert.swing.util;

import com.samskivert.util.PrefsConfig;
import java.awt.event.ActionListener;
import javax.swing.AbstractButton;

public class l8 extends ButtonUtil
{
    public static void a (String property, PrefsConfig config, AbstractButton button, boolean defval) {
        bindToProperty(property, config, button, defval);
    }

    public static ActionListener a (String property, PrefsConfig config, AbstractButton button, int[] values) {
        return cycleToProperty(property, config, button, values);
    }
}
