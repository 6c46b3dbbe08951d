package com.garrotia.yohoho.swing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * The mouse listener in charge of dispatching drags.
 */
class SunshineDragListener extends MouseMotionAdapter
{
    SunshineDragListener (SunshinePanel sunshine)
    {
        _sunshine = sunshine;
    }

    // documentation inherited
    public void mouseDragged (MouseEvent event)
    {
        // Drags go to the same handler as presses in SunshinePressListener.
        _sunshine.handleMouseEvent(event);
    }

    /** The window we communicate with. */
    private final SunshinePanel _sunshine;
}
