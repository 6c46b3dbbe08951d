// Stand-in for the engine's scene factory (makes the client's scene from a model and a config).
package com.garrotia.whirled.util;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.data.f6;

public interface af8
{
    f6 a (SceneModel model, PlaceConfig config);
}
