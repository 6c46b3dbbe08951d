package com.garrotia.yohoho.client.chat;

import com.garrotia.crowd.chat.data.ChatMessage;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.media.gp;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollBar;

/**
 * Shows the chat over a scene view: new chat as bubbles by the speakers that fade after a while,
 * and, while the scroll bar is moved back from its end, the history stacked in an area of the
 * view. Subclasses place the bar and the history area.
 */
public abstract class HistoryScrollHandler extends ChatHistory
{
    /**
     * The view tells the handler where the speakers are.
     */
    public static interface DisplayController
    {
        /** Adds the bounds bubbles must not cover to <code>high</code>, others to
         * <code>low</code> (which may be null). */
        public void collectSpeakerBounds (String speaker, List high, List low);

        /** Returns the point a bubble of the speaker points at, or null. */
        public Point getSpeakerPoint (String speaker);
    }

    public HistoryScrollHandler (YoClientContext ctx, JScrollBar bar)
    {
        super(ctx, bar);
    }

    /** Takes the view's word for where the speakers are. */
    public void a (final DisplayController ctrl)
    {
        setInfoProvider(new ChatOverlay.InfoProvider() {
            public void getSpeakerInfo (String speaker, List high, List low) {
                ctrl.collectSpeakerBounds(speaker, high, low);
            }
            public Point getSpeakerLocation (String speaker) {
                return ctrl.getSpeakerPoint(speaker);
            }
        });
    }

    /** Shows the chat on the view. */
    public void a (gp view)
    {
        setTarget(view);
        e();
        _active = this;
    }

    /** Moves the history over the scene being shown back by a page. */
    public static void pageBack ()
    {
        if (_active != null) {
            JScrollBar bar = _active._bar;
            bar.setValue(Math.max(0, bar.getValue() - PAGE));
        }
    }

    /** Stops showing the chat on the view. */
    public void g ()
    {
        clearGlyphs(_bubbles);
        clearTarget();
        if (_active == this) {
            _active = null;
        }
    }

    /** The view's scene is gone: its speakers and their bubbles go too. */
    public void i ()
    {
        clearGlyphs(_bubbles);
        setInfoProvider(null);
    }

    /** The view scrolled by the given amount: the bubbles keep their place on screen. */
    public void a (int dx, int dy)
    {
        for (int ii = 0; ii < _bubbles.size(); ii++) {
            ((ChatGlyph)_bubbles.get(ii)).translate2(dx, dy);
        }
        for (int ii = 0; ii < _glyphs.size(); ii++) {
            ((ChatGlyph)_glyphs.get(ii)).translate2(dx, dy);
        }
    }

    /** Lays out the scroll bar and the history for the view's size. */
    public void e ()
    {
        if (_target != null) {
            layoutBar(_bar, _target.getWidth(), _target.getHeight());
            refreshHistory();
        }
    }

    // documentation inherited
    public void refreshHistory ()
    {
        if (isAtEnd()) {
            clearGlyphs(_glyphs);
        } else {
            super.refreshHistory();
        }
    }

    // documentation inherited
    public void removeGlyph (ChatGlyph glyph)
    {
        _bubbles.remove(glyph);
        super.removeGlyph(glyph);
    }

    // documentation inherited
    protected void messageAdded (ChatMessage message, boolean atEnd)
    {
        if (!atEnd || _target == null || _target.getWidth() <= 4 * PAD) {
            return;
        }
        String speaker = (message instanceof UserMessage) ? ((UserMessage)message).speaker : null;
        Point spot = (speaker == null || _info == null) ? null : _info.getSpeakerLocation(speaker);
        ChatGlyph glyph = createGlyph(message, Math.min(BUBBLE_WIDTH, _target.getWidth() - 2 * PAD),
                                      getLifetime(message));
        Rectangle gb = glyph.getBounds(), view = _target.a;
        // above the speaker, or at the top left of the view for speakerless chat
        int x = (spot == null) ? view.x + PAD : spot.x - gb.width / 2;
        int y = (spot == null) ? view.y + PAD : spot.y - gb.height - 2 * PAD;
        x = Math.max(view.x + PAD, Math.min(x, view.x + view.width - gb.width - PAD));
        glyph.shift(x - gb.x, y - gb.y);
        // older bubbles in the way move up out of it
        Rectangle above = new Rectangle(glyph.getBounds());
        for (int ii = _bubbles.size() - 1; ii >= 0; ii--) {
            ChatGlyph old = (ChatGlyph)_bubbles.get(ii);
            if (old.getBounds().intersects(above)) {
                old.shift(0, above.y - GAP - old.getBounds().height - old.getBounds().y);
                above = new Rectangle(old.getBounds());
            }
        }
        addGlyph(_bubbles, glyph);
    }

    /** Returns how long the bubble of the message stays before fading: longer for longer
     * messages, and by the configured chat decay (short, medium, long). */
    protected long getLifetime (ChatMessage message)
    {
        return (BASE_LIFETIME + 60L * message.message.length()) * (1 + ClientConfig.getChatDecay());
    }

    /** Places the scroll bar in a view of the given size. */
    protected abstract void layoutBar (JScrollBar bar, int width, int height);

    /** The widest a bubble grows, in pixels. */
    protected static final int BUBBLE_WIDTH = 250;

    /** The shortest time a bubble stays, in milliseconds. */
    protected static final long BASE_LIFETIME = 3000L;

    /** The number of messages a page back moves. */
    protected static final int PAGE = 5;

    /** The handler showing chat over the scene, or null. */
    protected static HistoryScrollHandler _active;

    /** The bubbles of new chat. */
    protected ArrayList _bubbles = new ArrayList();
}
