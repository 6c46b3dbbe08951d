/*
 * Checks ChatHistory's bookkeeping with a bare JScrollBar and a null context. It covers how the
 * bar's value follows the newest message or holds a reader who scrolled back, the cap at one
 * hundred messages, and how chat glyphs stack on a 300 by 200 view and are removed with it.
 */
package com.garrotia.yohoho.client.chat;

import static org.junit.Assert.assertEquals;

import com.garrotia.crowd.chat.data.SystemMessage;
import com.garrotia.crowd.chat.data.UserMessage;
import com.garrotia.media.gp;

import java.awt.Rectangle;

import javax.swing.JScrollBar;

import org.junit.Test;

public class ChatHistoryTest
{
    @Test
    public void barFollowsNewestUnlessScrolledBack ()
    {
        JScrollBar bar = new JScrollBar();
        ChatHistory history = new ChatHistory(null, bar);
        for (int ii = 0; ii < 3; ii++) {
            history.a(new UserMessage("Bob", "hi " + ii, (byte)0));
        }
        // Three messages have indexes 0 to 2, and the bar sits on 2, the newest.
        assertEquals(2, bar.getValue());
        assertEquals(2, history.getBottomIndex());

        // scrolled back, new chat leaves the reader where they are
        bar.setValue(0);
        history.a(new SystemMessage("ahoy", "placeChat", (byte)0));
        assertEquals(0, bar.getValue());
        // The fourth message raises the maximum to 4, while the value stays at 0.
        assertEquals(4, bar.getMaximum());

        // back at the end it follows again, and only the newest hundred are kept
        bar.setValue(bar.getMaximum());
        for (int ii = 0; ii < 150; ii++) {
            history.a(new UserMessage("Ann", "msg " + ii, (byte)0));
        }
        // 154 messages were added in all (3, 1, then 150). The oldest 54 are dropped, leaving msg
        // 149 at index 99 with the bar on it.
        assertEquals(100, history._messages.size());
        assertEquals("msg 149", ((UserMessage)history._messages.get(99)).message);
        assertEquals(99, bar.getValue());
        // scrolled back while full, the reader stays on the same message
        bar.setValue(50);
        history.a(new UserMessage("Ann", "msg 150", (byte)0));
        // When the history is full, each new message drops the oldest and shifts every index down
        // by one. A reader at 50 moves to 49 and still sees the same message.
        assertEquals(49, bar.getValue());

        history.clear();
        assertEquals(0, history._messages.size());
        assertEquals(0, bar.getValue());
    }

    @Test
    public void bubblesStackWithoutOverlapping ()
    {
        gp view = new gp(null);
        view.setBounds(0, 0, 300, 200);
        ChatHistory history = new ChatHistory(null, new JScrollBar());
        history.setTarget(view);
        for (int ii = 0; ii < 3; ii++) {
            history.a(new UserMessage("Bob", "message number " + ii, (byte)0));
        }
        // newest at the bottom of the view, each older one above it
        assertEquals(3, history._glyphs.size());
        Rectangle newest = ((ChatGlyph)history._glyphs.get(0)).getBounds();
        // The newest glyph's bottom sits PAD above the view's 200-pixel bottom.
        assertEquals(200 - ChatHistory.PAD, newest.y + newest.height);
        for (int ii = 1; ii < 3; ii++) {
            Rectangle older = ((ChatGlyph)history._glyphs.get(ii)).getBounds();
            Rectangle newer = ((ChatGlyph)history._glyphs.get(ii - 1)).getBounds();
            // Each older glyph ends at or above the top of the next newer one, so none overlap.
            assertEquals(true, older.y + older.height <= newer.y);
        }
        history.clearTarget();
        // Clearing the target removes every glyph.
        assertEquals(0, history._glyphs.size());
    }
}
