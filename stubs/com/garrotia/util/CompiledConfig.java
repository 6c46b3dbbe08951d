// Stand-in for the engine's compiled configuration: a configuration object kept as a serialized Java object.
package com.garrotia.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CompiledConfig
{
    /** Reads the configuration object from the stream and closes it. */
    public static Object loadConfig (InputStream source) throws IOException {
        ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(source));
        try {
            return in.readObject();
        } catch (ClassNotFoundException cnfe) {
            throw new IOException("Unknown config class: " + cnfe.getMessage());
        } finally {
            in.close();
        }
    }

    /** Writes the configuration object to the file. */
    public static void saveConfig (File target, Serializable config) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
        try {
            out.writeObject(config);
        } finally {
            out.close();
        }
    }
}
