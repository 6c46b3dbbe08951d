// Stand-in for the engine's object input stream for streamable data (plain Java serialization here).
package com.garrotia.io;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectInputStream extends java.io.ObjectInputStream
{
    public ObjectInputStream (InputStream in) throws IOException { super(in); }

    /** Reads the current object's non-transient fields (inside a readObject hook). */
    public void a () throws IOException, ClassNotFoundException { defaultReadObject(); }

    /** Reads an object of the target's class and copies its non-transient fields into the target. */
    public void a (Object target) throws IOException, ClassNotFoundException
    {
        Object source = readObject();
        try {
            for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mods = f.getModifiers();
                    if (!Modifier.isStatic(mods) && !Modifier.isTransient(mods)) {
                        f.setAccessible(true);
                        f.set(target, f.get(source));
                    }
                }
            }
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new IOException("Cannot copy " + source + " into " + target, e);
        }
    }
}
