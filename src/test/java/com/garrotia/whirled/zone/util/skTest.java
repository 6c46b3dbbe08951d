/*
 * Checks that packing type 2 with id 5 gives 0x02000005, and that the type, the id and the text
 * "2:5" read back.
 */
package com.garrotia.whirled.zone.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class skTest
{
    @Test
    public void packsTypeAboveIdAndReadsThemBack ()
    {
        int qualified = sk.a((byte)2, 5);
        assertEquals(0x02000005, qualified);
        assertEquals(2, sk.a(qualified));
        assertEquals(5, sk.b(qualified));
        assertEquals("2:5", sk.c(qualified));
    }
}
