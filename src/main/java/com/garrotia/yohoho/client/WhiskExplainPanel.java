/*
 * Shows a panel explaining the whisk icon until the player acknowledges it: a small copy and a
 * five-times-enlarged copy of the icon above a multi-line explanation, with an OK button.
 * showWhiskExplain checks the "whiskExplained" flag in ClientConfig and pushes the panel onto the
 * world panel. The OK handler pops the panel and passes that same flag with true to ClientConfig,
 * so later calls return early.
 */
package com.garrotia.yohoho.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.gh;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Explains the whisk icon to the player until it has been acknowledged.
 */
public class WhiskExplainPanel extends BackgroundPanel
{
    public static void showWhiskExplain (YoClientContext ctx)
    {
        if (ClientConfig.config.a("whiskExplained", false)) {
            return;
        }

        ctx.getWorldPanel().pushClosablePanel(
                ctx.translate("client.general", "t.whisk_explain"),
                new WhiskExplainPanel(ctx));
    }

    /**
     * Protected; in the shown code the panel is built only through showWhiskExplain, which checks
     * the flag first.
     */
    protected WhiskExplainPanel (YoClientContext ctx)
    {
        super(ctx, new c8());

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        Container mid = new BackgroundPanel(ctx);
        c9 layout = new db();
        layout.a(15);
        mid.setLayout(layout);

        Container bot = new BackgroundPanel(ctx, new c8(c9.c));
        BufferedImage img = ctx.getImageManager().a(
                "media/yohoho/icons/whisk.png");
        // SCALE_REPLICATE copies pixels instead of smoothing them, so a 16 by 16 icon becomes a
        // blocky but sharp 80 by 80 image.
        Image bigImg = img.getScaledInstance(img.getWidth() * 5,
                img.getHeight() * 5, Image.SCALE_REPLICATE);
        ImageIcon bigone = new ImageIcon(bigImg);
        bot.add(new JLabel(ctx.getIconManager().a("whisk", 0)));
        bot.add(new JLabel(bigone), c9.a);
        bot.add(new JLabel(""));
        mid.add(bot);

        gh explain = UiFactory.clientGeneral.createMultiLineLabel(
                "m.whisk_explain", 1);
        explain.a(2);
        explain.a(2, 0);
        mid.add(explain);

        add(mid);
        add(UiFactory.clientGeneral.createButton("m.ok", "foo", null,
            new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    context.getWorldPanel().popPanel(null);
                    ClientConfig.config.c("whiskExplained", true);
                }
            }));
    }
}
