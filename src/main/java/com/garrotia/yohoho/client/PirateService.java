/*
 * Declares the pirate requests a client sends through the invocation service. Creating, choosing
 * and looking up a pirate report back through listener types of their own, the moderation and
 * matey requests through a b3$1 listener, and updateActivity and removeMatey take no listener.
 */
package com.garrotia.yohoho.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.attire.client.CreateCharacterControllerListener;

/**
 * The requests a client makes about pirates: creating, choosing and looking them up, the
 * mateys list, and the moderation commands.
 */
public interface PirateService extends InvocationService
{
    /**
     * The listener is told the name the new pirate was created under.
     */
    public void createPirate (Client client, String name, boolean male, int[] looks,
                              CreateCharacterControllerListener listener);

    /**
     * YoController uses this after logon; on success it shows the world panel, and on failure it
     * logs off with the reason.
     */
    public void choosePirate (Client client, String name, PirateServiceChooseListener listener);

    public void deletePirate (Client client, String name, b3$1 listener);

    /**
     * PirateInfoController asks again at each logon and whenever the user's crew or jobbing crew
     * changes.
     */
    public void getPirateInfo (Client client, String name, PirateInfoControllerListener listener);

    public void updateActivity (Client client, short activity);

    public void registerComplaint (Client client, String name, String complaint, b3$1 listener);

    public void banPirate (Client client, String name, b3$1 listener);

    public void unbanPirate (Client client, String name, b3$1 listener);

    public void shunPirate (Client client, String name, int minutes, b3$1 listener);

    public void unshunPirate (Client client, String name, b3$1 listener);

    public void blackspotPirate (Client client, String name, b3$1 listener);

    public void unBlackspotPirate (Client client, String name, b3$1 listener);

    public void inviteMatey (Client client, String name, b3$1 listener);

    public void respondToMateyInvite (Client client, String name, boolean agree, b3$1 listener);

    public void removeMatey (Client client, String name);
}
