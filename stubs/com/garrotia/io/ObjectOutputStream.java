// Stand-in for the engine's object output stream for streamable data (plain Java serialization here).
package com.garrotia.io;

import java.io.IOException;
import java.io.OutputStream;

public class ObjectOutputStream extends java.io.ObjectOutputStream
{
    public ObjectOutputStream (OutputStream out) throws IOException { super(out); }

    /** Writes the current object's non-transient fields (inside a writeObject hook). */
    public void a () throws IOException { defaultWriteObject(); }

    /** Writes the object whole. */
    public void a (Object object) throws IOException { writeObject(object); }
}
