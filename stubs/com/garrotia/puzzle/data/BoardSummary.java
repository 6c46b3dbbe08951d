// Stand-in for the engine's summary of a player's puzzle board, shown to the other players.
package com.garrotia.puzzle.data;

import com.garrotia.io.SimpleStreamableObject;

public class BoardSummary extends SimpleStreamableObject
{
}
