// Stand-in for the runtime adjustments: settings a user changes while the program runs, kept in a config store.
package com.samskivert.util;

public class RuntimeAdjust extends com.samskivert.swing.RuntimeAdjust
{
    /** A true/false setting. */
    public static class BooleanAdjust extends com.samskivert.swing.RuntimeAdjust.BooleanAdjust
    {
        public BooleanAdjust (String descrip, String name, PrefsConfig config, boolean defval) {
            super(descrip, name, config, defval);
        }

        public boolean a () {
            return getValue();
        }

        protected void adjusted (boolean newValue) {
            a(newValue);
        }

        /** Called when the user changes the setting. */
        protected void a (boolean newValue) {
        }
    }
}
