// Stand-in for the engine's chat director username validator.
package com.garrotia.crowd.chat.client;

public interface d3$3
{
    /** True if the name can be that of a user (tells to other names are refused). */
    boolean a (String username);
}
