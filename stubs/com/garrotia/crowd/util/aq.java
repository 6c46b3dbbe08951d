// Stand-in for the engine's crowd context (what the crowd directors and controllers reach).
package com.garrotia.crowd.util;

import com.garrotia.crowd.chat.client.d3;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.client.d9;
import com.garrotia.crowd.client.dl;
import com.garrotia.presents.client.av;

public interface aq extends com.garrotia.presents.util.PresentsContext
{
    av getClient ();

    /** The client (short name of {@link #getClient}). */
    av a ();

    dl getOccupantDirector ();

    d9 getLocationDirector ();

    d3 getChatDirector ();

    /** Shows the view of the place entered. */
    void setPlaceView (ch view);

    /** Takes down the view of the place left. */
    void clearPlaceView2 (ch view);
}
