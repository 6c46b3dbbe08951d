package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.SafeLayeredPane;
import com.samskivert.util.asn;
import com.samskivert.util.hh;
import com.garrotia.media.h;
import com.garrotia.media.r;
import com.garrotia.micasa.simulator.client.f;
import com.garrotia.presents.client.util.aa2;
import com.garrotia.util.MessageBundle;
import com.garrotia.util.bs$1;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * The client frame displays the current client panel and keeps track of whether the
 * user has gone idle.
 */
public class ClientFrame extends h
    implements f
{
    public ClientFrame ()
    {
        setBackground(Color.black);

        setResizable(resizableSetting.a());
        getContentPane().setBackground(Color.black);
    }

    @Override // documentation inherited
    protected JRootPane createRootPane ()
    {
        return new JRootPane() {
            @Override public Dimension getPreferredSize () {
                return new Dimension(800, 600);
            }

            @Override protected JLayeredPane createLayeredPane () {
                SafeLayeredPane lp = new SafeLayeredPane();
                lp.setName(getName() + ".layeredPane");
                return lp;
            }
        };
    }

    @Override // documentation inherited
    public void a (r clock)
    {
        this.clock = clock;
    }

    public void setupWindow ()
    {
        // set up the frame parameters
        setTitle(UiFactory.clientGeneral.getMessages().b("m.title"));
        setIconImage(UiFactory.clientGeneral.
                     loadBufferedImage("media/yohoho/ui/yohoho.png"));
    }

    public void open (YoClientContext ctx, ah oactionHandler)
    {
        client = ctx;
        setActionHandler(oactionHandler);

        // add our global input listener.
        addIdleListeners();

        // set up an interval that will check whether the client has been idle way too
        // long and closes their session
        lastActivityTime = clock.a();
        hh.a(new aa2(client.getClient()) {
            public void run () {
                checkIdle();
            }
        }, 60000L, null, true);

        setCursor(CursorManager.getCursor(12));
    }

    protected void checkIdle ()
    {
        long now = clock.a();
        long idleTime = ClientConfig.config.a("narya.chat.idle_time", 180000L);
        if (idled) {
            // check to see if we should forcibly close our connection
            if (now >= lastActivityTime + idleTime + 480000L &&
                    client.getClient().l()) {
                YohohoLog.logWarning("Client idle for " + (now - lastActivityTime) + "ms. " +
                                     "Ending session.");
                ah.b(this, "logoff", "m.idle_expired");
            }

        } else {
            // check to see if we should move into "idle" mode
            if (now >= lastActivityTime + idleTime) {
                YohohoLog.logWarning("Client idle for " + (now - lastActivityTime) + "ms.");
                ah.b(this, "idled_out");
                idled = true;
            }
        }
    }

    /**
     * Adds the various listeners responsible for to noticing when the user has been idle
     * and taking apporpriate action.
     */
    protected void addIdleListeners ()
    {
        long eventMask = AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK |
            AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK;

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        toolkit.addAWTEventListener(new AWTEventListener() {
            public void eventDispatched (AWTEvent event) {
                resetIdle();
            }
        }, eventMask);

        client.getTimer().a(new bs$1() {
            public void a (int modifiers, int keyCode, long when) {
                resetIdle();
            }
        });
    }

    protected void resetIdle ()
    {
        lastActivityTime = clock.a();
        if (idled) {
            ah.b(ClientFrame.this, "idled_in");
            idled = false;
        }
    }

    /**
     * Used to display the current username in the window title.
     */
    public void setTitleForUser (String username)
    {
        String msg = (username == null) ? "m.title" :
            MessageBundle.b("m.title_username", username);
        setTitle(UiFactory.clientGeneral.getMessages().c(msg));
    }

    /**
     * Specifies the action handler which is to receive any actions triggered within the
     * context of this frame.
     */
    public void setActionHandler (ah actionHandler)
    {
        _actionHandler = actionHandler;
    }

    /**
     * Return the ActionHandler which should receive actions fired within this frame.
     */
    public ah getActionHandler ()
    {
        return _actionHandler;
    }

    /**
     * Sets the panel that is to be displayed in our main window.
     */
    public void setPanel (JPanel panel)
    {
        if (panel == _currentPanel) {
            return;
        }
        _currentPanel = panel;

        // and add it to the UI
        setContentPane(_currentPanel);
        panel.revalidate();
    }

    protected asn._7 resizableSetting = new asn._7(
        "Allows the client window to be resized.", "yohoho.general.client_resize",
        ClientConfig.config, false)
    {
        protected void a (boolean newValue) {
            setResizable(newValue);
        }
    };

    /** A reference to the main client object. */
    protected YoClientContext client;

    /** A reference to the current action handler. */
    protected ah _actionHandler;

    /** Reference to the currently displayed panel. */
    protected JPanel _currentPanel;

    /** The timestamp of the last activity by this client. */
    protected long lastActivityTime;

    /** Whether the client is currently considered idle. */
    protected boolean idled;

    /** Used to track our time. */
    protected r clock;
}
