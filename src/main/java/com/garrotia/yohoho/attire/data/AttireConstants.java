package com.garrotia.yohoho.attire.data;

/**
 * Constants shared by the attire code: the classes an article is sorted into, and the color
 * classes a character is colored by.
 */
public interface AttireConstants
{
    /** Which sex an article suits (compared by identity). */
    public static final String MALE = "male", FEMALE = "female", NEUTRAL = "neutral";

    /** Where an article is worn (compared by identity). */
    public static final String HAT = "hat", TORSO = "torso", LEGS = "legs", FEET = "feet",
        FAMILIAR = "familiar";

    /** The color classes a character is colored by: skin, hair, then the primary and
     * secondary textile colors. */
    public static final String[] COLOR_CLASSES = { "skin", "hair", "textile_p", "textile_s" };

    /** The color classes of a clothing class's images, parallel to {@link #COLOR_CLASSES}. */
    public static final String[] CLASS_NAMES = COLOR_CLASSES;
}
