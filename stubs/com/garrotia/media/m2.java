// Stand-in for the engine's scroll pane for media panels.
package com.garrotia.media;

import java.awt.Component;

import javax.swing.JScrollPane;

public class m2 extends JScrollPane {
    public m2 () {
    }

    public m2 (Component view) {
        super(view);
    }

    public m2 (Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }
}
