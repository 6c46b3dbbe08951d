// Stand-in for the engine's image manager (loads and caches images through the resource manager).
package com.garrotia.media.image;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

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
                String size = SIZES.getProperty(key.path, "1 1").trim();
                int space = size.indexOf(' ');
                image = a(Integer.parseInt(size.substring(0, space)),
                          Integer.parseInt(size.substring(space + 1).trim()),
                          Transparency.TRANSLUCENT);
                if (SIZES.containsKey(key.path)) {
                    // a placeholder one clicks shows its outline
                    Graphics2D gfx = image.createGraphics();
                    gfx.setColor(Color.gray);
                    gfx.drawRect(0, 0, image.getWidth() - 1, image.getHeight() - 1);
                    gfx.dispose();
                }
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

    /** Returns the images of a resource set for tile sets: null where the art is not shipped,
     * unless its placeholder has a listed size. */
    public TileSet.ImageProvider d (final String rset) {
        return new TileSet.ImageProvider() {
            public BufferedImage a (String path) {
                BufferedImage image = a9.this.a(rset, path);
                return _missing.contains(c(rset, path)) && !SIZES.containsKey(path) ? null : image;
            }
        };
    }

    /** Creates a blank image of the given size and transparency. */
    public BufferedImage a (int width, int height, int transparency) {
        return new BufferedImage(Math.max(width, 1), Math.max(height, 1),
            (transparency == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB :
            BufferedImage.TYPE_INT_ARGB);
    }

    /** The size of the blank placeholder of art laid out by its size ("width height" by path). */
    protected static final Properties SIZES = new Properties();
    static {
        try (InputStream in = a9.class.getResourceAsStream("placeholders.properties")) {
            SIZES.load(in);
        } catch (Exception e) {
            System.err.println("No placeholder sizes [error=" + e + "].");
        }
    }

    protected a0 _rmgr;
    protected Component _root;
    protected HashMap _cache = new HashMap();
    protected HashSet _missing = new HashSet();
}
