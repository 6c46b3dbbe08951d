package com.garrotia.yohoho.puzzle.challenge.client;

import com.samskivert.swing.ah;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.a8;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Used to bring up the appropriate help page when the "Help" button is
 * pressed prior to a challenge's engagement or when it is pressed during a
 * challenge negotiation.
 */
public class ChallengeHelp
{
    /**
     * Shows the help page for the supplied puzzle configuration.
     */
    public static void showHelp (YoClientContext ctx, PuzzleConfig config)
    {
        // Each puzzle type supplies its own "url.help" key, found through the bundle named by the
        // config.
        a8 msgs =
            ctx.getMessageManager().a(config.getBundleName());
        // The page is opened by posting a "show_doc" command on the client object.
        ah.b(ctx.getClientFrame(), "show_doc",
                                msgs.c("url.help"));
    }
}
