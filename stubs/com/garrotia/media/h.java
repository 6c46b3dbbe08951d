// Stand-in for the engine's managed top-level frame.
package com.garrotia.media;

import javax.swing.JFrame;

public class h extends JFrame {
    /** Called by the media root with the frame manager that ticks this frame's media. */
    public void a (r frameManager) {
        _fmgr = frameManager;
    }

    protected r _fmgr;
}
