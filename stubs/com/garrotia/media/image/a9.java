// Stand-in for the engine's image manager (loads and caches images through the resource manager).
package com.garrotia.media.image;

import java.awt.Component;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;

import javax.imageio.ImageIO;

import com.garrotia.media.tile.TileSet;
import com.garrotia.resource.a0;

public class a9 {
    /** Names an image: a resource set (or null for the plain resources) and a path. */
    public static class Key {
        public final String rset, path;

        public Key (String rset, String path) {
            this.rset = rset;
            this.path = path;
        }

        public boolean equals (Object other) {
            return (other instanceof Key) && toString().equals(other.toString());
        }

        public int hashCode () {
            return toString().hashCode();
        }

        public String toString () {
            return rset + ":" + path;
        }
    }

    public a9 (a0 rmgr, Component root) {
        _rmgr = rmgr;
        _root = root;
    }

    public Key c (String rset, String path) {
        return new Key(rset, path);
    }

    /** Returns the image; art that is not shipped gives a blank placeholder. */
    public BufferedImage a (Key key) {
        BufferedImage image = (BufferedImage)_cache.get(key);
        if (image == null) {
            try {
                InputStream in = _rmgr.a(key.rset, key.path);
                try {
                    image = ImageIO.read(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // not shipped: a blank stand-in
            }
            if (image == null) {
                _missing.add(key);
                image = a(1, 1, Transparency.TRANSLUCENT);
            }
            _cache.put(key, image);
        }
        return image;
    }

    public BufferedImage a (String rset, String path) {
        return a(c(rset, path));
    }

    public BufferedImage a (String path) {
        return a(c(null, path));
    }

    /** Returns the image prepared for drawing to the screen. */
    public BufferedImage b (String rset, String path) {
        return a(c(rset, path));
    }

    public Mirage b (Key key) {
        return new ju(a(key));
    }

    public Mirage b (Key key, Colorization[] zations) {
        return new ju(Colorization.a(a(key), zations));
    }

    /** Returns the images of a resource set for tile sets: null where the art is not shipped. */
    public TileSet.ImageProvider d (final String rset) {
        return new TileSet.ImageProvider() {
            public BufferedImage a (String path) {
                BufferedImage image = a9.this.a(rset, path);
                return _missing.contains(c(rset, path)) ? null : image;
            }
        };
    }

    /** Creates a blank image of the given size and transparency. */
    public BufferedImage a (int width, int height, int transparency) {
        return new BufferedImage(Math.max(width, 1), Math.max(height, 1),
            (transparency == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB :
            BufferedImage.TYPE_INT_ARGB);
    }

    protected a0 _rmgr;
    protected Component _root;
    protected HashMap _cache = new HashMap();
    protected HashSet _missing = new HashSet();
}
