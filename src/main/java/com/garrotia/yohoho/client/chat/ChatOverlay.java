package com.garrotia.yohoho.client.chat;

import com.garrotia.crowd.chat.client.d1;

import java.awt.Point;
import java.util.List;

/**
 * A chat display that draws the chat as bubbles over a media panel.
 */
public interface ChatOverlay extends d1
{
    /**
     * Tells the overlay where the speakers are, so bubbles can point at them and keep clear of
     * what matters.
     */
    public static interface InfoProvider
    {
        /**
         * Adds to <code>high</code> the bounds that bubbles must not cover and to
         * <code>low</code> (which may be null) those they would rather not cover.
         */
        public void getSpeakerInfo (String speaker, List high, List low);

        /**
         * Returns where the speaker is, in the panel's media coordinates, or null if unknown.
         */
        public Point getSpeakerLocation (String speaker);
    }
}
