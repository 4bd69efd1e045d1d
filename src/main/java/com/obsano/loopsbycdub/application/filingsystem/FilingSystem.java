/*
 * Static helpers for the app's private file storage. init records the root under the app's files
 * directory and a temp path in the cache. It upgrades old installs by wiping databases and login
 * state, then prepares the folders. Every path getter derives from that root, so init must run
 * before them, since pathRoot is null until then. The other helpers copy files or raw resources,
 * delete folder contents, and convert between bare filenames and full paths in the loops folder,
 * which is the root itself.
 */
package com.obsano.loopsbycdub.application.filingsystem;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.obsano.loopsbycdub.application.activity.HomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FilingSystem {

    static final String TAG = "FilingSystem";

    /**
     * Set by init to the app's files directory with a trailing separator, so child names are
     * appended without adding another separator.
     */
    private static String pathRoot;
    /**
     * The external cache directory when one is available, otherwise the internal cache.
     */
    private static String pathTemp;

    /**
     * Matches by plain suffix with no dot added, so "ogg" accepts "loop.ogg" and also "clipogg".
     */
    public static class ExtensionFilter implements FilenameFilter {
        private String ext;

        public ExtensionFilter(String type) {
            ext = type;
        }
        @Override
        public boolean accept(File dir, String name) {
            return (name.endsWith(ext));
        }
    }

    /**
     * Copies src to dst through file channels and replaces dst's contents; any IOException reaches
     * the caller after both channels are closed.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try
        {
            outChannel = new FileOutputStream(dst).getChannel();
            // 64Mb - 32Kb per transfer
            int maxCount = (64 * 1024 * 1024) - (32 * 1024);
            long size = inChannel.size();
            long position = 0;
            while (position < size)
            {
                // transferTo may move fewer bytes than requested, so position advances by the real
                // count; a file of 104857600 bytes takes at least two calls, 67076096 bytes and
                // then 37781504.
                position += inChannel.transferTo(position, maxCount, outChannel);
            }
            Log.d(TAG, src.getAbsolutePath() + " successfully copied to: " + dst.getAbsolutePath());
        }
        finally
        {
            if (inChannel != null)
            {
                inChannel.close();
            }
            if (outChannel != null)
            {
                outChannel.close();
            }
        }
    }

    /**
     * Reads a raw resource fully into memory in 1024-byte chunks, then writes it to
     * destinationFile in one go; any Exception becomes an AssertionError carrying its message, so
     * callers get an unchecked failure.
     */
    public static void copyFileToFolder(Resources resources, int resourceID, File destinationFile) {

        InputStream fis = null;
        FileOutputStream fos = null;
        try {

            fis = resources.openRawResource(resourceID);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];
            int n;
            // read returns -1 only at the end of the stream, so a read of 0 bytes keeps the loop
            // going.
            while ((n = fis.read(buf, 0, 1024)) >= 0) {
                bos.write(buf, 0, n);
            }
            fis.close();

            byte[] fb = bos.toByteArray();
            // If the file already exists this does nothing, and the stream below truncates it.
            destinationFile.createNewFile();
            fos = new FileOutputStream(destinationFile);
            fos.write(fb);
            fos.close();

            Log.d(TAG, "Copying " + destinationFile.getAbsolutePath());

            // This AssertionError is an Error, not an Exception, so the catch below lets it
            // through without wrapping it again.
            if(!destinationFile.exists()) {
                throw new AssertionError("Error copying clip: " + destinationFile.getAbsolutePath());
            }

        } catch (Exception e) {
            throw new AssertionError("Error copying clip, aborting:" + e.getMessage());
        } finally {
            // Closing here covers the failure paths where the explicit close calls above were
            // skipped.
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /**
     * Close that accepts null and ignores IOException, so a failure while closing in a finally
     * block does not replace the exception already in flight.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) { }
        }
    }

    /**
     * mkdirs also creates any missing parent folders; its result is not checked, so a failure
     * shows up only when the folder is used.
     */
    public static void createFolder(String folderPath) {

        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    // delete all files in folder (but not the folder)
    public static void deleteFilesInFolder(String folderPath) {

        File dir = new File(folderPath);

        if (!dir.exists()) {
            return;
        }

        // Only direct children are removed; a subfolder that still holds files stays, because
        // File.delete refuses non-empty directories.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }

        Log.d(TAG, "Deleted files in folder: " + dir.getAbsolutePath());
    }

    // delete all files in folder with matching extension (but not the folder)
    public static void deleteFilesInFolderWithExtension(String folderPath, String extension) {

        File dir = new File(folderPath);

        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles(new ExtensionFilter(extension));

        // delete any files with matching extension
        for (File file : files) {
            // Directories whose names end with the extension are left in place.
            if(!file.isDirectory()) {
                file.delete();
                Log.d(TAG, "Deleted: " + file.getAbsolutePath());
            }
        }
    }

    // recursively delete this folder and all its files and subfolders
    public static void deleteFolder(String folderPath) {

        File dir = new File(folderPath);

        if (!dir.exists()) {
            return;
        }

        // Children are removed depth-first, so each directory is empty by the time it is deleted;
        // a path that names a plain file is simply deleted.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                deleteFolder(file.getAbsolutePath());
            }
        }

        dir.delete();

        Log.d(TAG, "Deleted folder: " + dir.getAbsolutePath());
    }

    /**
     * Returns the last path segment, for example "/x/y/loop.wav" gives "loop.wav"; a bare name
     * comes back unchanged.
     */
    public static String getFilename(String absolutePath) {
        return new File(absolutePath).getName();
    }

    public static ArrayList<String> getFilenames(ArrayList<String> absolutePaths) {
        final ArrayList<String> filenames = new ArrayList<>();
        for (String absolutePath : absolutePaths) {
            filenames.add(getFilename(absolutePath));
        }
        return filenames;
    }

    /**
     * Drops any directory part and rebuilds the path inside the loops folder, so
     * "old/dir/loop.wav" becomes the root path plus "loop.wav"; an empty name yields "".
     */
    public static String getPath(String filename) {

        String path = "";
        String trimFilename = new File(filename).getName();

        if(!trimFilename.isEmpty()) {
            path = new File(pathLoops(), trimFilename).getAbsolutePath();
        }

        return path;
    }

    /**
     * The result keeps the input's order and size, with "" for each empty name.
     */
    public static ArrayList<String> getPaths(ArrayList<String> filenames) {
        final ArrayList<String> paths = new ArrayList<>();
        for (String filename : filenames) {
            paths.add(getPath(filename));
        }
        return paths;
    }

    /**
     * The paths are set first, then the one-time upgrade runs, then the folder work; everything
     * after the paths sits in a try whose exceptions are ignored, so a failure silently skips the
     * remaining steps.
     */
    public static void init(HomeActivity activity) {

        // handle path
        pathRoot = activity.getApplicationContext().getFilesDir() + File.separator;

        // handle path temp
        pathTemp = (activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir()).getAbsolutePath();

        try {

            SharedPreferences prefs = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            // A missing value reads as 0, so fresh installs also take this branch. It deletes
            // every database the app has, clears the stored email and marks the user logged out.
            // Storing 31 makes later launches skip it.
            if (prefs.getInt("last_Version", 0) < 31) {

                android.util.Log.d(TAG, "Upgrade to version 13: !!! Deleting databases !!!");
                final Context context = activity.getApplicationContext();
                final String[] databases = context.databaseList();
                for (final String database: databases) {
                    context.deleteDatabase(database);
                }

                HomeActivity.g_Email = "";
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_Version", 31);
                editor.putBoolean("Login", false);
                editor.putBoolean("last", true);
                editor.commit();
                editor.apply();
            }

            // create folders
            createFolder(pathAudioEngine());
            createFolder(pathLoops());
            createFolder(pathSystem());

            // delete deprecated folder
            deleteFolder(pathDeprecated());

            // remove any existing ogg files from the loops folder
            deleteFilesInFolderWithExtension(pathLoops(), "ogg");

        } catch (Exception ignored) { }
    }

    /**
     * With a root of "<files>/" this gives "<files>/AudioEngine".
     */
    public static String pathAudioEngine() {
        return pathRoot() + "AudioEngine";
    }

    /**
     * Lies on shared external storage, outside pathRoot; init deletes it together with everything
     * inside it.
     */
    public static String pathDeprecated() {
        return Environment.getExternalStorageDirectory() + File.separator + "LoopsApp";
    }

    /**
     * Loops live directly in the root, so the ogg cleanup in init touches only top-level files
     * there, not AudioEngine or System.
     */
    public static String pathLoops() {
        return pathRoot();
    }

    public static String pathRoot() {
        return pathRoot;
    }

    public static String pathSystem() {
        return pathRoot() + "System";
    }
}
