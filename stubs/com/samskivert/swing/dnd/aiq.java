// Stand-in for the obfuscated samskivert DnDManager: registers drag sources and drop targets with the served DnDManager.
package com.samskivert.swing.dnd;

import javax.swing.JComponent;

public class aiq
{
    public static void a (qd source, JComponent comp, boolean autoremove) {
        DnDManager.addDragSource(source, comp, autoremove);
    }

    public static void a (qj target, JComponent comp) { DnDManager.addDropTarget(target, comp); }

    public static void a (qj target, JComponent comp, boolean autoremove) {
        DnDManager.addDropTarget(target, comp, autoremove);
    }

    public static void a (JComponent comp) { DnDManager.removeDragSource(comp); }

    public static void b (JComponent comp) { DnDManager.removeDropTarget(comp); }
}
