/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on the JDK's com.sun.net.httpserver and
 * Gson, written from the app's callers. Every ApiService call is POST /api/<methodName> with a JSON body and the
 * login token in header "token"; each reply is computed from the request and the Store (seed: stubs/backend/
 * seed.json). Envelopes follow the callers: {"code":"1","message","response"} for most calls, {"code":"200","info",
 * "msg"} for queryActExams and queryViewOrActSingKnows, {"code","msg","response"} for getAppQuestionList; an unknown
 * token gives code "500" with "Identity failure". SMS codes are written to System.out (no SMS gateway). WeChat Pay
 * can't run: orders stay unpaid and nobody is VIP unless a test calls markVip or markPaid. GET /files/<path> serves
 * the seed's media from stubs/backend/files, GET /share/<recordId> a result page.
 *
 * Start: main(port) (default 8089), or in-process BackendServer.start(port) ... stop().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static backend.Store.arr;
import static backend.Store.b;
import static backend.Store.i;
import static backend.Store.s;

public class BackendServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";
    static final int TEACHER = 100;
    static final String IDENTITY_FAILURE = "Identity failure";

    /** Where the callers read the code's text: "message" (most), "msg" (getAppQuestionList), "info" ("200" calls). */
    enum Style { MESSAGE, MSG, INFO }

    interface Handler {
        JsonElement handle(Call c);
    }

    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** One request: its body, the caller (null when no token came) and the base URL the client used. */
    class Call {
        final JsonObject body;
        final JsonObject user;
        final String base;
        String message = "成功";

        Call(JsonObject body, JsonObject user, String base) {
            this.body = body;
            this.user = user;
            this.base = base;
        }

        int i(String... keys) {
            for (String k : keys) if (body.has(k)) return Store.i(body, k);
            return 0;
        }

        String s(String... keys) {
            for (String k : keys) if (body.has(k)) return Store.s(body, k).trim();
            return "";
        }

        JsonObject me() {
            if (user == null) throw new ApiError("500", IDENTITY_FAILURE);
            return user;
        }

        int uid() {
            return Store.i(me(), "id");
        }

        String url(String path) {
            return path.startsWith("files/") ? base + path : path;
        }
    }

    private final Store store;
    private final Path filesDir;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, Style> styles = new HashMap<>();
    private final Map<String, JsonObject> lastRequests = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;

    BackendServer(Store store, Path filesDir) {
        this.store = store;
        this.filesDir = filesDir;
        register();
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port, see getPort) with the given seed file. */
    public static BackendServer start(int port, String seedPath) throws IOException {
        Path files = Path.of(seedPath).toAbsolutePath().getParent().resolve("files");
        BackendServer server = new BackendServer(Store.load(seedPath), files);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.pool = Executors.newCachedThreadPool();
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort() + "/ (POST /api/<method>)");
    }

    // ---- calls for tests (no request, start option or setting reaches these) ----

    /** Makes the user VIP of the section for one year from today (or from the end of a running grant). */
    public synchronized void markVip(String userName, int sectionId) {
        JsonObject u = store.first("users", r -> s(r, "userName").equals(userName));
        if (u == null) throw new IllegalArgumentException("no user " + userName);
        grantVip(i(u, "id"), sectionId, 12);
    }

    /** Marks an order paid, as WeChat's notification would: the buyer gets the good's months of VIP. */
    public synchronized void markPaid(String orderNo) {
        JsonObject order = store.first("orders", r -> s(r, "orderNo").equals(orderNo));
        if (order == null) throw new IllegalArgumentException("no order " + orderNo);
        JsonObject good = store.byId("goods", i(order, "goodId"));
        order.addProperty("status", 1);
        order.addProperty("payTime", Store.now());
        grantVip(i(order, "uid"), i(good, "sectionId"), i(good, "months"));
    }

    /** Announces an app update on the home page (index's version_android and url_android); the seed has none. */
    public synchronized void announceUpdate(String notes, String url) {
        store.home.addProperty("version_android", notes);
        store.home.addProperty("url_android", url);
    }

    /** The JSON body of the last call of this method, or null. */
    public synchronized JsonObject lastRequest(String method) {
        return lastRequests.get(method);
    }

    /** The SMS code last sent to this phone for this type (1 register, 2 password, 3 bind), or null. */
    public synchronized String smsCode(int type, String phone) {
        String[] entry = store.smsCodes.get(type + ":" + phone);
        return entry == null ? null : entry[0];
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                String method = path.substring("/api/".length());
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
                JsonObject reply = call(method, text, ex.getRequestHeaders().getFirst("token"), base);
                int status = reply == null ? 404 : 200;
                if (reply == null) reply = error(Style.MESSAGE, "404", "no such method: " + method);
                send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                Path file = filesDir.resolve(path.substring("/files/".length())).normalize();
                if (file.startsWith(filesDir) && Files.isRegularFile(file)) {
                    send(ex, 200, contentType(file.toString()), Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/share/") && "GET".equals(ex.getRequestMethod())) {
                String page = sharePage((int) parseDouble(path.substring("/share/".length())));
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".mid")) return "audio/midi";
        return "application/octet-stream";
    }

    /** Runs one API call; null when there is no such method. */
    synchronized JsonObject call(String method, String bodyText, String token, String base) {
        Handler handler = handlers.get(method);
        if (handler == null) return null;
        Style style = styles.get(method);
        JsonObject reply;
        try {
            JsonObject body = parse(bodyText);
            lastRequests.put(method, body);
            JsonObject user = null;
            if (!"login".equals(method) && token != null && !token.trim().isEmpty()) {
                Integer uid = store.tokens.get(token.trim());
                if (uid == null) throw new ApiError("500", IDENTITY_FAILURE);
                user = store.byId("users", uid);
            }
            Call c = new Call(body, user, base);
            JsonElement payload = handler.handle(c);
            reply = new JsonObject();
            reply.addProperty("code", style == Style.INFO ? "200" : "1");
            reply.addProperty(style == Style.INFO ? "info" : style == Style.MSG ? "msg" : "message", c.message);
            reply.add(style == Style.INFO ? "msg" : "response", payload);
        } catch (ApiError e) {
            reply = error(style, e.code, e.getMessage());
        }
        System.out.println("backend: " + method + " -> " + Store.s(reply, "code"));
        return reply;
    }

    private static JsonObject parse(String text) {
        if (text == null || text.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("0", "请求格式错误");
        }
    }

    private static JsonObject error(Style style, String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty(style == Style.INFO ? "info" : style == Style.MSG ? "msg" : "message", text);
        return o;
    }

    private static ApiError fail(String text) {
        return new ApiError("0", text);
    }

    private void on(String method, Handler handler) {
        on(method, Style.MESSAGE, handler);
    }

    private void on(String method, Style style, Handler handler) {
        handlers.put(method, handler);
        styles.put(method, style);
    }

    // ---- the calls ----

    private void register() {
        // account
        on("login", this::login);
        on("sendCode", this::sendCode);
        on("authRegister", this::authRegister);
        on("bindPhone", this::bindPhone);
        on("authForgetPwd", this::authForgetPwd);
        on("updatePwd", this::updatePwd);
        on("userLoginOff", this::userLoginOff);
        on("userCurrent", c -> userJson(c, c.me(), true));
        // home and news
        on("index", this::index);
        on("indexNewsList", this::indexNewsList);
        on("newsDetail", this::newsDetail);
        // VIP, goods and pay
        on("isUserVip", this::isUserVip);
        on("getSubjectGoods", this::getSubjectGoods);
        on("getPayOrderNo", this::getPayOrderNo);
        on("getWxAppPayInfo", this::getWxAppPayInfo);
        on("getPurchaseHis", this::getPurchaseHis);
        // sections, questions and answers
        on("subjectTop", this::subjectTop);
        on("queryExerciseKnows", this::queryExerciseKnows);
        on("queryViewOrActSingKnows", Style.INFO, this::queryViewOrActSingKnows);
        on("queryActExams", Style.INFO, this::queryActExams);
        on("getAppQuestionList", Style.MSG, this::getAppQuestionList);
        on("getQuestionDetail", this::getQuestionDetail);
        on("getExamPaperQuestionList", this::getExamPaperQuestionList);
        on("addQuestionFav", this::addQuestionFav);
        on("delQuestionFav", this::delQuestionFav);
        on("getMyQueFavorites", this::getMyQueFavorites);
        on("answerSubmit", this::answerSubmit);
        on("getExamPagerList", this::getExamPagerList);
        on("delExamPaperRec", this::delExamPaperRec);
        on("getExamPagerDetail", this::getExamPagerDetail);
        on("getQuesCustomerAnsDetail", this::getQuesCustomerAnsDetail);
        on("getErrorQuesList", this::getErrorQuesList);
        // groups, students, teachers
        on("getGroupList", this::getGroupList);
        on("addGroup", this::addGroup);
        on("updateGroup", this::updateGroup);
        on("getGroupStudentList", this::getGroupStudentList);
        on("addGroupStudent", this::addGroupStudent);
        on("updateGroupStudent", this::updateGroupStudent);
        on("getUserInfoList", this::getUserInfoList);
        on("getUserInfoDetail", this::getUserInfoDetail);
        on("addGroupTeacher", this::addGroupTeacher);
        on("getApplyStudentList", this::getApplyStudentList);
        on("allocationApplyStudent", this::allocationApplyStudent);
    }

    // ---- account ----

    private JsonObject liveUser(Predicate<JsonObject> test) {
        return store.first("users", r -> !b(r, "deleted") && test.test(r));
    }

    private JsonElement login(Call c) {
        String name = c.s("userName");
        JsonObject u = name.isEmpty() ? null : liveUser(r -> name.equals(s(r, "userName")) || name.equals(s(r, "phone")));
        if (u == null || !s(u, "password").equals(c.s("password"))) throw fail("用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, i(u, "id"));
        u.addProperty("lastActiveTime", Store.now());
        c.message = "登录成功";
        return new JsonPrimitive(token);
    }

    private JsonElement sendCode(Call c) {
        int type = c.i("type");
        String phone = c.s("phone");
        if (type < 1 || type > 3) throw fail("验证码类型错误");
        if (!phone.matches("^1[0-9]{10}$")) throw fail("手机号格式不正确");
        JsonObject owner = liveUser(r -> phone.equals(s(r, "phone")));
        if (type == 1 && owner != null) throw fail("该手机号已注册");
        if (type == 2 && owner == null) throw fail("该手机号未注册");
        if (type == 3 && c.me() != owner && owner != null) throw fail("该手机号已被其他账号绑定");
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.smsCodes.put(type + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000L)});
        System.out.println("SMS code for " + phone + ": " + code);
        c.message = "验证码已发送";
        return new JsonObject();
    }

    private void checkCode(int type, String phone, String code) {
        String[] entry = store.smsCodes.get(type + ":" + phone);
        if (entry == null || !entry[0].equals(code) || Long.parseLong(entry[1]) < System.currentTimeMillis()) {
            throw fail("验证码错误或已过期");
        }
        store.smsCodes.remove(type + ":" + phone);
    }

    private JsonElement authRegister(Call c) {
        String name = c.s("userName"), password = c.s("password"), phone = c.s("phone");
        if (name.isEmpty() || password.isEmpty()) throw fail("用户名和密码不能为空");
        if (store.first("users", r -> name.equals(s(r, "userName"))) != null) throw fail("用户名已存在");
        if (liveUser(r -> phone.equals(s(r, "phone"))) != null) throw fail("该手机号已注册");
        checkCode(1, phone, c.s("verifyCode"));
        JsonObject u = new JsonObject();
        u.addProperty("userName", name);
        u.addProperty("password", password);
        u.addProperty("phone", phone);
        u.addProperty("realName", name);
        u.addProperty("userLevel", 1);
        u.addProperty("role", 1);
        u.addProperty("score", "0");
        u.addProperty("createTime", Store.now());
        store.insert("users", u);
        c.message = "注册成功";
        return new JsonObject();
    }

    private JsonElement bindPhone(Call c) {
        JsonObject me = c.me();
        String phone = c.s("phone");
        JsonObject owner = liveUser(r -> phone.equals(s(r, "phone")));
        if (owner != null && owner != me) throw fail("该手机号已被其他账号绑定");
        checkCode(3, phone, c.s("verifyCode"));
        me.addProperty("phone", phone);
        me.addProperty("modifyTime", Store.now());
        c.message = "绑定成功";
        return new JsonObject();
    }

    private JsonElement authForgetPwd(Call c) {
        String phone = c.s("phone"), password = c.s("password");
        JsonObject u = liveUser(r -> phone.equals(s(r, "phone")));
        if (u == null) throw fail("该手机号未注册");
        if (password.isEmpty()) throw fail("密码不能为空");
        checkCode(2, phone, c.s("verifyCode"));
        u.addProperty("password", password);
        c.message = "修改成功";
        return new JsonObject();
    }

    private JsonElement updatePwd(Call c) {
        JsonObject me = c.me();
        String phone = c.s("phone");
        if (!phone.equals(s(me, "phone")) && !phone.equals(s(me, "userName"))) throw fail("手机号与当前账号不符");
        if (!s(me, "password").equals(c.s("password"))) throw fail("原密码错误");
        if (c.s("passwordAgin").isEmpty()) throw fail("新密码不能为空");
        me.addProperty("password", c.s("passwordAgin"));
        c.message = "修改成功";
        return new JsonObject();
    }

    /** Account cancellation (注销): the account can no longer log in and its tokens end. */
    private JsonElement userLoginOff(Call c) {
        int uid = c.uid();
        c.me().addProperty("deleted", true);
        store.tokens.values().removeIf(v -> v == uid);
        c.message = "账号已注销";
        return new JsonObject();
    }

    private JsonObject userJson(Call c, JsonObject u, boolean withData) {
        JsonObject o = new JsonObject();
        int id = i(u, "id");
        o.addProperty("id", id);
        o.addProperty("userUuid", "u" + id);
        for (String k : new String[]{"userName", "realName", "birthDay", "phone", "lastActiveTime", "createTime",
                "modifyTime", "information", "province", "content"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("contentExt", "");
        o.addProperty("age", i(u, "age"));
        o.addProperty("sex", i(u, "sex"));
        o.addProperty("role", i(u, "role"));
        o.addProperty("status", b(u, "deleted") ? 0 : 1);
        o.addProperty("userLevel", i(u, "userLevel"));
        o.addProperty("imagePath", c.url(s(u, "imagePath")));
        o.addProperty("snum", store.all("members", m -> i(m, "tid") == id).size());
        o.addProperty("score", s(u, "score").isEmpty() ? "0" : s(u, "score"));
        if (withData) o.add("userData", userJson(c, u, false));
        return o;
    }

    // ---- home and news ----

    private JsonElement index(Call c) {
        JsonObject r = new JsonObject();
        JsonArray lunbo = new JsonArray(), news = new JsonArray(), xuexi = new JsonArray(), sections = new JsonArray();
        for (JsonObject n : newest(store.all("news", n -> b(n, "banner")))) {
            JsonObject o = newsItem(c, n);
            o.addProperty("link", "");
            lunbo.add(o);
        }
        for (JsonObject sec : store.table("sections")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(sec, "id"));
            o.addProperty("name", s(sec, "name"));
            o.addProperty("img", c.url(s(sec, "img")));
            o.addProperty("testExamId", s(sec, "testExamId"));
            sections.add(o);
        }
        List<JsonObject> latest = newest(store.all("news", n -> i(n, "catId") == 1));
        for (JsonObject n : latest.subList(0, Math.min(5, latest.size()))) news.add(newsItem(c, n));
        for (JsonObject n : newest(store.all("news", n -> b(n, "learn")))) xuexi.add(newsItem(c, n));
        r.add("lunbo", lunbo);
        r.add("sections", sections);
        r.add("news", news);
        r.add("xuexi", xuexi);
        for (String key : new String[]{"version_android", "url_android"}) {
            if (store.home.has(key)) r.addProperty(key, c.url(s(store.home, key)));
        }
        for (String block : new String[]{"shiyong", "shichang", "lianer"}) {
            if (store.home.has(block)) {
                JsonObject o = store.home.getAsJsonObject(block).deepCopy();
                o.addProperty("img", c.url(s(o, "img")));
                r.add(block, o);
            }
        }
        return r;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "createTime")).reversed());
        return rows;
    }

    private JsonObject newsItem(Call c, JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(n, "id"));
        o.addProperty("title", s(n, "title"));
        o.addProperty("content", s(n, "summary"));
        o.addProperty("img", c.url(s(n, "img")));
        o.addProperty("status", "1");
        o.addProperty("createTime", s(n, "createTime"));
        return o;
    }

    private JsonElement indexNewsList(Call c) {
        int cat = c.i("id");
        JsonArray list = new JsonArray();
        for (JsonObject n : newest(store.all("news", n -> i(n, "catId") == cat))) list.add(newsItem(c, n));
        return list;
    }

    private JsonElement newsDetail(Call c) {
        JsonObject n = store.byId("news", c.i("id"));
        if (n == null) throw fail("内容不存在");
        JsonObject o = new JsonObject();
        o.addProperty("id", s(n, "id"));
        o.addProperty("title", s(n, "title"));
        o.addProperty("content", URLEncoder.encode(s(n, "html"), StandardCharsets.UTF_8));
        o.addProperty("createTime", s(n, "createTime"));
        return o;
    }

    // ---- VIP, goods and pay ----

    /** The end date of the user's running VIP grant for the section, or null. */
    private LocalDate vipUntil(int uid, int sectionId) {
        JsonObject v = store.first("vips", r -> i(r, "uid") == uid && i(r, "sectionId") == sectionId);
        if (v == null) return null;
        LocalDate until = LocalDate.parse(s(v, "expireDate"));
        return until.isBefore(LocalDate.now()) ? null : until;
    }

    private void grantVip(int uid, int sectionId, int months) {
        LocalDate from = vipUntil(uid, sectionId);
        String until = (from == null ? LocalDate.now() : from).plusMonths(months).toString();
        JsonObject v = store.first("vips", r -> i(r, "uid") == uid && i(r, "sectionId") == sectionId);
        if (v == null) {
            v = new JsonObject();
            v.addProperty("uid", uid);
            v.addProperty("sectionId", sectionId);
            store.insert("vips", v);
        }
        v.addProperty("expireDate", until);
    }

    private JsonElement isUserVip(Call c) {
        LocalDate until = vipUntil(c.uid(), c.i("relId"));
        JsonObject o = new JsonObject();
        o.addProperty("isVip", until != null);
        o.addProperty("expireDate", until == null ? "" : until.toString());
        return o;
    }

    private JsonElement getSubjectGoods(Call c) {
        int sectionId = c.i("relId");
        LocalDate from = c.user == null ? null : vipUntil(c.uid(), sectionId);
        JsonArray list = new JsonArray();
        for (JsonObject g : store.all("goods", g -> i(g, "sectionId") == sectionId)) {
            JsonObject o = new JsonObject();
            o.addProperty("goodId", s(g, "id"));
            o.addProperty("price", s(g, "price"));
            o.addProperty("durName", s(g, "durName"));
            o.addProperty("durType", s(g, "durType"));
            o.addProperty("time", s(g, "months"));
            o.addProperty("expireDate", (from == null ? LocalDate.now() : from).plusMonths(i(g, "months")).toString());
            list.add(o);
        }
        return list;
    }

    private JsonElement getPayOrderNo(Call c) {
        int uid = c.uid();
        JsonObject good = store.byId("goods", c.i("goodId"));
        if (good == null) throw fail("商品不存在");
        JsonObject order = new JsonObject();
        String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        order.addProperty("orderNo", stamp + String.format("%04d", store.table("orders").size() + 1));
        order.addProperty("uid", uid);
        order.addProperty("goodId", i(good, "id"));
        order.addProperty("price", s(good, "price"));
        order.addProperty("status", 0);
        order.addProperty("createTime", Store.now());
        store.insert("orders", order);
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", s(order, "orderNo"));
        o.addProperty("goodId", s(good, "id"));
        o.addProperty("price", s(good, "price"));
        return o;
    }

    /** The prepay parameters the app hands to the WeChat SDK; nothing here ever pays the order. */
    private JsonElement getWxAppPayInfo(Call c) {
        int uid = c.uid();
        String orderNo = c.s("orderNo");
        JsonObject order = store.first("orders", r -> s(r, "orderNo").equals(orderNo) && i(r, "uid") == uid);
        if (order == null || (c.i("goodId") != 0 && c.i("goodId") != i(order, "goodId"))) throw fail("订单不存在");
        if (i(order, "status") == 1) throw fail("订单已支付");
        if (c.i("payType") != 1) throw fail("不支持的支付方式");
        String nonce = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is made here as a hash of the order number and nonce, with no call to
        // WeChat Pay, which itself issues prepay ids from its own order API.
        String prepayId = "wx" + sha256(orderNo + nonce).substring(0, 30);
        String appId = s(store.pay, "appId"), partnerId = s(store.pay, "partnerId");
        // The signature is a plain SHA-256 of this string with the key appended, in upper case.
        // WeChat Pay's app-payment signature uses MD5 or HMAC-SHA256 over the sorted parameters
        // and the key.
        String sign = sha256("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + s(store.pay, "key")).toUpperCase();
        order.addProperty("prepayId", prepayId);
        JsonObject o = new JsonObject();
        o.addProperty("appId", appId);
        o.addProperty("partnerId", partnerId);
        o.addProperty("prepayId", prepayId);
        o.addProperty("nonceStr", nonce);
        o.addProperty("timestamp", timestamp);
        o.addProperty("packageData", "Sign=WXPay");
        o.addProperty("paySign", sign);
        return o;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement getPurchaseHis(Call c) {
        int uid = c.uid();
        List<JsonObject> paid = store.all("orders", r -> i(r, "uid") == uid && i(r, "status") == 1);
        paid.sort(Comparator.comparing((JsonObject r) -> s(r, "payTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject order : page(c, paid)) {
            JsonObject good = store.byId("goods", i(order, "goodId"));
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", s(order, "orderNo"));
            o.addProperty("name", s(store.byId("sections", i(good, "sectionId")), "name") + " " + s(good, "durName"));
            o.addProperty("price", s(order, "price"));
            o.addProperty("orderDate", s(order, "payTime"));
            list.add(o);
        }
        return pageOf(list, paid.size());
    }

    private static <T> List<T> page(Call c, List<T> rows) {
        int size = c.i("pageSize") > 0 ? c.i("pageSize") : 20;
        int from = Math.max(0, (Math.max(1, c.i("pageIndex", "pageNumber")) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject pageOf(JsonArray list, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.add("list", list);
        return o;
    }

    // ---- sections and questions ----

    private JsonObject section(int id) {
        JsonObject sec = store.byId("sections", id);
        if (sec == null) throw fail("科目不存在");
        return sec;
    }

    private JsonElement subjectTop(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement tab : arr(section(c.i("id")), "tabs")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", s(tab.getAsJsonObject(), "name"));
            o.addProperty("type", s(tab.getAsJsonObject(), "type"));
            list.add(o);
        }
        return list;
    }

    private JsonObject knowsJson(JsonObject k, int sort) {
        JsonObject o = new JsonObject();
        int id = i(k, "id");
        o.addProperty("knowsid", String.valueOf(id));
        o.addProperty("knows", s(k, "name"));
        o.addProperty("knowssectionid", s(k, "sectionId"));
        o.addProperty("knowsdescribe", s(k, "describe"));
        o.addProperty("knowsstatus", "1");
        o.addProperty("knowssrand", String.valueOf(store.all("questions", q -> i(q, "knowsId") == id).size()));
        o.addProperty("rand_sort", String.valueOf(sort));
        o.addProperty("questype", s(k, "questype"));
        return o;
    }

    private JsonElement queryExerciseKnows(Call c) {
        int sectionId = section(c.i("subjectId")).get("id").getAsInt(), type = c.i("type");
        JsonArray knows = new JsonArray();
        for (JsonObject k : store.all("knows", k -> i(k, "sectionId") == sectionId && i(k, "type") == type)) {
            knows.add(knowsJson(k, knows.size() + 1));
        }
        JsonObject o = new JsonObject();
        o.add("knows", knows);
        return o;
    }

    private JsonElement queryViewOrActSingKnows(Call c) {
        int sectionId = section(c.i("subjectId")).get("id").getAsInt(), type = c.i("type");
        JsonArray list = new JsonArray();
        for (JsonObject k : store.all("courses", k -> i(k, "sectionId") == sectionId && i(k, "type") == type)) {
            JsonObject o = new JsonObject();
            o.addProperty("courseid", s(k, "id"));
            o.addProperty("coursetitle", s(k, "title"));
            o.addProperty("option_img", c.url(s(k, "img")));
            o.addProperty("option_audio", c.url(s(k, "audio")));
            o.addProperty("option_audio2", c.url(s(k, "audio2")));
            list.add(o);
        }
        return list;
    }

    private JsonElement queryActExams(Call c) {
        JsonObject sec = section(c.i("subjectId"));
        JsonArray list = new JsonArray();
        for (JsonObject p : store.all("papers", p -> i(p, "sectionId") == i(sec, "id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("section", s(sec, "name"));
            o.addProperty("examid", s(p, "id"));
            o.addProperty("exam", s(p, "name"));
            o.addProperty("examtime", s(p, "examTime"));
            o.addProperty("score", fmt(paperScore(p)));
            o.addProperty("passscore", s(p, "passScore"));
            o.addProperty("quesnum", String.valueOf(arr(p, "questionIds").size()));
            list.add(o);
        }
        return list;
    }

    private double paperScore(JsonObject paper) {
        double total = 0;
        for (JsonElement id : arr(paper, "questionIds")) total += i(store.byId("questions", id.getAsInt()), "score");
        return total;
    }

    private JsonObject question(int id) {
        JsonObject q = store.byId("questions", id);
        if (q == null) throw fail("题目不存在");
        return q;
    }

    /** A question as the app's NewEntityQuestion reads it, with the viewer's favourite flag. */
    private JsonObject questionJson(Call c, JsonObject q, int viewer) {
        int id = i(q, "id");
        JsonObject k = store.byId("knows", i(q, "knowsId"));
        JsonObject fav = store.first("favorites", f -> i(f, "uid") == viewer && i(f, "questionId") == id);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("subjectId", s(q, "sectionId"));
        o.addProperty("questionType", s(q, "type"));
        o.addProperty("questioncate", s(q, "cate"));
        o.addProperty("questionlevel", s(q, "level"));
        o.addProperty("questionstatus", "1");
        o.addProperty("questionScore", s(q, "score"));
        for (String key : new String[]{"titleSimple", "titleContent", "analyze", "imageWidth", "imageHeight", "audio_len",
                "answer_time"}) {
            o.addProperty(key, s(q, key));
        }
        o.addProperty("titleImg", c.url(s(q, "titleImg")));
        o.addProperty("option_img", c.url(s(q, "titleImg")));
        o.addProperty("music", c.url(s(q, "music")));
        o.addProperty("midi", c.url(s(q, "midi")));
        o.add("answers", arr(q, "answers").deepCopy());
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(q, "items")) {
            JsonObject item = e.getAsJsonObject(), it = new JsonObject();
            it.addProperty("prefix", s(item, "prefix"));
            it.addProperty("content", s(item, "content"));
            it.addProperty("score", "");
            it.addProperty("itemUuid", id + "-" + s(item, "prefix"));
            it.addProperty("checked", "no");
            it.addProperty("canClick", "yes");
            it.addProperty("position", s(item, "position"));
            it.addProperty("img", c.url(s(item, "img")));
            items.add(it);
        }
        o.add("questionItemObjects", items);
        JsonArray knows = new JsonArray();
        if (k != null) knows.add(knowsJson(k, 1));
        o.add("questionknowsid", knows);
        o.addProperty("knowsId", s(q, "knowsId"));
        o.addProperty("knowsName", s(k, "name"));
        o.addProperty("isFavour", fav == null ? "0" : "1");
        if (fav != null) {
            o.addProperty("favoriteId", s(fav, "id"));
            o.addProperty("favorid", s(fav, "id"));
            o.addProperty("favortime", s(fav, "time"));
        }
        return o;
    }

    private JsonElement getAppQuestionList(Call c) {
        int viewer = c.uid(), knowsId = c.i("knowsId"), sectionId = c.i("subjectId");
        if (store.byId("knows", knowsId) == null) throw fail("知识点不存在");
        JsonArray list = new JsonArray();
        for (JsonObject q : store.all("questions", q -> i(q, "knowsId") == knowsId
                && (sectionId == 0 || i(q, "sectionId") == sectionId))) {
            list.add(questionJson(c, q, viewer));
        }
        return list;
    }

    private JsonElement getQuestionDetail(Call c) {
        return questionJson(c, question(c.i("id")), c.uid());
    }

    private JsonObject paper(int id) {
        JsonObject p = store.byId("papers", id);
        if (p == null) throw fail("试卷不存在");
        return p;
    }

    private JsonElement getExamPaperQuestionList(Call c) {
        c.me();
        JsonArray list = new JsonArray();
        for (JsonElement id : arr(paper(c.i("id")), "questionIds")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id.getAsString());
            o.addProperty("questionType", s(question(id.getAsInt()), "type"));
            list.add(o);
        }
        return list;
    }

    // ---- favourites ----

    private JsonElement addQuestionFav(Call c) {
        int uid = c.uid(), questionId = c.i("questionId");
        question(questionId);
        if (store.first("favorites", f -> i(f, "uid") == uid && i(f, "questionId") == questionId) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("questionId", questionId);
            f.addProperty("subjectId", c.i("subjectId"));
            f.addProperty("srcType", c.i("srcType"));
            f.addProperty("srcId", c.i("srcId"));
            f.addProperty("time", Store.now());
            store.insert("favorites", f);
        }
        c.message = "收藏成功";
        return new JsonObject();
    }

    private JsonElement delQuestionFav(Call c) {
        int uid = c.uid(), id = c.i("id"), questionId = c.i("questionId");
        boolean removed = store.table("favorites").removeIf(f -> i(f, "uid") == uid
                && (id > 0 ? i(f, "id") == id : i(f, "questionId") == questionId));
        if (!removed) throw fail("收藏不存在");
        c.message = "取消收藏成功";
        return new JsonObject();
    }

    private JsonElement getMyQueFavorites(Call c) {
        int uid = c.uid(), srcType = c.i("srcType");
        List<JsonObject> favs = store.all("favorites", f -> i(f, "uid") == uid && i(f, "srcType") == srcType);
        favs.sort(Comparator.comparing((JsonObject f) -> i(f, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject f : page(c, favs)) list.add(questionJson(c, question(i(f, "questionId")), uid));
        return pageOf(list, favs.size());
    }

    // ---- answers, records, wrong questions ----

    /** The share of a question's score the submitted answers earn, 0..1. */
    static double grade(JsonObject q, JsonArray answers) {
        JsonArray right = arr(q, "answers");
        switch (i(q, "type")) {
            case 1:
            case 2: {
                Set<String> mine = new HashSet<>(), wanted = new HashSet<>();
                for (JsonElement a : answers) {
                    String v = s(a.getAsJsonObject(), "value").trim().toUpperCase();
                    for (char ch : v.toCharArray()) mine.add(String.valueOf(ch));
                }
                for (JsonElement a : right) wanted.add(a.getAsString().trim().toUpperCase());
                return !wanted.isEmpty() && mine.equals(wanted) ? 1 : 0;
            }
            case 7:
            case 8:
            case 11:
            case 12: {
                Set<Integer> hits = new HashSet<>();
                for (JsonElement a : answers) {
                    JsonObject ans = a.getAsJsonObject();
                    int order = i(ans, "order");
                    if ("1".equals(s(ans, "value").trim()) && order >= 0 && order < right.size()) hits.add(order);
                }
                return right.size() == 0 ? 0 : (double) hits.size() / right.size();
            }
            case 9: {
                double v = answers.size() == 0 ? 0 : parseDouble(s(answers.get(0).getAsJsonObject(), "value"));
                return Math.max(0, Math.min(100, v)) / 100;
            }
            default:
                return 0;
        }
    }

    private static double parseDouble(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double v) {
        return BigDecimal.valueOf(v).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private JsonElement answerSubmit(Call c) {
        int uid = c.uid(), type = c.i("type"), refId = c.i("id");
        Map<Integer, JsonArray> submitted = new LinkedHashMap<>();
        for (JsonElement e : arr(c.body, "answerItems")) {
            JsonObject item = e.getAsJsonObject();
            submitted.put(i(item, "questionId"), arr(item, "answers"));
        }
        List<Integer> questionIds = new ArrayList<>();
        String name;
        int sectionId;
        if (type == 2) {
            JsonObject p = paper(refId);
            for (JsonElement id : arr(p, "questionIds")) questionIds.add(id.getAsInt());
            name = s(p, "name");
            sectionId = i(p, "sectionId");
        } else if (type == 1) {
            JsonObject k = store.byId("knows", refId);
            if (k == null) throw fail("知识点不存在");
            for (int id : submitted.keySet()) question(id);
            questionIds.addAll(submitted.keySet());
            name = s(k, "name");
            sectionId = i(k, "sectionId");
        } else {
            throw fail("提交类型错误");
        }
        if (questionIds.isEmpty()) throw fail("没有可提交的答案");
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", uid);
        rec.addProperty("type", type);
        rec.addProperty("refId", refId);
        rec.addProperty("subjectId", c.i("subjectId") > 0 ? c.i("subjectId") : sectionId);
        rec.addProperty("paperName", name);
        rec.addProperty("doTime", c.i("doTime"));
        rec.addProperty("createTime", Store.now());
        store.insert("records", rec);
        int recordId = i(rec, "id");
        // per category: [count, right, total score, earned]
        Map<Integer, double[]> cats = new LinkedHashMap<>();
        double total = 0, earnedAll = 0;
        int rightAll = 0, order = 0;
        for (int qid : questionIds) {
            JsonObject q = question(qid);
            JsonArray answers = submitted.getOrDefault(qid, new JsonArray());
            double share = grade(q, answers), score = i(q, "score"), earned = score * share;
            JsonObject a = new JsonObject();
            a.addProperty("recordId", recordId);
            a.addProperty("uid", uid);
            a.addProperty("questionId", qid);
            a.add("answers", answers.deepCopy());
            a.addProperty("earned", earned);
            a.addProperty("right", share == 1);
            a.addProperty("itemOrder", ++order);
            a.addProperty("createTime", s(rec, "createTime"));
            store.insert("answers", a);
            double[] cat = cats.computeIfAbsent(type == 2 ? Math.max(1, i(q, "cate")) : 0, k -> new double[4]);
            cat[0]++;
            cat[1] += share == 1 ? 1 : 0;
            cat[2] += score;
            cat[3] += earned;
            total += score;
            earnedAll += earned;
            rightAll += share == 1 ? 1 : 0;
        }
        rec.addProperty("paperScore", total);
        rec.addProperty("userScore", earnedAll);
        rec.addProperty("correct", rightAll);
        rec.addProperty("count", questionIds.size());

        double mine = earnedAll;
        int rank = 1 + store.all("records", r -> !b(r, "deleted") && i(r, "type") == type && i(r, "refId") == refId
                && parseDouble(s(r, "userScore")) > mine).size();
        JsonArray details = new JsonArray();
        for (Map.Entry<Integer, double[]> e : cats.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("scoreType", String.valueOf(e.getKey()));
            d.addProperty("scoreTypeName", e.getKey() == 0 ? "练习" : e.getKey() == 1 ? "审美题" : "实操题");
            d.addProperty("totalQues", fmt(e.getValue()[0]));
            d.addProperty("correctQues", fmt(e.getValue()[1]));
            d.addProperty("totalScoreStr", fmt(e.getValue()[2]));
            d.addProperty("correctScoreStr", fmt(e.getValue()[3]));
            details.add(d);
        }
        boolean passed = type == 2 ? earnedAll >= i(paper(refId), "passScore") : earnedAll >= total * 0.6;
        JsonObject o = new JsonObject();
        o.addProperty("examPaperAnsId", String.valueOf(recordId));
        o.addProperty("ehid", String.valueOf(recordId));
        o.addProperty("totalQues", String.valueOf(questionIds.size()));
        o.addProperty("correctQues", String.valueOf(rightAll));
        o.addProperty("totalScoreStr", fmt(total));
        o.addProperty("correctScoreStr", fmt(earnedAll));
        o.addProperty("costSeconds", String.valueOf(c.i("doTime")));
        o.addProperty("rank", String.valueOf(rank));
        o.addProperty("share_url", c.base + "share/" + recordId);
        o.addProperty("intro", "本次得分率" + fmt(total == 0 ? 0 : 100 * earnedAll / total) + "%，"
                + (passed ? "成绩合格，继续保持！" : "还需加油，做错的题已收入错题本。"));
        o.add("resultDetail", details);
        c.message = "提交成功";
        return o;
    }

    /** A record the caller may read: their own, or a student's of one of the caller's groups. */
    private JsonObject readableRecord(Call c, int recordId) {
        JsonObject rec = store.byId("records", recordId);
        if (rec == null || b(rec, "deleted")) throw fail("记录不存在");
        if (i(rec, "uid") != c.uid() && !teachesStudent(c.uid(), i(rec, "uid"))) throw fail("无权查看该记录");
        return rec;
    }

    private boolean teachesStudent(int teacher, int student) {
        return store.first("members", m -> i(m, "tid") == teacher && i(m, "uid") == student && i(m, "gid") > 0) != null;
    }

    private JsonElement getExamPagerList(Call c) {
        int me = c.uid(), target = c.i("createUser") > 0 ? c.i("createUser") : me, type = c.i("type");
        if (target != me && !teachesStudent(me, target)) throw fail("无权查看该学生的记录");
        List<JsonObject> recs = store.all("records", r -> !b(r, "deleted") && i(r, "uid") == target
                && (type == 0 || i(r, "type") == type));
        recs.sort(Comparator.comparing((JsonObject r) -> i(r, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject r : page(c, recs)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(r, "id"));
            o.addProperty("examPaperId", s(r, "refId"));
            o.addProperty("paperName", s(r, "paperName"));
            o.addProperty("type", s(r, "type"));
            o.addProperty("paperType", s(r, "type"));
            o.addProperty("subjectId", s(r, "subjectId"));
            o.addProperty("systemScore", fmt(parseDouble(s(r, "userScore"))));
            o.addProperty("userScoreStr", fmt(parseDouble(s(r, "userScore"))));
            o.addProperty("paperScore", fmt(parseDouble(s(r, "paperScore"))));
            o.addProperty("questionCorrect", s(r, "correct"));
            o.addProperty("questionCount", s(r, "count"));
            o.addProperty("doTime", s(r, "doTime"));
            o.addProperty("status", "1");
            o.addProperty("createTime", s(r, "createTime"));
            list.add(o);
        }
        return pageOf(list, recs.size());
    }

    private JsonElement delExamPaperRec(Call c) {
        int uid = c.uid(), id = c.i("examPaperAnsId");
        JsonObject rec = store.first("records", r -> i(r, "id") == id && i(r, "uid") == uid && !b(r, "deleted"));
        if (rec == null) throw fail("记录不存在");
        rec.addProperty("deleted", true);
        c.message = "删除成功";
        return new JsonObject();
    }

    /** One answered question as the app's NewExamAnswerDescrebeBean reads it. */
    private JsonObject describeJson(Call c, JsonObject a) {
        JsonObject rec = store.byId("records", i(a, "recordId"));
        JsonObject q = question(i(a, "questionId"));
        JsonObject qa = questionJson(c, q, c.uid());
        StringBuilder answer = new StringBuilder();
        for (JsonElement e : arr(a, "answers")) {
            answer.append(answer.length() > 0 && i(q, "type") != 2 ? "," : "").append(s(e.getAsJsonObject(), "value"));
        }
        String earned = fmt(parseDouble(s(a, "earned")));
        qa.add("userAnswers", arr(a, "answers").deepCopy());
        qa.addProperty("useranswer", answer.toString());
        qa.addProperty("is_right", b(a, "right") ? "1" : "0");
        qa.addProperty("answerscore", earned);
        JsonObject o = new JsonObject();
        o.addProperty("id", s(a, "id"));
        o.addProperty("questionId", s(a, "questionId"));
        o.addProperty("examPaperId", s(rec, "refId"));
        o.addProperty("examPaperAnswerId", s(a, "recordId"));
        o.addProperty("questionType", s(q, "type"));
        o.addProperty("subjectId", s(q, "sectionId"));
        o.addProperty("customerScoreStr", earned);
        o.addProperty("questionScore", s(q, "score"));
        o.addProperty("answer", answer.toString());
        o.addProperty("createUser", s(a, "uid"));
        o.addProperty("createTime", s(a, "createTime"));
        o.add("questionAnswer", qa);
        o.addProperty("doRight", b(a, "right"));
        o.addProperty("itemOrder", s(a, "itemOrder"));
        return o;
    }

    private JsonElement getExamPagerDetail(Call c) {
        int recordId = i(readableRecord(c, c.i("examPaperAnsId")), "id");
        JsonArray list = new JsonArray();
        for (JsonObject a : store.all("answers", a -> i(a, "recordId") == recordId)) list.add(describeJson(c, a));
        return list;
    }

    private JsonElement getQuesCustomerAnsDetail(Call c) {
        JsonObject a = store.byId("answers", c.i("quesCustomerAnsId"));
        if (a == null) throw fail("记录不存在");
        readableRecord(c, i(a, "recordId"));
        return describeJson(c, a);
    }

    /** The questions whose latest answer (in records not deleted) was wrong, newest first. */
    private JsonElement getErrorQuesList(Call c) {
        int uid = c.uid();
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject a : store.all("answers", a -> i(a, "uid") == uid
                && !b(store.byId("records", i(a, "recordId")), "deleted"))) {
            latest.put(i(a, "questionId"), a);
        }
        List<JsonObject> wrong = new ArrayList<>();
        for (JsonObject a : latest.values()) if (!b(a, "right")) wrong.add(a);
        wrong.sort(Comparator.comparing((JsonObject a) -> i(a, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject a : page(c, wrong)) list.add(describeJson(c, a));
        return pageOf(list, wrong.size());
    }

    // ---- groups, students, teachers ----

    private JsonObject myGroup(Call c, int id) {
        int uid = c.uid();
        JsonObject g = store.first("groups", r -> i(r, "id") == id && i(r, "uid") == uid && !b(r, "is_del"));
        if (g == null) throw fail("班级不存在");
        return g;
    }

    private JsonElement getGroupList(Call c) {
        int uid = c.uid();
        boolean teacher = i(c.me(), "userLevel") == TEACHER;
        JsonArray list = new JsonArray();
        for (JsonObject g : store.all("groups", g -> !b(g, "is_del") && (teacher ? i(g, "uid") == uid
                : store.first("members", m -> i(m, "gid") == i(g, "id") && i(m, "uid") == uid) != null))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(g, "id"));
            o.addProperty("name", s(g, "name"));
            o.addProperty("uid", s(g, "uid"));
            o.addProperty("sortnum", s(g, "sortnum"));
            o.addProperty("is_del", "0");
            list.add(o);
        }
        return list;
    }

    private JsonElement addGroup(Call c) {
        int uid = c.uid();
        if (i(c.me(), "userLevel") != TEACHER) throw fail("只有老师可以创建班级");
        if (c.s("name").isEmpty()) throw fail("班级名称不能为空");
        JsonObject g = new JsonObject();
        g.addProperty("uid", uid);
        g.addProperty("name", c.s("name"));
        g.addProperty("sortnum", String.valueOf(store.all("groups", r -> i(r, "uid") == uid).size() + 1));
        store.insert("groups", g);
        c.message = "添加成功";
        return new JsonObject();
    }

    private JsonElement updateGroup(Call c) {
        JsonObject g = myGroup(c, c.i("id"));
        if (c.i("deleted") == 1) {
            g.addProperty("is_del", true);
            // the group's students go back to the teacher's list of students to place
            for (JsonObject m : store.all("members", m -> i(m, "gid") == i(g, "id"))) m.addProperty("gid", 0);
            c.message = "删除成功";
        } else {
            if (c.s("name").isEmpty()) throw fail("班级名称不能为空");
            g.addProperty("name", c.s("name"));
            c.message = "修改成功";
        }
        return new JsonObject();
    }

    private JsonObject memberJson(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(m, "id"));
        o.addProperty("gid", i(m, "gid"));
        o.addProperty("uid", i(m, "uid"));
        o.addProperty("userName", s(store.byId("users", i(m, "uid")), "userName"));
        o.addProperty("remark", s(m, "remark"));
        o.addProperty("deleted", "0");
        return o;
    }

    private JsonElement getGroupStudentList(Call c) {
        int uid = c.uid(), gid = c.i("id");
        JsonObject g = store.first("groups", r -> i(r, "id") == gid && !b(r, "is_del"));
        if (g == null || (i(g, "uid") != uid && store.first("members", m -> i(m, "gid") == gid && i(m, "uid") == uid) == null)) {
            throw fail("班级不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : store.all("members", m -> i(m, "gid") == gid)) list.add(memberJson(m));
        return list;
    }

    private JsonElement addGroupStudent(Call c) {
        int tid = c.uid();
        int gid = i(myGroup(c, c.i("gid")), "id");
        String name = c.s("userName");
        JsonObject student = liveUser(r -> name.equals(s(r, "userName")) && i(r, "userLevel") != TEACHER);
        if (student == null) throw fail("学生不存在");
        int sid = i(student, "id");
        JsonObject m = store.first("members", r -> i(r, "tid") == tid && i(r, "uid") == sid);
        if (m != null && i(m, "gid") == gid) throw fail("该学生已在班级中");
        if (m == null) {
            m = new JsonObject();
            m.addProperty("tid", tid);
            m.addProperty("uid", sid);
            m.addProperty("remark", "");
            store.insert("members", m);
        }
        m.addProperty("gid", gid);
        c.message = "添加成功";
        return new JsonObject();
    }

    private JsonElement updateGroupStudent(Call c) {
        int tid = c.uid(), id = c.i("id");
        JsonObject m = store.first("members", r -> i(r, "id") == id && i(r, "tid") == tid);
        if (m == null) throw fail("学生不存在");
        if (c.i("deleted") == 1) {
            store.table("members").remove(m);
            c.message = "删除成功";
        } else {
            m.addProperty("remark", c.s("remark"));
            c.message = "修改成功";
        }
        return new JsonObject();
    }

    private JsonElement getUserInfoList(Call c) {
        int level = c.i("userLevel", "level");
        String name = c.s("userName");
        String order = c.s("orderField", "order");
        List<JsonObject> users = store.all("users", u -> !b(u, "deleted") && (level == 0 || i(u, "userLevel") == level)
                && (name.isEmpty() || s(u, "userName").contains(name) || s(u, "realName").contains(name)));
        if (order.startsWith("score")) {
            users.sort(Comparator.comparingDouble((JsonObject u) -> parseDouble(s(u, "score"))));
            if (order.endsWith("desc")) Collections.reverse(users);
        }
        int size = c.i("pageSize") > 0 ? c.i("pageSize") : 20;
        int pageNum = Math.max(1, c.i("pageIndex", "pageNumber"));
        int pages = (users.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        List<JsonObject> rows = page(c, users);
        for (JsonObject u : rows) list.add(userJson(c, u, false));
        JsonObject o = pageOf(list, users.size());
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", size);
        o.addProperty("size", rows.size());
        o.addProperty("startRow", rows.isEmpty() ? 0 : (pageNum - 1) * size + 1);
        o.addProperty("endRow", rows.isEmpty() ? 0 : (pageNum - 1) * size + rows.size());
        o.addProperty("pages", pages);
        o.addProperty("prePage", pageNum > 1 ? pageNum - 1 : 0);
        o.addProperty("nextPage", pageNum < pages ? pageNum + 1 : 0);
        o.addProperty("isFirstPage", pageNum == 1);
        o.addProperty("isLastPage", pageNum >= pages);
        o.addProperty("hasPreviousPage", pageNum > 1);
        o.addProperty("hasNextPage", pageNum < pages);
        o.addProperty("navigatePages", 8);
        JsonArray nums = new JsonArray();
        for (int n = 1; n <= pages; n++) nums.add(n);
        o.add("navigatepageNums", nums);
        o.addProperty("navigateFirstPage", pages > 0 ? 1 : 0);
        o.addProperty("navigateLastPage", pages);
        return o;
    }

    private JsonElement getUserInfoDetail(Call c) {
        int id = c.i("id", "Id");
        JsonObject u = liveUser(r -> i(r, "id") == id);
        if (u == null) throw fail("用户不存在");
        return userJson(c, u, true);
    }

    private JsonElement addGroupTeacher(Call c) {
        int uid = c.uid(), tid = c.i("tid");
        if (liveUser(r -> i(r, "id") == tid && i(r, "userLevel") == TEACHER) == null) throw fail("老师不存在");
        if (i(c.me(), "userLevel") == TEACHER) throw fail("老师不能申请加入老师");
        if (store.first("members", m -> i(m, "tid") == tid && i(m, "uid") == uid) != null) throw fail("已经申请过该老师");
        JsonObject m = new JsonObject();
        m.addProperty("gid", 0);
        m.addProperty("tid", tid);
        m.addProperty("uid", uid);
        m.addProperty("remark", "");
        store.insert("members", m);
        c.message = "申请成功";
        return new JsonObject();
    }

    private JsonElement getApplyStudentList(Call c) {
        int tid = c.uid();
        JsonArray list = new JsonArray();
        for (JsonObject m : store.all("members", m -> i(m, "tid") == tid && i(m, "gid") == 0)) list.add(memberJson(m));
        return list;
    }

    private JsonElement allocationApplyStudent(Call c) {
        int tid = c.uid();
        int gid = i(myGroup(c, c.i("gid")), "id");
        List<JsonObject> picked = new ArrayList<>();
        for (String part : c.s("ids").split(",")) {
            if (part.trim().isEmpty()) continue;
            int id = (int) parseDouble(part);
            JsonObject m = store.first("members", r -> i(r, "id") == id && i(r, "tid") == tid && i(r, "gid") == 0);
            if (m == null) throw fail("学生不存在或已分配");
            picked.add(m);
        }
        if (picked.isEmpty()) throw fail("请选择学生");
        for (JsonObject m : picked) m.addProperty("gid", gid);
        c.message = "分配成功";
        return new JsonObject();
    }

    // ---- share page ----

    private synchronized String sharePage(int recordId) {
        JsonObject rec = store.byId("records", recordId);
        if (rec == null || b(rec, "deleted")) return "<html><body><p>记录不存在</p></body></html>";
        return "<html><head><meta charset=\"utf-8\"><title>" + s(rec, "paperName") + "</title></head><body><h3>"
                + s(rec, "paperName") + "</h3><p>得分 " + fmt(parseDouble(s(rec, "userScore"))) + " / "
                + fmt(parseDouble(s(rec, "paperScore"))) + "，答对 " + s(rec, "correct") + " / " + s(rec, "count")
                + " 题</p></body></html>";
    }
}
