/*
 * Copies console output into a list one line at a time: printed text gathers in a buffer, and each
 * newline turns the buffered text into one list entry.
 */
package com.garrotia.yohoho.client;

import com.samskivert.io.ExtensiblePrintStream;

import java.io.PrintStream;
import java.util.List;

/**
 * Collects console output into the supplied list.
 */
public class YoConsoleStream extends ExtensiblePrintStream
{
    public YoConsoleStream (List output, PrintStream s)
    {
        super(s, true);
        this.output = output;
    }

    // documentation inherited
    public void handlePrinted (String s)
    {
        buffer.append(s);
    }

    // documentation inherited
    public void handleNewLine ()
    {
        output.add(buffer.toString());
        // A fresh buffer keeps the next entry from repeating this line's text.
        buffer = new StringBuffer();
    }

    protected List output;
    protected StringBuffer buffer = new StringBuffer();
}
