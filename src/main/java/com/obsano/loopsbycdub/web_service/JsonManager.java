/*
 * Wraps the app's blocking HTTP calls to its PHP backend. Most methods build a GET URL from
 * RequestService.baseUrl(), a script name and query parameters (often the signed-in email from
 * HomeActivity.g_Email), open an HttpURLConnection, and pass the reply stream to
 * convertStreamToString; they return the body text, or null after logging any exception. Uploads
 * take other routes: uploadAudio writes a multipart body by hand, uploadAudioPost builds one with
 * OkHttp from a LoopsModel, and uploadData and savePlayListPost send form-encoded POSTs built by
 * getPostDataString. No state is kept between calls, but the email-based requests read
 * HomeActivity.g_Email at call time, so it must be set first. Every request blocks the calling
 * thread, and Android forbids network access on the main thread, so callers must run these methods
 * elsewhere.
 */
package com.obsano.loopsbycdub.web_service;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.obsano.loopsbycdub.application.activity.HomeActivity;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.web_service.retrofit.RequestService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; each method opens and uses its own connection, so one instance can be shared or
 * created per call.
 */
public class JsonManager { // any web connect

    /**
     * Reads the stream line by line and rejoins the lines with '\n', so every line, including the
     * last, ends in a newline and '\r\n' endings become '\n'; for example, a body 'ok' comes back
     * as 'ok\n'. Returns null if a read fails and closes the stream in both cases.
     */
    private String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any text read before the failure is discarded, so callers get null rather than a
            // partial body.
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Fetches the signed-in user's media list from index.php with option=get_user_media_list; the
     * email is inserted as given, without URL encoding.
     */
    public String getPreviousSavedLoops(String url) {

        String loop = null;
        // For an email 'x' the result is baseUrl() +
        // 'index.php?option=get_user_media_list&email=x'.
        String urlStr = String.format("%semail=%s", RequestService.baseUrl() + "index.php?option=get_user_media_list&", HomeActivity.g_Email);

        try {

            URL urlObj = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestMethod("GET");
            // getInputStream sends the request and throws an IOException on an HTTP error status,
            // so error replies land in the catch blocks and the method returns null.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            // This may still be null if convertStreamToString hit a read error.
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            // The catch-all also traps runtime exceptions, so nothing escapes; a caller can only
            // tell failure apart by the null result.
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        // loop is never assigned, so every failure path returns null.
        return loop;
    }

    /**
     * Sends the same get_user_media_list request as getPreviousSavedLoops and handles the reply
     * and errors the same way.
     */
    public String getAllLoops() {

        String loop = null;
        String urlStr = String.format("%semail=%s", RequestService.baseUrl() + "index.php?option=get_user_media_list&", HomeActivity.g_Email);

        try {

            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * Registers an account through signup.php with email and password in the query string. Both
     * are inserted as given, so an '&' in either one would start a new parameter; removeSpace can
     * encode them beforehand.
     */
    public String onSignup(String email, String password) {

        String loop = null;
        String urlStr = String.format("%semail=%s&password=%s", RequestService.baseUrl() + "signup.php?", email,
                password);

        try {

            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * Asks forgetPassword.php to act on the given email and returns its raw reply, or null on
     * failure.
     */
    public String onForgot(String email) {

        String loop = null;
        String urlStr = String.format("%semail=%s", RequestService.baseUrl() + "forgetPassword.php?", email);

        try {

            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * Logs in through userLogin.php; social goes through %d as a decimal integer, so social = 1
     * adds '&social=1'.
     */
    public String onSignin(String email, String password, int social) {

        String loop = null;
        String urlStr = String.format("%semail=%s&password=%s&social=%d", RequestService.baseUrl() + "userLogin.php?", email,
                password, social);

        try {

            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * Stores an order string for the signed-in email through orders.php with option=saveOrder. The
     * order text goes into the query unencoded, so an order containing spaces or '&' has to be
     * encoded first, for example with removeSpace.
     */
    public String setOrderToServer(String order) {

        String loop = null;
        String urlStr = String.format("%soption=saveOrder&email=%s&order=%s", RequestService.baseUrl() + "orders.php?", HomeActivity.g_Email, order);

        try {

            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * Reads back the order for the signed-in email through orders.php with option=getOrder;
     * getOrder sends the identical request.
     */
    public String getOrderResult() {

        String loop = null;
        String urlStr = String.format("%soption=getOrder&email=%s", RequestService.baseUrl() + "orders.php?", HomeActivity.g_Email);

        try {

            URL urlObj = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    public String getSlideImages() {

        String loop = null;
        // The trailing '?' leaves an empty query, because this request takes no parameters.
        String urlStr = RequestService.baseUrl() + "images.php?";

        try {

            URL urlObj = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * Same request and result handling as getOrderResult.
     */
    public String getOrder() {

        String loop = null;
        String urlStr = String.format("%soption=getOrder&email=%s", RequestService.baseUrl() + "orders.php?", HomeActivity.g_Email);

        try {

            URL urlObj = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    public String getPlaylist() {

        String loop = null;
        String urlStr = String.format("%soption=getOrder&email=%s", RequestService.baseUrl() + "playlist.php?", HomeActivity.g_Email);

        try {

            URL urlObj = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * Lists the signed-in user's playlists through playlist.php with option=getPlaylist; returns
     * the raw reply or null.
     */
    public String getAllPlayList() {

        String loop = null;
        String urlStr = String.format("%soption=getPlaylist&email=%s", RequestService.baseUrl() + "playlist.php?", HomeActivity.g_Email);

        try {

            URL urlObj = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);
            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    public String deleteAllLoops(int typeOfLoops) {

        String loop = null;
        String urlStr = String.format("%semail=%s&media_type=%d", RequestService.baseUrl() + "deleteMedia.php?", HomeActivity.g_Email, 1);

        try {

            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);

            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * Deletes one media item for the signed-in email through deleteMedia.php; mediaId is inserted
     * through %s exactly as given.
     */
    public String deleteLoops(int typeOfLoops, String mediaId) {

        String loop = null;
        String urlStr = String.format("%semail=%s&delete_media=%s", RequestService.baseUrl() + "deleteMedia.php?", HomeActivity.g_Email, mediaId);

        try {

            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String result = convertStreamToString(in);

            return result;

        } catch (MalformedURLException e) {
            Log.e("ContentValues", "MalformedURLException: " + e.getMessage());

        } catch (ProtocolException e) {
            Log.e("ContentValues", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("ContentValues", "IOException: " + e.getMessage());

        } catch (Exception e) {
            Log.e("ContentValues", "Exception: " + e.getMessage());
        }

        return loop;
    }

    /**
     * URL-encodes the whole string as UTF-8 form data, so spaces become '+' rather than being
     * removed; for example, 'my loop&1' becomes 'my+loop%261'. UTF-8 is a charset every Java
     * platform must support, so the null result from the catch is not expected in practice.
     */
    public String removeSpace(String str) {

        String result = null;

        try {

            result = URLEncoder.encode(str, "utf-8");

        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    /**
     * Copies the resource at url into outputFile and returns true when the copy finishes. Returns
     * false after any exception, which can leave the file partly written. Because FileOutputStream
     * opens without append, any existing content is replaced.
     */
    public boolean DownloadAudioFiles(String url, File outputFile) {

        try {

            URL loop = new URL(url);
            HttpURLConnection c = (HttpURLConnection) loop.openConnection();
            c.setRequestMethod("GET");
            c.connect();

            if (c.getResponseCode() != 200) {
                Log.e("ContentValues", "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage());
            }

            if (!outputFile.exists()) {
                outputFile.createNewFile();
                Log.e("ContentValues", "File Created");
            }

            FileOutputStream fos = new FileOutputStream(outputFile);
            InputStream is = null;
            try {
                is = c.getInputStream();

                byte[] buffer = new byte[1024];
                int len2 = 0;
                // read returns -1 only at end of stream, and each pass writes only the len2 bytes
                // actually read into the 1024-byte buffer.
                while ((len2 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len2);
                }
            } finally {
                // Both streams are closed even if the copy throws; the exception then reaches the
                // outer catch, and the method returns false.
                fos.close();
                if (is != null) {
                    is.close();
                }
            }
            return true;

        } catch (Exception e) {

            e.printStackTrace();
            Log.e("ContentValues", "Download Error Exception " + e.getMessage());
        }

        return false;
    }

    /**
     * Posts params and one audio file to upload.php as multipart/form-data, writing the body by
     * hand: a part for each JSON key, then the file part named 'file', then the closing boundary.
     * Returns the reply text. Any failure, checked or not, is rethrown as the original throwable
     * rather than returned as null.
     */
    public String uploadAudio(JSONObject params, String fileName, File outputFile) {

        String result = null;
        // A random UUID as the boundary keeps the delimiter from matching any field value or audio
        // bytes.
        String boundary = UUID.randomUUID().toString();
        // Multipart header lines and delimiters must end in CRLF, not a bare '\n'.
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String contentDispoition = "Content-Disposition: form-data; name=\"file\"; filename=\"%s\"\r\n";
        String cotnetTypeAudio = "Content-Type: audio/mp3\r\n\r\n";

        HttpURLConnection urlConnection;
        DataOutputStream dos;

        try {

            URL url = new URL(RequestService.baseUrl() + "upload.php");
            urlConnection = (HttpURLConnection) url.openConnection();
            // 10 s read and 5 s connect timeouts; when one runs out, the timeout exception reaches
            // the caller through sneakyThrow.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Charsert", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            urlConnection.connect();

            dos = new DataOutputStream(urlConnection.getOutputStream());

            // Each parameter is a form field of its own, ahead of the file part, whose headers end
            // with a blank line before the audio bytes.
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The part body is the value's string form, and getBytes() encodes it with the
                // platform default charset.
                dos.write((twoHyphens + boundary + lineEnd + "Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd
                        + lineEnd + params.get(key) + lineEnd).getBytes());
            }
            // For fileName 'beat.mp3' this writes the boundary line, then Content-Disposition with
            // filename="beat.mp3", then the audio type header.
            dos.write((twoHyphens + boundary + lineEnd + String.format(contentDispoition, fileName) + cotnetTypeAudio).getBytes());

            FileInputStream fis = new FileInputStream(outputFile);
            try {

                // Use memory
                byte[] buf = new byte[(int) outputFile.length()];
                int read = 0;

                // The buffer is as long as the file, so one read usually fetches all of it. The
                // loop stops when read returns 0 or -1, so an empty file (a zero-length buffer)
                // writes no bytes.
                while ((read = fis.read(buf)) > 0) {
                    dos.write(buf, 0, read);
                }

            } catch (Exception e1) {
                // Rethrown unchanged so the outer catch handles it; the finally block still runs
                // first.
                throw e1;
            } finally {
                fis.close();
                // The CRLF after the file bytes has to come before the closing delimiter. Because
                // it is in finally, it is written even when reading failed, and the exception
                // still propagates.
                dos.write(lineEnd.getBytes());
            }

            // The closing delimiter is '--' + boundary + '--', which tells the server that no more
            // parts follow.
            dos.write((twoHyphens + boundary + twoHyphens + lineEnd).getBytes());
            dos.flush();

            // Reading the reply completes the exchange; an HTTP error status makes getInputStream
            // throw, and the exception is rethrown below.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            result = convertStreamToString(in);
            return result;

        } catch (Throwable e) {
            // Any failure reaches the caller unchecked
            throw sneakyThrow(e);
        }
    }

    public String uploadAudioPost(LoopsModel model, String fileName, File outputFile) {

        String result = null;
        String fileContentTypeAudio = "audio/*";
        MediaType type = MediaType.parse(fileContentTypeAudio);

        OkHttpClient client = new OkHttpClient();

        String playListId = "";
        // A null playlist id is sent as an empty field; otherwise its string form is sent, so 7
        // becomes '7'.
        if (model.getPlayListId() != null) {
            playListId = "" + model.getPlayListId();
        }

        // bpm is sent twice, under 'bpm' and 'bpm2'. Disclaimer goes through %s, so a null
        // disclaimer arrives as the text 'null'.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", fileName, RequestBody.create(type, outputFile)).addFormDataPart("name", fileName).addFormDataPart("type", "1")
                .addFormDataPart("bpm", model.getBpm())
                .addFormDataPart("bpm2", model.getBpm())
                .addFormDataPart("TimeSignature", model.getTimeSignature()).addFormDataPart("Disclaimer", String.format("%s", model.getDisclaimer())).addFormDataPart("free_product", String.format("%d", 0))
                .addFormDataPart("isFavorite", String.format("%s", "0")).addFormDataPart("playlistId", playListId).addFormDataPart("previewID", "-1").addFormDataPart("wifi", "0").addFormDataPart("email", HomeActivity.g_Email)
                .addFormDataPart("media_id", model.getMediaId()).addFormDataPart("title", model.getTitle()).addFormDataPart("artist", model.getArtist()).addFormDataPart("publish_date", model.getPublishDate())
                .addFormDataPart("file_name", model.getFileName()).addFormDataPart("file_name_short2", model.getFileLoopName())
                .addFormDataPart("category", model.getTypeName())
                .build();

        Request request = new Request.Builder().url(RequestService.baseUrl() + "upload.php").addHeader("Accept", "application/json").addHeader("Content-Type", "multipart/form-data").post(requestBody).build();

        try {

            // execute() runs the call synchronously on the current thread and throws an
            // IOException on network failure.
            Response response = client.newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    result = response.toString();
                    // The body has to be read before the finally closes the response, because the
                    // body cannot be read after close.
                    result = response.body().string();
                }
            } finally {
                // Closing the response releases its connection whether or not the reply was
                // successful.
                response.close();
            }

        } catch (IOException e) {
            // A failed upload returns null
        }

        return result;
    }

    /**
     * Sends params as form-encoded key=value pairs in a POST to upload.php, with 15 s timeouts. On
     * HTTP 200 it returns the first line of the reply, or an empty string if the body is empty;
     * any other status returns 'false : ' plus the code, such as 'false : 500'. I/O and JSON
     * errors are thrown to the caller.
     */
    public String uploadData(JSONObject params) throws IOException, JSONException {

        URL url = new URL(RequestService.baseUrl() + "upload.php");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(15000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);

        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(getPostDataString(params));

        writer.flush();
        // The body must be fully written and closed before getResponseCode, which waits for the
        // server's reply.
        writer.close();
        os.close();

        int responseCode = conn.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {

            String line;
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuffer response = new StringBuffer("");

            // Only the first line of the reply is kept
            if ((line = br.readLine()) != null) {
                response.append(line);
            }

            br.close();
            return response.toString();

        } else {
            return new String("false : " + responseCode);
        }
    }

    /**
     * Creates a playlist named listName for the signed-in email by POSTing form fields to
     * playlist.php with option=savePlaylist and zero media and playlist ids. Status and reply are
     * handled exactly as in uploadData.
     */
    public String savePlayListPost(String listName) throws IOException, JSONException {

        URL url = new URL(RequestService.baseUrl() + "playlist.php");

        JSONObject params = new JSONObject();

        try {

            params.put("option", "savePlaylist");
            params.put("email", HomeActivity.g_Email);
            params.put("playlist", listName);
            // The values are strings, so getPostDataString sends them as written; for example,
            // is_favorite arrives as 'false'.
            params.put("media_id", "0");
            params.put("playlist_id", "0");
            params.put("is_favorite", "false");

        } catch (JSONException e) {

            e.printStackTrace();
        }

        Log.e("params", params.toString());

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(15000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);

        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(getPostDataString(params));

        writer.flush();
        writer.close();
        os.close();

        int responseCode = conn.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {

            String line;
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuffer response = new StringBuffer("");

            // Only the first line of the reply is kept
            if ((line = br.readLine()) != null) {
                response.append(line);
            }

            br.close();
            return response.toString();

        } else {
            return new String("false : " + responseCode);
        }
    }

    /**
     * Turns each key of params into key=value, with both sides URL-encoded as UTF-8, and joins the
     * pairs with '&' in the order params.keys() gives them. For example, keys option and playlist
     * with values savePlaylist and 'my list' give 'option=savePlaylist&playlist=my+list'. An empty
     * object gives an empty string.
     */
    public String getPostDataString(JSONObject params) throws UnsupportedEncodingException, JSONException {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The flag adds '&' before every pair except the first, so there is no leading or
            // trailing separator.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // toString turns values that are not strings into text; for example, the number 3
            // becomes '3'.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }

        return result.toString();
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown without wrapping. The
        // RuntimeException return type only lets callers write 'throw sneakyThrow(e)' so the
        // compiler sees the branch end; nothing is ever returned.
        throw (T) thrown;
    }
}
