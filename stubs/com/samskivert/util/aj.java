// Stand-in for the debug key chords: a callback run when a modifier and key combination is pressed anywhere.
package com.samskivert.util;

public class aj extends DebugChords
{
    /** Starts watching key events. */
    public static void a () {
        activate();
    }

    /** Runs the hook when the key is pressed with exactly the modifiers (InputEvent.*_DOWN_MASK). */
    public static void a (int modifiers, int keyCode, final aj$1 hook) {
        registerHook(modifiers, keyCode, new Hook() {
            public void invoke () {
                hook.a();
            }
        });
    }
}
