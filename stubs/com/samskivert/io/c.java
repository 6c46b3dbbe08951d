// Stand-in for the print stream that hands what is printed, and each line end, to its subclass while passing it on.
package com.samskivert.io;

import java.io.PrintStream;

public abstract class c extends ExtensiblePrintStream
{
    public c (PrintStream out, boolean autoFlush) {
        super(out, autoFlush);
    }

    public void handlePrinted (String s) {
        a(s);
    }

    public void handleNewLine () {
        a();
    }

    /** Called with text as it is printed. */
    public abstract void a (String s);

    /** Called at each line end. */
    public abstract void a ();
}
