package com.garrotia.yohoho.client;

import com.garrotia.media.sound.av6;

/**
 * Names the package from which the client's general sounds (button and error feedback,
 * attention, money) are played.
 */
public class ClientSounds extends av6
{
    /** The resource path of the client's sounds. */
    public static final String SOUND_PACKAGE = a(ClientSounds.class);

    /** The same path under the names other callers use. */
    public static final String BUNDLE = SOUND_PACKAGE, PACKAGE_PATH = SOUND_PACKAGE;
}
