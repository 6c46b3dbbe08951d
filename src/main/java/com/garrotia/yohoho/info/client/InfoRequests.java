package com.garrotia.yohoho.info.client;

import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.info.data.InfoDataService;
import com.garrotia.yohoho.info.data.PlayerInfo;
import com.garrotia.yohoho.info.data.WhoInfo;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * This provides client-side interfaces to the info providing
 * services.
 */
public class InfoRequests
    implements InfoDataService
{
    /**
     * Place a request for player info, and pop up a panel to display it when
     * it's available.
     *
     * @param ctx YoClientContext which will handle communication with
     * the server and the display of further messages.
     * @param username username to get whois information for.
     */
    public static void requestPlayerInfo (final YoClientContext ctx, final String username)
    {
        // The service class is looked up by name once and cached in infoServiceClass, and both
        // request methods share that cache.
        InfoService isvc = (InfoService)ctx.getClient().
            b((infoServiceClass == null) ? (infoServiceClass = lookupClass(
                "com.garrotia.yohoho.info.client.InfoService")) : infoServiceClass);

        ResultListener listener = new ResultListener() {
            // The result is expected to be a PlayerInfo, and any other type fails this cast.
            public void requestProcessed (Object raw) {
                PlayerInfo info = (PlayerInfo) raw;
                new PlayerInfoPanel(ctx, info).showAttention();
            }

            // A failure opens no panel. It shows a client.info message with the reason filled into
            // the m.player_info_failed text.
            public void requestFailed (String reason) {
                String fail = MessageBundle.a("m.player_info_failed", reason);
                ctx.showMessage("client.info", fail);
            }
        };

        isvc.getPlayerInfo(ctx.getClient(), username, listener);
    }

    /**
     * Place a request for the list of players online, and pop up a panel to
     * display it when it's available.
     *
     * @param ctx YoClientContext which will handle communication with
     * the server and the display of further messages.
     */
    public static void requestWhoInfo (final YoClientContext ctx)
    {
        InfoService infose = (InfoService)ctx.getClient().
            b((infoServiceClass == null) ? (infoServiceClass = lookupClass(
                "com.garrotia.yohoho.info.client.InfoService")) : infoServiceClass);

        ResultListener listener = new ResultListener() {
            public void requestProcessed (Object data) {
                // The result is expected to be a WhoInfo, and any other type fails this cast.
                WhoInfo who = (WhoInfo) data;
                new WhoInfoPanel(ctx, who).showAttention();
            }

            public void requestFailed (String reason) {
                String fail = MessageBundle.a("m.who_failed", reason);
                ctx.showMessage("client.info", fail);
            }
        };

        infose.getWho(ctx.getClient(), listener);
    }

    /**
     * A missing class becomes an unchecked NoClassDefFoundError rather than a checked exception.
     */
    protected static Class lookupClass (String cname)
    {
        try {
            return Class.forName(cname);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** Used to cache our service class instance. */
    protected static Class infoServiceClass;
}
