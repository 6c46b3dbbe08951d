/*
 * Stores a player's role tokens as bits of one int and answers role checks against them. The plain
 * checks test a single bit. Each Plus check also accepts every role ranked above it, so
 * isGreeterPlus is true for a greeter, support, admin or maintainer bit.
 */
package com.garrotia.yohoho.data;

import com.garrotia.io.SimpleStreamableObject;

public class TokenRing extends SimpleStreamableObject
{
    /**
     * Each token is a distinct single bit, so tokens combine with OR; for example, ADMIN | SUPPORT
     * gives 0x09.
     */
    public static final int ADMIN = 0x01;
    public static final int MAINTAINER = 0x02;
    public static final int BOT = 0x04;
    public static final int SUPPORT = 0x08;
    public static final int GREETER = 0x10;
    public static final int SUBSCRIBER = 0x20;
    public static final int SPECIAL = 0x40;

    public int tokens;

    public TokenRing ()
    {
    }

    public TokenRing (int tokens)
    {
        this.tokens = tokens;
    }

    public boolean holdsToken (int token)
    {
        // Any shared bit counts, so holdsToken(ADMIN | BOT) is true when either bit is set. A
        // token of 0 always gives false.
        return (tokens & token) != 0;
    }

    public boolean isBot ()
    {
        return holdsToken(BOT);
    }

    public boolean isMaintainer ()
    {
        return holdsToken(MAINTAINER);
    }

    public boolean isAdmin ()
    {
        return holdsToken(ADMIN);
    }

    public boolean isAdminPlus ()
    {
        return holdsToken(ADMIN) || isMaintainer();
    }

    public boolean isSupport ()
    {
        return holdsToken(SUPPORT);
    }

    public boolean isSupportPlus ()
    {
        return holdsToken(SUPPORT) || isAdminPlus();
    }

    public boolean isGreeter ()
    {
        return holdsToken(GREETER);
    }

    public boolean isGreeterPlus ()
    {
        return isGreeter() || isSupportPlus();
    }

    public boolean isSubscriber ()
    {
        return holdsToken(SUBSCRIBER);
    }

    public boolean isSpecial ()
    {
        return holdsToken(SPECIAL);
    }
}
