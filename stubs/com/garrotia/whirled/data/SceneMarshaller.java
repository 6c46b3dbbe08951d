// Stand-in for the engine's scene, zone and spot service marshaller (moves in the world).
package com.garrotia.whirled.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.whirled.spot.data.Location;

public class SceneMarshaller extends InvocationMarshaller
{
    /** Moves answer {placeOid, config, model (null if the client's version is current)}. */
    public static final int MOVE_TO = 1;
    /** Zone moves answer as scene moves, with the zone summary appended. */
    public static final int ZONE_MOVE_TO = 2;
    public static final int TRAVERSE_PORTAL = 3;
    public static final int CHANGE_LOCATION = 4;
    /** Answers the oid of the joined cluster. */
    public static final int JOIN_CLUSTER = 5;
    public static final int CLUSTER_SPEAK = 6;

    public void moveTo (Client client, int sceneId, int version,
                        InvocationService.ResultListener listener)
    {
        send(client, MOVE_TO, new Object[] { new Integer(sceneId), new Integer(version) },
             listener);
    }

    public void moveTo (Client client, int zoneId, int sceneId, int version,
                        InvocationService.ResultListener listener)
    {
        send(client, ZONE_MOVE_TO, new Object[] {
            new Integer(zoneId), new Integer(sceneId), new Integer(version) }, listener);
    }

    public void traversePortal (Client client, int sceneId, int portalId, int version,
                                InvocationService.ResultListener listener)
    {
        send(client, TRAVERSE_PORTAL, new Object[] {
            new Integer(sceneId), new Integer(portalId), new Integer(version) }, listener);
    }

    public void changeLocation (Client client, int sceneId, Location loc,
                                InvocationService.ResultListener listener)
    {
        send(client, CHANGE_LOCATION, new Object[] { new Integer(sceneId), loc }, listener);
    }

    public void joinCluster (Client client, int friendOid,
                             InvocationService.ResultListener listener)
    {
        send(client, JOIN_CLUSTER, new Object[] { new Integer(friendOid) }, listener);
    }

    public void clusterSpeak (Client client, String message, byte mode,
                              InvocationService.InvocationListener listener)
    {
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        sendRequest(client, CLUSTER_SPEAK, new Object[] { message, new Byte(mode), listener2 });
    }

    protected void send (Client client, int methodId, Object[] args,
                         InvocationService.ResultListener listener)
    {
        ResultMarshaller listener2 = new ResultMarshaller();
        listener2.listener = listener;
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = listener2;
        sendRequest(client, methodId, all);
    }
}
