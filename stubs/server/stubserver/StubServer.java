/*
 * Stand-in for the app's backend, for local runs and tests (not part of the app).
 * One local HTTP server (JDK com.sun.net.httpserver + Gson) answers for the three hosts the app names:
 * the main API under /api/..., the version host (/api/softwareVersion/list)
 * and the live host (/vod/jiuling/increment/type/live). Data comes from the seed file
 * /stubserver/seed.json (classpath), copied per server instance and kept in memory for the run.
 * Relative image/file/play URLs in the seed ("/img/..", "/files/..", "/vod/..") are answered as absolute
 * URLs on this server; /img/* serves a generated solid-colour PNG and /files/*.pdf a one-page PDF.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Cates whose vod/findById answer is a flat object and whose lists use list_* keys. */
    public static final List<String> VARIETY = Arrays.asList("央视新闻联播", "时代先锋", "共产党员", "党建播报", "党建好声音");
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("img", "IMAGELINK", "list_imageLink",
            "imgUrl", "image", "live_logo", "file_id", "MP4", "list_mp4Url", "mp4_url", "live_hls", "url"));
    /** Main-API paths answered without a valid accessToken. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/authorize", "app/service/version", "softwareVersion/list"));
    private static final String PLAY_KEY = "12345678";
    private static final Pattern REL_DATE = Pattern.compile("@([+-]?\\d+)(?: (\\d\\d:\\d\\d:\\d\\d))?");

    private interface Api { JsonElement call(JsonObject body, JsonObject user, String userId) throws Fail; }

    @SuppressWarnings("serial")
    private static class Fail extends Exception {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final Map<String, Api> api = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> breakpoints = new HashMap<>();
    private final JsonObject db;
    private HttpServer http;
    private ExecutorService pool;
    private String base;
    private int seq = 1;

    private StubServer(JsonObject seed) {
        db = resolveDates(seed).getAsJsonObject();
        for (JsonObject e : all("exams")) if (!e.has("results")) e.add("results", new JsonObject());
        register();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a fresh copy of the seed data. */
    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("resource /stubserver/seed.json not on the classpath");
            StubServer s = new StubServer(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** e.g. http://127.0.0.1:18080 (no trailing slash). */
    public String getBaseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live in-memory data (seed copy with writes applied); tests may read or change it. */
    public JsonObject data() { return db; }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println(s.getBaseUrl());
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] req = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/files/") && path.endsWith(".pdf")) {
                send(ex, 200, "application/pdf", pdf(path.substring(7)));
            } else {
                JsonElement out;
                synchronized (this) { out = route(path, query(ex.getRequestURI().getRawQuery()), body(req)); }
                int status = 200;
                if (out == null) { status = 404; out = envelope(404, "no such path: " + path, JsonNull.INSTANCE); }
                send(ex, status, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            send(ex, 500, "application/json; charset=UTF-8",
                    envelope(500, "server error: " + t, JsonNull.INSTANCE).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement route(String path, Map<String, String> q, JsonObject b) {
        if (path.equals("/vod/jiuling/increment/type/live")) return absolute(arr(pick(all("lives"), x -> true, this::live)));
        if (!path.startsWith("/api/")) return null;
        String key = path.substring(5);
        while (key.endsWith("/")) key = key.substring(0, key.length() - 1);
        Api h = api.get(key);
        if (h == null) return null;
        JsonObject user = tokens.get(q.get("accessToken"));
        if (user == null && !OPEN.contains(key)) return envelope(401, "登录已失效，请重新登录", JsonNull.INSTANCE);
        try {
            return envelope(200, "success", absolute(h.call(b, user, user == null ? "" : s(user, "userId"))));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) { return obj("code", code, "msg", msg, "data", data); }

    /** Deep copy of e with every relative URL under a URL key turned into an absolute URL on this server (an encoded
     *  play URL may start with "/" too, so only the seed's folders count). */
    private JsonElement absolute(JsonElement e) {
        JsonElement c = e == null ? JsonNull.INSTANCE : e.deepCopy();
        fixUrls(c);
        return c;
    }

    private void fixUrls(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) fixUrls(x);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (String k : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(k);
            if (URL_KEYS.contains(k) && v.isJsonPrimitive() && v.getAsString().matches("/(img|files|vod|live)/.*")) o.addProperty(k, base + v.getAsString());
            else fixUrls(v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonObject body(byte[] req) {
        try {
            JsonElement e = JsonParser.parseString(new String(req, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ignored) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---- generated files

    private static byte[] png(String name) throws IOException {
        float hue = (name.hashCode() & 0xffff) / 65535f;
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.45f, 0.85f);
        int w = 320, h = 180;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[w * h];
        Arrays.fill(px, rgb);
        img.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A valid one-page PDF (Helvetica text naming the file), with a correct xref table. */
    private static byte[] pdf(String name) {
        String text = "Stub document: " + name.replaceAll("[^A-Za-z0-9._ -]", "_");
        String content = "BT /F1 20 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Encodes a play URL with the app's AuthCode. */
    private static String encodePlayUrl(String url) {
        return com.nornezo.authcode.AuthCode.authCode(url, PLAY_KEY, "ENCODE");
    }

    // ---- small helpers

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(JsonObject o, String k, int def) {
        try {
            String v = s(o, k).trim();
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static List<String> strings(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        else for (String p : s(o, k).split(",")) if (!p.trim().isEmpty()) l.add(p.trim());
        return l;
    }

    /** o[k] as an array, created empty when missing. */
    private static JsonArray array(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array(db, name)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject findOrNull(String name, String key, String id) {
        for (JsonObject o : all(name)) if (s(o, key).equals(id)) return o;
        return null;
    }

    private JsonObject find(String name, String key, String id) throws Fail {
        JsonObject o = findOrNull(name, key, id);
        if (o == null) throw new Fail(404, "未找到对应内容: " + id);
        return o;
    }

    private JsonObject perUser(String name, String userId) {
        JsonObject m = db.getAsJsonObject(name);
        return m.has(userId) ? m.getAsJsonObject(userId) : m.getAsJsonObject("default");
    }

    /** view(x) for each x of from that keep accepts, in order. */
    private static List<JsonObject> pick(List<JsonObject> from, java.util.function.Predicate<JsonObject> keep, Function<JsonObject, JsonObject> view) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : from) if (keep.test(x)) l.add(view.apply(x));
        return l;
    }

    private static <T extends Comparable<T>> List<JsonObject> desc(List<JsonObject> l, Function<JsonObject, T> key) {
        List<JsonObject> r = new ArrayList<>(l);
        r.sort(Comparator.comparing(key).reversed());
        return r;
    }

    /** One page (pageSize, pageNumber 1-based, or currnt) of items, under each of keys, plus total. */
    private static JsonObject page(List<JsonObject> items, JsonObject b, String... keys) {
        int size = n(b, "pageSize", 10), num = b.has("currnt") ? n(b, "currnt", 1) : n(b, "pageNumber", 1);
        if (size <= 0) size = 10;
        if (num < 1) num = 1;
        int from = Math.min(items.size(), (num - 1) * size), to = Math.min(items.size(), from + size);
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, arr(items.subList(from, to)));
        o.addProperty("total", items.size());
        return o;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static boolean ended(String endTime) { return !endTime.isEmpty() && endTime.compareTo(now()) <= 0; }

    /** Seed dates written "@N" or "@N HH:mm:ss" become today plus N days, "yyyy-MM-dd HH:mm:ss". */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, resolveDates(e.getAsJsonArray().get(i)));
        else if (e.isJsonObject()) for (String k : new ArrayList<>(e.getAsJsonObject().keySet())) e.getAsJsonObject().add(k, resolveDates(e.getAsJsonObject().get(k)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL_DATE.matcher(e.getAsString());
            if (m.matches()) return new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(m.group(1))) + " " + (m.group(2) == null ? "09:00:00" : m.group(2)));
        }
        return e;
    }

    private static String norm(String answer) {
        List<String> l = new ArrayList<>();
        for (String p : answer.toUpperCase().split("[/,\\s]+")) if (!p.isEmpty()) l.add(p);
        l.sort(null);
        return String.join("/", l);
    }

    // ---- views (payload shapes)

    /** o with the like count as text under PRAISECOUNT, PRAISE and praiseCount (the app parses it). */
    private static JsonObject praise(JsonObject o, int count) {
        for (String k : new String[]{"PRAISECOUNT", "PRAISE", "praiseCount"}) o.addProperty(k, String.valueOf(count));
        return o;
    }

    /** Also courseName/img (and hot for variety rows): the course-shaped keys WASU__EraPioneerActivity's list reads.
     *  A vod's own PRAISE text in the data (e.g. "1,045") goes out under PRAISE instead of the count. */
    private static JsonObject vodRow(JsonObject v) {
        JsonObject o = praise(obj("ID", s(v, "ID"), "CATE", s(v, "CATE"), "TITLE", s(v, "TITLE"), "SUMMARY", s(v, "SUMMARY"),
                "IMAGELINK", s(v, "IMAGELINK"), "PUBTIME", s(v, "PUBTIME"), "HOT", n(v, "HOT", 0),
                "courseName", s(v, "TITLE"), "img", s(v, "IMAGELINK")), n(v, "praise", 0));
        if (v.has("PRAISE")) o.addProperty("PRAISE", s(v, "PRAISE"));
        return o;
    }

    private static JsonObject varietyRow(JsonObject y) {
        return praise(obj("list_id", s(y, "id"), "list_title", s(y, "title"), "list_imageLink", s(y, "img"),
                "list_hot", String.valueOf(n(y, "hot", 0)), "list_favs", String.valueOf(n(y, "praise", 0)),
                "list_pubtime", s(y, "pubtime"), "CATE", s(y, "cate"),
                "courseName", s(y, "title"), "img", s(y, "img"), "hot", n(y, "hot", 0)), n(y, "praise", 0));
    }

    private static JsonObject varietyFlat(JsonObject y) {
        return praise(obj("id", s(y, "id"), "title", s(y, "title"), "TITLE", s(y, "title"), "stitle", s(y, "stitle"),
                "mp4_url", s(y, "mp4_url"), "pubtime", s(y, "pubtime"), "img", s(y, "img"), "CATE", s(y, "cate"), "hot", n(y, "hot", 0)), n(y, "praise", 0));
    }

    private static boolean isNews(JsonObject c) { return "news".equals(s(c, "type")); }

    /** A courseware's hot/praise: its own for image-text items, the linked video's otherwise. */
    private int cwNum(JsonObject c, String key, String vodKey) {
        JsonObject v = isNews(c) ? null : findOrNull("vods", "ID", s(c, "courseId"));
        return v == null ? n(c, key, 0) : n(v, vodKey, 0);
    }

    private JsonObject cwCourse(JsonObject c) {
        int hot = cwNum(c, "hot", "HOT");
        return praise(obj("ID", isNews(c) ? s(c, "id") : s(c, "courseId"), "type", s(c, "type"), "subject", s(c, "subject"),
                "TITLE", s(c, "subject"), "img", s(c, "img"), "IMAGELINK", s(c, "img"), "courseId", s(c, "courseId"),
                "createTime", s(c, "createTime"), "hot", hot, "HOT", hot), cwNum(c, "praise", "praise"));
    }

    private JsonObject ztCourse(JsonObject c) {
        return praise(obj("id", s(c, "id"), "ID", s(c, "id"), "courseId", isNews(c) ? s(c, "id") : s(c, "courseId"),
                "type", s(c, "type"), "subject", s(c, "subject"), "img", s(c, "img"), "hot", cwNum(c, "hot", "HOT")), cwNum(c, "praise", "praise"));
    }

    private static String contentOf(JsonObject o, String title) {
        return o.has("content") ? s(o, "content") : "<h3>" + title + "</h3><p>" + s(o, "summary") + "</p>";
    }

    private static JsonObject newsRow(JsonObject x) {
        return obj("id", s(x, "id"), "subject", s(x, "subject"), "createTime", s(x, "createTime"), "img", s(x, "img"),
                "resource_code", s(x, "resource_code"), "hot", n(x, "hot", 0));
    }

    private static JsonObject newsBean(JsonObject x) {
        return obj("id", s(x, "id"), "subject", s(x, "subject"), "content", contentOf(x, s(x, "subject")), "file_id", s(x, "file_id"),
                "img", s(x, "img"), "imgUrl", s(x, "img"), "createTime", s(x, "createTime"), "type", "news", "cate", "", "sourceId", s(x, "id"));
    }

    private JsonObject activityRow(JsonObject a) {
        return obj("id", s(a, "id"), "subject", s(a, "subject"), "image", s(a, "image"), "startTime", s(a, "startTime"),
                "endTime", s(a, "endTime"), "place", s(a, "place"),
                "signedPeople", String.valueOf(strings(a, "signed").size()), "totalPeople", String.valueOf(strings(a, "enrolled").size()));
    }

    private static JsonObject message(JsonObject m) {
        return obj("id", s(m, "id"), "isRead", s(m, "isRead"), "name", s(m, "name"), "description", s(m, "description"),
                "sendTime", s(m, "sendTime"), "userName", s(m, "userName"),
                "message", obj("name", s(m, "name"), "description", s(m, "description")));
    }

    /** A LiveBean; channels marked "encoded" get their live_hls as an AuthCode-encoded absolute URL. */
    private JsonObject live(JsonObject l) {
        JsonObject o = l.deepCopy();
        if (o.remove("encoded") != null) {
            String url = s(o, "live_hls");
            o.addProperty("live_hls", encodePlayUrl(url.startsWith("/") ? base + url : url));
        }
        return o;
    }

    private JsonObject versionBean() {
        JsonObject v = db.getAsJsonObject("version");
        return obj("version", s(v, "version"), "url", s(v, "url"));
    }

    private JsonObject exam(JsonObject e, String userId) {
        JsonObject results = e.getAsJsonObject("results");
        return obj("id", s(e, "id"), "subject", s(e, "subject"), "endTime", s(e, "endTime"),
                "score", s(results, userId), "conpelteNum", String.valueOf(results.size()));
    }

    /** StudyHistoryBody of a record: type "2" variety, "1" courseware, else video. */
    private JsonObject studyHistory(JsonObject r) {
        String type = s(r, "type"), id = s(r, "vodId");
        JsonObject x;
        Object[] f = {"", "", 0, "", 0}; // img, title, hot, cate, praise
        if ("2".equals(type) && (x = findOrNull("varieties", "id", id)) != null)
            f = new Object[]{s(x, "img"), s(x, "title"), n(x, "hot", 0), s(x, "cate"), n(x, "praise", 0)};
        else if ("1".equals(type) && (x = findOrNull("coursewares", "id", id)) != null)
            f = new Object[]{s(x, "img"), s(x, "subject"), cwNum(x, "hot", "HOT"), s(x, "code"), cwNum(x, "praise", "praise")};
        else if ((x = findOrNull("vods", "ID", id)) != null)
            f = new Object[]{s(x, "IMAGELINK"), s(x, "TITLE"), n(x, "HOT", 0), s(x, "CATE"), n(x, "praise", 0)};
        return obj("id", s(r, "id"), "type", type, "sourceid", id, "img", f[0], "title", f[1], "hot", f[2], "cate", f[3],
                "praiseCount", String.valueOf(f[4]), "time", s(r, "time"));
    }

    // ---- endpoints

    private void register() {
        // ----- user
        api.put("user/authorize", (b, u, uid) -> {
            for (JsonObject x : all("users")) {
                if (!s(x, "loginName").equals(s(b, "loginName")) || !s(x, "password").equals(s(b, "password"))) continue;
                String token = "tk" + s(x, "userId") + "x" + (seq++);
                tokens.put(token, x);
                return obj("userId", s(x, "userId"), "accessToken", token, "dutiesAndRole", s(x, "dutiesAndRole"),
                        "userInfo", obj("name", s(x, "name"), "jobNumber", s(x, "jobNumber"), "roleId", s(x, "roleId")));
            }
            throw new Fail(400, "用户名或密码错误");
        });
        api.put("user/modifyPassword", (b, u, uid) -> {
            if (!s(u, "password").equals(s(b, "oldPassword"))) throw new Fail(400, "原密码错误");
            if (s(b, "newPassword").isEmpty()) throw new Fail(400, "新密码不能为空");
            u.addProperty("password", s(b, "newPassword"));
            return new JsonObject();
        });

        // ----- versions (no token needed)
        api.put("softwareVersion/list", (b, u, uid) -> versionBean());
        api.put("app/service/version", (b, u, uid) -> {
            JsonObject v = db.getAsJsonObject("version");
            return obj("appVersion", s(v, "version"), "upgradeImmFlag", s(v, "upgradeImmFlag"), "url", s(v, "url"));
        });

        // ----- news
        Function<JsonObject, List<JsonObject>> newsOf = b -> pick(all("news"),
                x -> s(b, "resource_code").isEmpty() || s(x, "resource_code").equals(s(b, "resource_code")), StubServer::newsRow);
        api.put("news/findByLatest", (b, u, uid) -> page(desc(newsOf.apply(b), x -> s(x, "createTime")), b, "rows"));
        api.put("news/findByHot", (b, u, uid) -> page(desc(newsOf.apply(b), x -> n(x, "hot", 0)), b, "rows"));
        api.put("news/findById", (b, u, uid) -> obj("rows", newsBean(find("news", "id", s(b, "id")))));
        api.put("news/findBySubject", (b, u, uid) -> {
            String key = s(b, "subject").trim();
            List<JsonObject> l = pick(desc(all("news"), x -> s(x, "createTime")), x -> s(x, "subject").contains(key), x -> {
                String text = contentOf(x, "").replaceAll("<[^>]*>", "");
                return obj("id", s(x, "id"), "subject", s(x, "subject"), "type", "news", "img", s(x, "img"),
                        "content", text.length() > 60 ? text.substring(0, 60) : text, "cate", s(x, "resource_code"));
            });
            l.addAll(pick(desc(all("vods"), x -> s(x, "PUBTIME")), v -> s(v, "TITLE").contains(key), v -> obj("id", s(v, "ID"),
                    "subject", s(v, "TITLE"), "type", "vod", "img", s(v, "IMAGELINK"), "content", s(v, "SUMMARY"), "cate", s(v, "CATE"))));
            return page(l, b, "rows");
        });

        // ----- vod
        api.put("vod/listAll", (b, u, uid) -> page(pick(desc(all("vods"), x -> s(x, "PUBTIME")), x -> true, StubServer::vodRow), b, "rows", "list"));
        api.put("vod/findByLatest", (b, u, uid) -> vodsByCate(b, false));
        api.put("vod/findByHot", (b, u, uid) -> vodsByCate(b, true));
        api.put("vod/findById", (b, u, uid) -> {
            if (VARIETY.contains(s(b, "cate"))) return varietyFlat(find("varieties", "id", s(b, "id")));
            JsonObject v = find("vods", "ID", s(b, "id"));
            JsonObject o = vodRow(v);
            o.addProperty("MP4", s(v, "MP4"));
            o.add("data", v.has("data") ? v.get("data").deepCopy() : new JsonArray());
            return obj("list", o);
        });
        api.put("vod/praise", (b, u, uid) -> {
            String id = s(b, "vodid");
            JsonObject x = null;
            for (String[] c : new String[][]{{"vods", "ID"}, {"varieties", "id"}, {"coursewares", "id"}, {"news", "id"}})
                if (x == null) x = findOrNull(c[0], c[1], id);
            if (x == null) throw new Fail(404, "未找到对应内容: " + id);
            x.addProperty("praise", n(x, "praise", 0) + 1);
            return obj("praiseCount", String.valueOf(n(x, "praise", 0)));
        });
        api.put("vod/breakpoint", (b, u, uid) -> {
            breakpoints.put(uid + "|" + s(b, "typeid"), String.valueOf(Math.max(0, n(b, "timetag", 0))));
            return new JsonObject();
        });
        api.put("vod/selectbreakpoint", (b, u, uid) -> {
            String t = breakpoints.get(uid + "|" + s(b, "typeid"));
            return obj("rows", arr(Collections.singletonList(obj("timetag", t == null ? "0" : t, "episode", ""))));
        });

        // ----- study records and categories
        api.put("study/saveRecoard", (b, u, uid) -> {
            JsonArray recs = array(db, "records");
            for (int i = recs.size() - 1; i >= 0; i--) {
                JsonObject r = recs.get(i).getAsJsonObject();
                if (s(r, "userId").equals(uid) && s(r, "vodId").equals(s(b, "vodId")) && s(r, "type").equals(s(b, "type"))) recs.remove(i);
            }
            String id = "r" + (seq++);
            recs.add(obj("id", id, "userId", uid, "vodId", s(b, "vodId"), "type", s(b, "type"), "time", now()));
            return obj("id", id);
        });
        api.put("study/quryRecordHistory", (b, u, uid) -> {
            List<JsonObject> recs = all("records");
            Collections.reverse(recs);
            return page(pick(recs, r -> s(r, "userId").equals(uid), this::studyHistory), b, "list");
        });
        api.put("courseware/deleteRecoard", (b, u, uid) -> {
            List<String> ids = strings(b, "recoardIds");
            JsonArray recs = array(db, "records");
            int removed = 0;
            for (int i = recs.size() - 1; i >= 0; i--) {
                JsonObject r = recs.get(i).getAsJsonObject();
                if (s(r, "userId").equals(uid) && ids.contains(s(r, "id"))) { recs.remove(i); removed++; }
            }
            if (removed == 0) throw new Fail(404, "记录不存在");
            return obj("removed", removed);
        });
        api.put("study/quryList", (b, u, uid) -> obj("list", db.getAsJsonArray("categories")));
        api.put("appResource/get/XX", (b, u, uid) -> obj("list", db.getAsJsonArray("resources")));

        // ----- coursewares and topics
        api.put("courseware/courseTimeList", (b, u, uid) -> courseList(b, false));
        api.put("courseware/courseHotList", (b, u, uid) -> courseList(b, true));
        api.put("courseware/newsCourseList", (b, u, uid) -> page(pick(desc(all("coursewares"), x -> s(x, "createTime")), StubServer::isNews,
                c -> obj("id", s(c, "id"), "subject", s(c, "subject"), "img", s(c, "img"), "imgUrl", s(c, "img"),
                        "createTime", s(c, "createTime"), "type", "news", "cate", s(c, "code"))), b, "rows"));
        api.put("courseware/courseDetail", (b, u, uid) -> {
            JsonObject c = find("coursewares", "id", s(b, "id"));
            JsonArray a = new JsonArray();
            a.add(obj("course", obj("id", s(c, "id"), "subject", s(c, "subject"), "content", contentOf(c, s(c, "subject")))));
            return obj("courseWare", a);
        });
        api.put("coursewarezt/coursewareztList", (b, u, uid) -> page(all("topics"), b, "rows"));
        api.put("coursewarezt/findcoursebyztid", (b, u, uid) ->
                page(pick(desc(all("coursewares"), x -> s(x, "createTime")), c -> s(c, "zt").equals(s(b, "id")), this::ztCourse), b, "rows"));

        // ----- recommendations (home banner)
        api.put("recommended/listAll", (b, u, uid) -> obj("rows", arr(pick(all("recommended"), x -> true, r -> obj("id", s(r, "id"),
                "subject", s(r, "subject"), "img", s(r, "img"), "imgUrl", s(r, "img"), "type", s(r, "type"), "cate", s(r, "cate"),
                "sourceId", s(r, "sourceId"), "createTime", s(r, "createTime"))))));
        api.put("recommended/findById", (b, u, uid) -> {
            JsonObject r = find("recommended", "id", s(b, "id")), o = newsBean(find("news", "id", s(r, "sourceId")));
            o.addProperty("id", s(r, "id"));
            return obj("rows", o);
        });

        // ----- live
        api.put("live/list", (b, u, uid) -> page(pick(all("lives"), x -> true, this::live), b, "rows"));

        // ----- activities
        api.put("activity/activityList", (b, u, uid) -> page(pick(desc(all("activities"), x -> s(x, "startTime")),
                a -> ended(s(a, "endTime")) == (n(b, "type", 0) == 1), this::activityRow), b, "list"));
        api.put("activity/myActivityList", (b, u, uid) -> page(pick(desc(all("activities"), x -> s(x, "startTime")),
                a -> strings(a, "enrolled").contains(uid) && strings(a, "signed").contains(uid) == (n(b, "type", 1) == 0),
                this::activityRow), b, "list"));
        api.put("activity/activityDetail", (b, u, uid) -> {
            JsonObject a = find("activities", "id", s(b, "id"));
            JsonObject o = activityRow(a);
            o.addProperty("content", s(a, "content"));
            o.addProperty("sign", strings(a, "signed").contains(uid) ? "1" : "0");
            o.addProperty("presenter", String.join(",", strings(a, "presenter")));
            return obj("activity", o);
        });
        api.put("activity/activitySign", (b, u, uid) -> {
            JsonObject a = find("activities", "id", s(b, "activityId"));
            String who = s(b, "userId");
            if (!strings(a, "presenter").contains(uid)) throw new Fail(400, "只有活动主持人可以签到");
            if (!strings(a, "enrolled").contains(who)) throw new Fail(400, "该用户未报名此活动");
            JsonArray signed = array(a, "signed");
            if (!strings(a, "signed").contains(who)) signed.add(who);
            return obj("userId", who, "sign", "1");
        });
        api.put("activity/jfDetail", (b, u, uid) -> perUser("points", uid));
        api.put("activity/lastMonthMission", (b, u, uid) -> {
            JsonObject t = perUser("tasks", uid).deepCopy();
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("list")) l.add(e.getAsJsonObject());
            t.add("list", page(l, b, "list").get("list"));
            return t;
        });

        // ----- exams
        api.put("exam/findNoCompelete", (b, u, uid) -> exams(b, uid, false));
        api.put("exam/findCompelete", (b, u, uid) -> exams(b, uid, true));
        api.put("exam/questionsExam", (b, u, uid) -> {
            JsonObject e = find("exams", "id", s(b, "questionsId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement qe : e.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                JsonArray opts = new JsonArray();
                for (Map.Entry<String, JsonElement> o : q.getAsJsonObject("options").entrySet())
                    opts.add(obj("key", o.getKey(), "content", o.getValue().getAsString()));
                JsonArray content = new JsonArray();
                content.add(obj("allOptions", opts));
                l.add(obj("id", s(q, "id"), "title", s(q, "title"), "type", s(q, "type"), "answer", norm(s(q, "answer")), "content", content));
            }
            return obj("questions", arr(l));
        });
        api.put("exam/getSolution", (b, u, uid) -> {
            for (JsonObject e : all("exams"))
                for (JsonElement q : e.getAsJsonArray("questions"))
                    if (s(q.getAsJsonObject(), "id").equals(s(b, "detailId"))) return obj("solution", s(q.getAsJsonObject(), "solution"));
            throw new Fail(404, "未找到题目: " + s(b, "detailId"));
        });
        api.put("examResult/checkExam", (b, u, uid) -> {
            JsonObject e = find("exams", "id", s(b, "questionsId"));
            if (ended(s(e, "endTime"))) throw new Fail(400, "考试已结束");
            Map<String, String> given = new HashMap<>();
            if (b.has("detail") && b.get("detail").isJsonArray())
                for (JsonElement d : b.getAsJsonArray("detail")) given.put(s(d.getAsJsonObject(), "id"), norm(s(d.getAsJsonObject(), "answer")));
            JsonArray qs = e.getAsJsonArray("questions");
            int right = 0;
            for (JsonElement q : qs) if (norm(s(q.getAsJsonObject(), "answer")).equals(given.get(s(q.getAsJsonObject(), "id")))) right++;
            String score = String.valueOf(qs.size() == 0 ? 0 : Math.round(100.0 * right / qs.size()));
            e.getAsJsonObject("results").addProperty(uid, score);
            return obj("examResult", obj("score", score, "right", right, "total", qs.size()));
        });

        // ----- mailbox
        api.put("mail/findAllMail", (b, u, uid) -> page(desc(all("mails"), x -> s(x, "createtime")), b, "rows"));
        api.put("mail/findById", (b, u, uid) -> obj("rows", find("mails", "id", s(b, "id"))));
        api.put("mail/addMail", (b, u, uid) -> {
            for (String k : new String[]{"depertment", "name", "phone", "title", "content"})
                if (s(b, k).trim().isEmpty()) throw new Fail(400, "请完善信息");
            String id = "m" + (seq++);
            array(db, "mails").add(obj("id", id, "userId", uid, "name", s(b, "name"), "title", s(b, "title"),
                    "depertment", s(b, "depertment"), "phone", s(b, "phone"), "content", s(b, "content"), "sex", s(b, "sex"),
                    "anonymous", s(b, "anonymous"), "createtime", now(), "rcontent", ""));
            return obj("id", id);
        });
        api.put("mail/mailedit", (b, u, uid) -> {
            JsonObject m = find("mails", "id", s(b, "id"));
            if (!"2".equals(s(u, "roleId"))) throw new Fail(400, "无权回复信件");
            if (s(b, "rcontent").trim().isEmpty()) throw new Fail(400, "回复内容不能为空");
            m.addProperty("rcontent", s(b, "rcontent"));
            m.addProperty("rtime", now());
            return obj("id", s(m, "id"));
        });

        // ----- messages
        api.put("msg/list", (b, u, uid) -> page(pick(desc(all("messages"), x -> s(x, "sendTime")), m -> s(m, "userId").equals(uid)
                && (s(m, "name") + s(m, "description")).contains(s(b, "queryStr")), StubServer::message), b, "rows", "list"));
        api.put("msg/detail", (b, u, uid) -> {
            JsonObject m = find("messages", "id", s(b, "id"));
            if (!s(m, "userId").equals(uid)) throw new Fail(404, "消息不存在");
            m.addProperty("isRead", "Y");
            return message(m);
        });
        api.put("msg/unread", (b, u, uid) ->
                obj("num", "" + pick(all("messages"), m -> s(m, "userId").equals(uid) && !"Y".equals(s(m, "isRead")), m -> m).size()));
    }

    /** vod/findByLatest|findByHot: variety cates as list_* rows, others as video rows (both "rows" and "list"). */
    private JsonObject vodsByCate(JsonObject b, boolean hot) {
        String cate = s(b, "cate");
        if (VARIETY.contains(cate)) {
            List<JsonObject> l = pick(all("varieties"), y -> s(y, "cate").equals(cate), y -> y);
            return page(pick(hot ? desc(l, x -> n(x, "hot", 0)) : desc(l, x -> s(x, "pubtime")), x -> true, StubServer::varietyRow), b, "rows", "list");
        }
        List<JsonObject> l = pick(all("vods"), v -> cate.isEmpty() || s(v, "CATE").equals(cate), v -> v);
        return page(pick(hot ? desc(l, x -> n(x, "HOT", 0)) : desc(l, x -> s(x, "PUBTIME")), x -> true, StubServer::vodRow), b, "rows", "list");
    }

    /** courseware/courseTimeList|courseHotList: items {praiseCount, course} of the category code. */
    private JsonObject courseList(JsonObject b, boolean hot) {
        List<JsonObject> l = pick(all("coursewares"), c -> s(b, "code").isEmpty() || s(c, "code").equals(s(b, "code")), this::cwCourse);
        l = hot ? desc(l, x -> n(x, "hot", 0)) : desc(l, x -> s(x, "createTime"));
        return page(pick(l, x -> true, c -> obj("praiseCount", s(c, "praiseCount"), "course", c)), b, "list");
    }

    private JsonObject exams(JsonObject b, String uid, boolean done) {
        return page(pick(desc(all("exams"), x -> s(x, "endTime")), e -> e.getAsJsonObject("results").has(uid) == done,
                e -> exam(e, uid)), b, done ? "conResult" : "noResult");
    }
}
