package com.dravalor.doctor.component.net;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.net.model.RsBaseModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dravalor.doctor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** HttpManager's rules, against a tiny local server that answers what the test queues. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {
    private HttpServer server;
    private String savedProxyHost;
    private String base;
    private final List<String> answers = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        GlobalCfg.init(RuntimeEnvironment.getApplication());
        // the local server is reached directly, not through the backend stand-in's proxy
        savedProxyHost = System.getProperty("http.proxyHost");
        System.clearProperty("http.proxyHost");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            synchronized (bodies) {
                bodies.add(exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + buf.toString("ISO-8859-1"));
                tokens.add(exchange.getRequestHeaders().getFirst("token"));
            }
            byte[] out = answers.remove(0).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (savedProxyHost != null) {
            System.setProperty("http.proxyHost", savedProxyHost);
        }
    }

    static class Recorder<T> implements IProgressCallBack<T> {
        final boolean handled;
        T data;
        String json;
        boolean succeeded, failed, onMain = true;
        float progress;

        Recorder(boolean handled) {
            this.handled = handled;
        }

        @Override
        public void successful(T obj, String json) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            data = obj;
            this.json = json;
            succeeded = true;
        }

        @Override
        public boolean fail(T obj, String json) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            data = obj;
            this.json = json;
            failed = true;
            return handled;
        }

        @Override
        public void finishProgress(float p) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            progress = p;
        }
    }

    @Test
    public void anyParsedAnswerGoesToSuccessfulOnTheMainThreadAfterPostReturns() {
        answers.add("{\"error\":\"33\",\"error_mesg\":\"账号或密码错误\"}");
        Map<Object, Object> params = new LinkedHashMap<>();
        params.put("phoneNumber", null);
        params.put("pageIndex", 2);
        params.put("name", "张 三");
        Map<String, String> header = new HashMap<>();
        header.put("token", "abc");
        header.put("other", null);
        Recorder<RsBaseModel> cb = new Recorder<>(false);
        HttpManager.getDefault().post(base + "/login.do", params, header, cb, RsBaseModel.class);
        assertFalse(cb.succeeded);

        waitUntil(() -> cb.succeeded);
        assertTrue(cb.onMain);
        assertEquals("33", cb.data.error);
        assertEquals("账号或密码错误", cb.data.error_mesg);
        assertTrue(cb.json.contains("\"33\""));
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8\npageIndex=2&name=%E5%BC%A0+%E4%B8%89",
                bodies.get(0));
        assertEquals("abc", tokens.get(0));
    }

    @Test
    public void brokenAnswerOrTransportFailureGoesToFailWithAToastUnlessHandled() throws Exception {
        answers.add("<html>oops</html>");
        Recorder<RsBaseModel> broken = new Recorder<>(false);
        HttpManager.getDefault().post(base + "/a.do", null, broken, RsBaseModel.class);
        waitUntil(() -> broken.failed);
        assertFalse(broken.succeeded);
        assertTrue(broken.onMain);
        assertNull(broken.data);
        assertEquals("<html>oops</html>", broken.json);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Recorder<RsBaseModel> unreachable = new Recorder<>(true);
        HttpManager.getDefault().post("http://127.0.0.1:" + closedPort + "/a.do", null, null, unreachable);
        waitUntil(() -> unreachable.failed);
        assertFalse(unreachable.succeeded);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void errorMinusOneMarksTheTokenInvalidUntilAGoodAnswer() {
        HttpManager http = HttpManager.getDefault();
        String[] replies = {"{\"error\":\"-1\"}", "{\"error\":\"33\"}", "{\"error\":\"0\"}"};
        HttpManager.NetWorkError[] states = {HttpManager.NetWorkError.TOKEN_INVALID,
                HttpManager.NetWorkError.TOKEN_INVALID, HttpManager.NetWorkError.NET_WORK_OK};
        for (int i = 0; i < replies.length; i++) {
            answers.add(replies[i]);
            Recorder<RsBaseModel> cb = new Recorder<>(false);
            http.post(base + "/x.do", null, null, cb, RsBaseModel.class);
            waitUntil(() -> cb.succeeded);
            assertEquals(states[i], http.getNetBrokOrTokenInvalidInfo());
        }
    }

    @Test
    public void uploadFilesSendsPngPartsToTheBigUploadUrlWithProgress() {
        String saved = Utiles.UPLOAD_IMG_URI_BIG;
        Utiles.UPLOAD_IMG_URI_BIG = base + "/common/UploadCenter/uploadPics.do";
        try {
            answers.add("{\"error\":\"0\",\"successPicUrl\":\"http://img/a.png\"}");
            Map<String, String> params = new HashMap<>();
            params.put("phoneNumber", "13800000000");
            Map<String, Object> files = new LinkedHashMap<>();
            files.put("p_1.png", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
            files.put("p_1_thumbnail.png", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            Recorder<RsBaseModel> cb = new Recorder<>(false);
            HttpManager.getDefault().uploadFiles(params, new HashMap<>(), files, cb, RsBaseModel.class);
            waitUntil(() -> cb.succeeded);
            assertTrue(cb.onMain);
            assertEquals(1f, cb.progress, 0f);
            String body = bodies.get(0);
            assertTrue(body.startsWith("multipart/form-data; boundary="));
            assertTrue(body.contains("name=\"phoneNumber\"\r\n\r\n13800000000\r\n"));
            assertTrue(body.contains("filename=\"p_1.png\"\r\nContent-Type: image/png\r\n\r\n\u0089PNG"));
            assertTrue(body.contains("filename=\"p_1_thumbnail.png\"\r\nContent-Type: image/png\r\n\r\n\u0089PNG"));
        } finally {
            Utiles.UPLOAD_IMG_URI_BIG = saved;
        }
    }
}
