/*
 * All public overloads funnel into request with a method string of "POST", "GET" or "MULTIPART".
 * execute then picks how to build the URL and body for that string. One process-wide instance from
 * getDefault shares the worker pool, the main-thread handler and the volatile netWorkError field,
 * which noteError and failed transfers update across all requests. Multipart uploads also post
 * progress to the callback for each chunk written.
 */
package com.dravalor.doctor.component.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求：表单POST、GET和图片上传。
 * The work runs on a worker thread over HttpURLConnection (so the JVM's proxy settings apply); the
 * answer is parsed with Gson and handed to the callback on the main thread, after the call that
 * made the request has returned. Every answer that parses goes to successful(), whatever its error;
 * a failed transfer or an answer that does not parse goes to fail(null, text), and when fail()
 * returns false a short toast tells the user that the request failed.
 */
public class HttpManager {

    /**
     * Starts as NET_WORK_OK and moves only through noteError and failed transfers in request.
     */
    public enum NetWorkError {
        TOKEN_INVALID, NET_WORK_ERROR, NET_WORK_OK
    }

    /** error code of an answer telling that the token is no longer valid */
    private static final String TOKEN_INVALID_CODE = "-1";
    /**
     * Written before every part, in the closing line and in the Content-Type header, so it must
     * not occur inside any field value or image bytes.
     */
    private static final String BOUNDARY = "----RsFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Milliseconds, applied to both the connect and the read phase.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Created lazily under the class lock in getDefault.
     */
    private static HttpManager defaultManager;

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool gives each concurrent request a thread and reuses idle ones. Daemon threads do
     * not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpManager");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Shared by all requests and volatile, so the main thread reads the latest write; the last
     * worker to write wins.
     */
    private volatile NetWorkError netWorkError = NetWorkError.NET_WORK_OK;

    public static synchronized HttpManager getDefault() {
        if (defaultManager == null) {
            defaultManager = new HttpManager();
        }
        return defaultManager;
    }

    /** The token or network state seen in the latest answers; never null. */
    public NetWorkError getNetBrokOrTokenInvalidInfo() {
        return netWorkError;
    }

    public <T> void post(String url, Map<?, ?> params, Map<?, ?> header, IRsCallBack<T> callBack, Class<T> cls) {
        request("POST", url, params, header, null, callBack, cls);
    }

    public <T> void post(String url, Map<?, ?> params, IRsCallBack<T> callBack, Class<T> cls) {
        request("POST", url, params, null, null, callBack, cls);
    }

    /**
     * Without a class, the answer is parsed into RsBaseModel.
     */
    public void post(String url, Map<?, ?> params, Map<?, ?> header, IRsCallBack callBack) {
        request("POST", url, params, header, null, callBack, null);
    }

    public void post(String url, Map<?, ?> params, IRsCallBack callBack) {
        request("POST", url, params, null, null, callBack, null);
    }

    public <T> void get(String url, Map<?, ?> params, Map<?, ?> header, IRsCallBack<T> callBack, Class<T> cls) {
        request("GET", url, params, header, null, callBack, cls);
    }

    /** Uploads one bitmap as PNG, with the params as form fields, to Utiles.UPLOAD_IMG_URI. */
    public <T> void uploadFile(Map<String, String> params, Map<String, String> header, String fileName,
                               Bitmap bitmap, IProgressCallBack<T> callBack, Class<T> cls) {
        // Each entry is {name, bitmap}; writeMultipart skips entries whose value is not a Bitmap.
        List<Object[]> files = new ArrayList<>();
        files.add(new Object[]{fileName, bitmap});
        request("MULTIPART", Utiles.UPLOAD_IMG_URI, params, header, files, callBack, cls);
    }

    /** Uploads the bitmaps (file name to Bitmap) as PNG, with the params, to Utiles.UPLOAD_IMG_URI_BIG. */
    public <T> void uploadFiles(Map<String, String> params, Map<String, String> header, Map<String, Object> files,
                                IProgressCallBack<T> callBack, Class<T> cls) {
        List<Object[]> list = new ArrayList<>();
        if (files != null) {
            for (Map.Entry<String, Object> e : files.entrySet()) {
                list.add(new Object[]{e.getKey(), e.getValue()});
            }
        }
        request("MULTIPART", Utiles.UPLOAD_IMG_URI_BIG, params, header, list, callBack, cls);
    }

    private <T> void request(final String method, final String url, final Map<?, ?> params, final Map<?, ?> header,
                             final List<Object[]> files, final IRsCallBack<T> callBack, final Class<T> cls) {
        // The latch is counted down only once the task has been handed to the executor. The worker
        // waits on it before delivering, which keeps the callback post after this call.
        final CountDownLatch returned = new CountDownLatch(1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String failText = null;
                try {
                    // Any exception, including a non-2xx status turned into IOException, leaves
                    // body null and sets failText instead.
                    body = execute(method, url, params, header, files, callBack);
                } catch (Exception e) {
                    failText = "request failed: " + e;
                }
                T model = null;
                if (body != null) {
                    try {
                        // An empty body, or one Gson cannot map, leaves model null.
                        model = gson.fromJson(body, cls != null ? cls : (Class<T>) RsBaseModel.class);
                    } catch (RuntimeException e) {
                        model = null;
                    }
                    if (model == null) {
                        // When parsing fails, the raw body text is what fail() receives.
                        failText = body;
                    } else {
                        noteError(body);
                    }
                } else if (netWorkError != NetWorkError.TOKEN_INVALID) {
                    netWorkError = NetWorkError.NET_WORK_ERROR;
                }
                try {
                    // If interrupted, the flag is restored and delivery still goes ahead.
                    returned.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                deliver(callBack, model, body, failText);
            }
        });
        returned.countDown();
    }

    /** "-1" marks the token invalid until an answer with "0" comes. */
    private void noteError(String body) {
        String error = null;
        try {
            // Parsed again as RsBaseModel whatever cls was, so the error code is read for every
            // model class.
            RsBaseModel base = gson.fromJson(body, RsBaseModel.class);
            error = base == null ? null : base.error;
        } catch (RuntimeException e) {
            // an answer that is not an object has no error code
        }
        if (TOKEN_INVALID_CODE.equals(error)) {
            netWorkError = NetWorkError.TOKEN_INVALID;
        } else if ("0".equals(error) || netWorkError == NetWorkError.NET_WORK_ERROR) {
            netWorkError = NetWorkError.NET_WORK_OK;
        }
    }

    private <T> void deliver(final IRsCallBack<T> callBack, final T model, final String body, final String failText) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no callback the answer is dropped, though netWorkError has already been
                // updated.
                if (callBack == null) {
                    return;
                }
                if (model != null) {
                    callBack.successful(model, body);
                } else if (!callBack.fail(null, failText)) {
                    Context context = GlobalCfg.getContext();
                    if (context != null) {
                        Toast.makeText(context, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private String execute(String method, String url, Map<?, ?> params, Map<?, ?> header, List<Object[]> files,
                           IRsCallBack<?> callBack) throws IOException {
        String form = encode(params);
        // GET puts the form in the URL, joined by & when a query already exists, e.g. "a/b?x=1"
        // with "y=2" gives "a/b?x=1&y=2".
        if ("GET".equals(method) && form.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // MULTIPART is sent with the POST verb.
            conn.setRequestMethod("GET".equals(method) ? "GET" : "POST");
            if (header != null) {
                for (Map.Entry<?, ?> e : header.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        // Caller headers are set first. A Content-Type given here is replaced
                        // below for POST and MULTIPART.
                        conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
            }
            if ("POST".equals(method)) {
                byte[] data = form.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Fixed-length streaming sends Content-Length and keeps the connection from
                // buffering the body itself.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            } else if ("MULTIPART".equals(method)) {
                writeMultipart(conn, params, files, (IProgressCallBack<?>) callBack);
            }
            // Reading the status sends the request. A non-2xx code throws, so the error response's
            // body is never read.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            return read(conn.getInputStream());
        } finally {
            // Runs on success and on failure alike.
            conn.disconnect();
        }
    }

    private void writeMultipart(HttpURLConnection conn, Map<?, ?> params, List<Object[]> files,
                                final IProgressCallBack<?> callBack) throws IOException {
        // The whole body is built in memory first so its exact length is known for fixed-length
        // mode.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        // files is a list here, because both upload methods always pass one.
        for (Object[] file : files) {
            if (!(file[1] instanceof Bitmap)) {
                continue;
            }
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file[0]
                    + "\"; filename=\"" + file[0] + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            ((Bitmap) file[1]).compress(Bitmap.CompressFormat.PNG, 100, body);
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

        byte[] data = body.toByteArray();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream out = conn.getOutputStream();
        // Writes in 8 KiB chunks. E.g. 20,000 bytes go as 8192, 8192 and 3616, with progress about
        // 0.41, 0.82 and 1.0.
        int chunk = 8 * 1024;
        for (int off = 0; off < data.length; off += chunk) {
            int len = Math.min(chunk, data.length - off);
            out.write(data, off, len);
            // Captured in a final local so each posted runnable reports its own chunk's value.
            final float progress = (float) (off + len) / data.length;
            if (callBack != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.finishProgress(progress);
                    }
                });
            }
        }
        out.close();
    }

    /** Form-encodes the params: a null value is left out, any other is sent as its String.valueOf. */
    private static String encode(Map<?, ?> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder uses UTF-8 and turns a space into "+", e.g. {"name": "a b"} gives
                // name=a+b.
                sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
