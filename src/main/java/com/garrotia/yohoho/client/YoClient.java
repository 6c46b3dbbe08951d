package com.garrotia.yohoho.client;

import com.samskivert.servlet.user.qt;
import com.samskivert.swing.ah;
import com.samskivert.util.StringUtil;
import com.samskivert.util.DebugChords;
import com.samskivert.util.asn;
import com.samskivert.util.RunAnywhere;
import com.samskivert.util.l;
import com.samskivert.util.n;
import com.samskivert.util.q;
import com.samskivert.util.FileUtil;
import com.garrotia.cast.bundle.arb;
import com.garrotia.cast.h0;
import com.garrotia.cast.ja;
import com.garrotia.crowd.chat.client.d3;
import com.garrotia.crowd.chat.client.d3$3;
import com.garrotia.crowd.chat.client.kc;
import com.garrotia.crowd.chat.client.kc$1;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.client.d9;
import com.garrotia.crowd.client.dl;
import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.media.r;
import com.garrotia.media.sound.bek;
import com.garrotia.media.sound.bj;
import com.garrotia.media.tile.bundle.ajp;
import com.garrotia.micasa.simulator.client.ae;
import com.garrotia.miso.tile.bw;
import com.garrotia.parlor.client.dw;
import com.garrotia.parlor.game.GameController$6;
import com.garrotia.presents.client.av;
import com.garrotia.presents.dobj.b8;
import com.garrotia.presents.net.Credentials;
import com.garrotia.resource.a0;
import com.garrotia.resource.a0$1;
import com.garrotia.resource.a3;
import com.garrotia.util.a5;
import com.garrotia.util.a8;
import com.garrotia.util.axo;
import com.garrotia.util.bs;
import com.garrotia.whirled.client.f1;
import com.garrotia.whirled.spot.client.m4;
import com.garrotia.whirled.zone.client.sh;
import com.garrotia.yohoho.admin.client.YoAdminClient;
import com.garrotia.yohoho.attire.client.AttireManager;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.bldg.client.BuildingDirector;
import com.garrotia.yohoho.client.character.CharacterSpriteFactory;
import com.garrotia.yohoho.client.character.CharacterMenuManager;
import com.garrotia.yohoho.client.character.PersonSprite;
import com.garrotia.yohoho.client.chat.YoChatHandler;
import com.garrotia.yohoho.client.chat.ChatLogger;
import com.garrotia.yohoho.client.persist.FileSceneRepository;
import com.garrotia.yohoho.client.util.RuntimeAdjustments;
import com.garrotia.yohoho.client.util.MachineIdent;
import com.garrotia.yohoho.crew.client.CrewDirector;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.data.YoService;
import com.garrotia.yohoho.econ.client.GovernanceInfoManager;
import com.garrotia.yohoho.flag.client.FlagDirector;
import com.garrotia.yohoho.island.client.IslandDirector;
import com.garrotia.yohoho.issue.client.IssueClientBase;
import com.garrotia.yohoho.money.client.BarterDirector;
import com.garrotia.yohoho.net.YoCredentials;
import com.garrotia.yohoho.npp.client.NPPirateDelegate;
import com.garrotia.yohoho.product.client.CookbookManager;
import com.garrotia.yohoho.puzzle.client.PuzzleDirector;
import com.garrotia.yohoho.rating.client.RatingDecoder;
import com.garrotia.yohoho.sea.client.VesselController2;
import com.garrotia.yohoho.swing.Dialogs;
import com.garrotia.yohoho.swing.OptionDialog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * The main client entry point.
 */
public class YoClient
    implements GameController$6, ae,
               YoService
{
    /**
     * Constructs our client instance and sets things in motion.
     */
    public YoClient (r mediaRoot, ClientFrame frame)
        throws IOException
    {
        _frame = frame;
        _mediaRoot = mediaRoot;

        // set up our close action handler
        _frame.setActionHandler(new ah() {
            public boolean handleAction (ActionEvent evt) {
                if (evt.getActionCommand().equals("exit")) {
                    exit(0);
                }
                // Returns false even for "exit"; exit(0) never returns anyway.
                return false;
            }
        });
        // The "exit" string passed here must match the one handleAction tests above.
        _frame.addWindowListener(new WindowAdapter() {
            public void windowClosing (WindowEvent evt) {
                ah.b(_frame, "exit");
            }
        });

        DebugChords.activate();

        // create and set up the default client context
        _ctx = new YoClientContext() {
            public void setCredentials (Credentials creds) {
                // The world panel is only queued for the event thread here, so getWorldPanel may
                // still return null just after this call.
                createWorldPanel();
                _client.a(creds);
                _client.a(GameVersion.getVersionString());
                _client.m();
                logStep("logging on");
            }
            public l getConfigStore () {
                return ClientConfig.config;
            }
            public av getClient () {
                return _client;
            }
            public b8 getClientObject () {
                return _client.g();
            }
            public dl getOccupantDirector () {
                return _occdir;
            }
            public d9 getLocationDirector () {
                return _locdir;
            }
            public void setPlaceView (ch view) {
                _viewpanel.setPlaceView((JComponent)view);
            }
            public void clearPlaceView2 (ch view) {
                _viewpanel.clearPlaceView((JComponent)view);
            }
            public f1 getSceneDirector () {
                return _screpo;
            }
            public a9 getImageManager () {
                return _imgr;
            }
            public bw getTileManager () {
                return _tmgr;
            }
            public d3 getChatDirector () {
                return _chatdir;
            }
            public void reportMessage (String bundle, String message) {
                _chatdir.a(bundle, message);
            }
            public void showMessage (String bundle, String message) {
                _chatdir.b(bundle, message);
            }
            public kc getChatDirectorService () {
                return _mutedir;
            }
            public a5 getMessageManager () {
                return _msgmgr;
            }
            public kk getIconManager () {
                return _iconmgr;
            }
            public bj getSoundManager () {
                return _soundmgr;
            }
            public bs getConfig () {
                return _inputmgr;
            }
            public h0 getComponentRepository () {
                return _crepo;
            }
            public ColorPository getColorPository () {
                return _colrepo;
            }
            public ja getCastService () {
                return _spmgr;
            }
            public CharacterMenuManager getSpotSceneDirector () {
                return _cmenu;
            }
            public YoUserObject getUserObject () {
                return (YoUserObject)_client.i();
            }
            public String getUsername () {
                YoUserObject obj = getUserObject();
                // Null while the client holds no user object, for example before logon.
                return (obj == null) ? null : obj.username;
            }
            public r getFrameManager () {
                return _mediaRoot;
            }
            public ClientFrame getClientFrame () {
                return _frame;
            }
            public PlaceViewManager getPlaceViewManager () {
                return _viewpanel;
            }
            public WorldPanel getWorldPanel () {
                return _worldPanel;
            }
            public YoController getController () {
                return _controller;
            }
            public a0 getResourceManager () {
                return _rmgr;
            }
            public m4 getSpotDirector () {
                return _spotdir;
            }
            public sh getZoneDirector () {
                return _zonedir;
            }
            public dw getParlorDirector () {
                return _pardir;
            }
            public PirateClient getBgmDirector () {
                return _bgmdir;
            }
            public CrewDirector getCrewDirector () {
                return _crewdir;
            }
            public FlagDirector getFlagDirector () {
                return _flagdir;
            }
            public RatingDecoder getRatingDirector () {
                return _ratingdir;
            }
            public IslandDirector getIslandDirector() {
                return _islandDirector;
            }
            public VesselController2 getSeaDirector () {
                return _seadir;
            }
            public NPPirateDelegate getNppDirector () {
                return _nppdir;
            }
            public PuzzleDirector getPuzzleDirector () {
                return _puzdir;
            }
            public YoAdminClient getAdminDirector () {
                return _admdir;
            }
            public AttireManager getAttireDirector () {
                return _attdir;
            }
            public CharacterSpriteFactory getCharacterDirector () {
                return _costumedir;
            }
            public BarterDirector getMoneyDirector () {
                return _moneydir;
            }
            public CookbookManager getProductDirector () {
                return _prodDirector;
            }
            public GovernanceInfoManager getEconDirector () {
                return _econDirector;
            }
            public BuildingDirector getBuildingDirector () {
                return _bldgdir;
            }
            public axo getTimer () {
                return _keydisp;
            }
            public kk getKeyDispatcher () {
                return _iconmgr;
            }
            public a5 getFontManager () {
                return _msgmgr;
            }
            public h0 getCastManager () {
                return _crepo;
            }
            public String getLocation () {
                // Null while we are in no place, for example before logon.
                Object plobj = (_locdir == null) ? null : _locdir.getPlaceObject();
                return (plobj == null) ? null : plobj.toString();
            }
            public String translate (String bundle, String message) {
                // A missing bundle falls back to the untranslated key instead of failing, so
                // callers always get a string back.
                a8 mb = _msgmgr.a(bundle);
                if (mb != null) {
                    return mb.c(message);
                }
                YohohoLog.logDebug("Requested to translate message " +
                    "with non-existent bundle [bundle=" + bundle +
                    ", message=" + message + "].");
                return message;
            }
            public void setLevel (int nsLevel) {
                YoUserObject user = getUserObject();
                // Forwarded only when the user object carries a monitor service.
                if (user.monitorService != null) {
                    user.monitorService.actionPerformed(_client, nsLevel);
                }
            }
        };
        logStep("created context");

        // create our client instance
        _client = new av(null, this);
        logStep("created client");

        // create our resource manager and set it to load resources from the
        // rsrc directory
        _rmgr = new a0("rsrc");
        // The image and sound managers and the color repository below all take _rmgr, so it has to
        // be created first. With user.home set to /u on a Unix system this path is
        // /u/.yohoho/rsrc.
        _rmgr.a(getDataPath("rsrc"));
        a3.a(new File(getDataPath("narcache")));
        logStep("created resource manager");

        // create our message manager
        _msgmgr = new a5("rsrc.i18n");
        logStep("created message manager");

        // create an image manager
        _imgr = new a9(_rmgr, _frame);
        logStep("created image manager");

        // create an audio manager
        _soundmgr = new bj(_rmgr, "general",
            "media/yohoho/feedback/default.wav");

        // create our colorpos
        _colrepo = ColorPository.loadColorPository(_rmgr);
        logStep("created sound manager, colorpos");

        // create our input manager
        _inputmgr = new bs();

        // create the keyboard dispatcher for our frame
        _keydisp = new axo(_frame);
        logStep("created keyboard manager, dispatcher");
    }

    /**
     * Initializes the UI and the main client frame and configures the
     * client.
     */
    public void start ()
    {
        // initialize our UI
        UiFactory.init(_ctx);
        logStep("initialized YoUI");

        // configure our client frame
        _frame.setupWindow();
        logStep("initialized frame");

        // now that the frame is set up, we can configure the client
        configureClient(_client, _rmgr);
    }

    /**
     * Starts the process of potentially reconciling resource bundles
     */
    public void downloadBundles ()
    {
        BackgroundPanel backgroundPanel = new BackgroundPanel(_ctx);
        // This is the BackgroundPanel that autoLogon later casts the content pane back to.
        _frame.setPanel(backgroundPanel);
        logStep("set splash panel");
        final BundleProgressPanel splash = new BundleProgressPanel(_ctx);
        backgroundPanel.setContent(splash);

        loadBundles(new a0$1() {
            public boolean a ()
            {
                return true;
            }

            public void b ()
            {
                splash.setState(BundleProgressPanel.CHECKING_UPDATE);
            }

            public void a (int percent, long remaining)
            {
                // setState ignores a repeated state, so calling it on every progress update
                // changes the label only once.
                splash.setState(BundleProgressPanel.DOWNLOADING_BUNDLES);
                splash.setProgress(percent);
                // A negative remaining time leaves the previous estimate showing.
                if (remaining > -1) {
                    splash.setTimeRemaining(remaining);
                }
            }

            public void c ()
            {
                splash.setState(BundleProgressPanel.UNPACKING_BUNDLES);
            }

            public void d ()
            {
                splash.setState(BundleProgressPanel.APPLICATION_INIT);
                // Director setup and logon run from here, once the bundles are in place.
                initClient(splash);
            }

            public void a (Exception e)
            {
                YohohoLog.logDebug("Failed downloading bundles [e=" + e + "].");
                // Retries at most twice, so there are three attempts in all. The counter lives on
                // this callback, which is handed back to loadBundles so the count survives each
                // retry.
                if (_attempts[0] < 2) {
                    _attempts[0]++;
                    YohohoLog.logWarning(
                        "Attempting to retry... (" + _attempts[0] + ").");
                    splash.setState(BundleProgressPanel.DOWNLOAD_RETRY);
                    loadBundles(this);

                } else { // yes, we definitely give up
                    // Repeated download failure offers to wipe the media cache rather than send a
                    // bug report.
                    splash.setState(BundleProgressPanel.INIT_FAILED);
                    showInitFailure("m.bundle_download_failed",
                        e.getMessage(), true, false);
                }
            }

            protected int[] _attempts = new int[1];
        });
        logStep("started bundle download");
    }

    /**
     * Does everything it takes to prepare bundles for download.
     */
    protected void loadBundles (a0$1 callback)
    {
        try {
            // Update checks and downloads are tied to the running game version.
            _rmgr.a(null, "config/resource/manager.properties",
                           GameVersion.getVersionString(), callback);
        } catch (UnknownHostException uhe) {
            // UnknownHostException is an IOException, so this clause must stay ahead of the
            // general one to keep its own message.
            YohohoLog.logWarning("Init bundles failed " + uhe + ".");
            showInitFailure("m.rmgr_init_unknown_host",
                uhe.getMessage(), false, false);
        } catch (IOException ioe) {
            YohohoLog.logWarning("Init bundles failed " + ioe + ".");
            showInitFailure("m.rmgr_init_failure", ioe.getMessage(),
                false, false);
        }
    }

    /**
     * Finishes the job of initializing everything after the resource
     * bundles are in place.
     */
    protected void initClient (BundleProgressPanel progress)
    {
        try {
            // Anything thrown here, including from autoLogon, ends in the failure dialog with an
            // offer to send a bug report.
            initDirectors();
            autoLogon();
        } catch (Exception e) {
            YohohoLog.logDebug("Error initializing client [e=" + e + "].");
            YohohoLog.logError(e);
            progress.setState(BundleProgressPanel.INIT_FAILED);
            showInitFailure("m.client_init_failed", e.getMessage(),
                false, true);
        }
    }

    /**
     * Called if the client fails to complete its initialization process.
     *
     * @param what the translation key of the failure message.
     * @param why the extra failure reason.
     * @param offerClear true if we should offer the user a chance to clear
     * the media cache.
     * @param offerBug true if we should offer the user a chance to send a
     * bug report.
     */
    protected void showInitFailure (
        String what, String why, boolean offerClear, boolean offerBug)
    {
        final JInternalFrame dframe = new JInternalFrame(_ctx.translate(
            "client.general", "m.init_failed"));
        dframe.setOpaque(false);
        // Final copies so the anonymous callback can read the flags.
        final boolean offerClear2 = offerClear;
        final boolean offerBug2 = offerBug;
        ConfirmationCallback callback = new ConfirmationCallback() {
            public void resultPosted (int button, Object result) {
                // Any button but the first exits the VM with status -1. The first runs the offered
                // report or cache wipe.
                if (button != 0) {
                    System.exit(-1);
                }

                if (offerBug2) {
                    String msg = "m.emerg_report_sent";
                    // Sent synchronously; the dialog text then tells the user whether it went
                    // through.
                    if (!ReportBugController.reportBugSync(_ctx,
                            "Initialization failed", "<nada>")) {
                        msg = "m.emerg_report_failed";
                    }
                    msg = _ctx.translate("client.general", msg);
                    Dialogs.setDialogMessage(_errdlg, msg);

                } else if (offerClear2) {
                    // get the path to the cache
                    File rsrcdir = new File(getDataPath("rsrc"));
                    // This deletes the same rsrc directory that the resource manager was pointed
                    // at in the constructor.
                    YohohoLog.logWarning("Clearing media cache: " + rsrcdir);

                    // clear everything out!
                    FileUtil.recursiveDelete(rsrcdir);

                    String msg = "m.media_cache_wiped";
                    msg = _ctx.translate("client.general", msg);
                    Dialogs.setDialogMessage(_errdlg, msg);
                }

                String opt = _ctx.translate(
                    "client.general", "m.exit_client");
                // Once the offered action has run, only the exit choice remains.
                _errdlg.setOptions(new Object[] { opt });
                // Repack because the message and options have changed size.
                dframe.pack();
                Dialogs.centerOn(_frame, dframe);
            }
        };
        String okOption = offerClear ? "m.clear_cache" :
            offerBug ? "m.send_bug_report" : null;
        _errdlg = new OptionDialog(
                _ctx, callback, okOption, "m.exit_client") {
            // The callback keeps updating _errdlg after a button press, so the dialog must stay
            // alive.
            protected void releaseDialog ()
            {
                // we don't actually release the dialog
            }
        };
        String text = _ctx.getMessageManager().a(
            "client.general").a(what, (Object)why);
        if (offerBug) {
            text += _ctx.translate(
                "client.general", "m.bug_addendum");
        }
        Dialogs.setDialogMessage(_errdlg, text);
        dframe.getContentPane().add(_errdlg, BorderLayout.CENTER);
        dframe.pack();
        Dialogs.showCentered(_frame, dframe);
    }

    /**
     * Queues the supplied runnable for execution on the event thread.
     */
    public void a (final Runnable run)
    {
        SwingUtilities.invokeLater(run);
    }

    /**
     * Requests that the client exit the VM.
     */
    public static void exit (int exitCode)
    {
        System.exit(exitCode);
    }

    /**
     * Creates credentials for the supplied user, tagged with an identifier
     * for this machine.
     */
    public static YoCredentials createCredentials (
        String username, String password)
    {
        String ident = MachineIdent.getIdent();
        // Prefixes "C" unless the ident already starts with "S": "123" becomes "C123", while
        // "S123" stays as is. A null ident is passed through unchanged.
        if (ident != null && !ident.startsWith("S")) {
            ident = "C" + ident;
        }
        return new YoCredentials(username, password, ident);
    }
    
    /**
     * Configures our client with the appropriate server hostname and port
     * for the selected ocean.
     */
    public static void configureClient (
        av client, a0 resourceManager)
    {
        // determine which ocean we're going to be running in
        String ocean = ClientConfig.getOcean();

        // make sure this ocean is actually valid
        String[] oceans = DeploymentConfig.getOceans();
        // An ocean missing from the deployment list is dropped here, so the fallback below picks a
        // listed one.
        if (!StringUtil.a(ocean) && !q.e(oceans, ocean)) {
            ocean = null;
        }

        // if no ocean is selected, pick the first one before configuring
        // the client
        if (StringUtil.a(ocean)) {
            if (oceans.length > 0) {
                ocean = oceans[0];
                // The chosen default is written back to the config, so later runs reuse it.
                ClientConfig.setOcean(ocean);
            } else {
                // With no oceans listed, the lookups below run with no ocean set and rely on the
                // localhost fallback.
                YohohoLog.logDebug("No oceans specified in " +
                    "deployment properties!");
            }
        }

        // set up the client with the server information
        String server = DeploymentConfig.getServer(ocean);
        int port = DeploymentConfig.getPort(ocean);
        if (StringUtil.a(server)) {
            YohohoLog.logDebug("Missing server for ocean '" + ocean + "'.");
            // Falls back to localhost but keeps the port configured for the ocean.
            server = "localhost";
        }
        // Logged at warning level so it shows at every log level the client offers.
        YohohoLog.logWarning("Configuring client [ocean=" + ocean +
            ", server=" + server + ", port=" + port + "].");
        client.a(server, port);

        // configure the resource manager with the dynamic resource url,
        // if we have one
        String dynurl = DeploymentConfig.getDynResourceUrl(ocean);
        // Callers may pass a null resource manager to set only the server.
        if (resourceManager != null && !StringUtil.a(dynurl)) {
            resourceManager.b(dynurl);
        }
    }

    /**
     * Returns the path to yohoho's data directory.
     */
    public static String getDataPath (String subdir)
    {
        String path = ".yohoho" + File.separator + subdir;
        String home = System.getProperty("user.home");
        // Without user.home the path stays relative, for example .yohoho/rsrc under the working
        // directory.
        if (home != null) {
            path = home + File.separator + path;
        }
        return path;
    }

    /**
     * Creates and initializes our managers and directors.
     */
    protected void initDirectors ()
        throws IOException
    {
        // create the tile manager
        _tmgr = new bw(_rmgr, _imgr);
        // Tilesets are registered before the icon manager is built, because it loads icons through
        // _tmgr.
        ajp ttsrc = new ajp(
            _rmgr, _imgr, "tilesets");
        _tmgr.a(ttsrc);

        // create our icon manager
        _iconmgr = new kk(_tmgr, "rsrc/" +
            "config/yohoho/iconmgr.properties");
        _iconmgr.a("general");

        logStep("created tile, icon manager");

        // create occupant and chat directors
        _occdir = new dl(_ctx);
        _chatdir = new d3(_ctx,
            _msgmgr, "client.general");
        _chatdir.a(new d3$3() {
            public boolean a (String username) {
                // Accepts a capital letter followed by 1 to 11 lowercase letters, 2 to 12
                // characters in all. "Ab" passes; "A", "ab" and "AbC" do not.
                return username.matches("^[A-Z][a-z]{1,11}$");
            }
        });

        // add our chat handler
        _chatdir.a(new YoChatHandler(_ctx));

        // create the mute director
        _mutedir = new kc(_ctx, ClientConfig.getMutedNames());
        _mutedir.a(new kc$1() {
            public void a (String username, boolean muted) {
                // Stores the whole mute list on every change, so mutes persist in the config.
                ClientConfig.setMutedNames(_mutedir.a());
            }
        });
        _mutedir.a(_chatdir);

        // create the location director
        _locdir = new d9(_ctx);
        logStep("created loc, chat, mute, occ directors");

        // create the scene director
        _screpo = new f1(
            _ctx, _occdir, new FileSceneRepository(_ctx),
            new YoSceneDisplayFactory(_ctx));

        // create our various managers and directors
        _spotdir = new m4(_ctx, _occdir, _screpo);
        // The spot and zone directors both take the scene director, so it is created first.
        _zonedir = new sh(_ctx, _screpo);
        _pardir = new dw(_ctx);
        logStep("created scene, spot, zone, parlor directors");

        // create our character component repository and manager
        _crepo = new arb(_rmgr, _imgr, "components");
        logStep("created char comp repository");

        // The sprite manager needs the component repository built just above.
        _spmgr = new ja(_imgr, _crepo);
        _spmgr.a(PersonSprite.class);
        logStep("created char manager");

        // now initialize all of our directors
        _bgmdir = new PirateClient(_ctx);
        // Each director gets _ctx. Any context getter whose field is not yet assigned returns
        // null, so creation order matters when adding one.
        _viewpanel = new PlaceViewManager(_ctx);
        _cmenu = new CharacterMenuManager(_ctx);
        _issuedir = new IssueClientBase(_ctx);
        _crewdir = new CrewDirector(_ctx);
        _flagdir = new FlagDirector(_ctx);
        _ratingdir = new RatingDecoder(_ctx);
        _puzdir = new PuzzleDirector(_ctx);
        _islandDirector = new IslandDirector(_ctx);
        _seadir = new VesselController2(_ctx);
        _admdir = new YoAdminClient(_ctx);
        _attdir = new AttireManager(_ctx);
        _costumedir = new CharacterSpriteFactory(_ctx);
        _moneydir = new BarterDirector(_ctx);
        _nppdir = new NPPirateDelegate(_ctx);
        _prodDirector = new CookbookManager(_ctx);
        _econDirector = new GovernanceInfoManager(_ctx);
        _bldgdir = new BuildingDirector(_ctx);
        logStep("created view, cmenu, issue, crew, rating, puz, sea, admin, costume, barter, npp, prod, econ dtors");

        // create our main controller
        _controller = new YoController(_ctx, _frame);
        logStep("created main controller");

        // finish frame initialization
        _frame.open(_ctx, _controller);
        logStep("ran frame finishInit()");

        // run the directors through their initialization paces
        _seadir.start();
        _puzdir.init();
        _econDirector.init();
        _bldgdir.init();
        logStep("ran sea, puzzle, econ dtors init()");

        // hook the chat director up to the spot director
        _spotdir.a(_chatdir);

        // open the chat log, clearing the setting if that fails
        if (!ChatLogger.openLog(_ctx, ClientConfig.getChatLogFile())) {
            ClientConfig.setChatLogFile("");
        }

        // set up the sound manager volumes
        _soundmgr.a(ClientConfig.getSoundVolume());
        _soundmgr.b(ClientConfig.getMusicVolume());
        // Each of the five sound categories is switched on or off from its own config flag.
        _soundmgr.a(bek.a,
            ClientConfig.isSoundEnabled(bek.a));
        _soundmgr.a(bek.b,
            ClientConfig.isSoundEnabled(bek.b));
        _soundmgr.a(bek.c,
            ClientConfig.isSoundEnabled(bek.c));
        _soundmgr.a(bek.d,
            ClientConfig.isSoundEnabled(bek.d));
        _soundmgr.a(bek.e,
            ClientConfig.isSoundEnabled(bek.e));
        logStep("ran sound mgr init()");
    }

    /**
     * If the client was invoked with a username and password, the logon
     * will be performed. The registration or logon panel is presented
     * in any case.
     */
    protected void autoLogon ()
    {
        // check to see if the java command line sneaks in a username, etc.
        String username = null, password = null;
        try {
            // A SecurityException from getProperty lands in the catch below and leaves username
            // null, so there is no automatic logon.
            username = System.getProperty("username");
            password = System.getProperty("password");
            password = (password == null) ? "" : password;
            password = qt.a(username, password);

        } catch (Throwable t) {
            // carry on without automatic logon credentials
        }

        // possibly instantiate a new account registration panel
        if (StringUtil.a(ClientConfig.getUsername())) {
            // With no stored username, the registration panel replaces the whole frame panel.
            _frame.setPanel(new RegisterPanel(_ctx));
        } else {
            // Assumes the content pane is still the BackgroundPanel from downloadBundles. Anything
            // else makes the cast throw, and initClient reports that as an init failure.
            BackgroundPanel backgroundPanel = (BackgroundPanel)
                _frame.getContentPane();
            backgroundPanel.setContent(new LogonPanel(_ctx));
        }

        // apply automagic login credentials
        if (username != null) {
            // Logon starts only after a panel is in place; setCredentials also builds the world
            // panel.
            _ctx.setCredentials(createCredentials(username, password));
        }
    }

    /**
     * Creates the world panel on the event thread if it has not yet been
     * created.
     */
    protected void createWorldPanel ()
    {
        // The field is checked here but assigned on the event thread, so it stays null until the
        // queued runnable has run.
        if (_worldPanel == null) {
            a(new Runnable() {
                public void run () {
                    // create our world panel
                    _worldPanel = new WorldPanel(_ctx);
                    logStep("created world panel");
                    _worldPanel.initUI();
                    logStep("ran world panel init()");

                    RuntimeAdjustments.initialize(_worldPanel);
                }
            });
        }
    }

    /**
     * Prints a message about our initialization progress with memory statistics.
     */
    protected static void logStep (String where)
    {
        // Used heap in KB is (total - free) / 1024. For example, 64 MB total with 16 MB free logs
        // 49152.
        int[] rss = getRssKb();
        YohohoLog.logInfo("Initialization completed: " + where + " " +
             (((Runtime.getRuntime().totalMemory() -
                    Runtime.getRuntime().freeMemory()) / 1024) +
              ": RSS " + rss[0] + ", dRSS " + rss[1]));
    }

    /** Used to compute rss deltas. */
    protected static int[] getRssKb () // @return [rss, drss]
    {
        int newRss = 0;
        try {
            // ps is run only when RunAnywhere.isLinux() holds; otherwise the reading is 0.
            if (RunAnywhere.isLinux()) {
                Process proc = Runtime.getRuntime().exec(
                    "ps O-T -C java -orss");
                BufferedReader pin = new BufferedReader(
                    new InputStreamReader(proc.getInputStream()));

                // skip the header line
                String line = pin.readLine();
                // The second line is the first data row. If there is no row, replaceAll throws,
                // and the catch below turns that into a 0 reading.
                line = pin.readLine();
                // Keeps only digits and minus signs, so "  51234 " becomes 51234.
                newRss = Integer.parseInt(line.replaceAll("[^0-9\\-]", ""));
                pin.close();
                proc.waitFor();
            }

        } catch (Exception e) {
            e.printStackTrace(System.err);
        }

        // store our readings
        int[] rss = new int[2];
        // Delta against the previous reading: 50000 followed by 52000 gives a dRSS of 2000.
        // Because lastRssKb starts at 0, the first call reports the full reading as its delta.
        rss[1] = newRss - lastRssKb;
        lastRssKb = newRss;
        rss[0] = newRss;

        return rss;
    }

    /** Used to log rss deltas during client initialization. */
    protected static int lastRssKb;

    /** The context implementation. */
    protected YoClientContext _ctx;

    /** Our various directors. */
    protected dl _occdir;
    protected d3 _chatdir;
    protected kc _mutedir;
    protected d9 _locdir;
    protected f1 _screpo;
    protected m4 _spotdir;
    protected sh _zonedir;
    protected dw _pardir;
    protected PirateClient _bgmdir;
    protected CrewDirector _crewdir;
    protected FlagDirector _flagdir;
    protected RatingDecoder _ratingdir;
    protected IssueClientBase _issuedir;
    protected PuzzleDirector _puzdir;
    protected YoAdminClient _admdir;
    protected VesselController2 _seadir;
    protected IslandDirector _islandDirector;
    protected NPPirateDelegate _nppdir;
    protected BarterDirector _moneydir;
    protected BuildingDirector _bldgdir;
    protected CookbookManager _prodDirector;
    protected GovernanceInfoManager _econDirector;

    protected CharacterMenuManager _cmenu;
    protected AttireManager _attdir;
    protected CharacterSpriteFactory _costumedir;

    /** The client log level setting. */
    protected static asn._4 logLevelSetting = new asn._4(
        "The log level for the client", "yohoho.general.log_level",
        ClientConfig.config, new String[] { "DEBUG", "INFO", "WARNING" },
        n.b(n.a())) {
            // Logged at warning level so the change shows at every offered level, WARNING
            // included.
            public void a (String newLevel,
                                      String oldLevel) {
                n.a(n.e(newLevel));
                YohohoLog.logWarning("Log level set to '" + newLevel + "'.");
            }
        };

    /** The manager responsible for placing views and handling the like. */
    protected PlaceViewManager _viewpanel;

    /** The client object. */
    protected av _client;

    /** The world panel. */
    protected WorldPanel _worldPanel;

    /** The main client frame. */
    protected ClientFrame _frame;

    /** Our media root. */
    protected r _mediaRoot;

    /** The resource manager from which we obtain all resources. */
    protected a0 _rmgr;

    /** The message manager via which we obtain translation messages. */
    protected a5 _msgmgr;

    /** The icon manager we use to load up our icons. */
    protected kk _iconmgr;

    /** The audio manager via which we play all sounds. */
    protected bj _soundmgr;

    /** The image manager. */
    protected a9 _imgr;

    /** The tile manager. */
    protected bw _tmgr;

    /** The character component repository. */
    protected h0 _crepo;

    /** The manager responsible for generating character sprites. */
    protected ja _spmgr;

    /** The user interface input manager. */
    protected bs _inputmgr;
    
    /** The repository of player colors. */
    protected ColorPository _colrepo;

    /** The dialog displayed when we encounter an error. */
    protected OptionDialog _errdlg;

    /** The thing that handles our top-level business logic. */
    protected YoController _controller;

    /** The keyboard dispatcher. */
    protected axo _keydisp;
}
