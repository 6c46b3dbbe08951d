// Stand-in for the engine's default key map of drop puzzles.
package com.garrotia.puzzle.drop.util;

import com.garrotia.puzzle.util.bw8;
import com.garrotia.util.aki;

import java.awt.event.KeyEvent;

public class bz4
{
    /** Commands of the keys: move the falling block, turn it, drop it fast. */
    public static final String MOVE_LEFT = "move_block_left", MOVE_RIGHT = "move_block_right",
        ROTATE_CW = "rotate_block_cw", ROTATE_CCW = "rotate_block_ccw", DROP = "drop_block";

    /** Returns a new key map binding the drop puzzle keys. */
    public static aki a () {
        aki keys = bw8.a();
        keys.a(KeyEvent.VK_LEFT, MOVE_LEFT);
        keys.a(KeyEvent.VK_RIGHT, MOVE_RIGHT);
        keys.a(KeyEvent.VK_UP, ROTATE_CW, 0);
        keys.a(KeyEvent.VK_Z, ROTATE_CCW, 0);
        keys.a(KeyEvent.VK_X, ROTATE_CW, 0);
        keys.a(KeyEvent.VK_DOWN, DROP, 0);
        return keys;
    }
}
