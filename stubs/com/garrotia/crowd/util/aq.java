// Stand-in for the engine's crowd context (what the crowd directors and controllers reach).
package com.garrotia.crowd.util;

import com.garrotia.crowd.chat.client.d3;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.client.d9;
import com.garrotia.crowd.client.dl;
import com.garrotia.presents.util.PresentsContext;
import com.garrotia.util.a5;

public interface aq extends PresentsContext
{
    a5 getMessageManager ();

    dl getOccupantDirector ();

    d9 getLocationDirector ();

    d3 getChatDirector ();

    /** Shows the view of the place entered. */
    void setPlaceView (ch view);

    /** Takes down the view of the place left. */
    void clearPlaceView2 (ch view);

    /** Short name of {@link #getMessageManager}. */
    default a5 j () { return getMessageManager(); }

    /** Short name of {@link #getOccupantDirector}. */
    default dl d () { return getOccupantDirector(); }

    /** Short name of {@link #getLocationDirector}. */
    default d9 c () { return getLocationDirector(); }
}
