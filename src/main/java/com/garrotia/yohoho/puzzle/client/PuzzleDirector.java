package com.garrotia.yohoho.puzzle.client;

import com.samskivert.util.StringUtil;
import com.garrotia.crowd.chat.client.cd;
import com.garrotia.crowd.client.PlaceController;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.parlor.client.k4;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ObjectAccessException;
import com.garrotia.presents.dobj.dn;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.data.PuzzleMarshaller;
import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.WorldPanel;
import com.garrotia.yohoho.client.chat.ChatCommand;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.PuzzleLog;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeConfigPanel;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeDispatcher;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeNotifyPanel;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeReceiver;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeService;
import com.garrotia.yohoho.puzzle.drink.DrinkConfig;
import com.garrotia.yohoho.puzzle.fray.client.FrayController;
import com.garrotia.yohoho.puzzle.party.client.PartyInfoListener;
import com.garrotia.yohoho.puzzle.party.client.PartyMenuController;
import com.garrotia.yohoho.puzzle.party.client.PartyService;
import com.garrotia.yohoho.puzzle.party.data.PartyInfo;
import com.garrotia.yohoho.puzzle.sword.SwordConfig;
import com.garrotia.yohoho.puzzle.tourney.client.TourneyActionHandler;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;

/**
 * Runs the puzzles of the client: starts and enters them, shows the one being played in the
 * puzzle host with the controls of the current puzzling mode, and leaves them. It also keeps
 * the party, tourney, fray and challenge handlers of the puzzle parlors.
 */
public class PuzzleDirector
    implements ChallengeReceiver, k4
{
    public PuzzleDirector (YoClientContext ctx)
    {
        _ctx = ctx;
    }

    /** Creates the parlors' handlers; registers for challenge responses and ready games. */
    public void init ()
    {
        _party = new PartyMenuController(_ctx);
        _tourney = new TourneyActionHandler(_ctx);
        _fray = new FrayController(_ctx);
        _fray.init();
        _ctx.getClient().j().a(new ChallengeDispatcher(this));
        _ctx.getParlorDirector().a(this);

        // "/challenge name" challenges a pirate to a puzzle
        ChatCommands.register("challenge", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                if (StringUtil.a(args)) return "m.usage_challenge";
                return ctx.getPuzzleDirector().challenge(args.trim()) ? "success" :
                    "m.challenge_pending";
            }
        });
    }

    /** Shows the panel that makes and issues a challenge to the pirate; false if one is made. */
    public boolean challenge (String target)
    {
        if (!b()) {
            return false;
        }
        if (!_ctx.getWorldPanel().showDialog(_ctx.xlate("puzzle.general", "m.challenge_title"),
                new ChallengeConfigPanel(_ctx, target, getPuzzleConfigs()))) {
            clearChallenge();
        }
        return true;
    }

    // from interface ChallengeReceiver: shows the notice of the challenge until it is forgotten
    public void challenged (int challengeOid, String challenger)
    {
        AttentionPanel notice = new ChallengeNotifyPanel(
            _ctx, challengeOid, _ctx.getOccupantDirector().a(challenger));
        notice.showAttention();
        _challenges.put(new Integer(challengeOid), notice);
    }

    /** Returns the general puzzle messages. */
    public MessageBundle getMessageBundle ()
    {
        return _ctx.getMessageManager().a("puzzle.general");
    }

    /** Returns the general puzzle messages. */
    public MessageBundle getMessages ()
    {
        return getMessageBundle();
    }

    /** Returns the configs of the puzzles that may be played against others. */
    public PuzzleConfig[] getPuzzleConfigs ()
    {
        return new PuzzleConfig[] { new DrinkConfig(), new SwordConfig() };
    }

    /** Returns the configs of those puzzles that are of the given type, such as a fray's. */
    public PuzzleConfig[] getPuzzleConfigs (Class<?> type)
    {
        ArrayList<PuzzleConfig> configs = new ArrayList<PuzzleConfig>();
        for (PuzzleConfig config : getPuzzleConfigs()) {
            if (type.isInstance(config)) {
                configs.add(config);
            }
        }
        return configs.toArray(new PuzzleConfig[configs.size()]);
    }

    /** Asks the server to start the puzzle; once started we enter it. */
    public void startPuzzle (final PuzzleConfig config)
    {
        new PuzzleMarshaller().startPuzzle(
            _ctx.getClient(), config, new InvocationService.ResultListener() {
            public void requestProcessed (Object result) {
                enterPuzzle(((Integer)result).intValue(), config);
            }
            public void requestFailed (String cause) {
                PuzzleLog.warning("Failed to start puzzle [config=" + config +
                                  ", cause=" + cause + "].");
                _ctx.reportMessage(config.getBundleName(), cause);
            }
        });
    }

    /** Enters the puzzle whose object has the given oid: its controller is made and shown. */
    public void enterPuzzle (int oid, final PuzzleConfig config)
    {
        _ctx.getDObjectManager().a(oid, new dn() {
            public void objectAvailable (DObject object) {
                showPuzzle((PuzzleObject)object, config);
            }
            public void requestFailed (int oid, ObjectAccessException cause) {
                PuzzleLog.warning("Failed to enter puzzle [oid=" + oid +
                                  ", cause=" + cause + "].");
            }
        });
    }

    /** Enters the puzzle of the party (the party's id is the oid of its puzzle object). */
    public void enterParty (int partyId)
    {
        PartyService psvc = (PartyService)_ctx.getClient().b(PartyService.class);
        psvc.getPartyInfo(_ctx.getClient(), partyId, new PartyInfoListener() {
            public void gotPartyInfo (PartyInfo info) {
                enterPuzzle(info.partyId, info.config);
            }
            public void requestFailed (String reason) {
                _ctx.showMessage("puzzle.general", reason);
            }
        });
    }

    /** Asks the server to start a party puzzle on the given spot of the scene. */
    public void startPartyPuzzle (int low, int high, PuzzleConfig config, Wager wager)
    {
        _party.startPartyPuzzle(low, high, config, wager);
    }

    /** Drops the party being configured. */
    public void cancelParty ()
    {
        _party.clearPanel();
    }

    /** Sets the mode shown in the puzzle host and shows the host if the mode wants it now. */
    public void enterMode (PuzzlingMode mode)
    {
        setMode(mode);
        if (mode.hijackPlaceView()) {
            setActive(true);
        }
    }

    /** Sets the mode whose controls the puzzle host shows. */
    public void setMode (PuzzlingMode mode)
    {
        if (_mode != null) {
            _mode.wasHidden(_host);
        }
        _mode = mode;
        _host.setMode(mode);
        if (mode != null) {
            mode.willBeShown(_host);
        }
    }

    /** Shows (or hides, to make room for another panel) the puzzle host. */
    public void setActive (boolean active)
    {
        WorldPanel wpanel = _ctx.getWorldPanel();
        if (wpanel == null) {
            return;
        }
        boolean shown = (wpanel.getCurrentPanel() == _host);
        if (active && !shown) {
            String title = (_config == null) ? "" :
                _ctx.translate(_config.getBundleName(), _config.getPuzzleName());
            wpanel.pushPanel(title, _host, false);
        } else if (!active && shown) {
            wpanel.popPanel(_host);
        }
    }

    /** Returns the puzzle host. */
    public PuzzleHost c ()
    {
        return _host;
    }

    /** Returns the controller of the puzzle being played, or null. */
    public PlaceController getActivePuzzle ()
    {
        return _ctrl;
    }

    /** Returns the view of the puzzle being played, or null. */
    public JComponent getPuzzlePanel ()
    {
        return (_ctrl == null) ? null : (JComponent)_ctrl.getPlaceView();
    }

    /** Returns the object of the puzzle being played, or null. */
    public PuzzleObject getPuzzleObject ()
    {
        return _puzobj;
    }

    /** Returns what delays the dismissal of puzzles: the current mode. */
    public PuzzlingMode getDismissHandler ()
    {
        return _mode;
    }

    /** Leaves the puzzle being played (if any), telling the server we're done with it. */
    public void a (boolean tellServer)
    {
        leavePuzzle(tellServer);
    }

    /** Leaves the puzzle being played (if any). */
    public void leavePuzzle ()
    {
        leavePuzzle(false);
    }

    /**
     * Leaves the puzzle being played (if any); if told, the server learns that we are done with
     * it (a puzzle played alone then ends).
     */
    public void leavePuzzle (boolean tellServer)
    {
        if (_ctrl == null) {
            return;
        }
        PlaceController ctrl = _ctrl;
        PuzzleObject puzobj = _puzobj;
        _ctrl = null;
        _puzobj = null;
        ctrl.mayLeavePlace(puzobj);
        ctrl.didLeavePlace(puzobj);
        setActive(false);
        _host.setPuzzleView(null);
        _config = null;
        if (tellServer && puzobj.isInPlay() && puzobj.puzzleService != null) {
            puzobj.puzzleService.playerDone(_ctx.getClient(), puzobj);
        }
    }

    /** Called when we leave a scene: its puzzle is left and, if asked, its mode dropped. */
    public void reset (boolean clearMode)
    {
        leavePuzzle(true);
        if (clearMode) {
            setMode(null);
        }
    }

    /** Asks the server to call off the challenge, which we then forget. */
    public void cancelChallenge (int challengeOid)
    {
        ChallengeService csvc = (ChallengeService)_ctx.getClient().b(ChallengeService.class);
        csvc.abortChallenge(_ctx.getClient(), challengeOid);
        forgetChallenge(challengeOid);
    }

    /** Forgets a challenge made to us: its notice is taken down. */
    public void forgetChallenge (int challengeOid)
    {
        AttentionPanel notice = (AttentionPanel)_challenges.remove(new Integer(challengeOid));
        if (notice != null) {
            _ctx.getWorldPanel().removeInfoItem(notice);
        }
    }

    /** Clears the challenge we are issuing. */
    public void clearChallenge ()
    {
        _issuing = false;
    }

    /** Starts a new challenge of ours, clearing any earlier one; false if one is being made. */
    public boolean b ()
    {
        boolean was = _issuing;
        _issuing = true;
        return !was;
    }

    // from interface ChallengeReceiver
    public void handleChallengeResponse (int responseCode, String reason)
    {
        clearChallenge();
        _ctx.showMessage("puzzle.general", reason);
    }

    // from interface k4: a puzzle the server made for us (a fray's, say) is entered
    public boolean receivedGameReady (int gameOid)
    {
        PlaceConfig config = _ctx.getParlorDirector().getGameConfig(gameOid);
        if (!(config instanceof PuzzleConfig)) {
            return false;
        }
        enterPuzzle(gameOid, (PuzzleConfig)config);
        return true;
    }

    /** Makes the puzzle's controller, enters the puzzle and shows it in the host. */
    protected void showPuzzle (PuzzleObject puzobj, PuzzleConfig config)
    {
        leavePuzzle(false);
        if (_mode == null) {
            setMode(new PuzzlingMode(_ctx));
        }
        _config = config;
        _ctrl = config.createController();
        _ctrl.init(_ctx, config);
        _puzobj = puzobj;
        _ctrl.willEnterPlace(puzobj);
        _host.setPuzzleView(getPuzzlePanel());
        setActive(true);
    }

    protected YoClientContext _ctx;
    protected PuzzleHost _host = new PuzzleHost();
    protected PuzzlingMode _mode;
    protected PlaceController _ctrl;
    protected PuzzleObject _puzobj;
    protected PuzzleConfig _config;
    /** The notices of the challenges made to us, by challenge oid. */
    protected HashMap _challenges = new HashMap();
    protected boolean _issuing;

    protected PartyMenuController _party;
    protected TourneyActionHandler _tourney;
    protected FrayController _fray;
}
