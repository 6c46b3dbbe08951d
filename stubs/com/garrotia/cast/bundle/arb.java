// Stand-in for the engine's component repository loaded from a resource bundle.
package com.garrotia.cast.bundle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.garrotia.cast.CharacterComponent;
import com.garrotia.cast.h0;
import com.garrotia.media.image.a9;
import com.garrotia.resource.a0;

/**
 * Reads the component list "NAME/components.txt" (lines of "id class name width height") from
 * the resource manager and keeps it in memory; with no list, the repository is empty.
 */
public class arb extends h0
{
    public arb (a0 rmgr, a9 imgr, String name)
    {
        String path = name + "/components.txt";
        try {
            InputStream in = rmgr.getResourceAsStream(path);
            BufferedReader bin = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = bin.readLine()) != null) {
                    String[] bits = line.trim().split("\\s+");
                    if (bits.length == 5 && !bits[0].startsWith("#")) {
                        addComponent(new CharacterComponent(
                            Integer.parseInt(bits[0]), bits[1], bits[2],
                            Integer.parseInt(bits[3]), Integer.parseInt(bits[4])));
                    }
                }
            } finally {
                bin.close();
            }
        } catch (Exception e) {
            System.err.println("No character components loaded [path=" + path +
                               ", error=" + e + "].");
        }
    }
}
