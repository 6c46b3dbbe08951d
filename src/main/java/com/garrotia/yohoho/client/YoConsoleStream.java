package com.garrotia.yohoho.client;

import com.samskivert.io.c;

import java.io.PrintStream;
import java.util.List;

/**
 * Collects console output into the supplied list.
 */
public class YoConsoleStream extends c
{
    public YoConsoleStream (List output, PrintStream s)
    {
        super(s, true);
        this.output = output;
    }

    // documentation inherited
    public void a (String s)
    {
        buffer.append(s);
    }

    // documentation inherited
    public void a ()
    {
        // Adds the buffered text as one list entry and starts an empty buffer for the next.
        output.add(buffer.toString());
        buffer = new StringBuffer();
    }

    protected List output;
    protected StringBuffer buffer = new StringBuffer();
}
