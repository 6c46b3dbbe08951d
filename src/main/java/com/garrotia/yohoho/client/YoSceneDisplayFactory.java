package com.garrotia.yohoho.client;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.data.f6;
import com.garrotia.whirled.util.af8;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Provides display scene instances for our Yohoho scenes.
 */
public class YoSceneDisplayFactory
    implements af8
{
    /**
     * Create the factory with the specified context.
     */
    public YoSceneDisplayFactory (YoClientContext ctx)
    {
        context = ctx;
    }

    // creates the display scene for the supplied model and config
    public f6 a (
        SceneModel model, PlaceConfig config)
    {
        // Any failure is logged and turned into a null return, including a model that isn't a
        // YoSceneModel (the cast throws). Callers must handle null.
        try {
            return new YoScene((YoSceneModel)model, config);

        } catch (Exception e) {
            YohohoLog.logDebug(
                "Error creating display scene [config=" + config +
                ", model=" + model + "].");
            // The debug line above gives the config and model; this line logs the exception
            // itself.
            YohohoLog.logError(e);
        }

        return null;
    }

    /** The context used to access Yohoho services. */
    protected YoClientContext context;
}
