package com.garrotia.yohoho.island.client;

import com.garrotia.media.image.a9;
import com.garrotia.util.a5;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;
import com.garrotia.yohoho.util.YoMediaContext;

import java.lang.reflect.Proxy;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A deed's building may be named with letters, spaces, commas, ampersands and apostrophes only.
 */
public class CreateDeedPanelTest
{
    @Test
    public void namesTakeOnlyLettersAndPunctuationOfNames ()
    {
        if (UiFactory.clientIsland == null) {
            final a5 msgs = new a5("rsrc.i18n");
            final a9 images = new a9(null, null);
            YoMediaContext media = (YoMediaContext)Proxy.newProxyInstance(
                YoMediaContext.class.getClassLoader(), new Class[] { YoMediaContext.class },
                (proxy, method, args) -> method.getName().equals("getFontManager") ? msgs :
                    method.getName().equals("getImageManager") ? images : null);
            UiFactory.clientIsland = new UiFactory(media, "client.island", "general");
        }
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> null);

        // no building types on offer: their footprints need the scene's tiles
        CreateDeedPanel panel = new CreateDeedPanel(ctx) {
            protected boolean isDeedTypeAllowed (String type) {
                return false;
            }
        };
        panel.nameField.setText("Bob's Rum & Ale, Ltd");
        assertEquals("Bob's Rum & Ale, Ltd", panel.nameField.getText());
        panel.nameField.setText("Inn #2");
        assertEquals("Bob's Rum & Ale, Ltd", panel.nameField.getText());
        assertFalse(panel.createButton.isEnabled());
    }
}
