// Stand-in for the engine's iso scene context (what scene panels need from the client).
package com.garrotia.miso.util;

import com.garrotia.cast.h0;
import com.garrotia.media.r;
import com.garrotia.miso.tile.bw;

public interface ao
{
    r getFrameManager ();

    bw getTileManager ();

    h0 getComponentRepository ();
}
