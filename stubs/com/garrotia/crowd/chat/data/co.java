// Stand-in for the engine's speak object (an object whose speech reaches a list of listeners).
package com.garrotia.crowd.chat.data;

public interface co
{
}
