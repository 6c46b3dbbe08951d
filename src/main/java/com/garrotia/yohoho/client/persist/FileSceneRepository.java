/*
 * Keeps serialized scene models in a per-client cache directory under the client data path, one
 * file per scene named by its decimal id. The constructor prepares that directory and must run
 * before any load, store or delete, since they all resolve files against _cacheDir. On each
 * construction it compares a stored build number with the running build and cleans the directory
 * when the stored one is older, so scenes written by earlier builds are never read back. A missing
 * scene is reported as NoSuchSceneException, and a failed store deletes its partial file.
 */
package com.garrotia.yohoho.client.persist;

import com.samskivert.io.StreamUtil;
import com.samskivert.util.FileUtil;
import com.garrotia.io.ObjectInputStream;
import com.garrotia.io.ObjectOutputStream;
import com.garrotia.whirled.client.persist.SceneRepository;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.util.NoSuchSceneException;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.client.GameVersion;
import com.garrotia.yohoho.client.YoClient;
import com.garrotia.yohoho.util.YoClientContext;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A scene repository that gets and stores scene data in flat files.
 */
public class FileSceneRepository
    implements SceneRepository
{
    /**
     * Creates a file scene repository that stores scenes in a
     * subdirectory of <code>scenes</code> in the client data path.
     */
    public FileSceneRepository (YoClientContext ctx)
    {
        // create our cache directory
        String rdir = "scenes" + File.separator + ctx.getClient().b();
        _cacheDir = new File(YoClient.getDataPath(rdir));
        // Failure to create the directory is only logged; construction continues, and later file
        // operations on it will fail with their own errors.
        if (!_cacheDir.exists() && !_cacheDir.mkdirs()) {
            YohohoLog.logDebug("Unable to create scene cache directory '" +
                               _cacheDir + "'.");
        }

        // read our version, if present
        int curVersion = 0;
        File vfile = new File(_cacheDir, "version");
        DataInputStream din = null;
        try {
            din = new DataInputStream(new FileInputStream(vfile));
            // A missing or truncated version file throws here and leaves curVersion at 0, so any
            // positive build number triggers a clean.
            curVersion = din.readInt();

        } catch (IOException ioe) {
            // nothing to worry about
        } finally {
            StreamUtil.close(din);
        }

        // clear the cache directory if we have an old build in here
        if (curVersion < GameVersion.getBuildNumber()) {
            YohohoLog.logWarning("Cleaning scene cache '" + _cacheDir + "'.");
            FileUtil.recursiveClean(_cacheDir);
        }

        // record our new version
        DataOutputStream dout = null;
        // The version is written after the clean, so the new version file is not removed along
        // with the old scenes.
        try {
            dout = new DataOutputStream(new FileOutputStream(vfile));
            dout.writeInt(GameVersion.getBuildNumber());

        } catch (IOException ioe) {
            YohohoLog.logDebug("Error writing version to cache file " +
                    "[file=" + vfile + ", error=" + ioe + "].");

        } finally {
            StreamUtil.close(dout);
        }
    }

    // documentation inherited
    public SceneModel loadSceneModel (int sceneId)
        throws IOException, NoSuchSceneException
    {
        File file = sceneFile(sceneId);
        if (!file.exists()) {
            throw new NoSuchSceneException(sceneId);
        }

        // If the file vanishes between the exists check and here, the FileNotFoundException
        // escapes as an IOException rather than NoSuchSceneException.
        ObjectInputStream oin = new ObjectInputStream(
            new BufferedInputStream(new FileInputStream(file)));
        try {
            return (SceneModel)oin.readObject();
        } catch (ClassNotFoundException cnfe) {
            // Wrapping keeps the method within its declared IOException and NoSuchSceneException.
            throw new IOException("Can't unserialize scene class: " + cnfe);
        } finally {
            try {
                // A close failure is only logged, so it never replaces the model already returned.
                oin.close();
            } catch (IOException ioe) {
                YohohoLog.logDebug("Failure closing input stream" +
                        " [sceneId=" + sceneId + ", file=" + file +
                        ", error=" + ioe + "].");
            }
        }
    }

    // documentation inherited
    public void storeSceneModel (SceneModel model)
        throws IOException
    {
        File file = sceneFile(model.sceneId);
        ObjectOutputStream oout = new ObjectOutputStream(
            new BufferedOutputStream(new FileOutputStream(file)));
        try {
            oout.writeObject(model);
            // Closing inside the try means a failure while flushing buffered bytes is also treated
            // as a failed store.
            oout.close();
        } catch (IOException ioe) {
            StreamUtil.close(oout);
            // Removing the partial file makes a later load report NoSuchSceneException instead of
            // reading a truncated object.
            file.delete();
            throw ioe;
        }
    }

    // documentation inherited
    public void deleteSceneModel (int sceneId)
        throws IOException
    {
        File file = sceneFile(sceneId);
        // File.delete also returns false for a scene that was never stored; either way this is
        // only logged and nothing is thrown.
        if (!file.delete()) {
            YohohoLog.logDebug("Failed to delete scene file '" + file + "'.");
        }
    }

    protected File sceneFile (int sceneId)
    {
        // For example, scene 1042 maps to a file named "1042" in the cache directory.
        return new File(_cacheDir, Integer.toString(sceneId));
    }

    protected File _cacheDir;
}
