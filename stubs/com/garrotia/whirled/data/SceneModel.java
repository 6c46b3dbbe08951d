// Stand-in for the engine's scene model (the persistent description of a scene).
package com.garrotia.whirled.data;

import com.garrotia.io.SimpleStreamableObject;

import java.util.ArrayList;

public class SceneModel extends SimpleStreamableObject
    implements Cloneable
{
    public int sceneId;
    public String name;
    public int version;

    /** The models that other layers (spots, tiles) keep beside this one. */
    public ArrayList auxModels = new ArrayList();

    public void addAuxModel (Object model)
    {
        auxModels.add(model);
    }

    /** Returns the first auxiliary model of the given class, or null. */
    public Object getAuxModel (Class mclass)
    {
        for (int ii = 0; ii < auxModels.size(); ii++) {
            if (mclass.isInstance(auxModels.get(ii))) {
                return auxModels.get(ii);
            }
        }
        return null;
    }

    public Object clone ()
    {
        try {
            SceneModel model = (SceneModel)super.clone();
            model.auxModels = new ArrayList(auxModels);
            return model;
        } catch (CloneNotSupportedException cnse) {
            throw new RuntimeException(cnse);
        }
    }

    public String toString ()
    {
        return "scene " + sceneId + " '" + name + "' v" + version;
    }

    /** Fills in a blank model. */
    protected static void populateBlankSceneModel (SceneModel model)
    {
        model.name = "<blank>";
        model.version = 0;
    }
}
