package com.garrotia.yohoho.money.data;

import com.garrotia.yohoho.item.data.Sword;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The barter controller sends a wager only when it is not equivalent to the last one sent.
 */
public class WagerTest
{
    @Test
    public void equivalenceFollowsAmountAndItems ()
    {
        Wager a = new Wager(), b = new Wager();
        assertTrue(a.isEmpty());
        assertTrue(a.isEquivalent(b));
        assertFalse(a.isEquivalent(null));

        a.eights = 100;
        assertFalse(a.isEmpty());
        assertFalse(a.isEquivalent(b));
        b.eights = 100;
        assertTrue(a.isEquivalent(b));

        Sword sword = new Sword((byte)0, (byte)0);
        sword.setItemId(7);
        a.items.add(sword);
        assertFalse(a.isEquivalent(b));
        b.items.add(sword);
        assertTrue(a.isEquivalent(b));
    }
}
