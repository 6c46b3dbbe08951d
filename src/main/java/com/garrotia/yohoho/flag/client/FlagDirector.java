package com.garrotia.yohoho.flag.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.client.dq;
import com.garrotia.util.a8;
import com.garrotia.yohoho.flag.data.FlagRankNames;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Manages flag client services.
 */
public class FlagDirector extends dq
    implements FlagRankNames
{
    /**
     * Creates the flag director and prepares it for operation.
     */
    public FlagDirector (YoClientContext ctx)
    {
        super(ctx);
        // Kept as YoClientContext for getClient and showMessage.
        this.context = ctx;
    }

    /**
     * Requests to search for all flags that match the specified name
     * fragment.  The results are shown in a {@link FlagWhoPanel}.
     */
    public void lookupFlag (String text)
    {
        // flagService is null until a(client) has run, so requests must wait for that.
        flagService.getMatchingFlags(
            context.getClient(), text,
            new b3$2() {
            public void requestProcessed (Object result) {
                // The panel shows itself when constructed, so no reference is kept.
                new FlagWhoPanel(
                    context, text, (FlagService.FlagWhoInfo[])result);
            }
            public void requestFailed (String reason) {
                // Search failures show the reason as given, under the client.flag bundle.
                context.showMessage("client.flag", reason);
            }
        });
    }

    /**
     * Sends a chat message to the royalty of the flag.
     */
    public void sendRoyaltyChat (String message)
    {
        // Only failure is handled; a sent message gets no acknowledgement here.
        flagService.sendRoyaltyChat(
            context.getClient(), message, new AdminMarshaller$1() {
                public void requestFailed (String reason) {
                    // Chat failures pass the reason through a8.a with a failure key before
                    // display, unlike search failures.
                    reason = a8.a(
                        "m.royalty_chat_failed", reason);
                    context.showMessage("client.flag", reason);
                }
            });
    }

    /**
     * Sends a chat message to the officers of the flag.
     */
    public void sendFlagOfficerChat (String message)
    {
        flagService.sendFlagOfficerChat(
            context.getClient(), message, new AdminMarshaller$1() {
                public void requestFailed (String reason) {
                    reason = a8.a(
                        "m.flag_officer_chat_failed", reason);
                    context.showMessage("client.flag", reason);
                }
            });
    }

    /**
     * Sends a broadcast message to the flag.
     */
    public void sendFlagBroadcast (String message)
    {
        flagService.sendFlagBroadcast(
            context.getClient(), message, new AdminMarshaller$1() {
                public void requestFailed (String reason) {
                    reason = a8.a(
                        "m.flag_broadcast_failed", reason);
                    context.showMessage("client.flag", reason);
                }
            });
    }

    // documentation inherited
    protected void a (av client) {
        super.a(client);
        // super.a runs first; the service is then looked up from this client, replacing any set
        // from an earlier one.
        flagService = (FlagService)client.b(FlagService.class);
	}
	
	// dependencies
	protected YoClientContext context;
	protected FlagService flagService;
}
