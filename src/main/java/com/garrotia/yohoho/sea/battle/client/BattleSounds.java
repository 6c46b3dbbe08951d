package com.garrotia.yohoho.sea.battle.client;

/**
 * Where the sea battle's sound clips are found.
 */
public class BattleSounds
{
    /** The package of the battle sounds. */
    public static final String PACKAGE_PATH = "media/yohoho/sea/battle/sounds";
}
