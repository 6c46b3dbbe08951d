package com.garrotia.yohoho.island.data;

import com.garrotia.yohoho.data.YoIsoSceneConfig;

/**
 * Configures the scene manager for the island scenes.
 */
public class IslandSceneConfig extends YoIsoSceneConfig
{
    @Override // from SceneConfig
    public String getManagerClassName ()
    {
        // This is a string, not a class reference, so renaming that class is not caught at compile
        // time.
        return "com.garrotia.yohoho.island.server.IslandSceneManager";
    }
}
