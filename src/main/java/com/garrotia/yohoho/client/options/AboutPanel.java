package com.garrotia.yohoho.client.options;

import com.samskivert.swing.c8;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays a sort of about screen for the client.
 */
public class AboutPanel extends JPanel
{
    public AboutPanel (YoClientContext ctx)
    {
        setLayout(new c8());

        add(UiFactory.clientGeneral.createTranslatedText("m.about_text", 2));
        // The version line is formatted from the m.version key and its two arguments before it is
        // handed to the label factory.
        String message = a8.b("m.version", "1", "45");
        JLabel label = UiFactory.clientGeneral.createTranslatedLabel(message, 1);
        label.setHorizontalAlignment(JLabel.CENTER);
        add(label);
        add(UiFactory.clientGeneral.createTranslatedText("m.copyright", 0));
    }
}
