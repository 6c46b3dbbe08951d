// Stand-in for the engine's whirled context (the crowd context with a scene director).
package com.garrotia.whirled.util;

import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.whirled.client.f1;

public interface ap extends CrowdContext
{
    f1 getSceneDirector ();

    /** Short name of {@link #getSceneDirector}. */
    default f1 e () { return getSceneDirector(); }
}
