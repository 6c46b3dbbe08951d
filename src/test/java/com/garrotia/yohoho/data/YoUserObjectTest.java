package com.garrotia.yohoho.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class YoUserObjectTest
{
    @Test
    public void roleFollowsTokensThenSessions ()
    {
        YoUserObject user = new YoUserObject();
        user.tokens = new TokenRing();

        // the first token that matches wins: a bot with admin tokens is a bot
        user.tokens.tokens = TokenRing.BOT | TokenRing.ADMIN;
        assertEquals(YoOccupantInfo.BOT, user.getRole());
        user.tokens.tokens = TokenRing.ADMIN | TokenRing.SUPPORT;
        assertEquals(YoOccupantInfo.ADMIN, user.getRole());
        user.tokens.tokens = TokenRing.SPECIAL | TokenRing.ADMIN;
        assertEquals(YoOccupantInfo.SPECIAL, user.getRole());

        // without tokens, the newbie bands run out where newbiehood ends
        user.tokens.tokens = 0;
        int[] sessions = { 0, 2, 3, 5, 6, 9, 10 };
        byte[] roles = { 5, 5, 6, 6, 7, 7, 0 };
        for (int ii = 0; ii < sessions.length; ii++) {
            user.sessions = sessions[ii];
            assertEquals("sessions " + sessions[ii], roles[ii], user.getRole());
            assertEquals(sessions[ii] < 10, user.isNewbie());
        }

        // a bot is never a newbie
        user.tokens.tokens = TokenRing.BOT;
        user.sessions = 0;
        assertFalse(user.isNewbie());
        user.tokens.tokens = TokenRing.MAINTAINER;
        assertTrue(user.tokens.isSupportPlus());
    }
}
