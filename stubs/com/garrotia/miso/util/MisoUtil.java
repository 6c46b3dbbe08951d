// Stand-in for the engine's iso coordinate functions under their plain name.
package com.garrotia.miso.util;

public class MisoUtil extends ia
{
}
