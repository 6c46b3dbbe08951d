// Stand-in for the engine's turn game object (a game object with a turn holder).
package com.garrotia.parlor.turn;

public interface zj
{
    /** The name of the turn holder field. */
    String getTurnHolderFieldName ();

    /** The username of the turn holder. */
    String getTurnHolder ();

    String[] getPlayers ();
}
