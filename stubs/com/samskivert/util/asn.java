// Stand-in for the runtime adjustments (short name of RuntimeAdjust) and its kinds of settings.
package com.samskivert.util;

import javax.swing.JComponent;

public class asn extends RuntimeAdjust
{
    /** The editor showing every registered adjustment. */
    public static JComponent a () {
        return createAdjustEditor();
    }

    /** A command the user can run. */
    public static abstract class _2 extends com.samskivert.swing.RuntimeAdjust.Action
    {
        public _2 (String descrip, String name) {
            super(descrip, name);
        }
    }

    /** A setting chosen from a list of names. */
    public static class _4 extends com.samskivert.swing.RuntimeAdjust.EnumAdjust
    {
        public _4 (String descrip, String name, PrefsConfig config, String[] values, String defval) {
            super(descrip, name, config, values, defval);
        }

        protected void adjusted (String newValue, String oldValue) {
            a(newValue, oldValue);
        }

        /** Called when the user changes the setting. */
        public void a (String newValue, String oldValue) {
        }
    }

    /** A true/false setting. */
    public static class _7 extends RuntimeAdjust.BooleanAdjust
    {
        public _7 (String descrip, String name, PrefsConfig config, boolean defval) {
            super(descrip, name, config, defval);
        }
    }
}
