// Stand-in for the set of ints.
package com.samskivert.util;

public class cb extends ArrayIntSet
{
}
