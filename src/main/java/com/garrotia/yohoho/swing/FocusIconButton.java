package com.garrotia.yohoho.swing;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button that changes its icon when it gains focus, and reverts to its 
 * default icon when it loses focus.
 */
public class FocusIconButton extends JButton
{
    public FocusIconButton ()
    {
        super();
        
        // Without this mask, processFocusEvent isn't called unless a focus listener is registered.
        enableEvents(
            AWTEvent.FOCUS_EVENT_MASK);
        
        // size the button as if it held a couple of blanks, then clear
        // the text
        setText("  ");
        // Pins the size measured with two blank characters, so the later empty text and icon
        // changes don't resize the button.
        setPreferredSize(getPreferredSize());
        setText("");
    }
    
    public void setIcons (Icon normal, Icon focused, Icon disabled)
    {
        normalIcon = normal;
        setIcon(normal);
        focusedIcon = focused;
        setDisabledIcon(disabled);
    }
    
    protected void processFocusEvent (FocusEvent e)
    {
        // Super runs first so focus listeners are still notified.
        super.processFocusEvent(e);
        
        switch (e.getID()) {
        case FocusEvent.FOCUS_GAINED:
            // Before setIcons is called, both icons are null.
            setIcon(focusedIcon);
            break;
        case FocusEvent.FOCUS_LOST:
            setIcon(normalIcon);
            break;
        default:
            break;
        }
    }

    protected Icon normalIcon;
    protected Icon focusedIcon;
}
