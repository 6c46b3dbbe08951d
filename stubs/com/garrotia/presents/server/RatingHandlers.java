// Stand-in for the server's rating services: each pirate's rating of each skill, from the results of the puzzles he finishes, shown on his user object.
package com.garrotia.presents.server;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.data.PirateMarshaller;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;
import com.garrotia.yohoho.rating.data.DisplayRatingSummary;
import com.garrotia.yohoho.rating.data.RatingConstants;
import com.garrotia.yohoho.rating.data.RatingMarshaller;
import com.garrotia.yohoho.rating.data.TopRatingEntry;
import com.garrotia.yohoho.rating.util.RatingUtil;

import java.util.ArrayList;
import java.util.Collections;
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

        // getRatingSummary (sceneOid): the display ratings of the pirates in that scene
        PresentsServer.register(RatingMarshaller.class, RatingMarshaller.GET_RATING_SUMMARY,
                                (caller, args) -> {
            Object place = server.omgr.getObject(((Integer)args[0]).intValue());
            if (!(place instanceof com.garrotia.crowd.data.PlaceObject)) {
                throw new InvocationException("m.no_such_place");
            }
            ArrayList users = new ArrayList();
            for (Object oid : server._clients.keySet().toArray()) {
                DObject user = server.omgr.getObject(((Integer)oid).intValue());
                if (user instanceof YoUserObject &&
                    ((YoUserObject)user).location == ((DObject)place).getOid() &&
                    ((YoUserObject)user).displayRatings != null) {
                    users.add(user);
                }
            }
            DisplayRatingSummary summary = new DisplayRatingSummary();
            summary.sceneOid = ((DObject)place).getOid();
            summary.userOids = new int[users.size()];
            summary.ratings = new DisplayRatingDetail[users.size()][];
            for (int ii = 0; ii < users.size(); ii++) {
                summary.userOids[ii] = ((DObject)users.get(ii)).getOid();
                summary.ratings[ii] = ((YoUserObject)users.get(ii)).displayRatings;
            }
            ((RatingMarshaller.GetSummaryMarshaller)args[1]).gotRatingSummary(summary);
        });

        // listTopPlayers (type, archipelago name or null): the best rated pirates of that skill
        // (of the ocean, and of the named archipelago), best first
        PresentsServer.register(RatingMarshaller.class, RatingMarshaller.LIST_TOP_PLAYERS,
                                (caller, args) -> {
            byte type = ((Byte)args[0]).byteValue();
            int archId = -1;
            for (int aa = 1; args[1] != null &&
                     World.get().get("archipelago." + aa + ".name") != null; aa++) {
                if (World.get().get("archipelago." + aa + ".name").trim().equals(args[1])) {
                    archId = aa;
                }
            }
            ((RatingMarshaller.TopPlayersMarshaller)args[2]).gotTopPlayers(
                top(type, 0), top(type, archId));
        });
    }

    /** The rated pirates of the skill (of the archipelago if above 0; none if -1), best first. */
    protected static TopRatingEntry[] top (byte type, int archId)
    {
        ArrayList rated = new ArrayList();
        for (Iterator iter = _ratings.values().iterator(); iter.hasNext(); ) {
            Rating rating = ((Rating[])iter.next())[type];
            if (rating != null && rating.played > 0 && archId != -1 &&
                (archId == 0 || archId == rating.archId)) {
                rated.add(rating);
            }
        }
        Collections.sort(rated, (r1, r2) -> ((Rating)r2).points - ((Rating)r1).points);
        TopRatingEntry[] top = new TopRatingEntry[Math.min(rated.size(), 10)];
        for (int ii = 0; ii < top.length; ii++) {
            Rating rating = (Rating)rated.get(ii);
            DisplayRatingDetail detail = display(rating.username, type);
            top[ii] = new TopRatingEntry();
            top[ii].username = rating.username;
            top[ii].standing = (archId == 0) ? detail.oceanStanding : detail.archipelagoStanding;
            top[ii].experience = detail.experience;
        }
        return top;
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
            ratings[type].username = username;
            ratings[type].points = RatingUtil.LEVELS[0];
        }
        return ratings[type];
    }

    /** A pirate's rating of one skill. */
    protected static class Rating
    {
        public String username;
        public int points, played, archId;
    }

    /** The ratings of each pirate (by name), by skill. */
    protected static HashMap _ratings = new HashMap();
}
