// Stand-in for the engine's parlor context (the crowd context with a parlor director).
package com.garrotia.parlor.util;

import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.parlor.client.dw;

public interface as extends CrowdContext
{
    dw getParlorDirector ();
}
