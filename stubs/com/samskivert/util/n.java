// Stand-in for the module logger (short name of Log).
package com.samskivert.util;

public class n extends Log
{
    public n (String moduleName) {
        super(moduleName);
    }
}
