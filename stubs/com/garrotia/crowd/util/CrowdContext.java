// Stand-in for the engine's crowd context (long name of aq).
package com.garrotia.crowd.util;

public interface CrowdContext extends aq
{
}
