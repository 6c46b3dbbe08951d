// Stand-in for the system information summary (OS, Java, memory, display) that prints itself.
package com.samskivert.util;

public class rv extends SystemInfo
{
}
