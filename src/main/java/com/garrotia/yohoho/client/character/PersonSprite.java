package com.garrotia.yohoho.client.character;

/**
 * An implementation of Sprite used to display a person.
 */
public class PersonSprite extends OccupantSprite
{
    // documentation inherited
    public String[] getRestingAnimations ()
    {
        return restingAnimations;
    }

    /**
     * Five poses; chooseRestingAction indexes this array modulo its length.
     */
    protected static final String[] restingAnimations = new String[] {
        "standing", "standing_two", "behind_back", "on_hips", "crossed_arms"
    };
}
