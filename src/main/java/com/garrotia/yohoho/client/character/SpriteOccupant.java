package com.garrotia.yohoho.client.character;

import com.garrotia.cast.iq;

/**
 * Used in combination with {@link OccupantSprite} to provide support for
 * the client's occupants.
 */
public interface SpriteOccupant extends iq
{
}
