package com.garrotia.yohoho.puzzle.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ControllerProvider;
import com.samskivert.swing.util.gl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the puzzle being played with the controls of the current puzzling mode around it: the
 * mode's controls and buttons below the puzzle, its side panels in a sidebar beside it. The
 * mode is the controller of the actions posted from those controls.
 */
public class PuzzleHost extends JPanel
    implements ControllerProvider
{
    /** The component that gets the focus first when the sidebar is entered, or null. */
    public Component initialFocus;

    public PuzzleHost ()
    {
        super(new BorderLayout());
        setOpaque(false);
        _sidebar.setLayout(new BoxLayout(_sidebar, BoxLayout.Y_AXIS));
        _sidebar.setOpaque(false);
        _sidebar.setFocusCycleRoot(true);
        _sidebar.setFocusTraversalPolicy(new PuzzleHost$3(this, _sidebar));
        _controls.setOpaque(false);
        add(_sidebar, BorderLayout.EAST);
        add(_controls, BorderLayout.SOUTH);
        _scroller.setBorder(null);
        _scroller.setOpaque(false);
        _scroller.getViewport().setOpaque(false);
        _scroller.getVerticalScrollBar().setUnitIncrement(32);
    }

    /**
     * Shows the view of the puzzle (null shows none). The view keeps its preferred size and
     * scrolls where the controls leave it less room.
     */
    public void setPuzzleView (JComponent view)
    {
        if (_view != null) {
            remove(_scroller);
        }
        _view = view;
        if (view != null) {
            _scroller.setViewportView(view);
            add(_scroller, BorderLayout.CENTER);
        }
        refresh();
    }

    /** Returns the view of the puzzle shown, or null. */
    public JComponent getPuzzleView ()
    {
        return _view;
    }

    /** Sets the mode whose controls are shown (and which handles their actions). */
    public void setMode (PuzzlingMode mode)
    {
        _mode = mode;
    }

    public Controller getController ()
    {
        return _mode;
    }

    /** Adds a component below the puzzle. */
    public void addComponent (JComponent comp)
    {
        _controls.add(comp);
        refresh();
    }

    /** Adds a control below the puzzle. */
    public void addControl (JComponent comp)
    {
        addComponent(comp);
    }

    /** Adds a panel to the sidebar. */
    public void addSidePanel (JComponent panel)
    {
        _sidebar.add(panel);
        refresh();
    }

    /** Adds a panel to the sidebar. */
    public void a (JComponent panel)
    {
        addSidePanel(panel);
    }

    public void removeComponent (Component comp)
    {
        if (comp != null && comp.getParent() != null) {
            comp.getParent().remove(comp);
            refresh();
        }
    }

    public void removeControl (Component comp)
    {
        removeComponent(comp);
    }

    public void removeButton (Component button)
    {
        removeComponent(button);
    }

    public void removeSidePanel (Component panel)
    {
        removeComponent(panel);
    }

    /** Removes a panel from the sidebar. */
    public void d (Component panel)
    {
        removeSidePanel(panel);
    }

    protected void refresh ()
    {
        gl.a(this);
        repaint();
    }

    protected PuzzlingMode _mode;
    protected JComponent _view;
    protected JScrollPane _scroller = new JScrollPane();
    protected JPanel _sidebar = new JPanel();
    protected JPanel _controls = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
}
