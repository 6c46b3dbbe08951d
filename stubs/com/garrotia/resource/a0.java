// Stand-in for the engine's resource manager (resources from a data directory and the class path).
package com.garrotia.resource;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.samskivert.util.ResultListener;

public class a0 {
    /** Resources are looked up under this root on the class path (then without it). */
    public a0 (String resourceRoot) {
        _root = resourceRoot;
    }

    /** Sets the data directory searched first. */
    public void a (String dataDir) {
        _dataDir = new File(dataDir);
    }

    /** Sets the URL that dynamic bundles would be fetched from (nothing is fetched here). */
    public void b (String url) {
        _dynUrl = url;
        System.err.println("Resource manager: dynamic resource url " + url + " (no downloads).");
    }

    /** Returns the resource from the data directory or the class path. */
    public InputStream getResourceAsStream (String path) throws IOException {
        if (path.startsWith(_root + "/")) {
            path = path.substring(_root.length() + 1);
        }
        if (_dataDir != null) {
            File file = new File(_dataDir, path);
            if (file.isFile()) {
                return new FileInputStream(file);
            }
        }
        ClassLoader loader = a0.class.getClassLoader();
        InputStream in = loader.getResourceAsStream(_root + "/" + path);
        if (in == null) {
            in = loader.getResourceAsStream(path);
        }
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        return in;
    }

    public InputStream f (String path) throws IOException {
        return getResourceAsStream(path);
    }

    /** Returns the resource from the named set (sets share the one resource tree here). */
    public InputStream a (String rset, String path) throws IOException {
        return getResourceAsStream(path);
    }

    /** Returns true if the bundle is present in the data directory. */
    public boolean c (String bundle) {
        return _dataDir != null && new File(_dataDir, bundle).isFile();
    }

    /** Loads a bundle from the data directory; one not installed (no downloads) is empty. */
    public void a (String bundle, Object unused, final ResultListener listener) {
        final File file = (_dataDir == null) ? new File(bundle) : new File(_dataDir, bundle);
        EventQueue.invokeLater(new Runnable() {
            public void run () {
                listener.requestCompleted(new a3(file));
            }
        });
    }

    /**
     * Checks the bundles listed in the manager config against the data directory and reports
     * through the observer on the AWT thread. The config's {@code resource.bundles} lists bundle
     * paths (relative to the data directory) and {@code resource.required} says whether a missing
     * one fails the check; nothing is downloaded.
     */
    public void a (String unused, String configPath, String version, final a0$1 obs)
        throws IOException {
        final Properties config = new Properties();
        InputStream in = getResourceAsStream(configPath);
        try {
            config.load(in);
        } finally {
            in.close();
        }
        _version = version;
        EventQueue.invokeLater(new Runnable() {
            public void run () {
                if (!obs.a()) {
                    return;
                }
                obs.b();
                String list = config.getProperty("resource.bundles", "").trim();
                String[] bundles = (list.length() == 0) ? new String[0] : list.split("\\s*,\\s*");
                boolean required = Boolean.valueOf(
                    config.getProperty("resource.required", "false").trim()).booleanValue();
                int present = 0;
                for (int ii = 0; ii < bundles.length; ii++) {
                    if (c(bundles[ii])) {
                        present++;
                    } else if (required) {
                        obs.a(new FileNotFoundException("Missing bundle " + bundles[ii]));
                        return;
                    } else {
                        System.err.println("Resource manager: bundle " + bundles[ii] +
                            " not installed, skipped.");
                    }
                    obs.a((ii + 1) * 100 / bundles.length, -1L);
                }
                obs.c();
                System.err.println("Resource manager: " + present + " of " + bundles.length +
                    " bundles in place [version=" + _version + "].");
                obs.d();
            }
        });
    }

    protected String _root, _dynUrl, _version;
    protected File _dataDir;
}
