/*
 * Checks that a bag allows puts and takes only as its access controller answers, refusing both
 * when it has none, and that a sword and a deed each veto trashing.
 */
package com.garrotia.yohoho.item.data;

import com.garrotia.yohoho.data.YoUserObject;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * What may be put into and taken from a bag, and which items refuse to be trashed.
 */
public class BagSetTest
{
    @Test
    public void accessFollowsController ()
    {
        BagSet bag = new BagSet(3);
        YoUserObject user = new YoUserObject();
        Sword sword = new Sword((byte)1, (byte)0);
        // without a controller nothing goes in or out
        assertFalse(bag.canPutItem(user, sword));
        assertFalse(bag.canTakeItem(user, sword));

        // Swords may be put and nothing may be taken, so the asserts below show that each check
        // asks its own controller method.
        bag.setAccessController(new BagAccessController() {
            public boolean allowsPut (BagSet b, YoUserObject u, Item item) {
                return item instanceof Sword;
            }
            public boolean allowsTake (BagSet b, YoUserObject u, Item item) {
                return false;
            }
        });
        assertTrue(bag.canPutItem(user, sword));
        assertFalse(bag.canTakeItem(user, sword));
    }

    @Test
    public void swordsAndDeedsVetoTrash ()
    {
        YoUserObject user = new YoUserObject();
        assertTrue(new Sword().vetoTrash(user));
        // An anonymous Deed supplying only its name serves for the veto and life span checks.
        Deed deed = new Deed() {
            public String getName () { return "m.deed"; }
        };
        assertTrue(deed.vetoTrash(user));
        assertEquals(-1, deed.getLifeSpan());
    }
}
