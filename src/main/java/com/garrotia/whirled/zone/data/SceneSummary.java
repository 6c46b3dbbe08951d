package com.garrotia.whirled.zone.data;

import com.samskivert.util.a7;
import com.garrotia.io.Streamable;
import com.garrotia.util.cv;

/**
 * A summary of the information associated with a scene.
 */
public class SceneSummary implements Streamable
{
    /** The unique identifier for this scene. */
    public int sceneId;

    /** The human readable name for this scene. */
    public String name;

    /** A list of scene identifiers for scenes that are directly accessible from this scene. */
    public int[] neighbors;

    /** A list of directions to each of this scene's neighbors. */
    public int[] neighborDirs;

    /**
     * Returns the scene summary in the form: <code>
     * [sceneId=A, name=B, neighbors=C, neighborDirs=D]</code>.
     */
    @Override
    public String toString ()
    {
        // A null name prints as "null". Nothing here checks that neighbors and neighborDirs have
        // the same length, though the directions are meant to line up with the neighbors.
        return "[sceneId=" + sceneId +
            ", name=" + name +
            ", neighbors=" + a7.a(neighbors) +
            ", neighborDirs=" + cv.a(neighborDirs) + "]";
    }
}
