/*
 * Client director that turns rating changes into reported messages. It registers itself as an
 * element-update listener; when the displayRatings element for a rating type changes, it compares
 * old and new ocean standing, archipelago standing and experience, and reports each one that moved
 * through the context under the client.rating bundle. It also keeps a RatingService reference from
 * setup until logoff.
 */
package com.garrotia.yohoho.rating.client;

import com.garrotia.presents.client.BasicDirector;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.dobj.ElementUpdateListener;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;
import com.garrotia.yohoho.rating.data.RatingConstants;
import com.garrotia.yohoho.rating.util.RatingUtil;
import com.garrotia.yohoho.util.YoClientContext;

public class RatingDecoder extends BasicDirector
    implements RatingConstants,
               ElementUpdateListener
{


    /**
     * Constructor for this decoder.
     */
    public RatingDecoder (YoClientContext ctx)
    {
        super(ctx);
        this.ctx = ctx;
        // ctx must be assigned first, since the bundle is fetched through it.
        msgBundle = this.ctx.getMessageManager().a("client.rating");
    }

    /**
     * Returns our translation message bundle.
     */
    public MessageBundle getMessageBundle ()
    {
        return msgBundle;
    }


    /**
     * Listen to changes in our standings.
     */
    public void elementUpdated (ElementUpdatedEvent event)
    {
        if (event.getName().equals("displayRatings")) {
        	// The element index is taken as the rating type id; indexes above 127 would wrap when
        	// cast to byte.
        	byte typeId = (byte) event.getIndex();
            String typeName = RatingUtil.getRatingName(typeId);

            // Both old and new values must be DisplayRatingDetail; a null old value would throw
            // when its fields are read.
            DisplayRatingDetail oldDetail = (DisplayRatingDetail) event.getOldValue();
            DisplayRatingDetail detail = (DisplayRatingDetail) event.getValue();

            reportStandingChange("ocean_standing", typeName, "standing",
            					 oldDetail.oceanStanding,
            					 detail.oceanStanding);

            reportStandingChange("archipelago_standing", typeName, "standing",
            					 oldDetail.archipelagoStanding,
            					 detail.archipelagoStanding);

            reportStandingChange("experience", typeName, "experience",
            					 oldDetail.experience,
            					 detail.experience);
        }
    }

    protected void reportStandingChange (String what,
                                         String puzzle, String thing,
                                         byte oldValue, byte newValue)
    {
        // Equal values report nothing, so each call yields at most one message.
        if (oldValue == newValue) {
            // they haven't moved, don't report it
            return;
        }

        String msg = "m." + what + "_update.";
        // Example: ocean standing 3 to 5 builds key m.ocean_standing_update.up with arguments
        // m.<puzzle name> and m.standing5.
        msg += (oldValue > newValue) ? "down" : "up";
        msg = MessageBundle.a(msg, "m." + puzzle,
                              "m." + thing + newValue);
        ctx.reportMessage("client.rating", msg);
    }

    // Documentation inherited.
    protected void a (Client handle)
    {
        super.a(handle);
        // Stores the service obtained from handle.b; clientDidLogoff clears it to null.
        ratingService = (RatingService) handle.b(RatingService.class);
    }

    // Documentation inherited.
    protected void b (Client handle)
    {
        super.b(handle);
        // Registers this decoder on the object returned by handle.i(), so elementUpdated starts
        // receiving events.
        handle.i().addListener(this);
    }

    // Documentation inherited.
    public void clientDidLogoff (Client handle)
    {
        super.clientDidLogoff(handle);
        ratingService = null;
    }

    /**
     * We maintain our game context for configuration and overall
     * game services.
     */
    protected YoClientContext ctx;

    /** Our communications service. */
    protected RatingService ratingService;

    /** The message bundle for the rating translation messages. */
    protected MessageBundle msgBundle;

}
