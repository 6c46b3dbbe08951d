// Stand-in for the string helpers (short name of StringUtil).
package com.samskivert.util;

public class a7 extends StringUtil
{
}
