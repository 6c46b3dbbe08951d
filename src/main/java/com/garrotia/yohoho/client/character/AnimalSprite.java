package com.garrotia.yohoho.client.character;

/**
 * An implementation of Sprite used to animate animals.
 */
public class AnimalSprite extends OccupantSprite
{
    // documentation inherited
    public String[] getRestingAnimations ()
    {
        return restingAnimations;
    }

    protected int getLabelOffset ()
    {
        // Animals draw their overhead items 40 pixels up, lower than the 74 OccupantSprite uses by
        // default.
        return 40;
    }

    protected static final String[] restingAnimations = new String[] {
        "standing", "grazing"
    };
}
