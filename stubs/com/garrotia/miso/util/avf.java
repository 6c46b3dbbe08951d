// Stand-in for the engine's iso scene metrics under its short name.
package com.garrotia.miso.util;

public class avf extends MisoSceneMetrics
{
    public avf (int tilewid, int tilehei)
    {
        super(tilewid, tilehei);
    }
}
