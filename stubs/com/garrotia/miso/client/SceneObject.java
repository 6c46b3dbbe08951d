// Stand-in for the engine's scene object under its plain name.
package com.garrotia.miso.client;

import com.garrotia.media.tile.ObjectTile;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.miso.util.MisoSceneMetrics;

public class SceneObject extends ic
{
    public SceneObject (ObjectInfo info, ObjectTile tile, MisoSceneMetrics metrics)
    {
        super(info, tile, metrics);
    }
}
