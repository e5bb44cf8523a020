/*
 * Writes a multipart/form-data request over HttpURLConnection. The constructor opens the
 * connection, sets the headers and obtains the body stream. a then streams a file part with
 * progress updates, and b writes a plain text field. Each part starts with "--" plus the boundary
 * and ends with CRLF. Raw file bytes go to d, while header text goes through the writer e, so the
 * writer must be flushed before raw bytes are written.
 */
package com.cloudinary.android;

import measurement.ProgressRelay;

import strings.BuilderUtils;

import com.cloudinary.android.ChunkProgress;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public final class l_2 {
    public final String a;
    public final OutputStream d;
    public final PrintWriter e;
    public final ProgressRelay b;
    public final HttpURLConnection c;
    /**
     * User-Agent built once per process from the platform release, device model and build display.
     */
    public static final String f = BuilderUtils.appendAndBuild(new StringBuilder("CloudinaryAndroid/2.1.0 (Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.MODEL).append(" Build/"), Build.DISPLAY, ") CloudinaryJava/1.30.0");

    public l_2(String requestURL, String boundary, Map headers, ProgressRelay listener, int connectTimeout, int readTimeout) throws IOException {
        this.a = boundary;
        this.b = listener;
        c = (HttpURLConnection) new URL(requestURL).openConnection();
        // Timeouts are applied only when positive. Zero or negative values keep the connection's
        // defaults.
        if (connectTimeout > 0) {
            c.setConnectTimeout(connectTimeout);
        }
        if (readTimeout > 0) {
            c.setReadTimeout(readTimeout);
        }
        c.setDoOutput(true);
        // Chunk length 0 selects the default chunk size and lets the body stream without buffering
        // the whole upload.
        c.setChunkedStreamingMode(0);
        c.setDoInput(true);
        if (headers != null) {
            for (Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
                c.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
        }
        // These two headers are set after the caller's headers, so they replace any entries with
        // the same names.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=".concat(this.a));
        c.setRequestProperty("User-Agent", f);
        // getOutputStream connects, so every request property must already be set before this
        // line.
        d = c.getOutputStream();
        // Autoflush affects only println, printf and format, so append calls still need the
        // explicit flush calls below.
        e = new PrintWriter(new OutputStreamWriter(d, "UTF-8"), true);
    }

    /**
     * Writes a "file" part with binary transfer encoding. A null name becomes "file". The file is
     * copied in 4096-byte reads, and each read updates progress when a relay is set.
     */
    public final void a(InputStream file, String fileName) throws IOException {
        if (fileName == null) {
            fileName = "file";
        }
        // Keep the file name from breaking out of the part header.
        fileName = fileName.replace("\r", "%0D").replace("\n", "%0A").replace("\"", "%22");
        e.append("--".concat(a)).append("\r\n");
        e.append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + fileName + "\"").append("\r\n");
        e.append("Content-Type: " + "application/octet-stream").append("\r\n");
        e.append("Content-Transfer-Encoding: binary").append("\r\n");
        e.append("\r\n");
        // Flushes the header text before raw bytes go to d. Otherwise buffered text could land
        // after the file data.
        e.flush();
        byte[] buffer = new byte[4096];
        int bytesRead;
        long totalRead = 0;
        // The file is closed on every path, also when a read or a write throws.
        try {
            while ((bytesRead = file.read(buffer)) != -1) {
                d.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
                if (b != null) {
                    ChunkProgress progress = (ChunkProgress) b.tracker;
                    long totalBytes = b.totalBytes;
                    // sent counts bytes across earlier chunks. For example, an offset of 1000000
                    // with 4096 bytes read gives 1004096.
                    long sent = progress.offset + totalRead;
                    g state = progress.state;
                    long end = progress.end;
                    state.d = sent;
                    long lastNotified = state.c;
                    long interval = state.a;
                    long size = state.e;
                    // Report progress once per interval, and always for the final chunk.
                    if (lastNotified + interval < sent || end == size) {
                        // The last-notified mark advances by exactly one interval, not up to sent.
                        // For example, mark 0, interval 100 and sent 4096 give a new mark of 100,
                        // so the next read notifies again.
                        state.c = lastNotified + interval;
                        f_2 dispatcher = state.b;
                        c_2 update = c_2.a();
                        update.c = sent;
                        update.d = size;
                        dispatcher.a(state.f, 2, update);
                    }
                }
            }
            d.flush();
        } finally {
            file.close();
        }

        // The CRLF after the data ends this part, so the next boundary starts on its own line.
        e.append("\r\n");
        e.flush();
    }


    /**
     * Writes one text field as UTF-8 plain text. The value is appended as given, followed by CRLF.
     */
    public final void b(String name, String value) {
        e.append("--".concat(a)).append("\r\n");
        e.append("Content-Disposition: form-data; name=\"" + name + "\"").append("\r\n");
        e.append("Content-Type: text/plain; charset=UTF-8").append("\r\n");
        e.append("\r\n");
        e.append(value).append("\r\n");
        e.flush();
    }
}
