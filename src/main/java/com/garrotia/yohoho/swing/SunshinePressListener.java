package com.garrotia.yohoho.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse listener in charge of dispatching clicks.
 */
class SunshinePressListener extends MouseAdapter
{
    SunshinePressListener (SunshinePanel sunshine)
    {
        _sunshine = sunshine;
    }

    // documentation inherited
    public void mousePressed (MouseEvent event)
    {
        // Presses share handleMouseEvent with drags, so the panel treats both alike.
        _sunshine.handleMouseEvent(event);
    }

    /** The window we communicate with. */
    private final SunshinePanel _sunshine;
}
