// Stands in for the app's server (the backend of ../shared/backend.md, which cannot be had): a small
// in-memory HTTP server (com.sun.net.httpserver; JSON by Gson). One base URL serves every host; paths are
// "/api/v1/..." ("wallpaper/generator/" may be written "wg/"). Answers are HTTP 200 with
// {"code":0, ...payload} or {"code":N,"reason":"..."}; computed from state and the request.
// Test-only paths: POST /stub/sms (mobile, code) hands an SMS code over; GET /stub/backdate?mobile=&days= moves
// a user's income back;
// /stub/release?version=[&md5=] publishes a new app version (its package is served at /files/app-<v>.apk);
// /stub/article?title=&sourceType=&articleType=&tags=1,2 adds an article. Files: POST /upload (multipart token, key, file), GET /files/<key>.
// wg/audio/recognition recognises nothing: audio made by this server's own TTS gets its text back, other audio a
// fixed line.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
public final class StandInServer {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZONE);
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /** USER: needs a signed-in user; PACKED: needs a valid params pack; OPTIONAL_USER: a bad token is ignored. */
    private static final int USER = 1, PACKED = 2, OPTIONAL_USER = 4;
    private static final int PAGE = 10;
    /** JSON objects as maps, arrays as lists, whole numbers as Long and others as Double. */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer http;
    private final String base;
    private final Path dataDir;
    private final Path fileDir;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ExecutorService work = Executors.newFixedThreadPool(2);
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Object> locks = new ConcurrentHashMap<>();

    private Map<String, Object> config;
    private Map<String, Object> seed;
    private final String seedVersion;
    private final Map<String, String> devices = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, Map<String, Object>> articles = new LinkedHashMap<>();
    private final Map<String, Path> files = new ConcurrentHashMap<>();
    private final Map<String, String[]> ttsText = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tasks = new ConcurrentHashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Long> uploadTokens = new ConcurrentHashMap<>();
    /** Exchange codes (code, VIP days): none at start; only test code adds them (ForTests), as the operator would. */
    final Map<String, Integer> exchangeCodes = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private int seq = 1000;

    static final class User {
        String id, displayId, mobile, password, token, wechat, inviter, alipayNick, alipayAvatar;
        final Set<String> tokens = new HashSet<>();
        double balance, totalIncome, withdrawn;
        long vipUntil, createdAt, couponUntil;
        boolean awardTaken, couponTaken;
        int extraTimes, lastCheckType = 1, vipPlan = -1;
        final Map<String, Integer> usedToday = new HashMap<>();
        String usedDay = "";
        final Map<String, Long> favorites = new LinkedHashMap<>();
        final Set<String> seenAlerts = new HashSet<>();
        final List<Map<String, Object>> income = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    static final class Order {
        String id, uid, kind;
        int payWay, planIndex;
        double amount;
        boolean paid;
    }

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String reason) { super(reason); this.code = code; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(int flags, Handler handler) {}

    final class Req {
        final Map<String, String> f;
        User user;
        Req(Map<String, String> f) { this.f = f; }
        String s(String name) { String v = f.get(name); return v == null ? "" : v; }
        int i(String name, int def) {
            try { return (int) Double.parseDouble(s(name).trim()); } catch (NumberFormatException e) { return def; }
        }
        User u() { if (user == null) throw new ApiError(1101, "请先登录"); return user; }
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts on 127.0.0.1:port (0 = a free port), data files found under stubs/server/data. */
    public static StandInServer start(int port) throws IOException { return start(port, findDataDir()); }

    public static StandInServer start(int port, Path dataDir) throws IOException { return new StandInServer(port, dataDir); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        System.out.println("stand-in server at " + s.baseUrl());
    }

    /** The SMS stand-in hands the code it "sent" to a mobile; login/register checks it. */
    public static void putSmsCode(String mobile, String code) { SMS_CODES.put(mobile, code); }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        work.shutdownNow();
        try (var walk = Files.walk(fileDir)) {
            walk.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) { }
    }

    private static Path findDataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null) return Path.of(prop);
        Path p = Path.of("stubs/server/data");
        if (Files.isDirectory(p)) return p;
        try {
            Path d = Path.of(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; d != null; d = d.getParent()) {
                if (Files.isDirectory(d.resolve("stubs/server/data"))) return d.resolve("stubs/server/data");
            }
        } catch (Exception ignored) { }
        return p;
    }

    private StandInServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.fileDir = Files.createTempDirectory("standin-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        config = (Map<String, Object>) load("config.json");
        seed = (Map<String, Object>) load("seed.json");
        seedVersion = str(((Map<String, Object>) seed.get("clientUpdate")).get("version"));
        for (Object o : list(seed.get("articles"))) {
            Map<String, Object> a = (Map<String, Object>) o;
            articles.put(str(a.get("id")), a);
        }
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    private Object load(String name) throws IOException {
        return GSON.fromJson(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8).replace("{base}", base), Object.class);
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) { serveFile(ex, URLDecoder.decode(path.substring(7), StandardCharsets.UTF_8)); return; }
            if (path.equals("/upload")) { answer(ex, upload(ex)); return; }
            Map<String, String> f = fields(ex);
            if (path.equals("/stub/sms")) { putSmsCode(f.getOrDefault("mobile", ""), f.getOrDefault("code", "")); answer(ex, ok()); return; }
            if (path.equals("/stub/backdate")) { answer(ex, call(() -> backdateIncome(f.getOrDefault("mobile", ""), Integer.parseInt(f.getOrDefault("days", "1"))))); return; }
            if (path.equals("/stub/release")) { answer(ex, call(() -> release(f.getOrDefault("version", ""), f.get("md5")))); return; }
            if (path.equals("/stub/article")) { answer(ex, call(() -> addArticle(f))); return; }
            if (path.equals("/stub/paypage")) { text(ex, 200, "text/html", "<html><body>Stand-in payment page: order "
                    + f.getOrDefault("orderId", "") + " stays unpaid.</body></html>"); return; }
            String p = path.startsWith("/api/v1/") ? path.substring(8) : path.replaceFirst("^/", "");
            if (p.startsWith("wallpaper/generator/")) p = "wg/" + p.substring(20);
            Route route = routes.get(p);
            if (route == null) { answer(ex, err(404, "unknown path " + path)); return; }
            answer(ex, call(() -> dispatch(route, f)));
        } catch (Exception e) {
            answer(ex, err(500, String.valueOf(e)));
        }
    }

    private Map<String, Object> call(java.util.concurrent.Callable<Object> c) {
        try {
            Object payload = c.call();
            Map<String, Object> out = ok();
            if (payload instanceof Map<?, ?> m) out.putAll((Map<String, Object>) m);
            return out;
        } catch (ApiError e) {
            return err(e.code, e.getMessage());
        } catch (Exception e) {
            return err(500, String.valueOf(e));
        }
    }

    private synchronized Object dispatch(Route route, Map<String, String> f) throws Exception {
        if (f.containsKey("params") || (route.flags & PACKED) != 0) {
            String key = devices.get(f.getOrDefault("deviceId", ""));
            Map<String, Object> data = key == null ? null : unpackParams(f.getOrDefault("params", ""), key);
            if (data == null) throw new ApiError(1102, key == null ? "设备未注册" : "参数校验失败");
            for (Map.Entry<String, Object> e : data.entrySet()) {
                String v = e.getValue() == null ? "" : str(e.getValue());
                boolean plain = e.getKey().equals("uid") || e.getKey().equals("token") || e.getKey().equals("appId");
                if (!plain || !v.isEmpty()) f.put(e.getKey(), v);
            }
        }
        Req r = new Req(f);
        String uid = r.s("uid"), token = r.s("token");
        if (!token.isEmpty() || !uid.isEmpty()) {
            User u = users.get(uid);
            if (u != null && u.tokens.contains(token)) r.user = u;
            else if ((route.flags & OPTIONAL_USER) == 0) throw new ApiError(1101, "登录已失效，请重新登录");
        }
        if ((route.flags & USER) != 0) r.u();
        return route.handler.handle(r);
    }

    /**
     * The packed `params` field (client side: com.qiniu.android.utils.StringUtils.packParams(deviceKey, pairs)):
     * Base64 (standard, UTF-8) of {"data":{name:value,...},"sign":"<hex HMAC-SHA256 of the data JSON text as Gson
     * writes it, keyed by the device key>"}. Returns the pairs, or null when the packing or the sign is bad.
     */
    static Map<String, Object> unpackParams(String params, String deviceKey) {
        try {
            JsonObject top = JsonParser.parseString(new String(Base64.getDecoder().decode(params.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
            String data = GSON.toJson(top.get("data")), sign = top.get("sign").getAsString();
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(deviceKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String want = HexFormat.of().formatHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
            if (!want.equalsIgnoreCase(sign)) return null;
            return (Map<String, Object>) GSON.fromJson(data, Object.class);
        } catch (Exception e) {
            return null;
        }
    }

    private Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), f);
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) GSON.fromJson(text, Object.class)).entrySet()) {
                    Object v = e.getValue();
                    f.put(e.getKey(), v == null ? "" : v instanceof String s ? s : GSON.toJson(v));
                }
            } catch (RuntimeException bad) {
                form(text, f);
            }
        } else {
            form(text, f);
        }
        return f;
    }

    private static void form(String q, Map<String, String> f) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void answer(HttpExchange ex, Map<String, Object> body) throws IOException {
        text(ex, 200, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void text(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static Map<String, Object> ok() { Map<String, Object> m = new LinkedHashMap<>(); m.put("code", 0); return m; }

    private static Map<String, Object> err(int code, String reason) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("reason", reason);
        return m;
    }

    // ---------------------------------------------------------------- files and uploads

    private Path fileFor(String key) {
        Path have = files.get(key);
        if (have != null) return have;
        synchronized (locks.computeIfAbsent(key, k -> new Object())) {
            have = files.get(key);
            if (have != null) return have;
            Path out = fileDir.resolve(hex(sha1(key.getBytes(StandardCharsets.UTF_8))));
            String made = madeText(key);
            try {
                if (made != null) Files.writeString(out, made, StandardCharsets.UTF_8);
                else if (!Media.generate(key, out)) return null;
            } catch (IOException e) {
                return null;
            }
            files.put(key, out);
            return out;
        }
    }

    /** Text files computed from seed data: article texts and subtitles, help and share pages. */
    private String madeText(String key) {
        Matcher m = Pattern.compile("gen/article-(\\w+?)(?:-(\\d+))?\\.(srt|txt)").matcher(key);
        if (m.matches() && articles.containsKey(m.group(1))) {
            List<Object> eps = list(articles.get(m.group(1)).get("episodes"));
            if (m.group(3).equals("txt")) {
                StringBuilder b = new StringBuilder();
                for (Object e : eps) b.append(str(((Map<String, Object>) e).get("text"))).append('\n');
                return b.toString();
            }
            int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            if (n >= eps.size()) return null;
            Map<String, Object> ep = (Map<String, Object>) eps.get(n);
            return Media.srtOver(str(ep.get("text")), num(ep.get("seconds")));
        }
        if (key.matches("app-[\\w.]+\\.apk")) return "Stand-in app package " + key + "\n";
        if (key.equals("gen/help.txt")) return "Stand-in server help page.\n";
        if (key.equals("gen/share.txt")) return "Stand-in share page.\n";
        return null;
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        Path p = fileFor(key);
        if (p == null) { text(ex, 404, "text/plain", "no file " + key); return; }
        String type = key.endsWith(".mp3") ? "audio/mpeg" : key.endsWith(".m4a") ? "audio/mp4" : key.endsWith(".wav") ? "audio/wav"
                : key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg"
                : key.endsWith(".ttf") ? "font/ttf" : key.endsWith(".srt") || key.endsWith(".txt") ? "text/plain; charset=utf-8"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        long len = Files.size(p);
        ex.sendResponseHeaders(200, len == 0 ? -1 : len);
        try (OutputStream o = ex.getResponseBody()) { Files.copy(p, o); }
    }

    private String putFile(String key, byte[] bytes) throws IOException {
        Path out = fileDir.resolve(hex(sha1(key.getBytes(StandardCharsets.UTF_8))));
        Files.write(out, bytes);
        files.put(key, out);
        return base + "/files/" + key;
    }

    /** Multipart POST /upload with fields token, key, file (the Qiniu stand-in's form upload). */
    private Map<String, Object> upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (bm == null || !bm.find()) return err(400, "multipart body expected");
        Map<String, byte[]> parts = multipart(body, ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        // Unlike Qiniu's form upload, the token is only looked up among those
        // wallpaper/admin/upload_token issued in the last hour; it is not checked as a signed
        // upload policy. A refusal comes back as HTTP 200 with code and reason, where Qiniu sends
        // an HTTP error status with an error field.
        Long until = uploadTokens.get(token);
        if (until == null || until < System.currentTimeMillis()) return err(401, "bad upload token");
        byte[] file = parts.get("file");
        if (file == null) return err(400, "no file");
        // The hash here is the plain hex SHA-1 of the file, and it is also the key when none is
        // sent; Qiniu returns its own etag hash instead.
        String hash = hex(sha1(file));
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        putFile(key, file);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("hash", hash);
        return m;
    }

    private static Map<String, byte[]> multipart(byte[] body, byte[] boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2; // CRLF after the boundary
            int next = indexOf(body, boundary, start);
            if (next < 0 || start > body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (n.find()) {
                    int end = next - 2; // CRLF before the boundary
                    parts.put(n.group(1), java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end)));
                }
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A local copy of a URL: this server's /files/ keys directly, anything else downloaded. */
    private Path fetch(String url) throws IOException {
        int k = url.indexOf("/files/");
        if (k >= 0 && url.startsWith(base)) {
            Path p = fileFor(URLDecoder.decode(url.substring(k + 7), StandardCharsets.UTF_8));
            if (p != null) return p;
        }
        HttpURLConnection c = (HttpURLConnection) URI.create(url).toURL().openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        Path out = Files.createTempFile(fileDir, "fetch", ".bin");
        try (InputStream in = c.getInputStream()) { Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING); }
        return out;
    }

    private String keyOf(String url) {
        int k = url.indexOf("/files/");
        return k >= 0 && url.startsWith(base) ? URLDecoder.decode(url.substring(k + 7), StandardCharsets.UTF_8) : null;
    }

    // ---------------------------------------------------------------- endpoints

    private void route(String path, int flags, Handler h) { routes.put(path, new Route(flags, h)); }

    private void routes() {
        route("device/init", OPTIONAL_USER, r -> {
            String id = "d" + hex(bytes(8)), key = hex(bytes(16));
            devices.put(id, key);
            return map("id", id, "key", key);
        });
        route("user/verify", OPTIONAL_USER, r -> map("user", r.user == null ? null : userJson(r.user)));
        route("user/mobile/login/register", PACKED | OPTIONAL_USER, r -> {
            String mobile = r.s("mobile").trim(), code = r.s("verifyCode").trim();
            if (!mobile.matches("1\\d{10}")) throw new ApiError(1001, "请输入正确的手机号");
            String sent = SMS_CODES.get(mobile);
            if (sent == null || !sent.equals(code)) throw new ApiError(1002, "验证码错误");
            SMS_CODES.remove(mobile);
            User u = byMobile.get(mobile);
            if (u == null) u = register(mobile, r.s("inviter"));
            u.tokens.add(u.token = hex(bytes(16)));
            return map("user", userJson(u));
        });
        route("user/login/password", PACKED | OPTIONAL_USER, r -> {
            User u = byMobile.get(r.s("mobile").trim());
            if (u == null || u.password == null || !u.password.equals(r.s("password"))) throw new ApiError(1003, "手机号或密码错误");
            u.tokens.add(u.token = hex(bytes(16)));
            return map("user", userJson(u));
        });
        route("user/info", USER, r -> map("user", userJson(r.u())));
        route("user/password/bind", USER | PACKED, r -> {
            String pw = r.s("password");
            int min = (int) num(config.get("wallGeneratorPasswordLenMin")), max = (int) num(config.get("wallGeneratorPasswordLenMax"));
            if (pw.length() < min || pw.length() > max) throw new ApiError(1004, "密码长度需为" + min + "-" + max + "位");
            r.u().password = pw;
            return null;
        });
        route("user/wechat/info", USER, r -> {
            User inv = users.get(r.u().inviter);
            return map("wechat", r.u().wechat, "inviterWechat", inv == null ? null : inv.wechat,
                    "inviterDisplayId", inv == null ? null : inv.displayId, "inviterNickname", inv == null ? null : masked(inv.mobile));
        });
        route("user/wechat/bind", USER | PACKED, r -> {
            if (r.s("wechat").isBlank()) throw new ApiError(1005, "请输入微信号");
            r.u().wechat = r.s("wechat").trim();
            return null;
        });
        route("config", 0, r -> config);
        // DynamicHandler refetches an entry marked beRefreshEntry by id: its current form, which needs no refetch
        route("dynamic/entry", 0, r -> {
            Map<String, Object> e = new LinkedHashMap<>(findEntry(config, r.s("id")));
            Map<String, Object> ext = new LinkedHashMap<>((Map<String, Object>) e.getOrDefault("extInfo", Map.of()));
            ext.remove("beRefreshEntry");
            e.put("extInfo", ext);
            return e;
        });
        route("app/prepare", PACKED, r -> {
            Map<String, Object> upd = new LinkedHashMap<>((Map<String, Object>) seed.get("clientUpdate"));
            // a client that sends no version is taken to run the seed's version
            String client = !r.s("cv").isEmpty() ? r.s("cv") : !r.s("version").isEmpty() ? r.s("version") : seedVersion;
            upd.put("available", compareVersions(str(upd.get("version")), client) > 0);
            upd.put("downloadUrl", base + "/files/app-" + upd.get("version") + ".apk");
            return map("appConfig", map("clientUpdate", upd));
        });
        route("alert/status", 0, r -> {
            List<Object> out = new ArrayList<>();
            for (Object a : list(seed.get("alerts"))) {
                if (r.user == null || !r.user.seenAlerts.contains(str(((Map<String, Object>) a).get("id")))) out.add(a);
            }
            return map("list", out);
        });
        route("alert/update", USER, r -> { r.u().seenAlerts.add(r.s("alertId")); return null; });
        route("wg/article/list", 0, r -> {
            Set<Long> tags = new HashSet<>();
            if (!r.s("articleTags").isBlank()) {
                try {
                    Object t = GSON.fromJson(r.s("articleTags"), Object.class);
                    for (Object o : t instanceof List<?> l ? l : List.of(t)) {
                        Object v = o instanceof Map<?, ?> m ? m.get("type") : o;
                        tags.add((long) num(v));
                    }
                } catch (RuntimeException ignored) { }
            }
            int source = r.i("source", 0), type = r.i("articleType", 0);
            List<Object> hits = new ArrayList<>();
            for (Map<String, Object> a : articles.values()) {
                if (source > 0 && num(a.get("sourceType")) != source) continue;
                if (type > 0 && num(a.get("articleType")) != type) continue;
                if (!tags.isEmpty() && list(a.get("tags")).stream().noneMatch(t -> tags.contains((long) num(t)))) continue;
                hits.add(articleJson(a, r.user));
            }
            return page(hits, r.s("cursor"));
        });
        route("wg/article/info", PACKED, r -> articleJson(article(r.s("id")), r.user));
        route("wg/article/hot/list", 0, r -> {
            List<Map<String, Object>> hot = new ArrayList<>(articles.values());
            hot.sort((a, b) -> Double.compare(num(b.get("popularityIndex")), num(a.get("popularityIndex"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : hot) out.add(articleJson(a, r.user));
            return page(out, r.s("cursor"));
        });
        route("wg/article/favorite/add", USER, r -> {
            Map<String, Object> a = article(r.s("id"));
            if (r.u().favorites.putIfAbsent(r.s("id"), System.currentTimeMillis()) == null) a.put("collectCount", (long) num(a.get("collectCount")) + 1);
            return null;
        });
        route("wg/article/favorite/delete", USER | PACKED, r -> {
            Map<String, Object> a = article(r.s("id"));
            if (r.u().favorites.remove(r.s("id")) != null) a.put("collectCount", Math.max(0, (long) num(a.get("collectCount")) - 1));
            return null;
        });
        route("wg/article/favorite/list", USER, r -> {
            List<Object> out = new ArrayList<>();
            List<Map.Entry<String, Long>> favs = new ArrayList<>(r.u().favorites.entrySet());
            java.util.Collections.reverse(favs);
            for (Map.Entry<String, Long> e : favs) {
                Map<String, Object> a = articleJson(article(e.getKey()), r.user);
                a.put("collectTimeDesc", DAY_TIME.format(Instant.ofEpochMilli(e.getValue())));
                out.add(a);
            }
            return page(out, r.s("cursor"));
        });
        route("wallpaper/riddle/video/material/list", 0, r -> {
            List<Object> out = new ArrayList<>();
            for (Object o : list(seed.get("materials"))) {
                Map<String, Object> m = (Map<String, Object>) o;
                String c = str(list(m.get("colors")).get(0));
                out.add(map("id", m.get("id"), "type", m.get("type"), "typeName", m.get("typeName"),
                        "imgUrl", base + "/files/gen/img-" + c + ".jpg",
                        "exampleVideoUrl", base + "/files/gen/clip-" + c + "-" + (long) num(m.get("clipSeconds")) + ".mp4"));
            }
            return page(out, r.s("cursor"));
        });
        route("wg/other/material/info", 0,
                r -> map("fontList", seed.get("fonts"), "bgmList", seed.get("bgms"), "voiceList", seed.get("voices")));
        route("wg/video/times/check", USER, r -> {
            User u = r.u();
            int type = r.i("type", 1);
            u.lastCheckType = type;
            boolean vip = u.vipUntil > System.currentTimeMillis();
            if (!vip && list(quota().get("vipOnlyTypes")).stream().anyMatch(t -> num(t) == type)) {
                return map("canGenerate", 0, "notGenerateType", 2);
            }
            return map("canGenerate", left(u, type) > 0 ? 1 : 0, "notGenerateType", left(u, type) > 0 ? null : 1);
        });
        route("wallpaper/riddle/music/video", USER | PACKED, r -> {
            Map<String, Object> a = article(r.s("articleId"));
            Map<String, Object> ep = (Map<String, Object>) list(a.get("episodes")).get(0);
            return clips(r.s("materialId"), r.s("materialType"), num(ep.get("seconds")));
        });
        route("wallpaper/riddle/music/duration/video", USER | PACKED,
                r -> clips(r.s("materialId"), r.s("materialType"), Math.max(1, r.i("duration", 10))));
        route("wg/subtitle/parse", PACKED, r -> {
            String url = r.s("");
            if (!url.startsWith("http")) throw new ApiError(1006, "字幕地址无效");
            return map("content", Media.parseSrt(Files.readString(fetch(url), StandardCharsets.UTF_8)));
        });
        route("wg/video/finish", USER, r -> {
            User u = r.u();
            int type = u.lastCheckType;
            int free = freeLeft(u, type);
            today(u).merge(String.valueOf(type), 1, Integer::sum);
            if (free <= 0 && u.extraTimes > 0 && u.vipUntil <= System.currentTimeMillis()) u.extraTimes--;
            return map("timesMsg", "今日剩余次数" + left(u, type) + "次");
        });
        route("wg/times/buy", USER, r -> {
            if (!Boolean.TRUE.equals(config.get("wallGeneratorTimesBuyEnable"))) throw new ApiError(1007, "暂不支持购买次数");
            return payInfo(newOrder(r.u(), "times", r.i("payWay", 5), -1, num(config.get("wallGeneratorTimesPrice"))));
        });
        route("wg/times/status", USER, r -> map("isPaid", order(r).paid));
        route("wallpaper/admin/upload_token", USER, r -> {
            String token = "up-" + r.s("type") + "-" + hex(bytes(12));
            uploadTokens.put(token, System.currentTimeMillis() + 3600_000L);
            return map("wallpaperUploadToken", token, "wallpaperDomain", base + "/files", "zone", List.of(base + "/upload"));
        });
        route("wg/tts/create", USER | PACKED, r -> {
            String content = r.s("content").trim(), voice = r.s("voiceType");
            if (content.isEmpty()) throw new ApiError(1008, "请输入文字");
            return map("taskId", task(id -> {
                String key = "tts/" + id + ".mp3";
                Path out = fileDir.resolve(hex(sha1(key.getBytes(StandardCharsets.UTF_8))));
                if (!Media.tts(content, voice, out)) return null;
                files.put(key, out);
                double secs = Media.duration(out);
                ttsText.put(key, new String[] {content, String.valueOf(secs > 0 ? secs : Math.ceil(content.length() / 4.0))});
                return map("url", base + "/files/" + key);
            }));
        });
        route("wg/tts/result", USER, r -> taskResult(r.s("taskId"), "url"));
        route("wg/audio/recognition", USER | PACKED, r -> {
            String url = r.s("audioUrl");
            if (!url.startsWith("http")) throw new ApiError(1009, "音频地址无效");
            return map("taskId", task(id -> {
                String key = keyOf(url);
                String[] said = key == null ? null : ttsText.get(key);
                String srt;
                if (said != null) {
                    srt = Media.srtOver(said[0], Double.parseDouble(said[1]));
                } else {
                    double secs = Media.duration(fetch(url));
                    srt = Media.srtOver("（替身服务器：未做语音识别）", secs > 0 ? secs : 10);
                }
                return map("srtUrl", putFile("asr/" + id + ".srt", srt.getBytes(StandardCharsets.UTF_8)));
            }));
        });
        route("wg/audio/recognition/result", USER, r -> taskResult(r.s("taskId"), "srtUrl"));
        route("wg/ocr", USER, r -> {
            String url = r.s("url");
            if (!url.startsWith("http")) throw new ApiError(1010, "图片地址无效");
            return map("taskId", task(id -> {
                String text = Media.ocr(fetch(url));
                return text == null ? null : map("content", text);
            }));
        });
        route("wg/ocr/result", USER, r -> taskResult(r.s("taskId"), "content"));
        route("wg/watermark/info", USER | PACKED, r -> {
            Matcher m = Pattern.compile("https?://[^\\s，。]+").matcher(r.s("shareText"));
            if (!m.find()) throw new ApiError(1011, "未识别到链接");
            String link = m.group();
            String id = link.replaceAll("[/?#]+$", "").replaceAll(".*[/=]", "");
            return map("id", id.isEmpty() ? hex(sha1(link.getBytes(StandardCharsets.UTF_8))).substring(0, 12) : id,
                    "url", link, "ua", seed.get("crawlUserAgent"));
        });
        route("wg/video/example/list", 0, r -> map("list", seed.get("demos")));
        route("wg/feedback", USER | PACKED, r -> {
            if (r.s("content").isBlank() && r.s("text").isBlank()) throw new ApiError(1012, "反馈内容为空");
            feedback.add(map("uid", r.u().id, "content", r.s("content"), "text", r.s("text"), "at", System.currentTimeMillis()));
            return null;
        });
        route("wg/vip/info", USER, r -> vipInfo(r.u()));
        route("wg/buy", USER | PACKED, r -> {
            List<Object> plans = list(vip().get("plans"));
            int index = r.i("index", -1);
            if (index < 0 || index >= plans.size()) throw new ApiError(1013, "请选择会员套餐");
            User u = r.u();
            double price = num(((Map<String, Object>) plans.get(index)).get("price"));
            if (couponHeld(u)) price = Math.max(0.01, price - num(vip().get("couponPrice")));
            return payInfo(newOrder(u, "vip", r.i("payWay", 5), index, price));
        });
        route("wg/order/status", USER, r -> map("isPaid", order(r).paid));
        route("wg/new/user/coupon", USER, r -> {
            User u = r.u();
            if (u.couponTaken) throw new ApiError(1014, "优惠券已领取");
            u.couponTaken = true;
            u.couponUntil = System.currentTimeMillis() + (long) num(vip().get("couponSeconds")) * 1000;
            return null;
        });
        route("wg/new/user/award", USER | PACKED, r -> {
            User u = r.u();
            if (u.awardTaken) throw new ApiError(1015, "奖励已领取");
            u.awardTaken = true;
            u.extraTimes += (int) num(vip().get("awardTimes"));
            return map("times", u.extraTimes);
        });
        route("wg/exchange/code/bind", USER, r -> {
            String code = r.s("exchangeCode").trim();
            Integer days = exchangeCodes.get(code.toUpperCase());
            if (days == null) throw new ApiError(1016, "兑换码无效");
            if (!usedCodes.add(code.toUpperCase())) throw new ApiError(1017, "兑换码已使用");
            addVipDays(r.u(), days);
            return map("days", days);
        });
        route("wg/agent/info", USER, r -> {
            User u = r.u();
            Map<String, Object> m = stat(u);
            int level = agentLevel(u);
            m.putAll(map("balance", u.balance, "todayMoney", dayIncome(u, 0, 0), "yesterdayMoney", dayIncome(u, 1, 0),
                    "totalMoney", u.totalIncome, "agentStatus", level > 0 ? 1 : 0, "agentLevel", level,
                    "agentAwardImg", ((Map<String, Object>) seed.get("agent")).get("awardImg"),
                    "upgradeEntry", ((Map<String, Object>) seed.get("agent")).get("upgradeEntry")));
            return m;
        });
        route("wg/agent/day/stat", USER, r -> stat(r.u()));
        route("wg/agent/income/list", USER, r -> {
            int type = r.i("type", 0);
            List<Object> out = new ArrayList<>();
            for (int k = r.u().income.size() - 1; k >= 0; k--) {
                Map<String, Object> e = r.u().income.get(k);
                if (type <= 0 || num(e.get("level")) == type) out.add(e);
            }
            return page(out, r.s("cursor"));
        });
        route("partner/user/stat", USER, r -> {
            int direct = invitees(r.u(), 1).size(), indirect = invitees(r.u(), 5).size();
            return map("allUserCount", direct + indirect, "directUserCount", direct, "allIndirectUserCount", indirect);
        });
        route("partner/user/list", USER, r -> {
            List<Object> out = new ArrayList<>();
            for (User v : invitees(r.u(), r.i("type", 1))) {
                boolean isVip = v.vipUntil > System.currentTimeMillis();
                out.add(map("wallMobile", masked(v.mobile), "nickname", masked(v.mobile), "registerAt", DAY_TIME.format(Instant.ofEpochMilli(v.createdAt)),
                        "wallVipDesc", isVip ? "<font color='#ff6600'>VIP</font>" : "<font color='#999999'>普通用户</font>"));
            }
            return page(out, r.s("cursor"));
        });
        route("user/withdraw/config", USER, r -> seed.get("withdraw"));
        route("partner/withdraw", USER | PACKED, r -> {
            User u = r.u();
            Map<String, Object> w = (Map<String, Object>) seed.get("withdraw");
            double amount;
            try { amount = Double.parseDouble(r.s("amount")); } catch (NumberFormatException e) { throw new ApiError(1018, "请输入提现金额"); }
            Map<String, Object> type = null;
            for (Object o : list(w.get("withdrawTypeList"))) if (num(((Map<String, Object>) o).get("type")) == r.i("withdrawType", -1)) type = (Map<String, Object>) o;
            if (type == null || !Boolean.TRUE.equals(type.get("enable"))) throw new ApiError(1019, "不支持的提现方式");
            if (num(type.get("type")) == 1 && u.alipayNick == null) throw new ApiError(1020, "请先绑定支付宝");
            if (amount < num(w.get("withdrawAmountMin"))) throw new ApiError(1021, "最低提现" + w.get("withdrawAmountMin") + "元");
            if (amount > u.balance + 1e-9) throw new ApiError(1022, "余额不足");
            u.balance -= amount;
            u.withdrawn += amount;
            String finish = DAY_TIME.format(Instant.now().plusSeconds(86400L * (long) num(w.get("daysToFinish"))));
            u.withdrawals.add(map("title", "提现到" + type.get("text"), "timestamp", DAY_TIME.format(Instant.now()), "delta", -amount,
                    "status", 0, "tips", "预计" + finish + "前到账", "label", map("text", "处理中", "bg", "#fff3e0", "fontColor", "#ff9800"),
                    "at", System.currentTimeMillis()));
            return map("withdrawTypeDesc", type.get("text"), "amount", amount, "estimateFinishAt", finish);
        });
        route("partner/withdraw/list", USER, r -> {
            List<Object> out = new ArrayList<>(r.u().withdrawals);
            java.util.Collections.reverse(out);
            Map<String, Object> m = page(out, r.s("cursor"));
            m.put("sum", r.u().withdrawn);
            return m;
        });
        route("alipay/auth", USER | PACKED, r -> {
            String code = r.s("code").trim();
            if (code.isEmpty()) throw new ApiError(1023, "支付宝授权失败");
            r.u().alipayNick = "支付宝用户" + hex(sha1(code.getBytes(StandardCharsets.UTF_8))).substring(0, 4);
            r.u().alipayAvatar = base + "/files/gen/img-1677ff.png";
            return map("user", userJson(r.u()));
        });
        route("wxmini/share/info", USER, r -> {
            Map<String, Object> poster = new LinkedHashMap<>((Map<String, Object>) seed.get("sharePoster"));
            String url = str(config.get("wallArticleAppShareUrl"));
            List<Object> parts = new ArrayList<>();
            for (Object o : list(poster.get("children"))) { // the QR code and the text parts get the user's invitation
                Map<String, Object> part = new LinkedHashMap<>((Map<String, Object>) o);
                if (part.containsKey("qrCodeContent")) part.put("qrCodeContent", url + (url.contains("?") ? "&" : "?") + "inviter=" + r.u().displayId);
                if (part.containsKey("text")) part.put("text", "邀请码 " + r.u().displayId);
                parts.add(part);
            }
            poster.put("children", parts);
            return map("shareInfoList", List.of(poster));
        });
    }

    // ---------------------------------------------------------------- helpers of the endpoints

    private Map<String, Object> findEntry(Object node, String id) {
        if (node instanceof Map && id.equals(((Map<?, ?>) node).get("id")) && ((Map<?, ?>) node).containsKey("type")) return (Map<String, Object>) node;
        Iterable<?> children = node instanceof Map ? ((Map<?, ?>) node).values() : node instanceof List ? (List<?>) node : List.of();
        for (Object v : children) {
            Map<String, Object> e = findEntry(v, id);
            if (e != null) return e;
        }
        if (node == config) throw new ApiError(1040, "入口不存在");
        return null;
    }

    private User register(String mobile, String inviter) {
        User u = new User();
        u.id = "u" + (++seq);
        u.displayId = String.valueOf(100000 + seq);
        u.mobile = mobile;
        u.createdAt = System.currentTimeMillis();
        for (User v : users.values()) if (v.displayId.equals(inviter) || v.id.equals(inviter)) u.inviter = v.id;
        users.put(u.id, u);
        byMobile.put(mobile, u);
        return u;
    }

    private Map<String, Object> userJson(User u) {
        return map("id", u.id, "token", u.token, "displayId", u.displayId, "mobile", u.mobile, "balance", u.balance,
                "newAlipay", u.alipayNick == null ? null : map("nickname", u.alipayNick, "avatar", u.alipayAvatar));
    }

    private Map<String, Object> article(String id) {
        Map<String, Object> a = articles.get(id);
        if (a == null) throw new ApiError(1030, "内容不存在");
        return a;
    }

    private Map<String, Object> articleJson(Map<String, Object> a, User u) {
        String id = str(a.get("id"));
        List<Object> eps = new ArrayList<>();
        List<Object> seedEps = list(a.get("episodes"));
        for (int k = 0; k < seedEps.size(); k++) {
            Map<String, Object> e = (Map<String, Object>) seedEps.get(k);
            eps.add(map("audioUrl", base + "/files/gen/tone-" + (long) num(e.get("hz")) + "-" + (long) num(e.get("seconds")) + ".mp3",
                    "srtUrl", base + "/files/gen/article-" + id + "-" + k + ".srt", "hasBgm", e.get("hasBgm")));
        }
        Map<String, Object> first = (Map<String, Object>) eps.get(0);
        return map("id", id, "title", a.get("title"), "articleDesc", a.get("articleDesc"),
                "articleUrl", base + "/files/gen/article-" + id + ".txt", "audioUrl", first.get("audioUrl"), "srtUrl", first.get("srtUrl"),
                "fontUrl", base + "/files/gen/font.ttf", "icon", base + "/files/gen/img-88ccee.jpg",
                "sourceType", a.get("sourceType"), "likeCount", a.get("likeCount"), "collectCount", a.get("collectCount"),
                "commentCount", a.get("commentCount"), "popularityIndex", a.get("popularityIndex"), "updateAtDesc", a.get("updateAt"),
                "isFavorite", u != null && u.favorites.containsKey(id) ? 1 : 0, "episodeCount", eps.size(), "episodeList", eps);
    }

    /** Publishes a new client version: its package is served and its MD5 announced (or the given one, to test a mismatch). */
    private synchronized Object release(String version, String md5) throws IOException {
        if (!version.matches("[\\w.]+")) throw new ApiError(400, "bad version");
        Map<String, Object> upd = (Map<String, Object>) seed.get("clientUpdate");
        upd.put("version", version);
        try {
            upd.put("md5", md5 != null ? md5 : hex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(fileFor("app-" + version + ".apk")))));
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
        return null;
    }

    /** Adds an article with one episode reading its title. */
    private synchronized Object addArticle(Map<String, String> f) {
        String id = "s" + (++seq);
        List<Object> tags = new ArrayList<>();
        for (String t : f.getOrDefault("tags", "").split(",")) if (!t.isBlank()) tags.add(Double.parseDouble(t.trim()));
        String title = f.getOrDefault("title", id);
        articles.put(id, new LinkedHashMap<>(map("id", id, "title", title, "articleDesc", f.getOrDefault("articleDesc", ""),
                "sourceType", Double.parseDouble(f.getOrDefault("sourceType", "1")), "articleType", Double.parseDouble(f.getOrDefault("articleType", "1")),
                "tags", tags, "likeCount", 0, "collectCount", 0, "commentCount", 0, "popularityIndex", 0, "updateAt", LocalDate.now(ZONE).toString(),
                "episodes", List.of(map("text", title, "seconds", 5, "hz", 440, "hasBgm", 0)))));
        return map("id", id);
    }

    private Map<String, Object> page(List<Object> all, String cursor) {
        int from;
        try { from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor); } catch (NumberFormatException e) { from = 0; }
        from = Math.min(Math.max(from, 0), all.size());
        int to = Math.min(all.size(), from + PAGE);
        return map("cursor", String.valueOf(to), "list", new ArrayList<>(all.subList(from, to)));
    }

    private Map<String, Object> clips(String materialId, String materialType, double seconds) {
        Map<String, Object> mat = null;
        for (Object o : list(seed.get("materials"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (str(m.get("id")).equals(materialId) || (mat == null && str(m.get("type")).equals(materialType))) mat = m;
        }
        if (mat == null) throw new ApiError(1031, "素材不存在");
        List<Object> colors = list(mat.get("colors"));
        long each = (long) num(mat.get("clipSeconds"));
        int n = (int) Math.max(1, Math.ceil(seconds / each));
        List<Object> videos = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            String c = str(colors.get(k % colors.size()));
            videos.add(map("id", mat.get("id") + "-" + c + "-" + each, "url", base + "/files/gen/clip-" + c + "-" + each + ".mp4"));
        }
        return map("videoList", videos);
    }

    private Map<String, Object> quota() { return (Map<String, Object>) seed.get("quota"); }

    private Map<String, Object> vip() { return (Map<String, Object>) seed.get("vip"); }

    private Map<String, Integer> today(User u) {
        String day = LocalDate.now(ZONE).toString();
        if (!day.equals(u.usedDay)) { u.usedDay = day; u.usedToday.clear(); }
        return u.usedToday;
    }

    private int freeLeft(User u, int type) {
        int used = today(u).getOrDefault(String.valueOf(type), 0);
        if (u.vipUntil > System.currentTimeMillis()) {
            int all = 0;
            for (int v : today(u).values()) all += v;
            return vipCountLimit(u) - all;
        }
        Object free = ((Map<String, Object>) quota().get("freeDaily")).get(String.valueOf(type));
        return (free == null ? 0 : (int) num(free)) - used;
    }

    private int left(User u, int type) {
        int free = Math.max(0, freeLeft(u, type));
        return u.vipUntil > System.currentTimeMillis() ? free : free + u.extraTimes;
    }

    private int vipCountLimit(User u) {
        int best = 0;
        for (Object o : list(vip().get("plans"))) best = Math.max(best, (int) num(((Map<String, Object>) o).get("countLimit")));
        return u.vipPlan >= 0 ? (int) num(((Map<String, Object>) list(vip().get("plans")).get(u.vipPlan)).get("countLimit")) : best;
    }

    private void addVipDays(User u, int days) {
        long now = System.currentTimeMillis();
        u.vipUntil = Math.max(u.vipUntil, now) + days * 86400_000L;
    }

    private Map<String, Object> vipInfo(User u) {
        long now = System.currentTimeMillis();
        boolean isVip = u.vipUntil > now;
        List<Object> prices = new ArrayList<>();
        for (Object o : list(vip().get("plans"))) {
            Map<String, Object> p = (Map<String, Object>) o;
            prices.add(map("name", p.get("name"), "price", p.get("price"), "countLimit", p.get("countLimit")));
        }
        long couponLeft = u.couponTaken ? Math.max(0, (u.couponUntil - now) / 1000) : (long) num(vip().get("couponSeconds"));
        // the coupon's price only while the user holds it unused: the screen takes it off each plan, as wg/buy does
        return map("mobile", u.mobile, "vipDesc", isVip ? "会员有效期至" + DAY_TIME.format(Instant.ofEpochMilli(u.vipUntil)) : "未开通会员",
                "vipPriceList", prices, "vipStatus", isVip ? 1 : 0, "queryTimes", vip().get("queryTimes"), "queryInterval", vip().get("queryInterval"),
                "isNewAward", u.awardTaken ? 0 : 1, "isNewAwardTimes", u.awardTaken ? 0 : 1, "newAwardImgUrl", vip().get("awardImgUrl"),
                "isNewCoupon", !isVip && !u.couponTaken ? 1 : 0, "newCouponPrice", couponHeld(u) ? (int) num(vip().get("couponPrice")) : null,
                "newCouponCountdownSeconds", couponLeft, "newCouponImgUrl", vip().get("couponImgUrl"),
                "vipRightDesc", vip().get("rightDesc"), "password", u.password);
    }

    private static boolean couponHeld(User u) { return u.couponTaken && u.couponUntil > System.currentTimeMillis(); }

    private Order newOrder(User u, String kind, int payWay, int planIndex, double amount) {
        Order o = new Order();
        o.id = "o" + System.currentTimeMillis() + hex(bytes(3));
        o.uid = u.id;
        o.kind = kind;
        o.payWay = payWay;
        o.planIndex = planIndex;
        o.amount = Math.round(amount * 100) / 100.0;
        orders.put(o.id, o);
        return o;
    }

    private Map<String, Object> payInfo(Order o) {
        return map("orderId", o.id, "payWay", o.payWay, "amount", o.amount,
                "entry", map("type", 1, "openType", 0, "id", o.id, "url", base + "/stub/paypage?orderId=" + o.id, "referer", base + "/",
                        "activityRequestCode", -1));
    }

    private Order order(Req r) {
        Order o = orders.get(r.s("orderId"));
        if (o == null || !o.uid.equals(r.u().id)) throw new ApiError(1032, "订单不存在");
        return o;
    }

    /** FOR TESTS ONLY (no HTTP path; the tests' standin.server.ForTests calls it): marks an order paid and grants what it bought. */
    synchronized Object markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new ApiError(1032, "订单不存在");
        if (o.paid) return map("orderId", o.id, "isPaid", true);
        o.paid = true;
        User u = users.get(o.uid);
        if (o.kind.equals("times")) {
            u.extraTimes += (int) num(config.get("wallGeneratorTimesVideoCount"));
        } else {
            Map<String, Object> plan = (Map<String, Object>) list(vip().get("plans")).get(o.planIndex);
            u.vipPlan = o.planIndex;
            addVipDays(u, (int) num(plan.get("days")));
            if (u.couponTaken) u.couponUntil = 0;
        }
        List<Object> rates = list(((Map<String, Object>) seed.get("agent")).get("commissionRates"));
        User up = users.get(u.inviter);
        for (int level = 1; up != null && level <= rates.size(); level++, up = users.get(up.inviter)) {
            double money = Math.round(o.amount * num(rates.get(level - 1)) * 100) / 100.0;
            up.balance += money;
            up.totalIncome += money;
            up.income.add(map("mobile", masked(u.mobile), "levelDesc", level == 1 ? "直属" : level == 2 ? "二级" : "三级",
                    "moneyDesc", "+" + money + "元", "timestamp", DAY_TIME.format(Instant.now()), "money", money,
                    "level", level, "at", System.currentTimeMillis()));
        }
        return map("orderId", o.id, "isPaid", true);
    }

    /** FOR TESTS ONLY (GET /stub/backdate?mobile=&days=): moves a user's income so far that many days back. */
    private synchronized Object backdateIncome(String mobile, int days) {
        User u = byMobile.get(mobile);
        if (u == null) throw new ApiError(1034, "用户不存在");
        for (Map<String, Object> e : u.income) {
            long at = (long) num(e.get("at")) - days * 86400_000L;
            e.put("at", at);
            e.put("timestamp", DAY_TIME.format(Instant.ofEpochMilli(at)));
        }
        return map("count", u.income.size());
    }

    private double dayIncome(User u, int daysAgo, int level) {
        String day = LocalDate.now(ZONE).minusDays(daysAgo).toString();
        double sum = 0;
        for (Map<String, Object> e : u.income) {
            String d = LocalDate.ofInstant(Instant.ofEpochMilli((long) num(e.get("at"))), ZONE).toString();
            if (d.equals(day) && (level == 0 || num(e.get("level")) == level)) sum += num(e.get("money"));
        }
        return sum;
    }

    private Map<String, Object> daily(User u, int daysAgo) {
        return map("firstMoney", dayIncome(u, daysAgo, 1), "secondMoney", dayIncome(u, daysAgo, 2), "thirdMoney", dayIncome(u, daysAgo, 3),
                "firstAgentWithdrawMoney", withdrawn(u, 1, daysAgo), "secondAgentWithdrawMoney", withdrawn(u, 2, daysAgo));
    }

    /** What the user's direct (level 1) or second-level (2) invitees withdrew on the day daysAgo back, or ever (-1). */
    private double withdrawn(User u, int level, int daysAgo) {
        String day = LocalDate.now(ZONE).minusDays(daysAgo).toString();
        double sum = 0;
        for (User direct : invitees(u, 1)) {
            for (User v : level == 1 ? List.of(direct) : invitees(direct, 1)) {
                for (Map<String, Object> w : v.withdrawals) {
                    if (daysAgo < 0 || day.equals(LocalDate.ofInstant(Instant.ofEpochMilli((long) num(w.get("at"))), ZONE).toString())) sum -= num(w.get("delta"));
                }
            }
        }
        return sum;
    }

    private Map<String, Object> stat(User u) {
        double[] lv = new double[4];
        for (Map<String, Object> e : u.income) lv[(int) num(e.get("level"))] += num(e.get("money"));
        return map("firstMoney", lv[1], "secondMoney", lv[2], "thirdMoney", lv[3], "firstAgentWithdrawMoney", withdrawn(u, 1, -1),
                "secondAgentWithdrawMoney", withdrawn(u, 2, -1), "today", daily(u, 0), "yesterday", daily(u, 1));
    }

    private int agentLevel(User u) {
        int direct = invitees(u, 1).size(), level = 0;
        List<Object> need = list(((Map<String, Object>) seed.get("agent")).get("levelDirectInvitees"));
        for (int k = 0; k < need.size(); k++) if (direct >= num(need.get(k))) level = k + 1;
        return level;
    }

    /** type 1: direct invitees; type 5: indirect ones (invitees of invitees, any depth). */
    private List<User> invitees(User u, int type) {
        List<User> direct = new ArrayList<>();
        for (User v : users.values()) if (u.id.equals(v.inviter)) direct.add(v);
        if (type == 1) return direct;
        List<User> out = new ArrayList<>();
        for (User d : direct) { out.addAll(invitees(d, 1)); out.addAll(invitees(d, 5)); }
        return out;
    }

    interface TaskBody { Map<String, Object> run(String id) throws Exception; }

    /** Starts an async task; status 0 pending, 1 done (result merged in), 2 failed. */
    private String task(TaskBody body) {
        String id = "t" + hex(bytes(8));
        Map<String, Object> t = new ConcurrentHashMap<>(Map.of("status", 0));
        tasks.put(id, t);
        work.submit(() -> {
            try {
                Map<String, Object> result = body.run(id);
                if (result == null) t.put("status", 2);
                else { t.putAll(result); t.put("status", 1); }
            } catch (Exception e) {
                t.put("status", 2);
            }
        });
        return id;
    }

    private Map<String, Object> taskResult(String id, String field) {
        Map<String, Object> t = tasks.get(id);
        if (t == null) throw new ApiError(1033, "任务不存在");
        return map("status", t.get("status"), field, t.getOrDefault(field, ""));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && !x[k].isEmpty() ? Integer.parseInt(x[k]) : 0, q = k < y.length && !y[k].isEmpty() ? Integer.parseInt(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static String masked(String mobile) {
        return mobile == null || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static List<Object> list(Object o) { return o instanceof List<?> l ? (List<Object>) l : List.of(); }

    private static String str(Object o) {
        if (o instanceof Long || o instanceof Double d && d == Math.rint(d)) return String.valueOf(((Number) o).longValue());
        return o == null ? "" : o.toString();
    }

    private static double num(Object o) {
        if (o instanceof Number n) return n.doubleValue();
        try { return o == null ? 0 : Double.parseDouble(o.toString()); } catch (NumberFormatException e) { return 0; }
    }

    private byte[] bytes(int n) { byte[] b = new byte[n]; random.nextBytes(b); return b; }

    private static String hex(byte[] b) { return HexFormat.of().formatHex(b); }

    private static byte[] sha1(byte[] b) {
        try { return MessageDigest.getInstance("SHA-1").digest(b); } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
