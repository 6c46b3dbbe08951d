package com.garrotia.yohoho.econ.client;

import com.samskivert.util.ObserverList;
import com.garrotia.crowd.client.r6;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.dq;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.whirled.zone.util.sk;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.econ.data.GovernanceInfo;
import com.garrotia.yohoho.econ.EconLog;
import com.garrotia.yohoho.sea.client.SailingVessel;
import com.garrotia.yohoho.sea.client.SeaViewAdapter;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Manages fetching governance info and other data as users enter and exit places.
 */
public class GovernanceInfoManager extends dq 
    implements ez, GovernanceInfoListener
{
    public GovernanceInfoManager (YoClientContext ctx)
    {
        super(ctx);
        _ctx = ctx;
    }

    /**
     * Registers ourselves as a listener to places and ships so that we know to fetch new
     * data when a place or port change comes in.
     */
    public void init ()
    {
        _ctx.getLocationDirector().a(new r6() {
            public void a (PlaceObject place) {
                refreshGovernance();
            }
        });
        _ctx.getSeaDirector().addSeaViewListener(new SeaViewAdapter() {
            public void onVesselEntered (SailingVessel vessel) {
                // The manager is added as a listener on each port a vessel enters, so a later
                // portId change triggers a refresh.
                _ctx.getSeaDirector().getVesselObject().addListener(GovernanceInfoManager.this);
                refreshGovernance();
            }
        });
    }

    public GovernanceInfo getGovernanceInfo()
    {
        return _governanceInfo;
    }

    public void addObserver(GovernanceListener observer)
    {
        _observers.add(observer);
    }

    public boolean hasNoMarket()
    {
        // Unknown governance counts as having a market; only loaded info with no market returns
        // true.
        return (_governanceInfo != null && !_governanceInfo.hasMarket);
    }

    public void startForaging ()
    {
        _commodityService.forage(_ctx.getClient(), new RequestReporter(_ctx, "econ.commods"));
    }

    /**
     * Returns true where one forages instead of trading: in the port of an island with no market.
     */
    public boolean isForaging ()
    {
        return hasNoMarket();
    }

    // from interface ez
    public void attributeChanged (AttributeChangedEvent event)
    {
        if (event.getName().equals("portId")) {
            refreshGovernance();
        }
    }

    // from interface GovernanceInfoListener
    public void gotGovernanceInfo (GovernanceInfo governanceInfo)
    {
        _governanceInfo = governanceInfo;
        // If the governance changed while the request was out, refreshGovernance clears this
        // result, requests again and notifies; otherwise observers get the info just received.
        if (!refreshGovernance()) {
            notifyObservers();
        }
    }

    // from interface GovernanceInfoListener
    public void requestFailed (String cause)
    {
        EconLog.logError("Oh crap, failed to get governance info " + cause + ".");
    }

    // documentation inherited
    public void clientDidLogoff (av client)
    {
        super.clientDidLogoff(client);

        // Cleared without notifying observers.
        _governanceInfo = null;
    }

    /**
     * Figure out if the governance ID has changed and if so, clear our governance info,
     * request the new one if there is a governance and notify our observers.
     *
     * @return true if our observers were notified, false if nothing changed.
     */
    protected boolean refreshGovernance ()
    {
        // Requires a non-null user object.
        int zoneId = _ctx.getUserObject().zoneId;
        // -1 means no governance: a zone type of 2 with no current port, or whatever sk.b returns
        // as -1.
        int governanceId = -1;
        switch (sk.a(zoneId)) {
        case 2:
            // use the governance of the current port, if any
            if (_ctx.getSeaDirector().getVesselObject() != null) {
                governanceId = _ctx.getSeaDirector().getVesselObject().portId;
            }
            break;

        default:
            governanceId = sk.b(zoneId);
            break;
        }

        // Leaving all governance clears the info and notifies observers with null.
        if (governanceId == -1 && _governanceInfo != null) {
            _governanceInfo = null;

        } else {
            // Nothing happens when there is still no governance or the id matches the loaded info.
            if (governanceId == -1 || (_governanceInfo != null &&
                                       _governanceInfo.governanceId == governanceId)) {
                return false;
            }

            // Observers are notified with null first, then again with the fetched info once
            // gotGovernanceInfo runs. The request carries no id.
            _governanceInfo = null;
            _governanceService.getGovernanceInfo(
                _ctx.getClient(), GovernanceInfoManager.this);
        }
        notifyObservers();
        return true;
    }

    /**
     * Let all our observers know about the current governance info.
     */
    protected void notifyObservers ()
    {
        _observers.apply(new ObserverList.ObserverOp() {
            public boolean apply (Object obs) {
                ((GovernanceListener) obs).gotGovernanceInfo(_governanceInfo);
                return true;
            }
        });
    }

    // Documentation inherited
    protected void a (av client)
    {
        super.a(client);

        // Both services are obtained here, so forage and refreshGovernance need this to have run
        // first.
        _governanceService = (GovernanceService)
            client.b(governanceServiceClass == null ? governanceServiceClass = classForName("com.garrotia.yohoho.econ.client.GovernanceService") : governanceServiceClass);

        _commodityService = (CommodityService)
            client.b(commodityServiceClass == null ? commodityServiceClass = classForName("com.garrotia.yohoho.econ.client.CommodityService") : commodityServiceClass);
    }

    protected YoClientContext _ctx;
    protected GovernanceService _governanceService;
    protected CommodityService _commodityService;

    protected ObserverList _observers = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);

    protected GovernanceInfo _governanceInfo;

    /** Resolves a class by name. */
    static Class classForName (String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class governanceServiceClass;
    static Class commodityServiceClass;

}
