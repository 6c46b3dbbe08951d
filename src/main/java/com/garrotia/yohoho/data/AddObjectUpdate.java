package com.garrotia.yohoho.data;

import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.data.SceneUpdate;

/**
 * A scene update that adds an object to the scene.
 */
public class AddObjectUpdate extends SceneUpdate
{
    /** The object info to be applied. */
    public ObjectInfo info;
    
    /**
     * Initializes this update with data to be applied.
     */
    public void init (int sceneId, int version, ObjectInfo info)
    {
        // The base init records scene id and version before the object info is stored.
        init(sceneId, version);
        this.info = info;
    }    
    
    // documentation inherited
    public void apply (SceneModel model)
    {
        // super.apply runs before the object is added to the scene model.
        super.apply(model);
        YoMisoSceneModel mmodel = YoMisoSceneModel.getSceneModel(model);
        mmodel.addObject(info);
    }
}
