// Stand-in for the engine's puzzle context.
package com.garrotia.puzzle.util;

import com.garrotia.crowd.chat.client.d3;
import com.garrotia.media.r;
import com.garrotia.media.sound.bj;
import com.garrotia.parlor.util.as;

public interface yu extends as
{
    /** Returns the frame manager that ticks the puzzle's media panels. */
    r getFrameManager ();

    bj getSoundManager ();

    d3 getChatDirector ();
}
