/*
 * Sends picture bytes or text to a cloud service on background threads and returns the answer on
 * the main thread. ImageToTxt and translation each start a worker thread that calls post. post
 * calls call, which makes a blocking HTTP request to the base URL from R.string.cloud_url plus an
 * API path. call turns any non-200 status or exception into null, so post only ever sees text or
 * null before handing success or error to the listener through the shared main-looper Handler.
 * readAll and encode are helpers that BaiDuUtils2 also uses.
 */
package com.kx.meetingsummary.HttpBaiDu;

import android.os.Handler;
import android.os.Looper;

import com.kx.meetingsummary.R;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Picture to text and translation through the cloud service at R.string.cloud_url. */
public class BaiDuUtils {
    /**
     * Bound to the main looper, so every listener callback posted from the worker threads runs on
     * the UI thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void ImageToTxt(String path, BaseHttpListener listener) {
        new Thread(() -> {
            // A missing or unreadable file is caught here and reported on the main thread, and
            // then no request is sent.
            try (InputStream in = new FileInputStream(path)) {
                post("/ocr", readAll(in), listener, "没有识别到文字");
            } catch (Exception e) {
                main.post(() -> listener.error("识别失败"));
            }
        }).start();
    }

    public static void translation(String text, String to, BaseHttpListener listener) {
        // The text is sent as the raw UTF-8 body, and the target language goes in the query
        // string.
        new Thread(() -> post("/translate?to=" + to, text.getBytes(StandardCharsets.UTF_8), listener, "翻译失败")).start();
    }

    /** Sends body to the cloud; a 200 with text is success, anything else is error(failMessage). */
    static void post(String api, byte[] body, BaseHttpListener listener, String failMessage) {
        // Blocks this worker thread until the request ends or a timeout fires, so it must never
        // run on the main thread.
        String result = call("POST", api, body);
        main.post(() -> {
            // A blank answer also counts as failure, so a 200 whose body is only whitespace
            // reaches error and never success with an empty string.
            if (result == null || result.trim().isEmpty()) listener.error(failMessage);
            else listener.success(result.trim());
        });
    }

    /** The answer of a 200, or null. */
    static String call(String method, String api, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BasisInfo.context.getString(R.string.cloud_url) + api).openConnection();
            c.setRequestMethod(method);
            // Allows 5 s to connect and 60 s for the answer to be read.
            c.setConnectTimeout(5000);
            c.setReadTimeout(60000);
            // GET calls pass null and so send no body.
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            // Any other status gives null, and the response body is not read.
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // A malformed URL, a timeout and an I/O error all collapse into null, which post
            // reports as failure.
            return null;
        }
    }

    static String encode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until the end of the stream, appending each chunk of up to 8192 bytes, so the
        // whole input is held in memory.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
