/*
 * Downloads one named file from a fixed resource base URL into the app's private storage and
 * reports start, progress, error and completion to a DownloadListener. When run as an AsyncTask,
 * onPreExecute signals the start and doInBackground calls performDownloadingSynchronously.
 * onPostExecute then delivers the constructor's model only if that download succeeded.
 * performDownloadingSynchronously can also be called directly on a worker thread, with the
 * successfully flag as the state shared between the download and completion.
 */
package com.obsano.loopsbycdub.web_service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.data_controller.implementation.DownloadListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FilesDownload<Model> extends AsyncTask<Void, String, Void> {

    private final static String HIDDEN_FOLDER = ".piano_club";
    private final static String SEPARATOR = "/";

    /**
     * Path of the file at local directory.
     */
    String localFilePath = "";

    /**
     * Becomes true only after the whole stream has been copied and both streams closed; any
     * exception leaves it false.
     */
    private boolean successfully = false;

    /**
     * Url Of the file on internet.
     */
    private String fileUrl;

    /**
     * Name of the file at local directory.
     */
    private String fileName;

    /**
     * Set the listener that will listen for the completion of the File Download
     * execution.
     */
    private DownloadListener downloadListener;

    /**
     * Context of the activity to save the file.
     */
    private Context context;

    /**
     * Handed back unchanged to onComplete so the caller knows which item finished.
     */
    private Model model;

    public FilesDownload(String aFileName, DownloadListener<Model> downloadListener, Context context, Model model) {
        super();
        // The file name is appended as is, so it must already be valid in a URL.
        this.fileUrl = "https://storage.example/appresources/" + aFileName;
        fileName = aFileName;
        this.downloadListener = downloadListener;
        this.context = context;
        this.model = model;
    }

    public boolean isSuccessfully() {
        return successfully;
    }

    @Override
    protected void onPreExecute() {
        if (downloadListener != null)
            downloadListener.onStart();
    }

    public void performDownloadingSynchronously() {
        InputStream input = null;
        FileOutputStream output = null;
        try {
            successfully = false;
            int count;
            final URL url = new URL(fileUrl);
            final URLConnection connection1 = url.openConnection();
            // The content length is -1 when the server sends none, which turns off progress
            // reports below.
            connection1.connect();
            // Getting file length
            final int lenghtOfFile = connection1.getContentLength();
            // input stream to read file - with 8k buffer
            input = new BufferedInputStream(connection1.getInputStream(), 8192);
            // Output stream to write file
            final File file = new File(FilingSystem.pathLoops(), fileName);
            // Only the last path segment of the file is used, and openFileOutput writes it into
            // the app's private files directory, replacing any file of that name.
            output = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);

            final byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                Log.i("2 Total ", "" + total);
                Log.i("2 Len of file ", "" + lenghtOfFile);
                // Reported progress runs from 0 to 50: with 2000 bytes expected and 1000 read,
                // 1000*100/2000 = 50, halved to 25. The long total keeps the multiplication from
                // overflowing int on large files.
                if (lenghtOfFile > 0)
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile) / 2);

                // writing data to file
                output.write(data, 0, count);
            }
            // flushing output
            output.flush();

            output.close();
            input.close();
            successfully = true;
        } catch (final Exception e) {
            // Errors are delivered on the main thread, and a cancelled task reports nothing.
            new Handler(context.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    if (downloadListener != null && !isCancelled())
                        downloadListener.onError(e);

                }

            });

        } finally {
            // Closes the streams again here so they are released when an exception skipped the
            // closes above.
            try {
                if (output != null)
                    output.close();
            } catch (final Exception ignored) {
            }
            try {
                if (input != null)
                    input.close();
            } catch (final Exception ignored) {
            }
        }

    }

    @Override
    protected Void doInBackground(Void... args) {
        performDownloadingSynchronously();
        return null;
    }

    @Override
    protected void onPostExecute(Void args) {
        // onPostExecute already runs on the main thread; posting moves onComplete to a later turn
        // of the message loop. A failed download leads to onError only, never to onComplete.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (downloadListener != null && successfully)
                    downloadListener.onComplete(model);
            }

        });
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // values[0] is the percentage as a string.
        Log.i("Progress Value", values[0]);
        if (downloadListener != null && !isCancelled())
            downloadListener.onProgress(values[0]);
    }
}
