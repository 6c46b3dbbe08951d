package com.garrotia.yohoho.util;

import com.garrotia.cast.h0;
import com.garrotia.media.image.ColorPository;
import com.garrotia.media.image.a9;
import com.garrotia.media.kk;
import com.garrotia.media.r;
import com.garrotia.media.sound.bj;
import com.garrotia.miso.util.ao;
import com.garrotia.resource.a0;
import com.garrotia.util.a5;
import com.garrotia.util.axo;
import com.garrotia.util.bs;

/**
 * This is the narrower context needed by media and look-and-feel code. YoLookAndFeel accepts this
 * type, so any YoClientContext can also be passed in.
 */
public interface YoMediaContext extends ao
{
    /**
     * Returns the frame manager.
     */
    r getFrameManager ();

    /**
     * Returns the resource manager instance for use by the client.
     */
    a0 getResourceManager ();

    /**
     * Returns the image manager in use for the application.
     */
    a9 getImageManager ();

    /**
     * Returns the timer which is in use for the application.
     */
    axo getTimer ();

    /**
     * Returns the font manager in use for the application.
     */
    a5 getFontManager ();

    /**
     * Returns the key dispatcher.
     */
    kk getKeyDispatcher ();

    /**
     * Returns the sound manager registered for use in the client.
     */
    bj getSoundManager ();

    /**
     * Returns the client configuration repository.
     */
    bs getConfig ();

    /**
     * Returns the cast manager used in the client.
     */
    h0 getCastManager ();

    /**
     * Returns the color repository.
     */
    ColorPository getColorPository ();

    /**
     * Returns the translation of the specified message key in the
     * specified bundle.
     */
    String translate (String bundle, String key);

    /** Returns the icon manager. */
    kk getIconManager ();

    /** Translates as {@link #translate} does. */
    default String xlate (String bundle, String key) { return translate(bundle, key); }
}
