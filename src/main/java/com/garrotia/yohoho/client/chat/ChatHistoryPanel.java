package com.garrotia.yohoho.client.chat;

import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.ButtonUtil;
import com.garrotia.media.gp;
import com.garrotia.media.util.l7;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The panel that displays chat bubbles for all of the chat window.
 */
public class ChatHistoryPanel extends JPanel
{
    /**
     * Constructs the chat history panel.
     */
    public ChatHistoryPanel (YoClientContext ctx, ChatEntryPanel entry)
    {
        super(new BorderLayout());
        setOpaque(false);

        // setup our instance variables
        _ctx = ctx;

        // instantiate the components
        _scrolly = new KeyNavScrollBar(ctx);
        // Transparent so the history background image shows through.
        _scrolly.setOpaque(false);
        // The history and the panel share this one scroll bar.
        _history = new ChatHistory(ctx, _scrolly);
        // HistoryView's constructor uses _history, so _history must exist first.
        _historyView = new HistoryView(ctx);

        _scrollPanel = new JPanel(new BorderLayout());
        _scrollPanel.setOpaque(false);
        // Hidden until addNotify reads the configured history mode.
        _scrollPanel.setVisible(false);
        _scrollPanel.add(new Spacer(2, 0), BorderLayout.WEST);
        _scrollPanel.add(_scrolly, BorderLayout.EAST);

        // add all of the widgets
        add(_historyView, BorderLayout.CENTER);
        add(_scrollPanel, BorderLayout.EAST);

        // set up our visibility toggle button
        JButton histBut = entry.getHistoryButton();
        ButtonUtil.cycleToProperty("chat_hist", ClientConfig.config, histBut,
                new int[] { 0, 1, 2 });
    }

    // documentation inherited
    public void setVisible (boolean vis)
    {
        super.setVisible(vis);

        // repaint everything
        if (vis) {
            // The view is refreshed only when becoming visible.
            _historyView.refresh();
        }
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        // The history is registered only while displayable. removeNotify undoes this in reverse
        // order.
        _ctx.getChatDirector().a(_history);
        // The listener tracks later changes. The current mode is applied directly on the next
        // line.
        ClientConfig.config.a("chat_hist", _visible);

        // Mode 0 hides the scroll bar, and any other mode shows it.
        _scrollPanel.setVisible(0 != ClientConfig.getChatHistoryMode());
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
        ClientConfig.config.b("chat_hist", _visible);
        _ctx.getChatDirector().b(_history);
    }

    /**
     * A listener to handle the game config visibility property changing.
     */
    protected PropertyChangeListener _visible = new PropertyChangeListener() {
        public void propertyChange (PropertyChangeEvent evt) {
            // This follows the same rule as addNotify. A non-Integer value would throw
            // ClassCastException.
            _scrollPanel.setVisible(0 != ((Integer)evt.getNewValue()).intValue());
        }
    };

    /**
     * A panel for displaying our history log.
     */
    protected class HistoryView extends gp
        implements ChatOverlay.InfoProvider, MouseWheelListener
    {
        public HistoryView (YoClientContext ctx)
        {
            super(ctx.getFrameManager());

            _backgroundImage =
                UiFactory.clientGeneral.loadMedia(
                        "media/yohoho/ui/chatbox.png");

            // register ourselves with the history
            _history.setInfoProvider((ChatOverlay.InfoProvider)this);

            // listen for mouse wheel movements, treat as scroll bar
            // up/down
            addMouseWheelListener(this);
        }

        /**
         * Do a full redepict cycle.
         */
        public void refresh ()
        {
            // repaint the history
            _history.refreshHistory();

            // also make us all dirty
            repaint();
        }

        // documentation inherited
        protected void a (Graphics2D gfx, Rectangle dirty)
        {
            // The background is stretched over the whole panel on every paint, ignoring the dirty
            // rectangle.
            _backgroundImage.a(gfx, 0, 0, getWidth(), getHeight());
        }

        // documentation inherited from interface ChatOverlay.InfoProvider
        public void getSpeakerInfo (String speaker, List high, List low)
        {
            // nothing to do
        }

        // documentation inherited from interface ChatOverlay.InfoProvider
        public Point getSpeakerLocation (String speaker)
        {
            // nothing to do
            return null;
        }

        // documentation inherited
        public void addNotify ()
        {
            // The history gets this view as its target only after it becomes displayable.
            super.addNotify();

            // now we're ready to render
            _history.setTarget((gp)this);
        }

        // documentation inherited
        public void doLayout ()
        {
            // Layout may change the size, so every layout forces the history to redepict.
            super.doLayout();

            // tell the history that it needs to redepict
            _history.refreshHistory();
        }

        // documentation inherited
        public void removeNotify ()
        {
            super.removeNotify();

            // Paired with setTarget in addNotify, so the history holds this view only while it is
            // displayable.
            _history.clearTarget();
        }

        // documentation inherited from interface MouseWheelListener
        public void mouseWheelMoved (MouseWheelEvent event)
        {
            // The wheel is ignored while the scroll bar is hidden.
            if (_scrolly.isShowing()) {
                // Each wheel notch changes the value by 1, not by the unit increment. For example,
                // a rotation of -2 subtracts 2.
                _scrolly.setValue(_scrolly.getValue() + event.getWheelRotation());
            }
        }

        /**
         * Image displayed behind the chat history.
         */
        protected l7 _backgroundImage;
    }

    /** Our client context. */
    protected YoClientContext _ctx;

    /** The various visual bits that comprise the panel. */
    protected JPanel _scrollPanel;
    protected JScrollBar _scrolly;

    /** Chat history for the user. */
    protected ChatHistory _history;

    /** The history display panel. */
    protected HistoryView _historyView;
}
