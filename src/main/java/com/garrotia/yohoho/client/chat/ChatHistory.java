package com.garrotia.yohoho.client.chat;

import com.samskivert.swing.gj;
import com.garrotia.crowd.chat.data.ChatMessage;
import com.garrotia.crowd.chat.data.SystemMessage;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.media.gp;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;

import javax.swing.JScrollBar;

/**
 * Keeps the recent chat and shows it as a stack of bubbles, newest at the bottom, on a media
 * panel. The scroll bar picks the message shown at the bottom; at its end the newest shows.
 */
public class ChatHistory
    implements ChatOverlay
{
    public ChatHistory (YoClientContext ctx, JScrollBar bar)
    {
        _ctx = ctx;
        _bar = bar;
        updateBar(true);
        _bar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged (AdjustmentEvent event) {
                if (!_updating) {
                    refreshHistory();
                }
            }
        });
    }

    /** Sets who tells us where the speakers are (null for nobody). */
    public void setInfoProvider (ChatOverlay.InfoProvider info)
    {
        _info = info;
    }

    /** Shows the chat on the given panel. */
    public void setTarget (gp target)
    {
        clearTarget();
        _target = target;
        refreshHistory();
    }

    /** Stops showing the chat on the panel. */
    public void clearTarget ()
    {
        clearGlyphs(_glyphs);
        _target = null;
    }

    /** Lays out the history bubbles afresh. */
    public void refreshHistory ()
    {
        clearGlyphs(_glyphs);
        Rectangle area = getHistoryArea();
        if (area == null || area.width <= 2 * PAD || _messages.isEmpty()) {
            return;
        }
        int bottom = area.y + area.height;
        for (int idx = getBottomIndex(); idx >= 0; idx--) {
            ChatGlyph glyph = createGlyph((ChatMessage)_messages.get(idx), area.width, Long.MAX_VALUE / 4);
            Rectangle gb = glyph.getBounds();
            if (bottom - gb.height < area.y && idx != getBottomIndex()) {
                break;
            }
            glyph.shift(area.x - gb.x, bottom - gb.height - gb.y);
            addGlyph(_glyphs, glyph);
            bottom -= gb.height + GAP;
        }
    }

    /** Called by a glyph that has faded away. */
    public void removeGlyph (ChatGlyph glyph)
    {
        _glyphs.remove(glyph);
        if (_target != null) {
            _target.b(glyph);
            _target.a(glyph.getBounds());
        }
    }

    // documentation inherited from interface d1
    public void clear ()
    {
        _messages.clear();
        updateBar(true);
        refreshHistory();
    }

    // documentation inherited from interface d1
    public void a (ChatMessage message)
    {
        if (!(message instanceof UserMessage) && !(message instanceof SystemMessage)) {
            return;
        }
        boolean atEnd = isAtEnd();
        _messages.add(message);
        if (_messages.size() > HISTORY_SIZE) {
            _messages.remove(0);
            if (!atEnd) {
                _updating = true;
                _bar.setValue(Math.max(0, _bar.getValue() - 1));
                _updating = false;
            }
        }
        updateBar(atEnd);
        messageAdded(message, atEnd);
    }

    /**
     * Called when a message has been added; <code>atEnd</code> is whether the newest chat is
     * being shown.
     */
    protected void messageAdded (ChatMessage message, boolean atEnd)
    {
        if (atEnd) {
            refreshHistory();
        }
    }

    /** Returns whether the bar is at the newest message. */
    protected boolean isAtEnd ()
    {
        return _bar.getValue() + _bar.getVisibleAmount() >= _bar.getMaximum();
    }

    /** Returns the index of the message the bar shows at the bottom. */
    protected int getBottomIndex ()
    {
        return Math.min(_bar.getValue(), _messages.size() - 1);
    }

    /** Sets the bar's range to the messages, moving it to the newest if asked. */
    protected void updateBar (boolean toEnd)
    {
        int count = _messages.size();
        _updating = true;
        _bar.setValues(toEnd ? Math.max(0, count - 1) : Math.min(_bar.getValue(), count - 1),
                       1, 0, Math.max(1, count));
        _updating = false;
    }

    /**
     * Returns the area (in the target's media coordinates) the history is stacked in, or null
     * if it is not shown.
     */
    protected Rectangle getHistoryArea ()
    {
        if (_target == null) {
            return null;
        }
        Rectangle area = new Rectangle(_target.a);
        area.grow(-PAD, -PAD);
        return area;
    }

    /**
     * Creates a bubble for the message, at most <code>width</code> wide, placed at the origin.
     */
    protected ChatGlyph createGlyph (ChatMessage message, int width, long lifetime)
    {
        int type = (message instanceof UserMessage) ? ((UserMessage)message).mode :
            TYPE_SYSTEM + ((SystemMessage)message).attentionLevel;
        gj label = new gj(getText(message), Color.BLACK, _target.getFont());
        label.setTargetWidth(width - 2 * PAD);
        label.layout(_target);
        Dimension size = label.getSize();
        Area shape = new Area(new RoundRectangle2D.Float(
            0, 0, size.width + 2 * PAD, size.height + 2 * PAD, 8, 8));
        return new ChatGlyph(this, type, lifetime, shape, label, new Point(PAD, PAD),
                             getOutline(message));
    }

    /** Returns the text shown for the message. */
    protected String getText (ChatMessage message)
    {
        if (!(message instanceof UserMessage)) {
            return message.message;
        }
        UserMessage umsg = (UserMessage)message;
        return umsg.speaker + ((umsg.mode == 2) ? " " : ": ") + umsg.message;
    }

    /** Returns the outline color of the message's bubble. */
    protected Color getOutline (ChatMessage message)
    {
        if (message instanceof SystemMessage) {
            return (((SystemMessage)message).attentionLevel == 1) ? FEEDBACK : SYSTEM;
        }
        UserMessage umsg = (UserMessage)message;
        if ("userChat".equals(umsg.localtype) && umsg.mode == 0) {
            return TELL;
        }
        return (umsg.mode == 3) ? SHOUT : Color.BLACK;
    }

    /** Adds a glyph to the list and to the target. */
    protected void addGlyph (ArrayList list, ChatGlyph glyph)
    {
        list.add(glyph);
        _target.a(glyph);
        _target.a(glyph.getBounds());
    }

    /** Takes the glyphs of the list off the target. */
    protected void clearGlyphs (ArrayList list)
    {
        for (int ii = list.size() - 1; ii >= 0; ii--) {
            removeGlyph((ChatGlyph)list.get(ii));
        }
        list.clear();
    }

    /** The bubble type of system messages, plus their attention level. */
    protected static final int TYPE_SYSTEM = 100;

    /** The number of messages kept. */
    protected static final int HISTORY_SIZE = 100;

    /** The padding around bubble text and the gap between bubbles, in pixels. */
    protected static final int PAD = 4, GAP = 2;

    /** Bubble outlines (ordinary speech has black). */
    protected static final Color TELL = new Color(0, 138, 73), SHOUT = new Color(102, 45, 145),
        FEEDBACK = new Color(0, 82, 62), SYSTEM = new Color(190, 0, 0);

    protected YoClientContext _ctx;
    protected JScrollBar _bar;
    protected gp _target;
    protected ChatOverlay.InfoProvider _info;
    protected ArrayList _messages = new ArrayList(), _glyphs = new ArrayList();
    protected boolean _updating;
}
