/*
 * Stands in for the app's backend server, which can't be had: the API on AppConfig.apiUrl
 * (index.php?c=<controller>&a=<action>, one form field "body" encrypted the way EncryptUtils does,
 * answers {code, desc, data}) and the web pages and images on AppConfig.weiUrl, served from an
 * in-memory Store loaded from seed.json. Listens on loopback only.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    static final String COOKIE = "PHPSESSID";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    /** When the last request came, for tests that wait until the app's requests are done. */
    public static volatile long lastActivity;
    private static Store store;

    /** Answers one API call with {code, desc, data}, or throws Fail. */
    interface Route {
        JsonObject answer(Call call) throws Exception;
    }

    /** A wrong request: answered with a non-zero code and the message as desc (HTTP 200). */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One API request: query and form fields, multipart files, the decrypted body, the session guide. */
    static class Call {
        final HttpExchange exchange;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject body;
        JsonObject guide;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
        }

        String str(String field) {
            return Store.str(body, field);
        }
    }

    // ---- routing tables ----------------------------------------------------------------------

    private static final Map<String, Route> API = new HashMap<>();
    /** endpoints answered without a session (the app sends the GET ones without its cookie) */
    private static final Set<String> OPEN = new HashSet<>();
    private static final Map<String, Function<Map<String, String>, String>> PAGES = new HashMap<>();

    static {
        open("index/login", BackendServer::login);
        open("index/captcha", BackendServer::captcha);
        open("index/checkCaptcha", BackendServer::checkCaptcha);
        open("index/resetPwd", BackendServer::resetPwd);
        open("index/logout", BackendServer::logout);
        open("ucenter/changePwd", BackendServer::changePwd);
        open("version/check", BackendServer::versionCheck);
        API.put("index/updateRegistrationId", BackendServer::updateRegistrationId);
        API.put("ucenter/index", BackendServer::ucenter);
        API.put("ucenter/infoManage", BackendServer::infoManage);
        API.put("ucenter/storeStatistic", BackendServer::storeStatistic);
        API.put("upload/avatar", BackendServer::uploadAvatar);
        API.put("user/userList", BackendServer::userList);
        API.put("user/index", BackendServer::userIndex);
        API.put("user/favorite", BackendServer::favorite);
        API.put("user/edit", BackendServer::userEdit);
        API.put("user/tag", BackendServer::userTag);
        API.put("tag/getAll", BackendServer::tagGetAll);
        API.put("tag/save", BackendServer::tagSave);
        API.put("order/user", BackendServer::orderUser);
        API.put("order/guide", call -> orderList(call, false));
        API.put("order/store", call -> orderList(call, true));
        API.put("order/detail", BackendServer::orderDetail);
        API.put("order/detailByOrderId", BackendServer::orderDetail);
        API.put("store/cat", BackendServer::storeCat);
        API.put("store/goods", BackendServer::storeGoods);
        API.put("promotion/index", BackendServer::promotions);
        API.put("card/index", BackendServer::cards);
        API.put("feat/guides", BackendServer::featGuides);
        API.put("feat/guide", BackendServer::featGuide);
        API.put("feat/store", BackendServer::featStore);
        API.put("message/send", BackendServer::sendMessage);
        API.put("checkcc/index", BackendServer::checkcc);

        PAGES.put("news/getSysNewsList", BackendServer::newsPage);
        PAGES.put("guide_qr/guide_qr", BackendServer::guideQrPage);
        PAGES.put("goods/detail", BackendServer::goodsPage);
        PAGES.put("promotion/detail", BackendServer::promotionPage);
        PAGES.put("card/detail", BackendServer::cardPage);
        PAGES.put("app/download", BackendServer::appPage);
    }

    private static void open(String route, Route handler) {
        API.put(route, handler);
        OPEN.add(route);
    }

    // ---- start / stop ------------------------------------------------------------------------

    /**
     * Starts on the loopback port (0 = a free one) with a fresh store from seed.json, and sets the
     * system properties penkr.apiUrl / penkr.weiUrl that AppConfig reads. Returns the port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = Store.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::serve);
        server.start();
        System.setProperty("penkr.apiUrl", apiUrl());
        System.setProperty("penkr.weiUrl", webUrl());
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Puts the store back to the seed, keeping the server and its port. */
    public static synchronized void reset() {
        store = Store.load();
    }

    public static Store store() {
        return store;
    }

    public static String origin() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public static String apiUrl() {
        return origin() + "/index.php";
    }

    public static String webUrl() {
        return origin() + "/wei/index.php";
    }

    /** Runs the stand-in alone; the optional argument is the port (default: a free one). */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in running: -Dpenkr.apiUrl=" + apiUrl() + " -Dpenkr.weiUrl=" + webUrl());
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private static void serve(HttpExchange exchange) throws IOException {
        lastActivity = System.currentTimeMillis();
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if (path.equals("/index.php")) {
                api(exchange, query);
            } else if (path.equals("/wei/index.php")) {
                page(exchange, query);
            } else if (path.startsWith("/img/")) {
                byte[] upload;
                synchronized (store) {
                    upload = store.uploads.get(path.substring(5));
                }
                byte[] image = upload != null ? upload : png(path);
                send(exchange, 200, imageType(image), image);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void api(HttpExchange exchange, Map<String, String> query) throws Exception {
        Call call = new Call(exchange);
        call.params.putAll(query);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(raw, type, call);
        } else {
            call.params.putAll(form(new String(raw, StandardCharsets.UTF_8)));
        }
        String route = query.get("c") + "/" + query.get("a");
        Route handler = API.get(route);
        JsonObject reply;
        synchronized (store) {
            try {
                if (handler == null) {
                    throw new Fail(404, "未知接口 " + route);
                }
                call.body = decrypt(call.params.get("body"), key(exchange.getRequestURI().getRawQuery()));
                call.guide = store.find("guides", "guide_identity", store.sessions.get(token(exchange)));
                if (call.guide == null && !OPEN.contains(route)) {
                    throw new Fail(2, "请先登录");
                }
                reply = handler.answer(call);
            } catch (Fail fail) {
                reply = reply(fail.code, fail.getMessage(), null);
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        absolutize(reply, host != null ? "http://" + host : origin());
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange exchange, Map<String, String> query) throws IOException {
        Function<Map<String, String>, String> page = PAGES.get(query.get("c") + "/" + query.get("a"));
        String html;
        synchronized (store) {
            html = page == null ? null : page.apply(query);
        }
        if (html == null) {
            send(exchange, 404, "text/html; charset=utf-8", html("页面不存在", "<p>页面不存在</p>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Splits a multipart body: file parts go to call.files, plain fields to call.params. */
    private static void multipart(byte[] raw, String type, Call call) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(raw, delimiter, headStart);
            int headEnd = indexOf(raw, blank, headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (name.find()) {
                if (head.contains("filename=")) {
                    call.files.put(name.group(1), content);
                } else {
                    call.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String token(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String cookie : cookies) {
                Matcher matcher = Pattern.compile(COOKIE + "=([^;,\\s]+)").matcher(cookie);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        }
        return null;
    }

    /** The encryption key: the URL's query as the app built it, i.e. without an appended body field. */
    private static String key(String rawQuery) {
        List<String> parts = new ArrayList<>();
        for (String part : (rawQuery == null ? "" : rawQuery).split("&")) {
            if (!part.startsWith("body=")) {
                parts.add(part);
            }
        }
        return String.join("&", parts);
    }

    /** Inverse of EncryptUtils.encrypt: Base64 of IV + AES/CBC cipher text, key = SHA-256(query)[0..16). */
    private static JsonObject decrypt(String body, String key) {
        if (body == null || body.isEmpty()) {
            return new JsonObject();
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(body);
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(data, 0, 16));
            String json = new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(1, "请求数据无法解析");
        }
    }

    /** Makes the store's relative image and page paths absolute with the address the app used. */
    private static void absolutize(JsonElement element, String origin) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        && (value.getAsString().startsWith("/img/") || value.getAsString().startsWith("/wei/"))) {
                    entry.setValue(new JsonPrimitive(origin + value.getAsString()));
                } else {
                    absolutize(value, origin);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                absolutize(item, origin);
            }
        }
    }

    // ---- account -----------------------------------------------------------------------------

    private static JsonObject login(Call call) {
        String phone = call.str("phone");
        String password = call.str("password");
        if (empty(phone) || empty(password)) {
            throw new Fail(1, "请输入账号和密码");
        }
        JsonObject guide = store.find("guides", "phone", phone);
        if (guide == null || !password.equals(Store.str(guide, "password"))) {
            throw new Fail(1, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, id(guide));
        store.lastGuide = id(guide);
        store.changedLists.remove(id(guide));
        call.exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; path=/");
        JsonObject data = guideInfo(guide);
        data.add("guideInfo", guideInfo(guide));
        data.add("storeInfo", store.find("stores", "store_identity", Store.str(guide, "store_identity")));
        return ok("登录成功", data);
    }

    private static JsonObject updateRegistrationId(Call call) {
        String registrationId = call.str("user_identity");
        call.guide.addProperty("registration_id", registrationId == null ? "" : registrationId);
        return ok("绑定成功", null);
    }

    private static JsonObject logout(Call call) {
        store.sessions.remove(token(call.exchange));
        return ok("已退出登录", null);
    }

    private static JsonObject captcha(Call call) {
        String phone = call.str("phone");
        if (empty(phone) || store.find("guides", "phone", phone) == null) {
            throw new Fail(1, "该手机号未注册");
        }
        store.captchas.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok("验证码已发送", null);
    }

    private static JsonObject checkCaptcha(Call call) {
        String phone = call.str("phone");
        String code = call.str("captcha");
        if (empty(code) || !code.equals(store.captchas.get(phone))) {
            throw new Fail(1, "验证码错误");
        }
        store.verifiedPhone = phone;
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        return ok("验证成功", data);
    }

    private static JsonObject resetPwd(Call call) {
        String password = call.str("newpwd");
        if (store.verifiedPhone == null) {
            throw new Fail(1, "请先验证手机号");
        }
        if (empty(password)) {
            throw new Fail(1, "请输入新密码");
        }
        if (!password.equals(call.str("repet_newpwd"))) {
            throw new Fail(1, "两次输入的密码不一致");
        }
        store.find("guides", "phone", store.verifiedPhone).addProperty("password", password);
        store.captchas.remove(store.verifiedPhone);
        store.verifiedPhone = null;
        return ok("密码重置成功", null);
    }

    private static JsonObject changePwd(Call call) {
        JsonObject guide = call.guide != null ? call.guide : store.find("guides", "guide_identity", store.lastGuide);
        if (guide == null) {
            throw new Fail(2, "请先登录");
        }
        if (!Objects.equals(call.str("oldpwd"), Store.str(guide, "password"))) {
            throw new Fail(1, "原密码错误");
        }
        String password = call.str("newpwd");
        if (empty(password)) {
            throw new Fail(1, "请输入新密码");
        }
        guide.addProperty("password", password);
        return ok("密码修改成功", null);
    }

    private static JsonObject versionCheck(Call call) {
        int version = number(call.str("version"), 0);
        JsonObject app = store.section("app");
        if (!app.get("newer_version").getAsBoolean() || Integer.parseInt(Store.str(app, "version")) <= version) {
            return reply(1, "已是最新版本", null);
        }
        JsonObject data = pick(app, "version", "version_name", "description", "is_update");
        data.addProperty("update_url", "/wei/index.php?c=app&a=download");
        return ok("发现新版本", data);
    }

    // ---- guide profile -----------------------------------------------------------------------

    private static JsonObject ucenter(Call call) {
        JsonObject data = new JsonObject();
        data.add("guideInfo", guideInfo(call.guide));
        return ok("", data);
    }

    private static JsonObject infoManage(Call call) {
        JsonObject changes = new JsonObject();
        for (String field : new String[] {"nickname", "guide_name", "weixin_number", "sex"}) {
            String value = call.str(field);
            if (value == null) {
                continue;
            }
            if (field.equals("sex") ? !value.matches("[012]") : !field.equals("weixin_number") && value.trim().isEmpty()) {
                throw new Fail(1, field.equals("sex") ? "性别取值错误" : "姓名和昵称不能为空");
            }
            changes.addProperty(field, value);
        }
        if (changes.size() == 0) {
            throw new Fail(1, "没有要修改的资料");
        }
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            call.guide.add(change.getKey(), change.getValue());
        }
        JsonObject data = new JsonObject();
        data.add("guideInfo", guideInfo(call.guide));
        return ok("修改成功", data);
    }

    private static JsonObject uploadAvatar(Call call) {
        byte[] image = call.files.get("avatar");
        if (image == null || image.length == 0 || imageType(image).startsWith("application/")) {
            throw new Fail(1, "请选择头像图片");
        }
        String path = "/img/avatar-" + id(call.guide) + "-" + (store.uploads.size() + 1);
        store.uploads.put(path.substring(5), image);
        call.guide.addProperty("avatar_url", path);
        call.guide.addProperty("avatar", path);
        JsonObject data = new JsonObject();
        data.addProperty("avatar_url", path);
        return ok("头像修改成功", data);
    }

    private static JsonObject storeStatistic(Call call) {
        JsonObject guide = visibleGuide(call, call.str("guide_identity"));
        int totals = 0;
        int news = 0;
        JsonArray statistics = new JsonArray();
        for (JsonObject member : store.guidesOf(Store.str(guide, "store_identity"))) {
            List<JsonObject> customers = store.customersOf(id(member));
            int added = count(customers, "is_new");
            totals += customers.size();
            news += added;
            JsonObject row = pick(member, "guide_identity", "guide_name", "nickname", "avatar_url", "avatar", "chatname");
            row.addProperty("fans", String.valueOf(customers.size()));
            row.addProperty("add_fans", String.valueOf(added));
            statistics.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("wxuser_totals", String.valueOf(totals));
        data.addProperty("wxuser_news", String.valueOf(news));
        data.add("guideStatistics", statistics);
        return ok("", data);
    }

    // ---- customers and tags ------------------------------------------------------------------

    /** type 0 = all, 1 = followed (favourites), 2 = new */
    private static JsonObject userList(Call call) {
        String type = call.str("type");
        if (type == null || !type.matches("[012]")) {
            throw new Fail(1, "客户类型错误");
        }
        JsonArray users = new JsonArray();
        for (JsonObject customer : store.customersOf(id(call.guide))) {
            if (type.equals("0") || type.equals("1") && flag(customer, "is_favorite") || type.equals("2") && flag(customer, "is_new")) {
                users.add(user(customer));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.add("users", users);
        return ok("", data);
    }

    private static JsonObject userIndex(Call call) {
        JsonObject customer = customer(call);
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> orders = store.ordersOf("user_identity", Store.str(customer, "user_identity"));
        for (JsonObject order : orders) {
            total = total.add(amount(order));
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("orderTotal", String.valueOf(orders.size()));
        statistics.addProperty("orderAmountTotal", money(total));
        JsonObject data = new JsonObject();
        data.add("user", user(customer));
        data.add("orderStatistics", statistics);
        data.add("tags", tagsOf(customer));
        return ok("", data);
    }

    private static JsonObject favorite(Call call) {
        JsonObject customer = customer(call);
        store.markChanged(customer);
        boolean favorite = !flag(customer, "is_favorite");
        customer.addProperty("is_favorite", favorite ? "1" : "0");
        store.markChanged(customer);
        JsonObject data = new JsonObject();
        data.addProperty("is_favorite", favorite ? 1 : 0);
        return ok(favorite ? "已关注" : "已取消关注", data);
    }

    private static JsonObject userEdit(Call call) {
        JsonObject customer = customer(call);
        JsonObject changes = new JsonObject();
        for (String field : new String[] {"remark", "phone", "alias", "addr", "sex", "birthday"}) {
            String value = call.str(field);
            if (value == null) {
                continue;
            }
            if (field.equals("phone") && !value.matches("1\\d{10}")) {
                throw new Fail(1, "手机号格式错误");
            }
            if (field.equals("sex") && !value.matches("[12]")) {
                throw new Fail(1, "性别取值错误");
            }
            if (field.equals("birthday")) {
                try {
                    LocalDate.parse(value);
                } catch (DateTimeParseException e) {
                    throw new Fail(1, "生日格式错误");
                }
            }
            changes.addProperty(field, value);
        }
        if (changes.size() == 0) {
            throw new Fail(1, "没有要修改的资料");
        }
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            customer.add(change.getKey(), change.getValue());
        }
        if (changes.has("alias")) {
            String alias = changes.get("alias").getAsString();
            customer.addProperty("alias_py", alias.isEmpty() ? "" : alias.matches("[A-Za-z].*") ? alias.toLowerCase().replaceAll("[^a-z]", "") : "#");
        }
        store.markChanged(customer);
        JsonObject data = new JsonObject();
        data.add("user", user(customer));
        return ok("修改成功", data);
    }

    private static JsonObject userTag(Call call) {
        JsonObject data = new JsonObject();
        data.add("tags", tagsOf(customer(call)));
        return ok("", data);
    }

    private static JsonObject tagGetAll(Call call) {
        JsonObject data = new JsonObject();
        data.add("tags", new JsonArray());
        for (JsonObject tag : allTags().values()) {
            data.getAsJsonArray("tags").add(tag);
        }
        return ok("", data);
    }

    /** Replaces the customer's tags with the ids in "id" ("1,2,3"; "" = none; at most 10). */
    private static JsonObject tagSave(Call call) {
        JsonObject customer = customer(call);
        String ids = call.str("id");
        Set<String> chosen = new LinkedHashSet<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        if (chosen.size() > 10) {
            throw new Fail(1, "最多选择10个标签");
        }
        JsonArray tags = new JsonArray();
        for (String id : chosen) {
            if (!allTags().containsKey(id)) {
                throw new Fail(1, "标签不存在: " + id);
            }
            tags.add(id);
        }
        customer.add("tags", tags);
        JsonObject data = new JsonObject();
        data.add("tags", tagsOf(customer));
        return ok("保存成功", data);
    }

    // ---- orders ------------------------------------------------------------------------------

    /** One customer's orders, by page number. */
    private static JsonObject orderUser(Call call) {
        JsonObject customer = customer(call);
        int page = number(call.str("page"), 1);
        int limit = number(call.str("limit"), 10);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : newestFirst(store.ordersOf("user_identity", Store.str(customer, "user_identity")))) {
            rows.add(orderRow(order));
        }
        return ok("", paged("orders", rows, page, limit));
    }

    /** The guide's (or, for a store manager, the store's) orders: by status ("0" = all), keyword, ids below before_order. */
    private static JsonObject orderList(Call call, boolean wholeStore) {
        if (wholeStore && !leader(call.guide)) {
            throw new Fail(3, "只有店长可以查看门店订单");
        }
        String status = empty(call.str("order_status")) ? "0" : call.str("order_status");
        if (!status.equals("0") && !store.section("order_statuses").has(status)) {
            throw new Fail(1, "订单状态错误");
        }
        String keyword = call.str("kw");
        long before = Long.MAX_VALUE;
        if (!empty(call.str("before_order"))) {
            before = number(call.str("before_order"), 0);
        }
        int limit = number(call.str("limit"), 10);
        JsonArray rows = new JsonArray();
        for (JsonObject order : newestFirst(store.list("orders"))) {
            if (rows.size() < limit && Long.parseLong(Store.str(order, "id")) < before
                    && (wholeStore ? sameStore(orderGuide(order), call.guide) : id(call.guide).equals(Store.str(order, "guide_identity")))
                    && (status.equals("0") || status.equals(Store.str(order, "order_status")))
                    && (empty(keyword) || matches(order, keyword))) {
                rows.add(orderRow(order));
            }
        }
        JsonObject data = new JsonObject();
        data.add("orders", rows);
        return ok("", data);
    }

    private static JsonObject orderDetail(Call call) {
        String orderId = empty(call.str("id")) ? call.str("order_id") : call.str("id");
        JsonObject order = store.find("orders", "id", orderId);
        if (order == null || !(id(call.guide).equals(Store.str(order, "guide_identity"))
                || leader(call.guide) && sameStore(orderGuide(order), call.guide))) {
            throw new Fail(4, "订单不存在");
        }
        JsonObject data = new JsonObject();
        data.add("orderDetail", orderDetail(order));
        return ok("", data);
    }

    private static JsonObject orderDetail(JsonObject order) {
        JsonObject status = store.section("order_statuses").getAsJsonObject(Store.str(order, "order_status"));
        JsonObject detail = pick(order, "id", "orderno", "order_status", "create_time", "pay_time", "mark", "cost_freight", "discount");
        detail.addProperty("pay_status", Store.str(status, "pay_status"));
        detail.addProperty("ship_status", Store.str(status, "ship_status"));
        detail.addProperty("payed", Store.str(status, "payed"));
        detail.addProperty("status_desc", Store.str(status, "pay_status") + "," + Store.str(status, "ship_status"));
        detail.addProperty("guide_name", Store.str(orderGuide(order), "guide_name"));
        detail.add("buyer_info", pick(order, "buyer_name", "buyer_mobile", "buyer_addr"));
        JsonElement express = order.get("express_info");
        detail.add("express_info", express == null || express.isJsonNull() ? new JsonObject() : express);
        JsonArray goods = new JsonArray();
        BigDecimal cost = BigDecimal.ZERO;
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = good(store.find("goods", "goods_id", Store.str(line, "goods_id")));
            item.addProperty("small_pic", Store.str(item, "pic"));
            item.addProperty("spec", Store.str(line, "spec"));
            item.addProperty("quantity", Store.str(line, "quantity"));
            item.addProperty("nums", Store.str(line, "quantity"));
            goods.add(item);
            cost = cost.add(new BigDecimal(Store.str(item, "price")).multiply(new BigDecimal(Store.str(line, "quantity"))));
        }
        detail.add("goods", goods);
        detail.addProperty("cost_goods", money(cost));
        detail.addProperty("amount", money(cost.add(new BigDecimal(Store.str(order, "cost_freight")))
                .subtract(new BigDecimal(Store.str(order, "discount")))));
        return detail;
    }

    private static JsonObject orderRow(JsonObject order) {
        JsonObject detail = orderDetail(order);
        JsonObject row = pick(order, "id", "orderno", "create_time", "buyer_name", "buyer_mobile", "source");
        row.add("amount", detail.get("amount"));
        row.add("status_desc", detail.get("status_desc"));
        JsonObject first = detail.getAsJsonArray("goods").get(0).getAsJsonObject();
        row.add("good_name", first.get("name"));
        row.add("pic", first.get("small_pic"));
        return row;
    }

    private static BigDecimal amount(JsonObject order) {
        return new BigDecimal(Store.str(orderDetail(order), "amount"));
    }

    private static boolean matches(JsonObject order, String keyword) {
        StringBuilder text = new StringBuilder();
        for (String field : new String[] {"orderno", "buyer_name", "buyer_mobile"}) {
            text.append(Store.str(order, field)).append('\n');
        }
        for (JsonElement item : orderDetail(order).getAsJsonArray("goods")) {
            text.append(Store.str(item.getAsJsonObject(), "name")).append('\n');
        }
        return text.toString().toLowerCase().contains(keyword.toLowerCase());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        List<JsonObject> sorted = new ArrayList<>(orders);
        sorted.sort(Comparator.comparingLong((JsonObject order) -> Long.parseLong(Store.str(order, "id"))).reversed());
        return sorted;
    }

    // ---- goods, promotions, cards ------------------------------------------------------------

    private static JsonObject storeCat(Call call) {
        JsonObject data = new JsonObject();
        data.add("cats", toArray(store.list("cats")));
        return ok("", data);
    }

    /** Goods by category (a parent takes in its children) and keyword (name or number), by page. */
    private static JsonObject storeGoods(Call call) {
        String catId = call.str("cat_id");
        String keyword = call.str("kw");
        int page = number(call.str("page"), 1);
        int limit = number(call.str("limit"), 10);
        Set<String> cats = null;
        if (!empty(catId)) {
            if (store.find("cats", "cat_id", catId) == null) {
                throw new Fail(1, "分类不存在");
            }
            cats = new HashSet<>(Collections.singleton(catId));
            for (boolean grown = true; grown; ) {
                grown = false;
                for (JsonObject cat : store.list("cats")) {
                    grown |= cats.contains(Store.str(cat, "parent_id")) && cats.add(Store.str(cat, "cat_id"));
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : store.list("goods")) {
            if ((cats == null || cats.contains(Store.str(goods, "cat_id")))
                    && (empty(keyword) || (Store.str(goods, "name") + "\n" + Store.str(goods, "bn")).toLowerCase().contains(keyword.toLowerCase()))) {
                found.add(good(goods));
            }
        }
        return ok("", paged("goods", found, page, limit));
    }

    private static JsonObject promotions(Call call) {
        int page = number(call.str("page"), 1);
        int limit = number(call.str("limit"), 10);
        List<JsonObject> promotions = new ArrayList<>();
        for (JsonObject promotion : store.list("promotions")) {
            JsonObject item = promotion.deepCopy();
            item.addProperty("url", "/wei/index.php?c=promotion&a=detail&promotion_id=" + Store.str(promotion, "promotion_id"));
            promotions.add(item);
        }
        return ok("", paged("promotions", promotions, page, limit));
    }

    private static JsonObject cards(Call call) {
        int page = number(call.str("page"), 1);
        int limit = number(call.str("limit"), 10);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject card : store.list("cards")) {
            JsonObject item = card.deepCopy();
            String url = "/wei/index.php?c=card&a=detail&card_id=" + Store.str(card, "card_id");
            item.addProperty("url", url);
            item.addProperty("share_url", url + "&share=1");
            item.addProperty("date_des", Store.str(card, "start_time") + " 至 " + Store.str(card, "end_time"));
            cards.add(item);
        }
        return ok("", paged("cards", cards, page, limit));
    }

    private static JsonObject good(JsonObject goods) {
        JsonObject item = pick(goods, "goods_id", "bn", "name", "price", "pic");
        String link = "/wei/index.php?c=goods&a=detail&goods_id=" + Store.str(goods, "goods_id");
        item.addProperty("link", link);
        item.addProperty("share_link", link + "&share=1");
        return item;
    }

    // ---- performance -------------------------------------------------------------------------

    private static JsonObject featGuide(Call call) {
        return ok("", feats(store.feats(id(visibleGuide(call, call.str("guide_identity"))))));
    }

    /** The store's daily figures: the sum over its guides, day by day. */
    private static JsonObject featStore(Call call) {
        if (!leader(call.guide)) {
            throw new Fail(3, "只有店长可以查看门店业绩");
        }
        Map<String, double[]> days = new TreeMap<>();
        for (JsonObject guide : store.guidesOf(Store.str(call.guide, "store_identity"))) {
            for (JsonElement element : store.feats(id(guide))) {
                JsonObject row = element.getAsJsonObject();
                double[] sum = days.computeIfAbsent(Store.str(row, "day"), day -> new double[3]);
                sum[0] += row.get("users").getAsDouble();
                sum[1] += row.get("orders").getAsDouble();
                sum[2] += row.get("sales").getAsDouble();
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("day", day.getKey());
            row.addProperty("users", String.valueOf((long) day.getValue()[0]));
            row.addProperty("orders", String.valueOf((long) day.getValue()[1]));
            row.addProperty("sales", String.format("%.2f", day.getValue()[2]));
            rows.add(row);
        }
        return ok("", feats(rows));
    }

    private static JsonObject feats(JsonArray rows) {
        double[] all = new double[3];
        double[] today = new double[3];
        String[] fields = {"users", "orders", "sales"};
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            for (int i = 0; i < 3; i++) {
                all[i] += row.get(fields[i]).getAsDouble();
                if (LocalDate.now().toString().equals(Store.str(row, "day"))) {
                    today[i] = row.get(fields[i]).getAsDouble();
                }
            }
        }
        JsonObject info = new JsonObject();
        for (int i = 0; i < 3; i++) {
            info.addProperty(fields[i] + "_all", i == 2 ? String.format("%.2f", all[i]) : String.valueOf((long) all[i]));
            info.addProperty(fields[i] + "_today", i == 2 ? String.format("%.2f", today[i]) : String.valueOf((long) today[i]));
        }
        JsonObject data = new JsonObject();
        data.add("feats", rows);
        data.add("info", info);
        return data;
    }

    /** The store's guides with their totals, by page (store manager only). */
    private static JsonObject featGuides(Call call) {
        if (!leader(call.guide)) {
            throw new Fail(3, "只有店长可以查看导购业绩");
        }
        int page = number(call.str("page"), 1);
        int limit = number(call.str("limit"), 20);
        String month = YearMonth.now().toString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject guide : store.guidesOf(Store.str(call.guide, "store_identity"))) {
            long orders = 0;
            double sales = 0;
            double monthSales = 0;
            for (JsonElement element : store.feats(id(guide))) {
                JsonObject day = element.getAsJsonObject();
                orders += day.get("orders").getAsLong();
                sales += day.get("sales").getAsDouble();
                monthSales += Store.str(day, "day").startsWith(month) ? day.get("sales").getAsDouble() : 0;
            }
            JsonObject row = pick(guide, "guide_identity", "guide_name", "nickname");
            row.addProperty("orders", String.valueOf(orders));
            row.addProperty("users", String.valueOf(store.customersOf(id(guide)).size()));
            row.addProperty("sales", String.format("%.2f", sales));
            row.addProperty("month_sales", String.format("%.2f", monthSales));
            rows.add(row);
        }
        return ok("", paged("guideFeats", rows, page, limit));
    }

    // ---- messages and polling ----------------------------------------------------------------

    /** Records a chat message the guide sent to one of their customers (bodies and ext are Base64 JSON). */
    private static JsonObject sendMessage(Call call) {
        JsonObject customer = store.find("customers", "chatname", call.str("receiver_identity"));
        if (customer == null || !id(call.guide).equals(Store.str(customer, "guide_identity"))) {
            throw new Fail(4, "接收人不存在");
        }
        if (empty(call.str("bodies"))) {
            throw new Fail(1, "消息内容为空");
        }
        JsonObject message = pick(call.body, "msg_id", "timestamp", "chat_type", "character");
        message.addProperty("guide_identity", id(call.guide));
        message.addProperty("user_identity", Store.str(customer, "user_identity"));
        try {
            message.add("bodies", JsonParser.parseString(new String(Base64.getMimeDecoder().decode(call.str("bodies")), StandardCharsets.UTF_8)));
            message.add("ext", empty(call.str("ext")) ? new JsonObject()
                    : JsonParser.parseString(new String(Base64.getMimeDecoder().decode(call.str("ext")), StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            throw new Fail(1, "消息格式错误");
        }
        store.messages.add(message);
        return ok("发送成功", null);
    }

    /** Which of the guide's customer lists changed since the last poll ("1" = reload). */
    private static JsonObject checkcc(Call call) {
        Set<String> changed = store.changedLists.remove(id(call.guide));
        changed = changed == null ? Collections.emptySet() : changed;
        JsonObject statuses = new JsonObject();
        statuses.addProperty("guide_new_users_status", changed.contains("new") ? "1" : "0");
        statuses.addProperty("guide_favorite_users_status", changed.contains("favorite") ? "1" : "0");
        statuses.addProperty("guide_users_status", changed.contains("all") ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("cacheStatuses", statuses);
        return ok("", data);
    }

    // ---- web pages ---------------------------------------------------------------------------

    /** type 3 = sales tips, type 2 = help centre */
    private static String newsPage(Map<String, String> query) {
        String type = query.get("type");
        String title = "3".equals(type) ? "营销技巧" : "2".equals(type) ? "帮助中心" : null;
        if (title == null) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (JsonObject news : store.list("news")) {
            if (type.equals(Store.str(news, "type"))) {
                body.append("<h3>").append(esc(Store.str(news, "title"))).append("</h3><p>").append(esc(Store.str(news, "content"))).append("</p>");
            }
        }
        return html(title, body.toString());
    }

    private static String guideQrPage(Map<String, String> query) {
        JsonObject guide = store.find("guides", "guide_identity", query.get("guide_identity"));
        if (guide == null) {
            return null;
        }
        JsonObject shop = store.find("stores", "store_identity", Store.str(guide, "store_identity"));
        return html(Store.str(guide, "guide_name"), "<p>" + esc(Store.str(shop, "store_name")) + "</p><img src=\""
                + esc(Store.str(guide, "qr_code")) + "\" alt=\"qr\"><p>扫码添加导购</p>");
    }

    private static String goodsPage(Map<String, String> query) {
        JsonObject goods = store.find("goods", "goods_id", query.get("goods_id"));
        return goods == null ? null : html(Store.str(goods, "name"), "<img src=\"" + esc(Store.str(goods, "pic")) + "\" alt=\"\"><p>￥"
                + esc(Store.str(goods, "price")) + "</p><p>货号 " + esc(Store.str(goods, "bn")) + "</p>");
    }

    private static String promotionPage(Map<String, String> query) {
        JsonObject promotion = store.find("promotions", "promotion_id", query.get("promotion_id"));
        return promotion == null ? null : html(Store.str(promotion, "title"), "<img src=\"" + esc(Store.str(promotion, "small_image"))
                + "\" alt=\"\"><p>" + esc(Store.str(promotion, "detail")) + "</p><p>" + day(promotion, "start_time") + " 至 "
                + day(promotion, "end_time") + "</p>");
    }

    private static String cardPage(Map<String, String> query) {
        JsonObject card = store.find("cards", "card_id", query.get("card_id"));
        return card == null ? null : html(Store.str(card, "card_name"), "<img src=\"" + esc(Store.str(card, "card_img")) + "\" alt=\"\"><p>"
                + esc(Store.str(card, "sub_card_name")) + "</p><p>" + esc(Store.str(card, "card_detail")) + "</p><p>"
                + esc(Store.str(card, "start_time")) + " 至 " + esc(Store.str(card, "end_time")) + "</p>");
    }

    private static String appPage(Map<String, String> query) {
        JsonObject app = store.section("app");
        return html("版本 " + Store.str(app, "version_name"), "<p>" + esc(Store.str(app, "description")) + "</p>");
    }

    private static String day(JsonObject record, String field) {
        return Instant.ofEpochSecond(Long.parseLong(Store.str(record, field))).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- images ------------------------------------------------------------------------------

    private static String imageType(byte[] image) {
        if (image.length > 3 && image[0] == (byte) 0x89 && image[1] == 'P') {
            return "image/png";
        }
        if (image.length > 3 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8) {
            return "image/jpeg";
        }
        if (image.length > 3 && image[0] == 'G' && image[1] == 'I' && image[2] == 'F') {
            return "image/gif";
        }
        if (image.length > 12 && new String(image, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    /** A plain 64x64 PNG in one colour taken from the name, as a placeholder for every data image. */
    private static byte[] png(String name) throws IOException {
        int size = 64;
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflater.write(0);
                for (int x = 0; x < size; x++) {
                    deflater.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.ISO_8859_1));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- small helpers -----------------------------------------------------------------------

    private static JsonObject reply(int code, String desc, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("desc", desc);
        reply.add("data", data == null ? new JsonObject() : data.deepCopy());
        return reply;
    }

    private static JsonObject ok(String desc, JsonElement data) {
        return reply(0, desc, data);
    }

    /** The guide as the app sees it: without the password, with the store name and fan count. */
    private static JsonObject guideInfo(JsonObject guide) {
        JsonObject info = guide.deepCopy();
        info.remove("password");
        JsonObject shop = store.find("stores", "store_identity", Store.str(guide, "store_identity"));
        info.addProperty("store_name", shop == null ? "" : Store.str(shop, "store_name"));
        info.addProperty("fans", String.valueOf(store.customersOf(id(guide)).size()));
        return info;
    }

    private static JsonObject user(JsonObject customer) {
        JsonObject user = customer.deepCopy();
        user.remove("tags");
        return user;
    }

    /** The session guide's customer named by "user_identity". */
    private static JsonObject customer(Call call) {
        JsonObject customer = store.find("customers", "user_identity", call.str("user_identity"));
        if (customer == null || !id(call.guide).equals(Store.str(customer, "guide_identity"))) {
            throw new Fail(4, "客户不存在");
        }
        return customer;
    }

    /** The named guide if the caller may see them (themself, or a guide of their store for a manager). */
    private static JsonObject visibleGuide(Call call, String identity) {
        if (empty(identity) || identity.equals(id(call.guide))) {
            return call.guide;
        }
        JsonObject guide = store.find("guides", "guide_identity", identity);
        if (guide == null || !leader(call.guide) || !sameStore(guide, call.guide)) {
            throw new Fail(3, "无权查看该导购");
        }
        return guide;
    }

    /** id -> {id, name, category_id, category_name} for every tag. */
    private static Map<String, JsonObject> allTags() {
        Map<String, JsonObject> tags = new LinkedHashMap<>();
        for (JsonObject category : store.list("tag_categories")) {
            for (JsonElement element : category.getAsJsonArray("tags")) {
                JsonObject tag = element.getAsJsonObject();
                JsonObject info = pick(tag, "id", "name");
                info.addProperty("category_id", Store.str(category, "id"));
                info.addProperty("category_name", Store.str(category, "name"));
                tags.put(Store.str(tag, "id"), info);
            }
        }
        return tags;
    }

    private static JsonArray tagsOf(JsonObject customer) {
        Map<String, JsonObject> all = allTags();
        JsonArray tags = new JsonArray();
        for (JsonElement id : customer.getAsJsonArray("tags")) {
            tags.add(all.get(id.getAsString()));
        }
        return tags;
    }

    private static JsonObject orderGuide(JsonObject order) {
        return store.find("guides", "guide_identity", Store.str(order, "guide_identity"));
    }

    private static boolean leader(JsonObject guide) {
        return "1".equals(Store.str(guide, "is_leader"));
    }

    private static boolean sameStore(JsonObject guide, JsonObject other) {
        return guide != null && Objects.equals(Store.str(guide, "store_identity"), Store.str(other, "store_identity"));
    }

    private static boolean flag(JsonObject record, String field) {
        return "1".equals(Store.str(record, field));
    }

    private static int count(List<JsonObject> records, String flagField) {
        int count = 0;
        for (JsonObject record : records) {
            count += flag(record, flagField) ? 1 : 0;
        }
        return count;
    }

    private static String id(JsonObject guide) {
        return Store.str(guide, "guide_identity");
    }

    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            if (record.has(field)) {
                picked.add(field, record.get(field).deepCopy());
            }
        }
        return picked;
    }

    /** One page of the list under the name, with page, limit and total (as text). */
    private static JsonObject paged(String name, List<JsonObject> list, int page, int limit) {
        int from = Math.min((page - 1) * limit, list.size());
        JsonObject data = new JsonObject();
        data.add(name, toArray(list.subList(from, Math.min(from + limit, list.size()))));
        data.addProperty("page", String.valueOf(page));
        data.addProperty("limit", String.valueOf(limit));
        data.addProperty("total", String.valueOf(list.size()));
        return data;
    }

    private static JsonArray toArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }

    /** A positive whole number sent as text; empty gives the fallback, anything else a Fail. */
    private static int number(String value, int fallback) {
        if (empty(value)) {
            return fallback;
        }
        try {
            int number = Integer.parseInt(value.trim());
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Fail(1, "参数错误: " + value);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
