// Stands in for the app's own server (every RetrofitSingleton call): keeps accounts, codes, points,
// sign-ins, collections, orders, feedback and custom tags in memory and computes each reply from them.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

public class VmonServer {
    private static final Gson GSON = new Gson();

    /** account → {id, account, password, mobileCorp, createTime} */
    public final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    /** mobile → the last code sent to it (by SMS, never in a reply); register and reset check it */
    public final Map<String, String> authCodes = new HashMap<>();
    /** account → point total */
    public final Map<String, Integer> points = new HashMap<>();
    /** {id, account, description, optTime, point}, oldest first; check-ins have "签到" in description */
    public final List<Map<String, Object>> pointLogs = new ArrayList<>();
    /** account → ids of the services it holds at the server */
    public final Map<String, Set<Integer>> collections = new HashMap<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** the request params of each appFeedback / serviceUserDefined call */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    public final List<Map<String, Object>> customTags = new ArrayList<>();
    /** video id → the accounts holding it as a favourite */
    public final Map<Integer, Set<String>> videoFavourites = new HashMap<>();
    public final JsonObject seed;
    public final int port;

    private final HttpServer http;
    private final Map<String, Function<JsonObject, Map<String, Object>>> routes = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    private VmonServer(int port) throws IOException {
        seed = seed("seed.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        String base = "http://127.0.0.1:" + this.port + "/";
        for (JsonElement s : seed.getAsJsonArray("services")) {
            JsonObject o = s.getAsJsonObject();
            o.addProperty("icon", base + "icon/" + o.get("id").getAsInt() + ".png");
        }
        Function<JsonObject, Map<String, Object>> code = in -> {
            String mobile = str(in, "mobile");
            if (!mobile.matches("\\d{11}")) return reply(1, "手机号码错误", null);
            String c = String.format("%06d", random.nextInt(1000000));
            authCodes.put(mobile, c);
            // The code is only printed to this console and never sent as a text message, so
            // whoever registers or resets a password must read it from here.
            System.out.println("SMS to " + mobile + ": " + c);
            return reply(0, "手机验证码获取成功", null);
        };
        routes.put("registerAuthCode", code);
        routes.put("passwordResetAuthCode", code);
        routes.put("checkUserIfExist", in -> accounts.containsKey(str(in, "account"))
                ? reply(0, "用户已存在", user(str(in, "account"))) : reply(1, "用户不存在", null));
        routes.put("userRegister", in -> {
            String a = str(in, "account");
            if (a.isEmpty() || accounts.containsKey(a)) return reply(1, "用户已存在", null);
            if (!codeSent(in)) return reply(2, "验证码错误", null);
            accounts.put(a, row("id", ++seq, "account", a, "password", str(in, "password"), "mobileCorp", corp(a),
                    "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            return reply(0, "注册成功", user(a));
        });
        routes.put("userLogin", in -> password(in, "password", null));
        routes.put("userPasswordReset", in -> codeSent(in) ? password(in, null, "password") : reply(2, "验证码错误", null));
        routes.put("userPasswordModify", in -> password(in, "oldPass", "newPass"));
        routes.put("pointRecord", in -> reply(0, "用户积分",
                row("account", str(in, "account"), "point", points.getOrDefault(str(in, "account"), 0))));
        routes.put("pointLogRecord", in -> reply(0, "积分记录", logs(in, false)));
        routes.put("pointLogSignInRecord", in -> reply(0, "签到记录", logs(in, true)));
        routes.put("signInCount", in -> {
            Set<Object> days = new LinkedHashSet<>();
            for (Map<String, Object> l : logs(in, true)) days.add(l.get("optTime"));
            return reply(0, "签到天数", days.size());
        });
        routes.put("checkSignInToday", in -> {
            int n = 0;
            for (Map<String, Object> l : logs(in, true)) if (l.get("optTime").equals(str(in, "optTime"))) n++;
            return reply(0, "当天签到次数", n);
        });
        routes.put("pointOpt", in -> {
            String a = str(in, "account");
            int p;
            try {
                p = Integer.parseInt(str(in, "point"));
            } catch (NumberFormatException e) {
                return reply(1, "积分错误", null);
            }
            pointLogs.add(row("id", ++seq, "account", a, "description", str(in, "description"),
                    "optTime", LocalDate.now().toString(), "point", p));
            points.merge(a, p, Integer::sum);
            return reply(0, "积分操作成功", row("account", a, "point", points.get(a)));
        });
        routes.put("appFeedback", in -> store(feedback, in));
        routes.put("serviceUserDefined", in -> store(customTags, in));
        routes.put("getServicesByType", in -> {
            JsonArray out = new JsonArray();
            for (JsonElement s : seed.getAsJsonArray("services"))
                if (s.getAsJsonObject().get("type").getAsString().equals(str(in, "type"))) out.add(s);
            return reply(0, "服务列表", out);
        });
        routes.put("serviceCollect", in -> {
            Integer id = serviceId(in);
            if (service(id) == null) return reply(1, "服务不存在", null);
            collections.computeIfAbsent(str(in, "account"), k -> new LinkedHashSet<>()).add(id);
            return reply(0, "收藏成功", null);
        });
        routes.put("serviceUnCollect", in -> {
            collections.getOrDefault(str(in, "account"), new LinkedHashSet<>()).remove(serviceId(in));
            return reply(0, "取消收藏成功", null);
        });
        routes.put("getServiceCollectionRecords", in -> {
            JsonArray out = new JsonArray();
            for (Integer id : collections.getOrDefault(str(in, "account"), Collections.emptySet())) out.add(service(id));
            return reply(0, "收藏记录", out);
        });
        routes.put("mobilePackage", in -> {
            String corp = corp(str(in, "mobile").replaceAll("\\D", ""));
            if (corp == null) return reply(1, "未知号段", null);
            JsonArray global = new JsonArray(), local = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("packages")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("corp").getAsString().equals(corp)) continue;
                String t = p.get("corpType").getAsString();
                if (t.contains("全国")) global.add(p);
                if (t.contains("本地")) local.add(p);
            }
            Map<String, Object> r = reply(0, "流量套餐", null);
            r.put("resultMix", row("corp", corp, "global", global, "local", local));
            return r;
        });
        routes.put("fetchWxPrepay", this::prepay);
        routes.put("fetchOrders", in -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String filter = str(in, "rechargeStatus");
            for (Map<String, Object> o : orders)
                if (String.valueOf(o.get(str(in, "type"))).equals(str(in, "param"))
                        && (filter.equals("-1") || String.valueOf(o.get("rechargeStatus")).equals(filter))) out.add(0, o);
            return reply(0, "订单列表", out);
        });
        http.createContext("/", this::handle);
        http.createContext("/icon/", ex -> send(ex, 200, "image/png", VideoRoutes.png(ex.getRequestURI().getPath().hashCode())));
        VideoRoutes.register(http, base, videoFavourites);
        http.start();
    }

    public static VmonServer start(int port) throws IOException {
        return new VmonServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        VmonServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Function<JsonObject, Map<String, Object>> route = routes.get(ex.getRequestURI().getPath().substring(1));
        if (route == null) {
            json(ex, null);
            return;
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        Map<String, Object> out;
        synchronized (this) {
            out = route.apply(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        }
        json(ex, out);
    }

    /** A seed file of stubs/data/stubserver. */
    static JsonObject seed(String name) {
        return JsonParser.parseReader(new InputStreamReader(
                VmonServer.class.getResourceAsStream("/stubserver/" + name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The reply as JSON, or 404 when there is none. */
    static void json(HttpExchange ex, Object out) throws IOException {
        if (out == null) {
            send(ex, 404, "application/json", "{\"status\":404,\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> reply(int status, String message, Object result) {
        return row("status", status, "message", message, "result", result);
    }

    private Map<String, Object> user(String account) {
        Map<String, Object> u = new LinkedHashMap<>(accounts.get(account));
        u.remove("password");
        return u;
    }

    /** Whether the request's authCode is the last code sent to its account's number. */
    private boolean codeSent(JsonObject in) {
        return str(in, "authCode").equals(authCodes.get(str(in, "account")));
    }

    /** Checks the password under check (if any), then sets the one under set (if any). */
    private Map<String, Object> password(JsonObject in, String check, String set) {
        Map<String, Object> a = accounts.get(str(in, "account"));
        if (a == null) return reply(2, "用户不存在", null);
        if (check != null && !a.get("password").equals(str(in, check))) return reply(1, "密码错误", null);
        if (set != null) a.put("password", str(in, set));
        return reply(0, "成功", user(str(in, "account")));
    }

    private String corp(String mobile) {
        for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("corps").entrySet())
            if (mobile.length() >= 3 && c.getValue().getAsString().contains(mobile.substring(0, 3))) return c.getKey();
        return null;
    }

    private List<Map<String, Object>> logs(JsonObject in, boolean signInOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : pointLogs)
            if (l.get("account").equals(str(in, "account"))
                    && (!signInOnly || String.valueOf(l.get("description")).contains("签到"))) out.add(0, l);
        return out;
    }

    private Map<String, Object> store(List<Map<String, Object>> list, JsonObject in) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) m.put(e.getKey(), str(in, e.getKey()));
        list.add(m);
        return reply(0, "提交成功", null);
    }

    private Integer serviceId(JsonObject in) {
        try {
            return Integer.valueOf(str(in, "serviceId"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject service(Integer id) {
        for (JsonElement s : seed.getAsJsonArray("services"))
            if (id != null && s.getAsJsonObject().get("id").getAsInt() == id) return s.getAsJsonObject();
        return null;
    }

    private Map<String, Object> prepay(JsonObject in) {
        JsonObject p = null;
        for (JsonElement e : seed.getAsJsonArray("packages"))
            if (e.getAsJsonObject().get("id").getAsString().equals(str(in, "flowId"))) p = e.getAsJsonObject();
        String phone = str(in, "phoneNumber").replaceAll("\\D", "");
        if (p == null) return reply(1, "套餐不存在", null);
        LocalDateTime now = LocalDateTime.now();
        String orderId = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++seq);
        double price = Math.round(p.get("price").getAsDouble() * p.get("discount").getAsDouble() * 100) / 100.0;
        // Orders start with payStatus and rechargeStatus 0, and no route ever changes them. As a
        // result, fetchOrders with a rechargeStatus filter other than "0" or "-1" finds nothing.
        orders.add(row("id", seq, "orderId", orderId, "phoneNumber", phone,
                "packageType", p.get("corp").getAsString().substring(2), "packageNo", p.get("name").getAsString(),
                "payStatus", 0, "rechargeStatus", 0, "price", price,
                "orderTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "flowPackage", p.get("flowPackage").getAsInt(), "advertisingId", str(in, "advertisingId")));
        JsonObject wx = seed.getAsJsonObject("wx");
        // The prepay id is made up here from the order id and no order is placed with WeChat, so
        // WeChat itself would not know this id.
        Map<String, Object> r = row("appid", str(wx, "appid"), "noncestr", Long.toHexString(random.nextLong()),
                "package", "Sign=WXPay", "partnerid", str(wx, "mch_id"), "prepayid", "wx" + orderId,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, Object> e : r.entrySet()) sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sign.append("key=").append(str(wx, "key"));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sign.toString().getBytes(StandardCharsets.UTF_8));
            sign = new StringBuilder(String.format("%032X", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return reply(0, "下单成功", row("return_code", "SUCCESS", "return_msg", "OK", "result_code", "SUCCESS",
                "appid", r.get("appid"), "mch_id", r.get("partnerid"), "nonce_str", r.get("noncestr"),
                "prepay_id", r.get("prepayid"), "trade_type", "APP", "timestamp", r.get("timestamp"),
                "package", r.get("package"), "sign", sign.toString()));
    }
}
