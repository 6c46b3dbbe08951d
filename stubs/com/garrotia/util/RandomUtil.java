// Stand-in for the engine's random helpers, handing on to samskivert's RandomUtil (getInt and the like).
package com.garrotia.util;

public class RandomUtil extends com.samskivert.util.RandomUtil
{
}
