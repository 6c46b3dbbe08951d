// Stand-in for the engine's resource bundle (a jar of resources in the data directory).
package com.garrotia.resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class a3 {
    /** Sets the directory where bundles unpack their native resources. */
    public static void a (File cacheDir) {
        _cacheDir = cacheDir;
    }

    public a3 (File source) {
        _source = source;
    }

    /** Returns the named resource from the bundle, or null if it has none. */
    public InputStream a (String path) throws IOException {
        if (!_source.isFile()) {
            return null;
        }
        if (_jar == null) {
            _jar = new JarFile(_source);
        }
        ZipEntry entry = _jar.getEntry(path);
        return (entry == null) ? null : _jar.getInputStream(entry);
    }

    public String toString () {
        return "[bundle=" + _source + "]";
    }

    protected File _source;
    protected JarFile _jar;
    protected static File _cacheDir;
}
