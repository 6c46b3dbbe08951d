package com.garrotia.yohoho.attire.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.event.AncestorAdapter;
import com.samskivert.util.IntervalListener;
import com.samskivert.util.IntervalManager;
import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.cast.CharacterDescriptor;
import com.garrotia.io.ObjectInputStream;
import com.garrotia.media.sprite.PathAdapter;
import com.garrotia.media.sprite.Sprite;
import com.garrotia.media.util.Path;
import com.garrotia.media.util.iy;
import com.garrotia.util.RandomUtil;
import com.garrotia.util.cw;
import com.garrotia.yohoho.attire.AttireLog;
import com.garrotia.yohoho.attire.data.AttireConstants;
import com.garrotia.yohoho.client.PirateService;
import com.garrotia.yohoho.client.character.OccupantSprite;
import com.garrotia.yohoho.client.pick.PickPirateController;
import com.garrotia.yohoho.client.pick.PickScene;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.swing.event.AncestorEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Controls the create character interface.
 */
public class CreateCharacterController extends Controller
    implements ListDataListener, cw, AttireConstants
{
    /**
     * Binds a controller (and panel) with a client.
     */
    public CreateCharacterController (YoClientContext ctx, CreateCharacterPanel panel)
    {
        // keep some references around
        _ctx = ctx;
        // Every color model and the component map report to this controller, so any selection
        // change reaches updateCharacter.
        _panel = panel;

        // create our helper
        helper = new AttireHelper(_ctx);

        for (int ii = 0; ii < helper.colorModels.length; ii++) {
            helper.colorModels[ii].addListDataListener(this);
        }
        helper.componentMap.addListDataListener(this);

        // prepare for setup/takedown
        _panel.addAncestorListener(new AncestorAdapter() {
            // Setup and teardown follow the panel entering and leaving the component hierarchy,
            // not construction.
            public void ancestorAdded (AncestorEvent event) {
                init();
            }
            public void ancestorRemoved (AncestorEvent event) {
                shutdown();
            }
        });
    }

    /**
     * Called when the create character scene becomes active.
     */
    public void init ()
    {
        // Go load up our scene
        try {
            // If the scene fails to load, the error is logged and setup continues without a scene.
            InputStream scin = _ctx.getResourceManager().getResourceAsStream(CREATE_SCENE_PATH);
            ObjectInputStream oin = new ObjectInputStream(new BufferedInputStream(scin));
            YoSceneModel model = (YoSceneModel)oin.readObject();
            oin.close();
            _panel.view.a(new YoScene(model, null));

        } catch (Exception e) {
            AttireLog.warn("Failure loading character creation scene.");
            AttireLog.error(e);
        }

        // _charSprite must be set before takeWalk below; only updateCharacter creates it.
        helper.selectDefaultClass();

        if (_charSprite != null) {
            takeWalk(_charSprite);
        }
    }

    /**
     * Called when the create character scene expires.
     */
    public void shutdown ()
    {
    }

    // documentation inherited
    public boolean handleAction (ActionEvent action)
    {
        String cmd = action.getActionCommand();
        // Sent by the walk timer through postAction as well as by the user.
        if (cmd.equals(TAKE_WALK)) {
            takeWalk(_charSprite);

        } else if (cmd.equals(CREATE_PIRATE)) {
            // disable the button
            _panel.createButton.setEnabled(false);

            // create a service instance to use to create the pirate
            final PirateService psvc =
                (PirateService)_ctx.getClient().getService(PirateService.class);

            // create a listener for the creation response
            PirateCreatedListener l = new PirateCreatedListener() {
                public void pirateCreated (String pirateName) {
                    AttireLog.info("Created pirate [name=" + pirateName + "].");

                    // when the pirate is created, choose it
                    PickPirateController.choosePirate(
                        _ctx, psvc, pirateName, new AdminMarshaller$1() {
                            public void requestFailed (String reason) {
                                // unlock the create button
                                _panel.createButton.setEnabled(true);
                            }
                        });
                }

                // Re-enabling the button on either failure lets the user retry; after a successful
                // choice it stays disabled.
                public void requestFailed (String reason) {
                    AttireLog.warn("Failed to create pirate " + "[reason=" + reason + "].");

                    // unlock the create button
                    _panel.createButton.setEnabled(true);
                }
            };

            // request that the pirate be created
            psvc.createPirate(
                _ctx.getClient(), _panel.nameField.getText(), helper.classModel.isMale(),
                _charPrint, l);

        } else if (cmd.equals(AM_MAN)) {
            // The class list and component map switch gender together, so the offered classes and
            // the filtered components agree.
            helper.classModel.setMale(true);
            helper.componentMap.setMale(true);
            updateCharacter();

        } else if (cmd.equals(AM_WOMAN)) {
            helper.classModel.setMale(false);
            helper.componentMap.setMale(false);
            updateCharacter();

        } else if (cmd.equals(CANCEL)) {
            _ctx.getClientFrame().setPanel(new PickScene(_ctx));
        } else {
            // Unrecognized commands report false so they are not treated as handled.
            return false;
        }
        return true;
    }

    // documentation inherited from listener interface
    public void contentsChanged (ListDataEvent event)
    {
        updateCharacter();
    }

    public void intervalAdded (ListDataEvent event)
    {
        // we don't care
    }

    public void intervalRemoved (ListDataEvent event)
    {
        // we don't care
    }

    /**
     * Called when one of the list data models indicates that our character
     * descriptor should change.
     */
    protected void updateCharacter ()
    {
        // do nothing if their selections haven't changed
        int[] charPrint = helper.getCharPrint();
        // _charPrint is null before the first update, so the first real print always passes this
        // check.
        if (Arrays.equals(_charPrint, charPrint)) {
            return;
        }
        _charPrint = charPrint;

        // construct a new character descriptor to reflect their changes
        CharacterDescriptor desc = _ctx.getAttireDirector().decodeCharPrint(_charPrint);

        // now update our sprite
        if (_charSprite == null) {
            // The sprite is created once; later changes reuse it and only swap its appearance.
            _charSprite = (OccupantSprite)_ctx.getCastService().createSprite(desc);
            if (_charSprite == null) {
                AttireLog.warn("Unable to create character " + "sprite [desc=" + desc + "].");
                return;
            }
            _charSprite.setRestingOrientation(_charSprite.chooseRestingAction());
            _charSprite.setOrientation(0);
            _charSprite.setLocation(300, 300);
            // The observer chains walks: each finished path leads to another walk or a queued
            // timer.
            _charSprite.addSpriteObserver(_walkObserver);

            // add it to the view
            _panel.view.addSprite(_charSprite);

        } else {
            _charSprite.clearAppearance();
            _charSprite.setCharacterDescriptor(desc);
            // An existing sprite gets a new walk timer after each appearance change; a new sprite
            // starts walking from init.
            queueWalk();
        }

        _panel.view.repaint();
    }

    /**
     * Queue up a timer to have our character take a walk.
     */
    protected void queueWalk ()
    {
        // -1 means no timer is pending, so at most one is queued. The field starts at 0, so
        // nothing is queued until takeWalk first sets it to -1.
        if (_walkIId == -1) {
            // Delay is 10 to 19 seconds, e.g. getInt returning 4 gives 14 and 14000 ms.
            int delay = 10 + RandomUtil.getInt(10);
            _walkIId = IntervalManager.register(new IntervalListener() {
                public void intervalExpired (int iid, Object rock) {
                    // Posting the action routes the walk through handleAction's TAKE_WALK branch.
                    postAction(_panel, TAKE_WALK);
                }
            }, 1000L * delay, null, false);
        }
    }

    /**
     * Take a walk.
     */
    protected void takeWalk (OccupantSprite occupant)
    {
        // Cleared whether called by the timer or directly, so queueWalk may register again.
        _walkIId = -1; // clear the timer.

        // try to find a place for them to walk
        for (int i = 0; i < 100; i++) {
            // Up to 100 tries; each offset is 25 * (0..9 - 5), i.e. -125 to 100 pixels in steps of
            // 25.
            int dx = 25 * (RandomUtil.getInt(10) - 5);
            int dy = 25 * (RandomUtil.getInt(10) - 5);
            int nx = occupant.getX() + dx;
            int ny = occupant.getY() + dy;
            iy path = (iy)_panel.view.findPath(occupant, nx, ny);
            if (path != null) {
                path.a(0.1f);
                occupant.startPath(path);
                return;
            }
        }
        // If no path is found, no timer is queued, so the sprite stays put until updateCharacter
        // queues a walk.
        AttireLog.warn("Couldn't find anywhere to walk... " + "How improbable.");
    }

    /** Called when the character sprite we're walking about has ceased to
     * walk about, so that we can queue up a timer to walk about again. */
    protected PathAdapter _walkObserver = new PathAdapter() {
        public void pathCompleted (Sprite sprite, Path path, long when) {
            // getInt(100) > 50 holds for 49 of 100 values, so just under half the stops go
            // straight into another walk; the rest turn and wait for the timer.
            OccupantSprite occupant = (OccupantSprite)sprite;

            // walk more or change directions
            if (RandomUtil.getInt(100) > 50) {
                takeWalk(occupant);
            } else {
                // turn to one of the three orientations 7, 0 or 1
                int orient = (7 + RandomUtil.getInt(3)) % 8;
                occupant.setOrientation(orient);
                queueWalk();
            }
        }
    };

    protected YoClientContext _ctx;
    protected CreateCharacterPanel _panel;
    public AttireHelper helper;

    protected OccupantSprite _charSprite;
    /**
     * Null until the first updateCharacter; compared by content to skip redundant rebuilds.
     */
    protected int[] _charPrint; // current composite descrip
    protected int _walkIId;

    /** The resource path of the data for our view scene. */
    public static final String CREATE_SCENE_PATH = "config/yohoho/attire/create_scene.dat";

    /** Constants for the TAKE_WALK action to make a character walk randomly. */
    public static final String TAKE_WALK = "take-walk";

    /** Constants used for event action commands. */
    public static final String CREATE_PIRATE = "create-pirate";
    public static final String AM_MAN = "am-man";
    public static final String AM_WOMAN = "am-woman";
    public static final String CANCEL = "cancel";
}
