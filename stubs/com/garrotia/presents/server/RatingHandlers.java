// Stand-in for the server's rating services: each pirate's rating of each skill, from the results of the puzzles he finishes, shown on his user object.
package com.garrotia.presents.server;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.yohoho.data.PirateMarshaller;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;
import com.garrotia.yohoho.rating.data.RatingConstants;
import com.garrotia.yohoho.rating.util.RatingUtil;

import java.util.HashMap;
import java.util.Iterator;

public class RatingHandlers
{
    /**
     * The hook the puzzle handlers call when a pirate finishes a duty or crafting puzzle: his
     * rating of the puzzle's skill (a RatingConstants.SKILL_NAMES index) moves toward the
     * result, performance being the share of the best result (0 to 1). The pirate's display
     * ratings (and those of the others whose standing changes) are updated on the user objects;
     * the client tells the changes in chat.
     */
    public static void puzzleFinished (DObject player, byte ratingType, float performance)
    {
        Rating rating = rating(((YoUserObject)player).username, ratingType);
        int result = RatingUtil.LEVELS[0] + Math.round(Math.max(0f, Math.min(1f, performance)) *
            (RatingUtil.LEVELS[RatingUtil.LEVELS.length - 1] - RatingUtil.LEVELS[0] + 250));
        rating.points += (result - rating.points) / Math.min(++rating.played, 10);
        updated(player, ratingType);
    }

    /** Registers the rating handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // choosePirate: the chosen pirate's user object shows his ratings
        final PresentsServer.Handler choose = server.findHandler(
            PirateMarshaller.class, PirateMarshaller.CHOOSE_PIRATE);
        PresentsServer.register(PirateMarshaller.class, PirateMarshaller.CHOOSE_PIRATE,
                                (caller, args) -> {
            choose.handle(caller, args);
            DisplayRatingDetail[] details =
                new DisplayRatingDetail[RatingConstants.SKILL_NAMES.length];
            for (byte type = 0; type < details.length; type++) {
                details[type] = display(((YoUserObject)caller).username, type);
            }
            PlaceRegistry.get().set(caller, YoUserObject.DISPLAY_RATINGS, details);
        });
    }

    /** Adds the points to each of the pirate's skill ratings, played or not (an admin's glory). */
    public static void addPoints (DObject player, int points)
    {
        for (byte type = 0; type < RatingConstants.SKILL_NAMES.length; type++) {
            Rating rating = rating(((YoUserObject)player).username, type);
            rating.points += points;
            rating.played = Math.max(rating.played, 1);
            updated(player, type);
        }
    }

    /** Shows the new ratings of the skill on the user objects of the pirates on line. */
    protected static void updated (DObject player, byte type)
    {
        rating(((YoUserObject)player).username, type).archId =
            archipelago((YoUserObject)player);
        PresentsServer server = PresentsServer._server;
        for (Object oid : server._clients.keySet().toArray()) {
            DObject obj = server.omgr.getObject(((Integer)oid).intValue());
            if (!(obj instanceof YoUserObject) || ((YoUserObject)obj).displayRatings == null) {
                continue;
            }
            YoUserObject user = (YoUserObject)obj;
            DisplayRatingDetail detail = display(user.username, type);
            if (!detail.equals(user.displayRatings[type])) {
                user.setDisplayRatingsAt(detail, type);
            }
        }
    }

    /** The display of the pirate's rating of the skill: its level, and its standings. */
    protected static DisplayRatingDetail display (String username, byte type)
    {
        DisplayRatingDetail detail = new DisplayRatingDetail();
        Rating rating = rating(username, type);
        if (rating.played == 0) {
            return detail;
        }
        for (int ii = 1; ii < RatingUtil.LEVELS.length; ii++) {
            if (rating.points >= RatingUtil.LEVELS[ii]) {
                detail.experience = (byte)ii;
            }
        }
        int all = 0, below = 0, archAll = 0, archBelow = 0;
        for (Iterator iter = _ratings.values().iterator(); iter.hasNext(); ) {
            Rating other = ((Rating[])iter.next())[type];
            if (other != null && other.played > 0) {
                all++;
                below += (other.points < rating.points) ? 1 : 0;
                if (other.archId == rating.archId) {
                    archAll++;
                    archBelow += (other.points < rating.points) ? 1 : 0;
                }
            }
        }
        detail.oceanStanding = standing(below * 100 / all);
        detail.archipelagoStanding = standing(archBelow * 100 / archAll);
        return detail;
    }

    /** The standing of a percentile: how many of the percentile levels it reaches. */
    protected static byte standing (int percentile)
    {
        byte standing = 0;
        for (int level : RatingConstants.PERCENTILE_LEVELS) {
            standing += (percentile >= level) ? 1 : 0;
        }
        return standing;
    }

    /** The archipelago (its world file number, 0 for none) of the pirate's home island. */
    protected static int archipelago (YoUserObject user)
    {
        World world = World.get();
        for (int aa = 1; user.homeIsland != null &&
                 world.get("archipelago." + aa + ".zones") != null; aa++) {
            for (String zone : world.get("archipelago." + aa + ".zones").trim().split("[\\s,]+")) {
                String island = world.get("zone." + zone + ".island");
                if (island != null &&
                    Integer.parseInt(island.trim()) == user.homeIsland.islandId) {
                    return aa;
                }
            }
        }
        return 0;
    }

    /** The pirate's rating of the skill, made at first use. */
    protected static Rating rating (String username, byte type)
    {
        Rating[] ratings = (Rating[])_ratings.get(username);
        if (ratings == null) {
            _ratings.put(username, ratings = new Rating[RatingConstants.SKILL_NAMES.length]);
        }
        if (ratings[type] == null) {
            ratings[type] = new Rating();
            ratings[type].points = RatingUtil.LEVELS[0];
        }
        return ratings[type];
    }

    /** A pirate's rating of one skill. */
    protected static class Rating
    {
        public int points, played, archId;
    }

    /** The ratings of each pirate (by name), by skill. */
    protected static HashMap _ratings = new HashMap();
}
