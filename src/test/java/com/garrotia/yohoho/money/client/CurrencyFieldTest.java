/*
 * Checks that a money label tells whether setting an amount changed it and reads unparseable text
 * as zero. It also checks that a currency field bound to that label accepts empty text and 500,
 * rejects -5, words and 9999999999, and clamps typed amounts to the label's amount. The class
 * setup makes the shared UI factory before any label or field is built.
 */
package com.garrotia.yohoho.money.client;

import com.garrotia.media.image.a9;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoMediaContext;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * An amount typed into a currency field is a non-negative number held to the amount shown by
 * the label the field is bound to (the purse it draws on).
 */
public class CurrencyFieldTest
{
    @BeforeClass
    public static void makeUiFactory ()
    {
        // A factory already set in this static by another test class is kept.
        if (UiFactory.clientGeneral == null) {
            final a5 msgs = new a5("rsrc.i18n");
            final a9 images = new a9(null, null);
            YoMediaContext ctx = (YoMediaContext)Proxy.newProxyInstance(
                YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class },
                (proxy, method, args) -> method.getName().equals("getFontManager") ? msgs :
                    method.getName().equals("getImageManager") ? images : null);
            UiFactory.clientGeneral = new UiFactory(ctx, "client.general", "general");
        }
    }

    @Test
    public void amountsAreHeldToTheBoundPurse ()
    {
        MoneyLabel purse = new MoneyLabel(true);
        assertTrue(purse.setAmount(1234));
        assertFalse(purse.setAmount(1234));
        assertEquals(1234, purse.getAmount());
        assertEquals(0, MoneyLabel.parseAmountOrZero("plenty"));

        CurrencyField field = new CurrencyField(purse);
        assertTrue(field.isValid(""));
        assertTrue(field.isValid("500"));
        assertFalse(field.isValid("-5"));
        assertFalse(field.isValid("plenty"));
        assertFalse(field.isValid("9999999999"));
        // 2000 is over the purse's 1234, so the result is 1234 formatted as the label formats
        // amounts, while -3 becomes 0.
        assertEquals(MoneyLabel.formatAmount(1234), field.transform("2000"));
        assertEquals("0", field.transform("-3"));
    }
}
