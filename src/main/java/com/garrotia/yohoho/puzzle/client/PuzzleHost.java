package com.garrotia.yohoho.puzzle.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ControllerProvider;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.puzzle.client.a1v;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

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
        _sidebar.setFocusTraversalPolicy(new SidebarFocusPolicy(this, _sidebar));
        _controls.setOpaque(false);
        _sideScroller.setBorder(null);
        _sideScroller.setOpaque(false);
        _sideScroller.getViewport().setOpaque(false);
        add(_sideScroller, BorderLayout.EAST);
        add(_controls, BorderLayout.SOUTH);
        _scroller.setBorder(null);
        _scroller.setOpaque(false);
        _scroller.getViewport().setOpaque(false);
        _scroller.getVerticalScrollBar().setUnitIncrement(32);
    }

    /**
     * Shows the view of the puzzle (null shows none). The view keeps its preferred size and
     * scrolls, at first to show its board, where the controls leave it less room; the sidebar
     * yields it the width it wants.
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
        _boardShown = false;
        refresh();
    }

    @Override
    public void doLayout ()
    {
        // the sidebar, scrolling, keeps only the width that the view (and its scroll bar) leaves
        _sideScroller.setPreferredSize(null);
        Dimension side = _sideScroller.getPreferredSize();
        int room = getWidth();
        if (_view != null) {
            Dimension want = _view.getPreferredSize();
            boolean tall = want.height > getHeight() - _controls.getPreferredSize().height;
            room -= want.width +
                (tall ? _scroller.getVerticalScrollBar().getPreferredSize().width : 0);
        }
        if (room < side.width) {
            _sideScroller.setPreferredSize(new Dimension(Math.max(room, 0), side.height));
        }
        super.doLayout();
        // once laid out, a puzzle's view scrolls to show as much of its board as it can, where
        // the board's play area (its preferred size) fits
        if (!_boardShown && _view instanceof a1v && getHeight() > 0) {
            _boardShown = true;
            _scroller.validate();
            JComponent board = ((a1v)_view).getBoardView();
            if (board.getPreferredSize().height <= _scroller.getViewport().getHeight()) {
                board.scrollRectToVisible(new Rectangle(board.getSize()));
            }
        }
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
        SwingUtil.refresh(this);
        repaint();
    }

    protected PuzzlingMode _mode;
    protected JComponent _view;
    /** Whether the view shown has been scrolled to show its board. */
    protected boolean _boardShown;
    protected JScrollPane _scroller = new JScrollPane();
    protected JPanel _sidebar = new JPanel();
    protected JScrollPane _sideScroller = new JScrollPane(
        _sidebar, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    protected JPanel _controls = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));

    /**
     * Focus traversal policy that hands out the owner's initial focus component as the first
     * component of the sidebar while the owner is showing.
     */
    protected static class SidebarFocusPolicy extends ContainerOrderFocusTraversalPolicy
    {
        SidebarFocusPolicy (PuzzleHost owner, JPanel sidebar)
        {
            _owner = owner;
            _sidebar = sidebar;
        }

        /**
         * Only the sidebar, and only while the owner is showing, starts at the owner's initial
         * focus component; every other container keeps plain container order.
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
}
