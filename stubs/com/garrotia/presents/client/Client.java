// Stand-in for the engine's client (its session with the game server); every client is an av.
package com.garrotia.presents.client;

import com.garrotia.parlor.game.GameController$6;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.b8;
import com.garrotia.presents.net.Credentials;
import com.garrotia.presents.server.PresentsServer;
import com.garrotia.presents.server.WebSite;
import com.samskivert.util.RunQueue;
import java.awt.EventQueue;
import java.util.ArrayList;

public abstract class Client
{
    public void a (Credentials creds) { _creds = creds; }

    public Credentials getCredentials () { return _creds; }

    /** Sets the version string sent at logon. */
    public void a (String version) { _version = version; }

    /** Sets the server host and port to log on to; starts the server's web site stand-in. */
    public void a (String host, int port)
    {
        _host = host;
        _port = port;
        // pages of the web site are shown before logon too (the register and logon panels)
        WebSite.start();
    }

    /** Returns the server host name. */
    public String b () { return _host; }

    /** Converts a server time to client time: the in-process server shares this JVM's clock. */
    public long a (long serverTime) { return serverTime; }

    /** Adds a session observer. */
    public void a (c4 observer)
    {
        if (!_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    /**
     * Logs on with the credentials set: starts the in-process server, which answers on the event
     * thread. Returns false if already logged on or logging on.
     */
    public boolean m ()
    {
        if (_server != null) {
            return false;
        }
        _server = PresentsServer.start(_host, _port);
        _omgr = _server.omgr;
        _server.logon((av)this, _creds, _version);
        return true;
    }

    /** Logs off: the server forgets the session and the observers are told on the event thread. */
    public void logoff ()
    {
        if (_server == null) {
            return;
        }
        if (_clobj != null) {
            _server.logoff(_clobj);
        }
        _server = null;
        // the observers may still look at the client object and unsubscribe through the object
        // manager; these go once they have been told
        final DObject clobj = _clobj;
        EventQueue.invokeLater(() -> {
            for (Object obs : _observers.toArray()) {
                ((c4)obs).clientDidLogoff((av)this);
            }
            if (_clobj == clobj) {
                _clobj = null;
            }
            if (_server == null) {
                _omgr = null;
            }
        });
    }

    /** Returns true while logged on. */
    public boolean l () { return _clobj != null; }

    /** Returns the distributed object manager. */
    public b8 g () { return _omgr; }

    /** Returns the client object (the user object), or null when not logged on. */
    public DObject i () { return _clobj; }

    public DObject getClientObject () { return i(); }

    public InvocationDirector j () { return _invdir; }

    /** Returns the service of the given class, or null when not logged on. */
    public InvocationService b (Class sclass)
    {
        return (_server == null) ? null : _server.getService(sclass);
    }

    public InvocationService getService (Class sclass) { return b(sclass); }

    /** Returns the queue that runs code on the client's event thread. */
    public GameController$6 a () { return _runQueue; }

    public RunQueue getRunQueue ()
    {
        return new RunQueue() {
            public void postRunnable (Runnable run) { _runQueue.a(run); }
            public boolean isDispatchThread () { return EventQueue.isDispatchThread(); }
            public boolean isRunning () { return true; }
        };
    }

    /**
     * Asks that objects of the class stay cached this long after their last subscriber leaves;
     * the in-process object manager never drops an object, so nothing is to be done.
     */
    public void a (Class objectClass, long delay) {}

    public PresentsServer getServer () { return _server; }

    /** Called by the server on the event thread when logon succeeded. */
    public void gotClientObject (DObject clobj)
    {
        _clobj = clobj;
        clobj.addListener(_invdir);
        for (Object obs : _observers.toArray()) {
            ((c4)obs).clientDidLogon((av)this);
        }
    }

    /** Called by the server on the event thread when it changed the client object (a pirate chosen). */
    public void clientObjectChanged (DObject clobj)
    {
        _clobj = clobj;
        for (Object obs : _observers.toArray()) {
            ((c4)obs).clientObjectDidChange((av)this);
        }
    }

    /** Called by the server on the event thread when logon was refused. */
    public void logonFailed (String reason)
    {
        _server = null;
        _omgr = null;
        Exception cause = new Exception(reason);
        for (Object obs : _observers.toArray()) {
            ((c4)obs).clientFailedToLogon((av)this, cause);
        }
    }

    protected GameController$6 _runQueue;
    protected Credentials _creds;
    protected String _version, _host;
    protected int _port;
    protected ArrayList _observers = new ArrayList();
    protected PresentsServer _server;
    protected b8 _omgr;
    protected DObject _clobj;
    protected InvocationDirector _invdir = new InvocationDirector(this);
}
