// Stand-in for the game server: runs in the client's JVM, logs users on and dispatches their requests to handlers.
package com.garrotia.presents.server;

import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ListenerMarshaller;
import com.garrotia.presents.data.TimeBaseMarshaller;
import com.garrotia.presents.data.TimeBaseObject;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.net.Credentials;
import com.garrotia.yohoho.money.data.Purse;
import java.awt.EventQueue;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

public class PresentsServer
{
    /** Answers one request method of a service; a thrown exception fails the request with its message. */
    public interface Handler
    {
        void handle (DObject caller, Object[] args) throws Exception;
    }

    public static final Logger log = Logger.getLogger("presents.server");

    /** The class of the user object made at logon; it gets the username in its username field. */
    public static String userObjectClass = "com.garrotia.yohoho.data.YoUserObject";

    /**
     * Registers the handler of one method of a service. The service is a marshaller class or
     * a service interface it implements, e.g.
     * {@code register(BankMarshaller.class, BankMarshaller.DEPOSIT, (caller, args) -> ...)}.
     */
    public static void register (Class service, int methodId, Handler handler)
    {
        synchronized (_handlers) {
            _handlers.put(service.getName() + "#" + methodId, handler);
        }
    }

    /** Starts the server (once per JVM); nothing listens on the network. */
    public static synchronized PresentsServer start (String host, int port)
    {
        if (_server == null) {
            log.info("Starting in-process server for " + host + ":" + port +
                     " (no network port is opened).");
            _server = new PresentsServer();
        }
        return _server;
    }

    /** The one object manager of both halves. */
    public final DObjectManager omgr = new DObjectManager();

    public PresentsServer ()
    {
        register(TimeBaseMarshaller.class, TimeBaseMarshaller.GET_TIME_OID, (caller, args) ->
            ((TimeBaseMarshaller.GotTimeOidMarshaller)args[1]).gotTimeOid(
                getTimeBase((String)args[0]).getOid()));
        PlaceRegistry.init(this);
        PirateHandlers.init(this);
        BankHandlers.init(this);
        BuildingHandlers.init(this);
        MarketHandlers.init(this);
        SeaHandlers.init(this);
        BattleHandlers.init(this);
        PortHandlers.init(this);
        MoneyHandlers.init(this);
        ItemHandlers.init(this);
        CrewHandlers.init(this);
        BBoardHandlers.init(this);
        InfoHandlers.init(this);
        AdminHandlers.init(this);
        PuzzleHandlers.init(this);
        DutyHandlers.init(this);
        DrinkHandlers.init(this);
        FlagHandlers.init(this);
        GovernanceHandlers.init(this);
        RefineryHandlers.init(this);
        TailorHandlers.init(this);
        ShipyardHandlers.init(this);
        SwordfightHandlers.init(this);
        TourneyHandlers.init(this);
        IslandHandlers.init(this);
        SocialHandlers.init(this);
        NPPHandlers.init(this);
        AttireHandlers.init(this);
        CommodityHandlers.init(this);
        MonitorHandlers.init(this);
        RatingHandlers.init(this);
    }

    /** Logs the client on: a non-blank username gets a user object, a blank one is refused. */
    public void logon (final av client, final Credentials creds, final String version)
    {
        log.info("Logon request [creds=" + creds + ", version=" + version + "].");
        EventQueue.invokeLater(() -> {
            String username = (creds == null) ? null : creds.getUsername();
            if (username == null || username.trim().length() == 0) {
                log.info("Refused logon of blank username.");
                client.logonFailed("m.no_such_user");
                return;
            }
            DObject user;
            try {
                user = PirateHandlers.makeUser(username.trim());
                user.setAttribute("username", username.trim());
                // the account's name, which the web site's credentials carry
                if (World.hasField(user, "authUsername")) {
                    user.setAttribute("authUsername", username.trim());
                }
                // the account's id: one per username, the same at each logon
                Integer id = (Integer)_userIds.get(username.trim());
                if (id == null) {
                    _userIds.put(username.trim(), id = Integer.valueOf(_userIds.size() + 1));
                }
                user.setAttribute("userId", id);
                user.setAttribute("purse", new Purse()); // empty until a pirate is chosen
                World.services(user); // its services, e.g. the user's monitor service
            } catch (Exception e) {
                log.warning("Cannot make user object " + userObjectClass + ": " + e);
                client.logonFailed("m.internal_error");
                return;
            }
            omgr.registerObject(user);
            _clients.put(user.getOid(), client);
            log.info("Logged on " + username + " [oid=" + user.getOid() + "].");
            client.gotClientObject(user);
        });
    }

    /** Ends the session of the given user. */
    public void logoff (DObject user)
    {
        log.info("Logged off [oid=" + user.getOid() + "].");
        _clients.remove(user.getOid());
        PlaceRegistry.get().leave(user);
        IslandHandlers.census(this);
    }

    /** Returns the marshaller of a boot service, or one that fails every request if none is found. */
    public synchronized InvocationService getService (final Class sclass)
    {
        InvocationService svc = (InvocationService)_services.get(sclass);
        if (svc == null) {
            svc = makeService(sclass);
            _services.put(sclass, svc);
        }
        return svc;
    }

    /** The service (the marshaller a request was sent through) of the request being handled. */
    public static InvocationMarshaller current;

    /** Dispatches a request (later, on the AWT thread) to the handler of its service and method. */
    public void dispatchRequest (
        final DObject caller, final InvocationMarshaller service, final int methodId,
        final Object[] args)
    {
        final ArrayList listeners = new ArrayList();
        for (Object arg : args) {
            if (arg instanceof ListenerMarshaller) {
                ((ListenerMarshaller)arg).omgr = omgr;
                listeners.add(arg);
            }
        }
        EventQueue.invokeLater(() -> {
            Handler handler = findHandler(service.getClass(), methodId);
            String failure = null;
            if (handler == null) {
                failure = "no handler for service " + service.getClass().getName() +
                    " method " + methodId + " yet";
            } else {
                try {
                    current = service;
                    handler.handle(caller, args);
                } catch (Exception e) {
                    failure = (e.getMessage() == null) ? e.toString() : e.getMessage();
                    if (!(e instanceof InvocationException)) {
                        log.warning("Handler failed [service=" + service + ", method=" +
                                    methodId + "]: " + e);
                    }
                }
            }
            if (failure != null) {
                log.info("Request failed: " + failure);
                for (Object lm : listeners) {
                    ((ListenerMarshaller)lm).requestFailed(failure);
                }
            }
        });
    }

    /**
     * Tells the user's client that its client object changed, as when its pirate is chosen: once
     * the request being handled is done with it.
     */
    public void clientObjectChanged (DObject user)
    {
        av client = (av)_clients.get(user.getOid());
        if (client != null) {
            EventQueue.invokeLater(() -> client.clientObjectChanged(user));
        }
    }

    /** Sends a notification to a receiver registered on the client of the given user. */
    public void sendNotification (int clientOid, String receiverCode, int methodId, Object[] args)
    {
        av client = (av)_clients.get(clientOid);
        if (client != null) {
            DObjectManager.runOnAwt(
                () -> client.j().dispatchNotification(receiverCode, methodId, args));
        }
    }

    /** Returns the named time base object, made and registered at first use. */
    public TimeBaseObject getTimeBase (String name)
    {
        TimeBaseObject tbase = (TimeBaseObject)_timeBases.get(name);
        if (tbase == null) {
            tbase = new TimeBaseObject();
            tbase.base = System.currentTimeMillis();
            omgr.registerObject(tbase);
            _timeBases.put(name, tbase);
        }
        return tbase;
    }

    /** Fails a request with a reason (a message key) for the caller; not logged as an error. */
    public static class InvocationException extends Exception
    {
        public InvocationException (String reason) { super(reason); }
    }

    protected Handler findHandler (Class service, int methodId)
    {
        if (service == null) {
            return null;
        }
        Handler handler;
        synchronized (_handlers) {
            handler = (Handler)_handlers.get(service.getName() + "#" + methodId);
        }
        if (handler != null) {
            return handler;
        }
        for (Class iface : service.getInterfaces()) {
            if ((handler = findHandler(iface, methodId)) != null) {
                return handler;
            }
        }
        return findHandler(service.getSuperclass(), methodId);
    }

    protected InvocationService makeService (final Class sclass)
    {
        Class mclass = null;
        String name = sclass.getName(), base = name.replaceAll("Service$", "");
        String[] guesses = {
            base.replace(".client.", ".data.") + "Marshaller", base + "Marshaller"
        };
        for (int ii = 0; mclass == null && ii < guesses.length; ii++) {
            try {
                mclass = Class.forName(guesses[ii]);
            } catch (ClassNotFoundException cnfe) {
                // try the next guess
            }
        }
        if (mclass != null && sclass.isAssignableFrom(mclass)) {
            try {
                return (InvocationService)mclass.newInstance();
            } catch (Exception e) {
                log.warning("Cannot make marshaller " + mclass.getName() + ": " + e);
            }
        }
        log.warning("No marshaller for service " + name + "; its requests will fail.");
        InvocationHandler failer = (proxy, method, margs) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                case "equals": return proxy == margs[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return "FailingService[" + name + "]";
                }
            }
            String reason = "no marshaller for service " + name + " yet";
            log.info("Request failed: " + reason);
            for (Object arg : (margs == null) ? new Object[0] : margs) {
                if (arg instanceof InvocationService.InvocationListener) {
                    final InvocationService.InvocationListener il =
                        (InvocationService.InvocationListener)arg;
                    EventQueue.invokeLater(() -> il.requestFailed(reason));
                }
            }
            return null;
        };
        return (InvocationService)Proxy.newProxyInstance(
            sclass.getClassLoader(), new Class[] { sclass }, failer);
    }

    protected HashMap _clients = new HashMap();

    /** The account id of each username that has logged on. */

    protected HashMap _userIds = new HashMap();
    protected HashMap _services = new HashMap();
    protected HashMap _timeBases = new HashMap();

    protected static PresentsServer _server;
    protected static HashMap _handlers = new HashMap();
}
