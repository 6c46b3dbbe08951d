package com.garrotia.yohoho.puzzle.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JPanel;

/**
 * Focus traversal policy that hands out the owner's initial focus component as the first
 * component of the sidebar while the owner is showing.
 */
class PuzzleHost$3 extends ContainerOrderFocusTraversalPolicy
{
    PuzzleHost$3 (PuzzleHost owner, JPanel sidebar)
    {
        _owner = owner;
        _sidebar = sidebar;
    }

    /**
     * Only the sidebar, and only while the owner is showing, starts at the owner's initial focus
     * component; every other container keeps plain container order.
     */
    public Component getFirstComponent (Container comp) {
        if (_owner.isShowing() && (comp == _sidebar)) {
            return _owner.initialFocus;

        } else {
            return super.getFirstComponent(comp);
        }
    }

    private final JPanel _sidebar;
    private final PuzzleHost _owner;
}
