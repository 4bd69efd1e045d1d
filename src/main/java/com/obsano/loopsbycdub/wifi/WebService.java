/*
 * A minimal HTTP server that runs inside an Android service. onStartCommand opens the listening
 * socket once and starts a thread that serves one connection at a time. For each connection,
 * handle reads the request line and headers and then either returns the form or reads the body for
 * saveUpload. onDestroy closes the socket; the blocked accept then throws and the loop sees the
 * socket closed and exits.
 */
package com.obsano.loopsbycdub.wifi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.hwangjr.rxbus.RxBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The Wi-Fi upload server on port 12345: GET shows an upload form, a multipart POST stores the
 * file in Constants.DIR and asks MainActivity to reload its list.
 */
public class WebService extends Service {

    static final int PORT = 12345;

    private ServerSocket serverSocket;

    public static void start(Context context) {
        context.startService(new Intent(context, WebService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WebService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start opens a socket, and later starts reuse it. If binding fails, the
        // field stays null, so a later start tries again.
        if (serverSocket == null) {
            try {
                serverSocket = new ServerSocket(PORT);
                new Thread(this::serve, "WebService").start();
            } catch (IOException e) {
                serverSocket = null;
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void serve() {
        // The loop works on a local copy of the socket, so it keeps the socket it started with
        // even after onDestroy nulls the field.
        ServerSocket socket = serverSocket;
        while (socket != null && !socket.isClosed()) {
            // Try-with-resources closes each client after its single reply, which matches the
            // Connection: close header sent in respond.
            try (Socket client = socket.accept()) {
                handle(client.getInputStream(), client.getOutputStream());
            } catch (IOException | RuntimeException e) {
                // closed or a broken request: wait for the next one
            }
        }
    }

    static void handle(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        int length = 0;
        String boundary = null;
        String line;
        // Headers end at the first empty line or at end of stream; any header other than these two
        // is ignored.
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            String lower = line.toLowerCase(Locale.ENGLISH);
            if (lower.startsWith("content-length:")) {
                // substring(15) skips the 15 characters of "content-length:". A value that is not
                // a number throws NumberFormatException, which serve catches, so that client gets
                // no reply.
                length = Integer.parseInt(line.substring(15).trim());
            } else if (lower.startsWith("content-type:") && lower.contains("boundary=")) {
                // The index found in the lowercased line also fits the original line, so the
                // boundary keeps its case: "Content-Type: multipart/form-data; boundary=XyZ" gives
                // "XyZ".
                boundary = line.substring(lower.indexOf("boundary=") + 9).trim();
            }
        }
        // A GET, or a POST without a boundary, gets the upload form.
        if (requestLine != null && requestLine.startsWith("POST") && boundary != null) {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read = 0;
            // Reads exactly Content-Length bytes in chunks of at most 8192. For example, 20000
            // bytes arrive as 8192, 8192 and 3616. An early end of stream stops with fewer bytes.
            while (read < length) {
                int n = in.read(chunk, 0, Math.min(chunk.length, length - read));
                if (n < 0) break;
                received.write(chunk, 0, n);
                read += n;
            }
            byte[] body = received.toByteArray();
            String saved = saveUpload(body, boundary);
            if (saved != null) {
                RxBus.get().post("LOAD BOOK LIST", 0);
            }
            // A body with no usable file part gets 400 and "No file".
            respond(out, saved != null ? "200 OK" : "400 Bad Request", saved != null ? "Uploaded " + saved : "No file");
        } else {
            respond(out, "200 OK", "<html><body><form method=\"post\" enctype=\"multipart/form-data\">"
                    + "<input type=\"file\" name=\"file\"/><input type=\"submit\" value=\"Upload\"/></form></body></html>");
        }
    }

    /**
     * Writes the first file part of the multipart body to Constants.DIR; returns its name, or null.
     */
    static String saveUpload(byte[] body, String boundary) throws IOException {
        // ISO-8859-1 maps each byte to exactly one char, so indexes found in the text are also
        // byte offsets into body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int nameAt = text.indexOf("filename=\"");
        if (nameAt < 0) return null;
        // getName keeps only the last path segment, so "a/b.wav" is stored as "b.wav". A filename
        // with no closing quote makes substring throw, and serve catches that.
        String name = new File(text.substring(nameAt + 10, text.indexOf('"', nameAt + 10))).getName();
        // The blank line after the part headers starts the content. If it is missing, indexOf
        // gives -1 and start becomes 3, which the start < 4 test rejects.
        int start = text.indexOf("\r\n\r\n", nameAt) + 4;
        // The content ends just before the CRLF that precedes the next "--" plus boundary
        // delimiter.
        int end = text.indexOf("\r\n--" + boundary, start);
        if (name.isEmpty() || start < 4 || end < 0) return null;
        Constants.DIR.mkdirs();
        // FileOutputStream replaces any existing file with the same name.
        try (FileOutputStream file = new FileOutputStream(new File(Constants.DIR, name))) {
            file.write(body, start, end - start);
        }
        return name;
    }

    private static void respond(OutputStream out, String status, String html) throws IOException {
        byte[] content = html.getBytes(StandardCharsets.UTF_8);
        // Headers go out as ISO-8859-1 and the body as UTF-8, and Content-Length counts UTF-8
        // bytes, not characters.
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(content);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // Reads one byte at a time so that no bytes of the body are pulled in with the headers;
        // the POST branch later reads the body from the same stream. Dropping '\r' makes both CRLF
        // and bare LF line ends work.
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        // Returns null only when the stream ends before any byte arrives; an empty header line
        // returns "".
        return c == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }
}
