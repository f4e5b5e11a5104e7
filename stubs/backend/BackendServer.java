/*
 * Stand-in for the servers the app talks to, which cannot be had here: its backend (Utiles.ID,
 * http://m.medapp.example, and the appDomain the config names), the config server
 * (LeadActivity's http://m.appconfig.example and LeadActivityEx's fixed address), the
 * apis.baidu.com city and hospital API, and the host of the pictures its answers name.
 * One in-memory HTTP server on a loopback port; the JVM's proxy properties (http.proxyHost,
 * http.proxyPort) send every http URL of the app to it, and it answers by path (without case).
 * Requests are form-encoded POSTs (or GET queries, or multipart uploads) with a "token" header;
 * answers are JSON with "error" ("0" = OK), "error_mesg" and the fields of the app's models.
 * Start data the app cannot make itself (the config answer, accounts, articles, departments, banks,
 * cities, hospitals, notices, bills) comes from seed.json beside this file.
 *
 * For tests and the start command:
 *   BackendServer.start()                 starts it once, sets the proxy properties, returns it
 *   smsCode(phoneOrMail)                  the last verification code sent there (also printed)
 *   signIn(phone, password, userType)     the loginExt.do answer (a LoginModel JSON) for that
 *                                         account, made on the spot (verified) when unknown
 *   user(phoneOrMail)                     the live account record (the app's User fields)
 * Seed accounts (seed.json "users", password 123456 each): doctors 13800000001 (张明),
 * 13800000002 (李华), 13800000003 (王芳), enterprise 13800000004 (华康制药), and the e-mail-only
 * doctor@mail.example (login answers 34: no bound phone).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {

    /** The backend's own address, given to the app as sysconfig.appDomain. */
    public static final String DOMAIN = "http://m.medapp.example";
    private static final long DAY = 86400000L;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Fields of an account that no answer shows. */
    private static final Set<String> SECRET = new HashSet<>(Arrays.asList("password", "payPassword",
            "meetingList", "bookList", "priseList", "patentList", "service", "myDepts"));
    private static BackendServer instance;

    /** A record: an account, article, comment, card, bill ... */
    public static class M extends LinkedHashMap<String, Object> {
        public String s(String k) { Object v = get(k); return v == null ? null : String.valueOf(v); }
        M with(Object... kv) { for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]); return this; }
    }

    /** An answer with an error code other than "0". */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** One request. */
    class Q {
        String host, path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        M tok;
        boolean badTok;

        String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        /** The caller: the token's account, else (calls sent without token) the phoneNumber's. */
        M me() {
            M u = viewer();
            if (u == null) throw badTok ? new Fail("-1", "登录已失效，请重新登录") : new Fail("1", "请先登录");
            return u;
        }

        M viewer() { return tok != null ? tok : badTok ? null : find(p("phoneNumber")); }
    }

    interface H { Object run(Q q) throws Exception; }

    static class Seed {
        List<M> users, articles, depts, banks, cities, hospitals, notices, bills;
        M sysconfig;
        Map<String, String> images;
    }

    private final HttpServer server;
    public final int port;
    private final Map<String, H> routes = new HashMap<>();
    private final Random random = new Random();
    /**
     * No verification code ever reaches a phone or mailbox; each one stays only in this map, and
     * is printed, until checkCode uses it up.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, M> tokens = new HashMap<>();
    /** Relations "kind|a|b" (friend, ask, black, follow, admire, collect, read) and when made. */
    private final Map<String, Long> rel = new LinkedHashMap<>();
    /** Stored pictures by lower-case path. */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * All accounts, articles, relations, cards and bills live only in memory. They are filled from
     * seed.json at start and are lost when the JVM exits.
     */
    private final List<M> users, articles, depts, banks, cities, hospitals, notices, bills;
    /** The config answer's sysconfig (seed.json "sysconfig"). */
    public final M sysconfig;
    private final List<M> comments = new ArrayList<>(), cards = new ArrayList<>();
    private int seq = 20000;

    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port));
        System.clearProperty("http.nonProxyHosts");
        return instance;
    }

    private BackendServer() throws Exception {
        Seed seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        long now = System.currentTimeMillis();
        for (List<M> l : Arrays.asList(seed.articles, seed.notices, seed.bills))
            for (M m : l) m.put("time", String.valueOf(now - (long) (Double.parseDouble(m.s("daysAgo")) * DAY)));
        users = seed.users; articles = seed.articles; depts = seed.depts; banks = seed.banks;
        cities = seed.cities; hospitals = seed.hospitals; notices = seed.notices; bills = seed.bills;
        sysconfig = seed.sysconfig;
        for (M u : users) { neteaseIdFor(u); u.putIfAbsent("createTime", String.valueOf(now)); }
        System.setProperty("java.awt.headless", "true");
        for (Map.Entry<String, String> e : seed.images.entrySet()) {
            // Each picture named in seed.json is made here as a plain 64×64 PNG of one colour, not
            // a real photo.
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(Integer.parseInt(e.getValue(), 16)).getRGB();
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            files.put(("/img/" + e.getKey()).toLowerCase(), out.toByteArray());
        }
        routes();
        // The server listens only on loopback, on a port the OS picks. The app reaches it solely
        // through the http.proxy* properties set in start(); https URLs follow the separate
        // https.proxy* properties, which start() never sets.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
        System.out.println("[backend] listening on 127.0.0.1:" + port);
    }

    // ---------------------------------------------------------------- API for tests

    /** The last verification code sent to this phone or e-mail address, or null. */
    public synchronized String smsCode(String phoneOrMail) {
        String code = codes.get(phoneOrMail);
        System.out.println("[backend] code for " + phoneOrMail + ": " + code);
        return code;
    }

    /** The loginExt.do answer for this account; an unknown phone is registered first (verified). */
    public synchronized String signIn(String phone, String password, String userType) {
        M u = find(phone);
        if (u == null) {
            u = newUser(phone, password, userType);
            u.with("accountType", "4".equals(userType) || "5".equals(userType) ? null : "1", "status", "3",
                    "realName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            imUser(u);
        }
        return GSON.toJson(login(u));
    }

    /** The live account record of this phone or e-mail address, or null. */
    public synchronized M user(String phoneOrMail) {
        return find(phoneOrMail);
    }

    // ---------------------------------------------------------------- the IM stand-in

    /** Tells the IM stand-in an account's name and picture. */
    private void imUser(M u) {
        com.netease.nimlib.sdk.NimCloud.putUserInfo(u.s("neteaseId"), u.s("realName"), u.s("headPicPath"));
    }

    /** A custom notification from one account to another, as the IM service sends it. */
    private void imNotify(M from, M to, String type, String message) {
        String content = GSON.toJson(new M().with("type", type, "message", message, "content", pub(from, to)));
        System.out.println("[backend] notify " + to.s("neteaseId") + ": " + content);
        com.netease.nimlib.sdk.NimCloud.sendCustomNotification(from.s("neteaseId"), to.s("neteaseId"), content);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Q q = new Q();
            URI uri = ex.getRequestURI();
            q.path = uri.getPath().toLowerCase();
            String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            q.host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            form(uri.getRawQuery(), q.p);
            byte[] in = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) multipart(in, ct, q);
            else form(new String(in, StandardCharsets.UTF_8), q.p);
            Object out;
            synchronized (this) {
                String token = ex.getRequestHeaders().getFirst("token");
                if (token != null && !token.isEmpty() && !"null".equals(token)) {
                    q.tok = tokens.get(token);
                    q.badTok = q.tok == null;
                }
                H route = routes.get(q.path);
                System.out.println("[backend] " + ex.getRequestMethod() + " " + q.host + q.path + " " + q.p.keySet());
                if (route != null) {
                    try {
                        out = route.run(q);
                    } catch (Fail f) {
                        out = new M().with("error", f.code, "error_mesg", f.getMessage());
                    }
                } else {
                    out = files.get(q.path);
                }
            }
            if (out == null) {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (out instanceof byte[]) {
                body = (byte[]) out;
                type = "image/png";
            } else if (out instanceof String) {
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go to the params, file parts (with a filename) to files. */
    private static void multipart(byte[] in, String ct, Q q) {
        String b = ct.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(in, StandardCharsets.ISO_8859_1);
        String s = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(s))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String data = part.substring(end + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String fn = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                q.files.put(fn.isEmpty() ? name : fn, data.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                q.p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private void on(H h, String... paths) {
        for (String p : paths) routes.put(p.toLowerCase(), h);
    }

    // ---------------------------------------------------------------- helpers

    static M ok(Object... kv) {
        return new M().with("error", "0", "error_mesg", "操作成功").with(kv);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s) || "0".equals(s);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private M find(String phoneOrMail) {
        if (blank(phoneOrMail)) return null;
        for (M u : users)
            if (phoneOrMail.equals(u.s("phoneNumber")) || phoneOrMail.equalsIgnoreCase(String.valueOf(u.s("loginEMail"))))
                return u;
        return null;
    }

    private M byId(String accountId) {
        for (M u : users) if (u.s("accountId").equals(accountId)) return u;
        return null;
    }

    private M byIdOrFail(String accountId) {
        M u = byId(accountId);
        if (u == null) throw new Fail("1", "用户不存在");
        return u;
    }

    private M byNim(String neteaseId) {
        for (M u : users) if (u.s("neteaseId").equals(neteaseId)) return u;
        return null;
    }

    private M article(String shareId) {
        for (M a : articles) if (a.s("shareId").equals(shareId)) return a;
        throw new Fail("1", "文章不存在");
    }

    private static String id(M m) {
        return m == null ? "" : m.s("accountId");
    }

    private boolean has(String kind, String a, String b) {
        return rel.containsKey(kind + "|" + a + "|" + b);
    }

    /** Sets or clears a relation; returns whether it now holds. */
    private boolean set(String kind, String a, String b, boolean on) {
        if (on) rel.putIfAbsent(kind + "|" + a + "|" + b, System.currentTimeMillis());
        else rel.remove(kind + "|" + a + "|" + b);
        return on;
    }

    /** The relations of a kind, as [a, b, time]. */
    private List<String[]> rels(String kind) {
        List<String[]> l = new ArrayList<>();
        for (Map.Entry<String, Long> e : rel.entrySet()) {
            String[] k = e.getKey().split("\\|");
            if (k[0].equals(kind)) l.add(new String[]{k[1], k[2], String.valueOf(e.getValue())});
        }
        Collections.reverse(l);
        return l;
    }

    private long count(String kind, int side, String id) {
        return rels(kind).stream().filter(r -> r[side].equals(id)).count();
    }

    /** One page of a list: pageIndex (or page), 1-based, and limit. */
    private static <T> List<T> page(List<T> l, Q q) {
        int index = parse(q.p(q.p.containsKey("pageIndex") ? "pageIndex" : "page"), 1);
        int limit = parse(q.p("limit").isEmpty() ? q.p("rows") : q.p("limit"), 10);
        int from = Math.max(0, (index - 1) * limit);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + limit)));
    }

    private static int parse(String s, int dflt) {
        try { return Integer.parseInt(s); } catch (Exception e) { return dflt; }
    }

    private static <T, R> List<R> map(List<T> l, Function<T, R> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    private static boolean has(M m, String word, String... keys) {
        for (String k : keys) if (m.s(k) != null && m.s(k).contains(word)) return true;
        return false;
    }

    private void neteaseIdFor(M u) {
        u.putIfAbsent("neteaseId", "rs" + u.s("accountId"));
        imUser(u);
    }

    private M newUser(String phone, String password, String userType) {
        M u = new M().with("accountId", String.valueOf(++seq), "phoneNumber", phone, "loginPhone", phone,
                "password", password, "userType", userType, "status", "0", "createTime", now());
        users.add(u);
        neteaseIdFor(u);
        return u;
    }

    /** An account as others (or its owner) see it. */
    private M pub(M u, M viewer) {
        M r = new M();
        for (Map.Entry<String, Object> e : u.entrySet()) if (!SECRET.contains(e.getKey())) r.put(e.getKey(), e.getValue());
        String me = id(viewer), it = id(u);
        r.with("id", it, "belongHospital", u.s("belongHospita"), "headUrl", u.s("headPicPath"),
                "fans", String.valueOf(count("follow", 1, it)), "follows", String.valueOf(count("follow", 0, it)),
                "isFollow", has("follow", me, it) ? "1" : "0", "isOrder", has("follow", me, it) ? "1" : "0",
                "isFan", has("follow", it, me) ? "1" : "0", "isFriend", has("friend", me, it) ? "1" : "0",
                "followAndFanFlag", has("follow", me, it) ? "2" : "1");
        r.putIfAbsent("headPicPathSlt", u.s("headPicPath"));
        return r;
    }

    private M pub(M u) {
        return pub(u, null);
    }

    /** An article row as a viewer sees it (fits every article row model of the app). */
    private M art(M a, M viewer) {
        M au = byId(a.s("accountId")), r = new M();
        r.putAll(a);
        r.remove("content");
        String sid = a.s("shareId"), me = id(viewer);
        @SuppressWarnings("unchecked") List<String> th = a.get("thumbnailList") == null ? new ArrayList<>() : (List<String>) a.get("thumbnailList");
        long replys = comments.stream().filter(c -> sid.equals(c.s("shareId"))).count();
        long admires = count("admire", 1, sid);
        String place = au.s("belongHospita") != null ? au.s("belongHospita") : au.s("companyName");
        r.with("id", sid, "distrbuteTime", a.s("time"), "shareTitle", a.s("title"), "userType", au.s("userType"),
                "accountType", au.s("accountType"), "doctorName", au.s("realName"), "realName", au.s("realName"),
                "doctorTitle", au.s("workProfess"), "workLocation", place, "dept", au.s("belongDept"),
                "headPicPath", au.s("headPicPath"), "headPicPathSlt", au.s("headPicPath"), "headUrl", au.s("headPicPath"),
                "phoneNumber", au.s("phoneNumber"), "replys", String.valueOf(replys), "commentNum", String.valueOf(replys),
                "admires", String.valueOf(admires), "likeNum", String.valueOf(admires),
                "collections", String.valueOf(count("collect", 1, sid)),
                "isAdmire", has("admire", me, sid) ? "1" : "0", "isCollection", has("collect", me, sid) ? "1" : "0",
                "isOrder", has("follow", me, id(au)) ? "1" : "0", "isFollow", has("follow", me, id(au)) ? "1" : "0",
                "thumbnailList", th, "thumbnailOriList", th, "titleImgURL", th.isEmpty() ? null : th.get(0),
                "url", DOMAIN + "/share/article.htm?shareId=" + sid, "type", "4".equals(au.s("userType")) ? "2" : "1");
        return r;
    }

    /** Articles newest first, as a viewer sees them. */
    private List<M> arts(Predicate<M> which, M viewer) {
        List<M> l = filter(articles, which);
        l.sort((x, y) -> Long.compare(Long.parseLong(y.s("time")), Long.parseLong(x.s("time"))));
        return map(l, a -> art(a, viewer));
    }

    private static boolean enterprise(M u) {
        return u != null && ("4".equals(u.s("userType")) || "5".equals(u.s("userType")));
    }

    /** A comment with every name its three readers use. */
    private M cmt(M c) {
        M a = article(c.s("shareId")), by = byId(c.s("discussUserId")), owner = byId(a.s("accountId"));
        M r = new M();
        r.putAll(c);
        r.with("subscirbeId", c.s("shareId"), "discussId", c.s("id"), "discussTime", c.s("gmtCreated"),
                "disscussUserName", by.s("realName"), "disscussUserHeadPath", by.s("headPicPath"),
                "accountId", by.s("accountId"), "realName", by.s("realName"),
                "currentUserId", by.s("accountId"), "currentUserName", by.s("realName"), "phoneNumber", by.s("phoneNumber"),
                "headPicPath", by.s("headPicPath"), "headUrl", by.s("headPicPath"), "workProfess", by.s("workProfess"),
                "parentContent", c.s("replyContent"), "shareTitle", a.s("title"), "shareType", a.s("shareType"),
                "shareSimpleDesc", a.s("shareSimpleDesc"), "titleImgURL", art(a, null).get("titleImgURL"),
                "ownerId", owner.s("accountId"), "ownerName", owner.s("realName"), "doctorAccountId", owner.s("accountId"));
        return r;
    }

    private void checkCode(String to, String code) {
        if (blank(to) || code.isEmpty() || !code.equals(codes.get(to))) throw new Fail("38", "验证码错误");
        codes.remove(to);
    }

    private M login(M u) {
        if (blank(u.s("phoneNumber")))
            return new M().with("error", "34", "error_mesg", "该账号未绑定手机", "user", pub(u, u));
        String key = UUID.randomUUID().toString().replace("-", "");
        tokens.put(key, u);
        return ok("error_mesg", "登录成功", "token", new M().with("key", key, "hash_code", Integer.toHexString(key.hashCode())),
                "user", pub(u, u));
    }

    /** Copies the named params that were sent into an account. */
    private static void copy(Q q, M u, String... keys) {
        for (String k : keys) if (q.p.containsKey(k)) u.put(k, q.p.get(k));
    }

    private static String max(String status, String to) {
        return status != null && status.compareTo(to) > 0 ? status : to;
    }

    private M bank(String card) {
        for (M b : banks) for (Object pre : (List<?>) b.get("prefixes")) if (card.startsWith(String.valueOf(pre))) return b;
        return null;
    }

    private List<M> billsOf(M u, String... types) {
        List<String> t = Arrays.asList(types);
        List<M> l = filter(bills, b -> id(u).equals(b.s("accountId")) && (t.isEmpty() || t.contains(b.s("billType"))));
        l.sort((x, y) -> Long.compare(Long.parseLong(y.s("time")), Long.parseLong(x.s("time"))));
        return l;
    }

    private static double sum(List<M> l) {
        return l.stream().mapToDouble(b -> Double.parseDouble(b.s("operAmount"))).sum();
    }

    private double balance(M u) {
        return sum(billsOf(u, "收益", "充值")) - sum(billsOf(u, "提现", "扣款"));
    }

    private static String day(String ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(Long.parseLong(ms)));
    }

    /** Individual income tax on a labour payment: 20 % of what exceeds 800, or of 80 % above 4000. */
    private static double tax(double amount) {
        return amount <= 800 ? 0 : amount <= 4000 ? (amount - 800) * 0.2 : amount * 0.8 * 0.2;
    }

    private List<M> deptTree(M me, boolean flatChecked) {
        Set<String> mine = new HashSet<>(Arrays.asList(String.valueOf(me == null ? "" : me.s("myDepts")).split(",")));
        List<M> out = new ArrayList<>();
        for (M d : depts) {
            List<M> kids = new ArrayList<>();
            for (Object o : (List<?>) d.get("children")) {
                Map<?, ?> c = (Map<?, ?>) o;
                M k = new M().with("id", c.get("id"), "deptName", c.get("name"), "level", "2",
                        "isChecked", mine.contains(String.valueOf(c.get("id"))) ? "1" : "0", "childList", new ArrayList<>());
                kids.add(k);
                if (flatChecked && "1".equals(k.s("isChecked"))) out.add(k);
            }
            M top = new M().with("id", d.s("id"), "deptName", d.s("name"), "level", "1",
                    "isChecked", mine.contains(d.s("id")) ? "1" : "0", "childList", kids);
            if (!flatChecked) out.add(top);
            else if ("1".equals(top.s("isChecked"))) out.add(0, top);
        }
        return out;
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // ---- config
        on(q -> ok("sysconfig", sysconfig), "/system/appconfig/sysConfig.do");
        on(q -> "<html><body><h3>" + ("/protocol/reg.htm".equals(q.path) ? "用户注册协议" : "帮助") + "</h3><p>"
                + ("/protocol/reg.htm".equals(q.path) ? "注册即表示您同意遵守本平台的用户协议。" : "如有问题请联系客服。")
                + "</p></body></html>", "/protocol/reg.htm", "/protocol/help.htm");
        on(q -> ok("deptlist", map(depts, d -> new M().with("name", d.s("name"), "list",
                map((List<?>) d.get("children"), c -> new M().with("name", ((Map<?, ?>) c).get("name")))))),
                "/system/Appconfig/deptConfig.do");
        on(q -> ok("deptList", deptTree(q.viewer(), false)), "/getDeptList");
        on(q -> ok("deptList", deptTree(q.viewer(), true)), "/getMyDeptList");
        on(q -> { q.me().put("myDepts", "0".equals(q.p("ids")) ? "" : q.p("ids")); return ok(); }, "/postMyDeptList");
        on(q -> { System.out.println("[backend] IM error report: " + q.p); return ok(); }, "/system/appconfig/postNetEaseError.do");

        // ---- cities and hospitals (apis.baidu.com)
        on(q -> new M().with("status", true, "tngou", map(cities, c -> new M().with("province", c.s("name"), "id", parse(c.s("id"), 0),
                "level", 1, "citys", map((List<?>) c.get("citys"), x -> new M().with("city", ((Map<?, ?>) x).get("name"),
                        "id", parse(String.valueOf(((Map<?, ?>) x).get("id")), 0), "level", 2))))),
                "/tngou/hospital/city");
        on(q -> {
            List<M> l = filter(hospitals, h -> h.s("area").equals(q.p("id")));
            return new M().with("status", true, "total", String.valueOf(l.size()),
                    "tngou", map(page(l, q), h -> new M().with("name", h.s("name"), "address", h.s("address"), "area", parse(h.s("area"), 0))));
        }, "/tngou/hospital/list");

        // ---- accounts
        on(q -> {
            String to = q.p.containsKey("phoneNumber") ? q.p("phoneNumber") : q.p("mail").isEmpty() ? q.p("email") : q.p("mail");
            String type = q.p.containsKey("type") ? q.p("type") : q.p("String");
            boolean mail = q.path.contains("mailcheckcode");
            if (mail ? !to.matches("[^@\\s]+@[^@\\s]+") : !to.matches("1\\d{10}")) throw new Fail("1", mail ? "邮箱格式不正确" : "手机号格式不正确");
            M u = find(to);
            if ("1".equals(type) && u != null) throw new Fail("1", "该手机号已注册");
            if ("2".equals(type) && u == null) throw new Fail("1", "该手机号未注册");
            if ("3".equals(type) && u != null && u != q.viewer()) throw new Fail("1", "该手机号已被绑定");
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(to, code);
            System.out.println("[backend] SMS to " + to + ": 您的验证码是 " + code);
            return ok("error_mesg", "验证码已发送");
        }, "/system/phoneCheckCode/sendYzcode.do", "/system/MailCheckCode/sendYzcode.do");
        on(q -> {
            if (q.p("phoneNumber").isEmpty() || q.p("password").isEmpty()) throw new Fail("31", "请输入账号和密码");
            M u = find(q.p("phoneNumber"));
            if (u == null) throw new Fail("32", "账号不存在");
            if (!q.p("password").equals(u.s("password"))) throw new Fail("33", "账号或密码错误");
            return login(u);
        }, "/user/userLogin/loginExt.do");
        on(q -> {
            String phone = q.p("phoneNumber");
            if (phone.isEmpty() || q.p("password").isEmpty() || q.p("yzcode").isEmpty()) throw new Fail("31", "请填写手机号、密码和验证码");
            if (find(phone) != null) throw new Fail("37", "该手机号已注册");
            checkCode(phone, q.p("yzcode"));
            return login(newUser(phone, q.p("password"), "10"));
        }, "/user/userRegister/registerExt.do");
        on(q -> {
            M u = find(q.p("phoneNumber"));
            if (u == null) throw new Fail("32", "账号不存在");
            if (q.p("password").isEmpty()) throw new Fail("31", "请输入新密码");
            checkCode(q.p("phoneNumber"), q.p("yzcode"));
            u.put("password", q.p("password"));
            return ok("error_mesg", "密码已重置");
        }, "/user/userRegister/forgetPwd.do");
        on(q -> {
            M u = q.tok != null ? q.tok : find(q.p("phoneNumber"));
            if (u == null) throw new Fail("32", "账号不存在");
            String phone = q.p("bindPhone");
            M other = find(phone);
            if (other != null && other != u) throw new Fail("1", "该手机号已被绑定");
            checkCode(phone, q.p("yzcode"));
            u.with("phoneNumber", phone, "loginPhone", phone);
            imUser(u);
            return login(u);
        }, "/personal/PersMgrController/bindPhone.do");
        on(q -> {
            M u = q.me();
            u.with("userType", q.p("userType").isEmpty() ? u.s("userType") : q.p("userType"), "accountType", q.p("accountType"));
            return ok("user", pub(u, u));
        }, "/user/userRegister/accountTypeChoose.do");
        // changepwd.do (ChangePasswordActivity): password, optional oldPassword
        on(q -> {
            M u = q.me();
            if (!String.valueOf(q.p("oldPassword")).equals(u.s("password")) && q.p.containsKey("oldPassword")) throw new Fail("33", "原密码错误");
            if (q.p("password").isEmpty()) throw new Fail("31", "请输入新密码");
            u.put("password", q.p("password"));
            return ok("error_mesg", "修改成功");
        }, "/personal/PersMgrController/changepwd.do");
        on(q -> {
            M u = q.me();
            checkCode(q.p("mail"), q.p("yzcode"));
            u.put("mail", q.p("mail"));
            return ok("error_mesg", "修改成功");
        }, "/personal/setSecretMail");

        // ---- verification data and uploads
        on(q -> {
            M u = q.me();
            copy(q, u, "realName", "accountSex", "liveTown", "personInfro", "headPicPath", "belongHospita", "belongDept",
                    "workProfess", "specilArea", "location", "position");
            u.put("status", max(u.s("status"), q.p.containsKey("position") ? "3" : "1"));
            imUser(u);
            return ok("status", u.s("status"));
        }, "/doctor/DoctorUserMsg/saveBaseMsgExt.do");
        on(q -> { M u = q.me(); return ok("doctorBaseMsg", pub(u, u), "status", u.s("status")); }, "/doctor/doctorUserMsg/getBaseMsg.do");
        on(q -> {
            M u = q.me();
            copy(q, u, "idCard", "certificateNo", "frontUrl", "certificateUrl", "handUrl", "workpapersphotoUrl");
            u.put("status", max(u.s("status"), "2"));
            return ok("status", u.s("status"), "error_mesg", "提交成功，等待审核");
        }, "/doctor/DoctorUserMsg/saveAuthMsgExt.do", "/doctor/DoctorUserMsg/saveNonClinicalAuthMsg.do");
        on(q -> { M u = q.me(); return ok("doctorAuthMsg", pub(u, u), "status", u.s("status")); }, "/doctor/doctorUserMsg/getAuthMsg.do");
        on(q -> {
            M u = q.me();
            copy(q, u, "realName", "accountSex", "provincesCities", "companyName", "workProfess", "introduction", "headPicPath");
            u.put("status", max(u.s("status"), "3"));
            imUser(u);
            return ok("status", u.s("status"));
        }, "/personal/PersMgrController/setManufrs.do");
        on(q -> {
            if (q.files.isEmpty()) throw new Fail("1", "没有收到图片");
            String big = null, slt = null;
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                String path = "/upload/" + (++seq) + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(path.toLowerCase(), f.getValue());
                if (f.getKey().contains("_thumbnail")) slt = DOMAIN + path; else big = DOMAIN + path;
            }
            if (big == null) big = slt;
            return ok("error_mesg", "上传成功", "successPicUrl", big, "successPicSltUrl", slt == null ? big : slt);
        }, "/common/UploadCenter/uploadPic.do", "/common/UploadCenter/uploadPics.do");

        // ---- profiles
        on(q -> {
            M v = q.viewer();
            M u = q.path.endsWith("getbasic.do") ? (find(q.p("phoneNumber")) != null ? find(q.p("phoneNumber")) : q.me())
                    : byIdOrFail(q.p("accountId"));
            M r = pub(u, v);
            r.put("followList", map(filter(rels("follow"), f -> f[0].equals(id(u))), f -> pub(byId(f[1]), v)));
            return ok("user", r, "status", u.s("status"));
        }, "/personal/PersMgrController/getBasic.do", "/personal/PersMgrController/getBasicId.do",
                "/personal/PersMgrController/getBasicIdExt.do");
        String[][] contributions = {{"Meeting", "meetingList"}, {"Book", "bookList"}, {"Prize", "priseList"}, {"Patent", "patentList"}};
        for (String[] c : contributions)
            on(q -> {
                M u = q.p("accountId").isEmpty() ? q.me() : byIdOrFail(q.p("accountId"));
                return ok(c[1], u.get(c[1]) == null ? new ArrayList<>() : u.get(c[1]));
            }, "/personal/PersMgrController/get" + c[0] + "Contribute.do");
        on(q -> ok("service", q.me().get("service")), "/personal/PersMgrController/getMyService.do");

        // ---- friends
        on(q -> {
            M me = q.me(), to = q.p("friendAccountId").isEmpty() ? find(q.p("friendNumber")) : byId(q.p("friendAccountId"));
            if (to == null || to == me) throw new Fail("1", "用户不存在");
            if (has("friend", id(me), id(to))) throw new Fail("1", "你们已经是好友了");
            if (has("black", id(to), id(me))) throw new Fail("1", "对方拒绝了你的请求");
            set("ask", id(me), id(to), true);
            imNotify(me, to, "1", q.p("content"));
            return ok("error_mesg", "好友请求已发送");
        }, "/friend/FriendList/askFriend.do");
        on(q -> {
            M me = q.me(), from = find(q.p("friendNumber"));
            if (from == null || !has("ask", id(from), id(me))) throw new Fail("1", "没有该好友请求");
            set("ask", id(from), id(me), false);
            set("friend", id(me), id(from), true);
            set("friend", id(from), id(me), true);
            imNotify(me, from, "2", "");
            return ok("error_mesg", "已添加好友");
        }, "/friend/UserFriendList/addFriend.do");
        on(q -> {
            M me = q.me(), it = find(q.p("friendNumber"));
            if (it == null) throw new Fail("1", "用户不存在");
            set("friend", id(me), id(it), false);
            set("friend", id(it), id(me), false);
            imNotify(me, it, "2", "");
            return ok("error_mesg", "已删除好友");
        }, "/friend/UserFriendList/deleteFriend.do");
        on(q -> {
            M me = q.me(), it = find(q.p("friendNumber"));
            if (it == null) throw new Fail("1", "用户不存在");
            set("black", id(me), id(it), "BLACK_SET".equals(q.p("doBlack")) || "1".equals(q.p("relationType")) && "1".equals(q.p("value")));
            return ok();
        }, "/friend/UserFriendList/setSpecialRelation.do");
        on(q -> {
            M me = q.me();
            return ok("frilist", page(map(filter(rels("friend"), r -> r[0].equals(id(me))), r -> pub(byId(r[1]), me)), q));
        }, "/friend/UserFriendList/getFriendList.do");
        on(q -> {
            M me = q.me();
            return ok("blackList", page(map(filter(rels("black"), r -> r[0].equals(id(me))), r -> pub(byId(r[1]), me)), q));
        }, "/friend/UserFriendList/getBlackList.do");
        on(q -> {
            M v = q.viewer();
            List<M> l = new ArrayList<>();
            for (String n : q.p("netEaseIds").split(",")) if (byNim(n.trim()) != null) l.add(pub(byNim(n.trim()), v));
            return ok("user", l);
        }, "/friend/UserFriendList/getUserByNeteaseIds.do");
        on(q -> {
            M u = byNim(q.p("neteaseId").isEmpty() ? q.p("netEaseId") : q.p("neteaseId"));
            if (u == null) throw new Fail("1", "用户不存在");
            return ok("user", pub(u, q.viewer()));
        }, "/friend/UserFriendList/getUserByNeteaseId.do");
        on(q -> {
            M v = q.viewer();
            String w = q.p("searchWord");
            return ok("searchUserList", page(map(filter(users, u -> u != v && !w.isEmpty()
                    && has(u, w, "realName", "phoneNumber", "belongHospita", "belongDept", "companyName")), u -> pub(u, v)), q));
        }, "/friend/FriendList/searchDoctor.do");
        on(q -> {
            M v = q.viewer();
            String key = "1".equals(q.p("searchType")) ? "liveTown" : "2".equals(q.p("searchType")) ? "belongDept" : "belongHospita";
            String w = q.p("searchContent");
            return ok("friendList", page(map(filter(users, u -> u != v && !enterprise(u) && !w.isEmpty() && has(u, w, key)
                    && !has("friend", id(v), id(u))), u -> pub(u, v)), q));
        }, "/friend/FriendList/recommended.do");
        on(q -> {
            M v = q.viewer();
            List<M> l = filter(users, u -> u != v && !has("friend", id(v), id(u)) && !blank(u.s("phoneNumber")));
            // people of the viewer's city, department or hospital first
            Function<M, Integer> near = u -> v == null ? 0 : -(int) Arrays.asList("liveTown", "belongDept", "belongHospita").stream()
                    .filter(k -> v.s(k) != null && v.s(k).equals(u.s(k))).count();
            l.sort(Comparator.comparing(near));
            return ok("friendList", page(map(l, u -> pub(u, v)), q), "totalNum", String.valueOf(l.size()));
        }, "/friend/FriendList/personalRecommendedExt.do", "/friend/FriendList/personalRecommended.do");
        on(q -> {
            M v = q.viewer();
            boolean firms = q.path.endsWith("searchmanufrs.do");
            String w = q.p("searchWord");
            return ok("searchUserList", page(map(filter(users, u -> u != v && enterprise(u) == firms
                    && !blank(u.s("phoneNumber")) && (w.isEmpty() || has(u, w, "realName", "liveTown", "provincesCities",
                    "belongHospita", "belongDept", "companyName"))), u -> pub(u, v)), q));
        }, "/friend/manufrsList/searchManufrs.do", "/friend/manufrsList/searchDoctor.do");

        // ---- follows and fans
        on(q -> {
            M me = q.me(), it = byIdOrFail(q.p("orderUserId"));
            if (it == me) throw new Fail("1", "不能关注自己");
            boolean now = set("follow", id(me), id(it), !"1".equals(q.p("isOrder")));
            if (now) imNotify(me, it, "3", "");
            return ok("isOrder", now ? "1" : "0", "error_mesg", now ? "关注成功" : "取消关注成功");
        }, "/share/MySubsMgrList/SubsOrder.do");
        on(q -> {
            M me = q.me();
            for (String i : q.p("orderUserIds").split(",")) if (byId(i.trim()) != null && byId(i.trim()) != me) set("follow", id(me), i.trim(), true);
            return ok("error_mesg", "关注成功");
        }, "/share/MySubsMgrList/subsOrders.do");
        on(q -> {
            M me = q.me();
            return ok("myFollowList", page(map(filter(rels("follow"), r -> r[0].equals(id(me))), r -> pub(byId(r[1]), me)), q));
        }, "/mesg/SysMesgMgrController/queryMyFollow.do");
        on(q -> {
            M me = q.me();
            return ok("myFanList", page(map(filter(rels("follow"), r -> r[1].equals(id(me))), r -> pub(byId(r[0]), me)), q));
        }, "/mesg/SysMesgMgrController/queryMyFan.do");
        on(q -> {
            M v = q.viewer();
            List<M> l = map(filter(users, u -> u != v && "10".equals(u.s("userType")) && !blank(u.s("phoneNumber"))
                    && !has("follow", id(v), id(u))), u -> pub(u, v));
            return ok("recommendDoctorList", page(l, q));
        }, "/share/personalBlogInfo/recommendDoctorList.do");
        on(q -> {
            M v = q.viewer();
            List<M> l = map(filter(users, u -> u != v && enterprise(u) && !has("follow", id(v), id(u))), u -> pub(u, v));
            return ok("recommendBusinessList", page(l, q));
        }, "/share/personalBlogInfo/recMedicineEnterpList.do", "/share/personalBlogInfo/recMedicineEnterp.do");

        // ---- articles
        on(q -> {
            M v = q.viewer();
            String type = q.p("type");
            boolean follows = v != null && count("follow", 0, id(v)) > 0;
            long before = q.p("searchTime").isEmpty() ? Long.MAX_VALUE : Long.parseLong(q.p("searchTime"));
            List<M> l = arts(a -> {
                M au = byId(a.s("accountId"));
                return Long.parseLong(a.s("time")) <= before && (!follows || has("follow", id(v), id(au)))
                        && ("1".equals(type) ? !enterprise(au) : !"2".equals(type) || enterprise(au));
            }, v);
            return ok("rows", page(l, q), "searchTime", q.p("searchTime").isEmpty() ? now() : q.p("searchTime"),
                    "hasSubscribeUser", String.valueOf(follows), "totalNum", String.valueOf(l.size()));
        }, "/share/mySubsMgrList/subsList.do");
        on(q -> {
            List<M> l = arts(a -> true, q.viewer());
            l.sort(Comparator.comparing(a -> -(parse(a.s("reads"), 0) + 10 * parse(a.s("admires"), 0) + 10 * parse(a.s("replys"), 0))));
            return ok("distrbuteTime", page(l, q));
        }, "/share/HotWorksBase/hotWorksExt.do");
        on(q -> ok("excellentSubsList", page(arts(a -> "1".equals(a.s("excellent")), q.viewer()), q),
                "hasSubscribeUser", String.valueOf(q.viewer() != null && count("follow", 0, id(q.viewer())) > 0)),
                "/share/QualityDynamicBase/queryQualityDynamicExt.do");
        on(q -> {
            String w = q.p("shareTitle"), t = q.p("loadDocorType");
            List<M> l = arts(a -> a.s("title").contains(w) && ("1".equals(t) ? !enterprise(byId(a.s("accountId")))
                    : !"2".equals(t) || enterprise(byId(a.s("accountId")))), q.viewer());
            return ok("suscribelist", page(l, q), "totalNum", String.valueOf(l.size()));
        }, "/share/mySubsMgrList/search.do");
        on(q -> {
            M me = q.me();
            String target = q.path.endsWith("getmybloglist.do") ? id(me) : q.p("accountId");
            String t = q.p("shareType");
            return ok("rows", page(arts(a -> a.s("accountId").equals(target) && (blank(t) || t.equals(a.s("shareType"))), me), q));
        }, "/share/personalBlogInfo/getMyBlogList.do");
        on(q -> {
            String t = q.p("shareType");
            return ok("rows", page(arts(a -> a.s("accountId").equals(q.p("accountId")) && (blank(t) || t.equals(a.s("shareType"))), q.viewer()), q));
        }, "/share/personalBlogInfo/getOtherBlogList.do");
        on(q -> {
            M a = article(q.p("shareId").isEmpty() ? q.p("subscribeId") : q.p("shareId"));
            a.put("reads", String.valueOf(parse(a.s("reads"), 0) + 1));
            return ok("subsMgrDetailInfoView", art(a, q.viewer()));
        }, "/share/SubsMgrDetailInfoController/shareUserInfo.do");
        on(q -> {
            M a = article(q.p("shareId"));
            M au = byId(a.s("accountId"));
            return "<html><body><h3>" + a.s("title") + "</h3><p>" + au.s("realName") + "</p><p>" + a.s("content") + "</p></body></html>";
        }, "/share/article.htm");
        on(q -> {
            M me = q.me(), a = article(q.p("subscribeId"));
            boolean now = set("admire", id(me), a.s("shareId"), !"1".equals(q.p("isAdmire")));
            if (now && byId(a.s("accountId")) != me) imNotify(me, byId(a.s("accountId")), "4", "");
            return ok("isAdmire", now ? "1" : "0", "error_mesg", now ? "点赞成功" : "取消点赞");
        }, "/share/MySubsMgrList/SubsAdmire.do");
        on(q -> {
            M me = q.me(), a = article(q.p("subscribeId"));
            boolean now = set("collect", id(me), a.s("shareId"), !"1".equals(q.p("isCollect")));
            return ok("isCollect", now ? "1" : "0", "error_mesg", now ? "收藏成功" : "取消收藏成功");
        }, "/share/DiscussList/SubsCollect.do");
        on(q -> {
            M me = q.me();
            List<M> l = map(filter(rels("collect"), r -> r[0].equals(id(me))), r -> art(article(r[1]), me));
            return ok("collectList", page(l, q), "searchTime", now());
        }, "/personal/PersMgrController/getMyCollect1.do", "/personal/PersMgrController/getMyCollect.do");

        // ---- comments
        on(q -> {
            M me = q.me(), a = article(q.p("subscribeId"));
            if (q.p("discussContent").isEmpty()) throw new Fail("1", "请输入评论内容");
            M c = new M().with("id", String.valueOf(++seq), "shareId", a.s("shareId"), "discussUserId", id(me),
                    "discussContent", q.p("discussContent"), "gmtCreated", now(), "discussType", q.p("type"), "type", q.p("type"),
                    "replyId", blank(q.p("replyId")) ? "0" : q.p("replyId"), "accountName", q.p.get("accountName"));
            for (M r : comments)
                if (r.s("id").equals(q.p("replyId")))
                    c.with("replyContent", r.s("discussContent"), "replyUserId", r.s("discussUserId"),
                            "replyUserName", byId(r.s("discussUserId")).s("realName"));
            comments.add(c);
            return ok("error_mesg", "评论成功");
        }, "/share/DiscussList/SubsPostDiscuss.do");
        on(q -> {
            List<M> l = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).s("shareId").equals(q.p("subscribeId"))) l.add(cmt(comments.get(i)));
            return ok("totalNum", l.size(), "discusslist", page(l, q));
        }, "/share/DiscussList/SubsDiscussList.do");
        on(q -> {
            M me = q.me();
            List<M> l = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).s("discussUserId").equals(id(me))) l.add(cmt(comments.get(i)));
            return ok("commentList", page(l, q));
        }, "/share/personalBlogInfo/getCommentList.do");

        // ---- messages
        on(q -> {
            M me = q.me();
            List<M> l = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                M c = comments.get(i);
                if (!c.s("discussUserId").equals(id(me)) && (article(c.s("shareId")).s("accountId").equals(id(me)) || id(me).equals(c.s("replyUserId"))))
                    l.add(cmt(c));
            }
            return ok("discussList", page(l, q));
        }, "/mesg/SysMesgMgrController/getDiscussList.do");
        on(q -> {
            M me = q.me();
            List<M> l = new ArrayList<>();
            for (String[] r : rels("admire")) {
                M a = article(r[1]), by = byId(r[0]);
                if (a.s("accountId").equals(id(me)) && by != me)
                    l.add(new M().with("accountId", id(by), "headPicPath", by.s("headPicPath"), "phoneNumber", by.s("phoneNumber"),
                            "realName", by.s("realName"), "workProfess", by.s("workProfess"), "praiseTime", r[2],
                            "shareId", a.s("shareId"), "shareTitle", a.s("title"), "shareSimpleDesc", a.s("shareSimpleDesc"),
                            "shareType", a.s("shareType"), "titleImgURL", art(a, null).get("titleImgURL")));
            }
            return ok("praiseList", page(l, q));
        }, "/mesg/SysMesgMgrController/getPraiseList.do");
        on(q -> {
            M v = q.viewer();
            List<M> l = new ArrayList<>();
            for (int i = notices.size() - 1; i >= 0; i--) {
                M n = notices.get(i);
                l.add(new M().with("id", n.s("id"), "type", n.s("type"), "title", n.s("title"), "content", n.s("content"),
                        "publishTime", n.s("time"), "url", n.get("url") != null ? n.s("url")
                                : DOMAIN + "/mesg/sysNoticeDetail.htm?noticeId=" + n.s("id"),
                        "isRead", has("read", id(v), n.s("id")) ? "1" : "0"));
            }
            l.sort((x, y) -> Long.compare(Long.parseLong(y.s("publishTime")), Long.parseLong(x.s("publishTime"))));
            return ok("rows", page(l, q), "searchTime", now());
        }, "/mesg/SysMesgMgrController/getSysNoticeAndMsgList.do");
        on(q -> {
            for (M n : notices)
                if (n.s("id").equals(q.p("noticeId"))) {
                    if (q.viewer() != null) set("read", id(q.viewer()), n.s("id"), true);
                    return "<html><body><h3>" + n.s("title") + "</h3><p>" + n.s("content") + "</p></body></html>";
                }
            return null;
        }, "/mesg/sysNoticeDetail.htm");

        // ---- wealth, bank cards, pay password, deposit and tax
        on(q -> {
            M me = q.me();
            String yesterday = day(String.valueOf(System.currentTimeMillis() - DAY));
            double bal = balance(me);
            return ok("totalIncome", money(sum(billsOf(me, "收益"))),
                    "yesterdayIncome", money(sum(filter(billsOf(me, "收益"), b -> day(b.s("time")).equals(yesterday)))),
                    "accountBalance", money(bal), "withdrawBalance", money(bal));
        }, "/cap/capAccountIncome/myIncome.do");
        on(q -> {
            Map<String, Double> days = new LinkedHashMap<>();
            for (M b : billsOf(q.me(), "收益")) days.merge(day(b.s("time")), Double.parseDouble(b.s("operAmount")), Double::sum);
            List<M> l = new ArrayList<>();
            days.forEach((d, v) -> l.add(new M().with("incomeDate", d, "incomeAmount", money(v))));
            return ok("rows", page(l, q), "results", String.valueOf(l.size()));
        }, "/cap/capAccountIncome/everydayInCome.do");
        on(q -> {
            List<M> l = map(billsOf(q.me()), b -> new M().with("id", b.s("id"),
                    "operAmount", ("提现".equals(b.s("billType")) || "扣款".equals(b.s("billType")) ? "-" : "") + b.s("operAmount"),
                    "gmtCreated", b.s("time"), "finishTime", "PROCESSING".equals(b.s("billStatusStr")) ? null : b.s("time"),
                    "billType", b.s("billType"), "billStatusStr", b.get("billStatusStr") == null ? "FINISHED" : b.s("billStatusStr"),
                    "billStatus", b.get("billStatus") == null ? "交易成功" : b.s("billStatus"),
                    "serialNumber", b.get("serialNumber") == null ? "SN" + b.s("id") : b.s("serialNumber"),
                    "bankId", b.s("bankId"), "bankName", b.s("bankName"), "remark", b.s("remark")));
            return ok("rows", page(l, q), "results", String.valueOf(l.size()));
        }, "/cap/capAccountIncome/billList.do");
        on(q -> {
            M me = q.me();
            List<M> c = billsOf(me, "扣款");
            return ok("totalTimes", String.valueOf(c.size()), "totalCost", money(sum(c)), "accountBalance", money(balance(me)));
        }, "/cap/capAccountCost/myCost.do");
        on(q -> ok("rows", page(map(billsOf(q.me(), "扣款"), b -> new M().with("operAmount", b.s("operAmount"),
                        "content", b.s("content"), "billRelUser", b.s("billRelUser"), "gmtCreated", b.s("time"))), q)),
                "/cap/capAccountCost/myCostRecord.do", "/personal/myCostRecord");
        on(q -> {
            q.me();
            M b = bank(q.p("bankCardNumber"));
            if (b == null) throw new Fail("1", "暂不支持该银行卡");
            return ok("bankName", b.s("name"));
        }, "/cap/capBankCard/getBankName.do");
        on(q -> {
            M me = q.me();
            String no = q.p("bankCardNumber");
            M b = bank(no);
            if (b == null || !no.matches("\\d{16}|\\d{19}")) throw new Fail("1", "暂不支持该银行卡");
            if (q.p("name").isEmpty()) throw new Fail("1", "请输入持卡人姓名");
            for (M c : cards) if (c.s("accountCard").equals(no) && c.s("accountId").equals(id(me))) throw new Fail("1", "该银行卡已绑定");
            cards.add(new M().with("id", String.valueOf(++seq), "accountId", id(me), "accountCard", no, "accountName", q.p("name"),
                    "bankName", b.s("name"), "bankLogo", b.s("logo"), "Check", "0", "isCheck", "0"));
            return ok("error_mesg", "绑定成功");
        }, "/cap/capBankCard/bindBankCard.do");
        on(q -> ok("rows", filter(cards, c -> c.s("accountId").equals(id(q.me())))), "/cap/capBankCard/getBankCardList.do");
        on(q -> {
            M me = q.me();
            if (!cards.removeIf(c -> c.s("id").equals(q.p("cardId")) && c.s("accountId").equals(id(me)))) throw new Fail("1", "银行卡不存在");
            return ok("error_mesg", "已解除绑定");
        }, "/cap/capBankCard/deleteBankCard.do");
        on(q -> {
            M me = q.me();
            if (!q.p("payPassword").matches("[0-9a-fA-F]{32}")) throw new Fail("1", "支付密码格式不正确");
            checkCode(me.s("phoneNumber"), q.p("yzcode"));
            me.put("payPassword", q.p("payPassword").toLowerCase());
            return ok("error_mesg", "支付密码设置成功");
        }, "/cap/capAccount/setPayPassword.do");
        // getDoctorTax.do and deposit.do (BalanceIsProposedActivity): params amount, and for deposit also
        // payPassword (MD5) and cardId (a getBankCardList row id)
        on(q -> {
            double amount = Double.parseDouble(q.p("amount").isEmpty() ? "0" : q.p("amount"));
            double t = tax(amount);
            return ok("taxAmount", money(t), "actualAmount", money(amount - t));
        }, "/cap/capAccount/getDoctorTax.do");
        on(q -> {
            M me = q.me();
            double amount = Double.parseDouble(q.p("amount").isEmpty() ? "0" : q.p("amount"));
            if (me.get("payPassword") == null) throw new Fail("1", "请先设置支付密码");
            if (!me.s("payPassword").equalsIgnoreCase(q.p("payPassword"))) throw new Fail("1", "支付密码错误");
            M card = null;
            for (M c : cards) if (c.s("id").equals(q.p("cardId")) && c.s("accountId").equals(id(me))) card = c;
            if (card == null) throw new Fail("1", "请选择银行卡");
            if (amount <= 0 || amount > balance(me)) throw new Fail("1", "提现金额超出可提现余额");
            bills.add(new M().with("id", String.valueOf(++seq), "accountId", id(me), "billType", "提现", "operAmount", money(amount),
                    "time", now(), "billStatusStr", "PROCESSING", "billStatus", "付款中", "bankId", card.s("accountCard"),
                    "bankName", card.s("bankName"), "remark", "税费 " + money(tax(amount))));
            return ok("error_mesg", "提现申请已提交");
        }, "/cap/capAccount/deposit.do");
    }
}
