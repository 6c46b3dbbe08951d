// Stand-in for the server's tourney manager: the tourneys listed in a scene and their entrants.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ResultMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.data.YoSceneObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.tourney.data.Participant;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyListingEntry;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyMarshaller;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyPuzzleConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneySceneMarshaller;

import java.util.HashMap;
import java.util.Iterator;

public class TourneyHandlers
{
    /** Registers the tourney handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // createTourney (puzzle config, tourney config): the caller's tourney, listed in his scene
        PresentsServer.register(TourneySceneMarshaller.class, TourneySceneMarshaller.CREATE_TOURNEY,
                                (caller, args) -> {
            String username = ((BodyObject)caller).username;
            DObject place = server.omgr.getObject(((BodyObject)caller).location);
            if (!(place instanceof YoSceneObject)) {
                throw new InvocationException("m.not_in_scene");
            }
            YoSceneObject scene = (YoSceneObject)place;
            for (Iterator iter = scene.tourneys.entries(); iter.hasNext(); ) {
                if (((TourneyListingEntry)iter.next()).name.equals(username)) {
                    throw new InvocationException("m.tourney_exists");
                }
            }
            TourneyConfig config = (TourneyConfig)args[1];
            TourneyObject tobj = new TourneyObject();
            tobj.creator = username;
            tobj.config = (TourneyPuzzleConfig)args[0];
            tobj.entryFee = eights(config.entryFee);
            tobj.potBonus = config.potBonus;
            tobj.pot = config.potBonus;
            tobj.startsIn = config.startsIn;
            tobj.tourneyService = new TourneyMarshaller();
            server.omgr.registerObject(tobj);
            _tourneys.put(tobj.tourneyService, tobj);
            TourneyBracket.schedule(tobj, config.minPlayers);
            final TourneyListingEntry listing = new TourneyListingEntry(username, tobj.getOid(),
                tobj.entryFee, eights(config.potBonus), config.minPlayers);
            scene.addToTourneys(listing);
            _unlisters.put(tobj, (Runnable)() -> scene.removeFromTourneys(listing.getKey()));
            ((ResultMarshaller)args[2]).requestProcessed(new Integer(tobj.getOid()));
        });

        // join (): the caller enters the tourney (whose service the request came through),
        // paying its entry fee from his purse into its pot
        PresentsServer.register(TourneyMarshaller.class, TourneyMarshaller.JOIN, (caller, args) -> {
            TourneyObject tobj = pending();
            String username = ((BodyObject)caller).username;
            if (tobj.participants.containsKey(username)) {
                throw new InvocationException("m.already_joined");
            }
            fee((PurseOwner)caller, tobj, tobj.entryFee);
            // his standing in the puzzle's skill, and his rating of it
            byte skill = ((PuzzleConfig)tobj.config).getRatingTypeId();
            tobj.addToParticipants(new Participant(username,
                RatingHandlers.display(username, skill).oceanStanding,
                RatingHandlers.rating(username, skill).points, caller.getOid()));
            ((ConfirmMarshaller)args[0]).requestProcessed();
        });

        // leave (): the caller leaves the tourney, his entry fee paid back from the pot
        PresentsServer.register(TourneyMarshaller.class, TourneyMarshaller.LEAVE,
                                (caller, args) -> {
            TourneyObject tobj = pending();
            String username = ((BodyObject)caller).username;
            if (!tobj.participants.containsKey(username)) {
                throw new InvocationException("m.not_joined");
            }
            fee((PurseOwner)caller, tobj, -tobj.entryFee);
            tobj.removeFromParticipants(username);
            ((ConfirmMarshaller)args[0]).requestProcessed();
        });
    }

    /** Returns the pending tourney whose service the request being handled came through. */
    protected static TourneyObject pending ()
        throws InvocationException
    {
        TourneyObject tobj = (TourneyObject)_tourneys.get(PresentsServer.current);
        if (tobj == null || tobj.state != TourneyObject.PENDING) {
            throw new InvocationException("m.tourney_not_pending");
        }
        return tobj;
    }

    /** Moves the fee from the entrant's purse into the tourney's pot (back, if negative). */
    protected static void fee (PurseOwner entrant, TourneyObject tobj, int fee)
        throws InvocationException
    {
        Purse purse = entrant.getPurse("purse");
        int have = (purse == null) ? 0 : purse.eights;
        if (fee > have) {
            throw new InvocationException("m.insufficient_funds");
        }
        if (fee != 0) {
            entrant.setPurse("purse", new Purse(have - fee));
            Wager pot = new Wager();
            if (tobj.pot != null) {
                pot.items.addAll(tobj.pot.items);
            }
            pot.eights = eights(tobj.pot) + fee;
            tobj.setPot(pot);
        }
    }

    /** The pieces of eight of a wager (none if absent). */
    protected static int eights (Wager wager)
    {
        return (wager == null) ? 0 : wager.eights;
    }

    /** Takes the tourney, once cancelled or finished, off its scene's listing. */
    public static void unlist (TourneyObject tobj)
    {
        Runnable unlister = (Runnable)_unlisters.remove(tobj);
        if (unlister != null) {
            unlister.run();
        }
    }

    /** The tourneys, by their service. */
    protected static HashMap _tourneys = new HashMap();
    /** What takes each tourney off its scene's listing. */
    protected static HashMap _unlisters = new HashMap();
}
