/*
 * Sets up and manages the app's storage locations. init stores a root under the internal files
 * directory and a temp directory under the external cache, falling back to the internal cache,
 * then creates the Loops, AudioEngine and System subfolders and removes the legacy external folder
 * and ogg files in Loops. The path getters build strings from these two static fields, so init
 * must run first: before it, pathRoot() and pathTemp() return null and the subfolder getters start
 * with "null". The remaining helpers map URLs to local loop paths, copy raw resources or files,
 * and delete files or folders.
 */
package com.obsano.loopsbycdub.filingsystem;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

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

// manages the file system for internal storage

public class FilingSystem {

    static final String TAG = "FilingSystem";
    private static String pathRoot;
    private static String pathTemp;

    // get some handy folders
    public static File folderAudioEngine() {
        return new File(pathAudioEngine());
    }
    public static File folderLoops() {
        return new File(pathLoops());
    }
    public static File folderTemp() { return new File(pathTemp()); }

    // get main app folder (root) and make sure all subfolders are setup correctly; this is mandatory; call only once

    public static void init(Context context) {
        // Adding File.separator lets the subfolder getters append a folder name directly to the
        // root.
        pathRoot = context.getApplicationContext().getFilesDir() + File.separator;
        File tempFile = context.getApplicationContext().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used instead.
        if (tempFile !=null) {
            pathTemp = tempFile.getAbsolutePath() + File.separator;
        } else {
            pathTemp = context.getApplicationContext().getCacheDir().getAbsolutePath() + File.separator;
        }



        // create all necessary folders
        FilingSystem.createFolder(pathAudioEngine());
        FilingSystem.createFolder(pathLoops());
        FilingSystem.createFolder(pathSystem());

        // remove files that shouldn't be there

        // legacy app folder
        FilingSystem.deleteFolder(pathLegacyApp());
        // now delete stale ogg files in the loops folder
        FilingSystem.deleteFilesInFolderWithExtension(pathLoops(), "ogg");

    }

    // main app folders

    public static String pathRoot() {
        return pathRoot;
    }

    public static String pathLoops() {
        return pathRoot + "Loops" + File.separator;
    }

    public static String pathAudioEngine() {
        return pathRoot + "AudioEngine" + File.separator;
    }

    public static String pathSystem() {
        return pathRoot + "System" + File.separator;
    }

    public static String pathTemp() {
        return pathTemp;
    }

    // legacy
    public static String pathLegacyApp() {
        return Environment.getExternalStorageDirectory() +
                File.separator + "LoopsApp" + File.separator;
    }

    // create paths from urls

    public static ArrayList<String> getPaths(ArrayList<String> urls) {
        ArrayList<String> constructedPaths = new ArrayList<String>();
        for (String url : urls) {
            constructedPaths.add(getPath(url));
        }
        return constructedPaths;
    }

    /**
     * The URL's last segment becomes the file name inside Loops, e.g. "a/b/loop1.wav" becomes the
     * absolute path of Loops/loop1.wav. A URL with no name, such as "", gives "" rather than the
     * Loops folder itself.
     */
    public static String getPath(String url) {
        String path = "";
        String filename = getFilename(url);
        if (!filename.isEmpty()) {
            File file = new File(FilingSystem.pathLoops(), filename);
            path = file.getAbsolutePath();
        }
        return path;
    }

    // get filenames from urls

    public static ArrayList<String> getFilenames(ArrayList<String> urls) {
        ArrayList<String> constructedFilenames = new ArrayList<String>();
        for (String url : urls) {
            constructedFilenames.add(getFilename(url));
        }
        return constructedFilenames;
    }

    public static String getFilename(String url) {
        // File.getName returns the text after the last separator, or the whole string if there is
        // none.
        return new File(url).getName();
    }

    // folder creation

    public static void createFolder(String pathFolder) {

        File folder = new File(pathFolder);
        // mkdirs also creates missing parents, and its result is ignored, so a failure here is
        // silent.
        if (!folder.exists()){
            folder.mkdirs();
        }
    }

    // file copying

    public static void copyFileToFolder(Resources resources, int fileRes, File fileDestination)throws AssertionError {

        // Reads the whole raw resource into memory, then writes it to the destination in one call,
        // replacing any existing content.
        InputStream fileInputStream = null;
        FileOutputStream fileOutStream = null;
        try {
            fileInputStream = resources.openRawResource(fileRes);
            ByteArrayOutputStream fileOutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];

            int n;
            // read returns -1 only at end of stream, so the loop copies every chunk, including a
            // short final one.
            while ((n = fileInputStream.read(buf, 0, 1024)) >= 0) {
                fileOutputStream.write(buf, 0, n);
            }

            fileInputStream.close();

            byte[] fileBytes = fileOutputStream.toByteArray();

            fileDestination.createNewFile();
            fileOutStream = new FileOutputStream(fileDestination);
            fileOutStream.write(fileBytes);
            fileOutStream.close();

            Log.d(TAG, "Copying " + fileDestination.getAbsolutePath());

            // The existence check runs after the write, so it only catches a destination that is
            // missing once the stream is closed.
            if (!fileDestination.exists()) {
                String errorMessage = "Error copying clip: " + fileDestination.getAbsolutePath();
                throw new AssertionError(errorMessage);
            }

        } catch (Exception e1) {
            // Wraps IOException and missing-resource errors. The AssertionError thrown above is an
            // Error, not an Exception, so it passes through this catch unchanged.
            throw new AssertionError("Error copying clip, aborting:" + e1.getMessage());
        } finally {
            // These closes matter when an exception skipped the earlier close calls.
            closeQuietly(fileInputStream);
            closeQuietly(fileOutStream);
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) { }
        }
    }

    /**
     * Exceptions propagate to the caller, and the destination is created or truncated before any
     * bytes move.
     */
    public static void copyFile(File source, File destination) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(destination).getChannel();
            long size = inputChannel.size();
            long position = 0;
            while (position < size) {
                // transfer in chunks of just under 64 MB
                position += inputChannel.transferTo(position, (64*1024*1024) - (32*1024), outputChannel);
            }
            Log.d(TAG, source.getAbsolutePath() + " successfully copied to: " + destination.getAbsolutePath());
        } finally {
            // Closing a channel also closes the stream that opened it.
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    // file deletion

    public static void deleteFilesInFolder(String path) {

        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // Only direct children are deleted, and a subfolder that is not empty is left in place
            // because File.delete fails on it without an error.
            File[] files = file.listFiles();
            for (File childFile : files) {
                childFile.delete();

            }
        }
        Log.d(TAG, "Deleted files in folder: " + file.getAbsolutePath());

    }

    public static void deleteFilesInFolderWithExtension(String path, String extension) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        // Only the top level is scanned, and matching directories are kept.
        for (File childFile : file.listFiles(new ExtensionFilter(extension))) {
            if (!childFile.isDirectory()) {
                childFile.delete();
                Log.d(TAG, "Deleted: " + childFile.getAbsolutePath());
            }
        }

    }

    public static void deleteFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Children are deleted depth-first because File.delete removes only empty
                // directories. A plain file path skips this block and is deleted directly.
                for (File childFile : files) {
                    deleteFolder(childFile.getAbsolutePath());
                }

            }
        }
        file.delete();
        Log.d(TAG, "Deleted folder: " + file.getAbsolutePath());
    }

    // extension filter class (usage: dir.listFiles(new FilingSystem.ExtensionFilter("ogg")))
    public static class ExtensionFilter implements FilenameFilter {
        private String ext;

        public ExtensionFilter(String ext) {
            this.ext = ext;
        }

        @Override
        public boolean accept(File dir, String name) {
            // The match is case-sensitive.
            return (name.endsWith(ext));
        }
    }

}
