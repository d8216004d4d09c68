package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the account server (a sign-in service), not the real one. It keeps accounts,
 * sessions and SMS codes in memory and checks them; an SMS code is random and printed to its
 * output, which plays the phone. Billing answers unpaid: LD bits stay 0, no order is ever paid.
 * Start: java stubs/accountserver/AccountServer.java [port]  (port 0 picks a free one)
 */
public class AccountServer {
    record Json(String text) {
        public String toString() {
            return text;
        }
    }

    static class User {
        int id;
        String name, password, phone, nickName, realName = "", card = "", thirdParty;
        int registerType, vipLevel = 1, logins;
        String giftNumber;
        Set<String> claimed = new HashSet<>();
    }

    static class Session {
        User user;
        String id, sign;
    }

    static final String[][] TASKS = {{"1", "首次登录", "10积分"}, {"2", "绑定手机", "20积分"}, {"3", "实名认证", "30积分"}};

    final PrintStream out;
    final HttpServer http;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<byte[]> images = new ArrayList<>();

    AccountServer(int port, PrintStream out) throws Exception {
        this.out = out;
        // image 0, every account's avatar: an orange square
        images.add(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mP40CMHRwzEcQCnshmhKa2nPQAAAABJRU5ErkJggg=="));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AccountServer start(int port, PrintStream out) throws Exception {
        return new AccountServer(port, out);
    }

    public static void main(String[] args) throws Exception {
        AccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, System.out);
        System.out.println("account server: " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    synchronized void handle(HttpExchange exchange) {
        try {
            String action = exchange.getRequestURI().getPath().substring(1);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (action.startsWith("image/")) {
                body = images.get(Integer.parseInt(action.substring(6)));
                type = "image/png";
            } else if (exchange.getRequestMethod().equals("GET")) {
                body = ("<html><body><h1>" + (action.equals("agreement") ? "用户服务协议" : action.equals("vip") ? "VIP福利"
                        : "社区") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                body = answer(action, form, base).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace(out);
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        }
        exchange.close();
    }

    static Json obj(Object... kv) {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            s.append(i > 0 ? "," : "").append(quote((String) kv[i])).append(':').append(value(kv[i + 1]));
        }
        return new Json(s.append('}').toString());
    }

    static String value(Object v) {
        if (v instanceof List<?> list) {
            List<String> items = new ArrayList<>();
            list.forEach(item -> items.add(value(item)));
            return "[" + String.join(",", items) + "]";
        }
        return v instanceof String text ? quote(text) : String.valueOf(v);
    }

    static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            q.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return q.append('"').toString();
    }

    static Json ok(String msg, Object... kv) {
        return new Json("{\"status\":1,\"msg\":" + quote(msg) + obj(kv).text().substring(1).replaceFirst("^(?=[^}])", ","));
    }

    static Json fail(String msg) {
        return obj("status", 2, "msg", msg);
    }

    String token(int bytes) {
        byte[] seed = new byte[bytes];
        random.nextBytes(seed);
        return new BigInteger(1, seed).toString(16);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Sends a random code to the phone, that is, prints it. */
    Json sendCode(String phone, String type, User user) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式错误");
        }
        User owner = byPhone(phone);
        if (type.contains("BIND_PHONE") && !type.contains("UNBIND") && owner != null) {
            return fail("该手机号已绑定其他账号");
        }
        if (type.contains("UNBIND") && (user == null || !phone.equals(user.phone))) {
            return fail("手机号与绑定的手机号不一致");
        }
        if (type.contains("RESET") && owner == null) {
            return fail("该手机号未绑定账号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        out.println("SMS to " + phone + " (" + type + "): " + code);
        return ok("验证码已发送");
    }

    boolean checkCode(String phone, String type, String code) {
        return code != null && code.equals(codes.get(phone + "/" + type)) && codes.remove(phone + "/" + type) != null;
    }

    User byPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    User create(String name, String password) {
        User user = new User();
        user.id = 10000 + users.size();
        user.name = name;
        user.password = password;
        user.nickName = name;
        user.giftNumber = token(6).toUpperCase();
        users.put(name, user);
        return user;
    }

    Session open(User user) {
        Session session = new Session();
        session.user = user;
        session.id = token(12);
        session.sign = token(8);
        sessions.put(session.id, session);
        return session;
    }

    /** The user of a live session; a sign, when sent, must match. */
    User user(Map<String, String> form) {
        Session session = sessions.get(form.get("sessionId"));
        String sign = form.get("sign");
        return session == null || sign != null && !sign.equals(session.sign) ? null : session.user;
    }

    Json login(Map<String, String> form, String base) throws Exception {
        String name = form.getOrDefault("userName", "");
        String way = form.getOrDefault("loginWay", "0");
        User user;
        if (way.equals("2")) {
            if (!checkCode(name, "TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS", form.get("verifyCode"))) {
                return fail("验证码错误");
            }
            user = byPhone(name);
            if (user == null) {
                user = create(name, token(8));
                user.phone = name;
                user.registerType = 1;
            }
        } else if (way.equals("3") || way.equals("4")) {
            String key = way + "/" + form.getOrDefault("loginInfo", "");
            if (key.length() < 4) {
                return fail("授权失败");
            }
            user = users.values().stream().filter(u -> key.equals(u.thirdParty)).findFirst().orElse(null);
            if (user == null) {
                user = create((way.equals("3") ? "QQ用户" : "微信用户") + md5(key).substring(0, 6), token(8));
                user.thirdParty = key;
            }
        } else {
            user = users.containsKey(name) ? users.get(name) : byPhone(name);
            String password = form.getOrDefault("password", "");
            boolean saved = false;
            for (Session s : sessions.values()) {
                saved |= s.user == user && password.equals(md5(s.id + "_" + s.sign));
            }
            if (user == null || !password.equals(user.password) && !saved) {
                return fail("用户名或密码错误");
            }
        }
        Session session = open(user);
        user.logins++;
        return ok("登录成功", "sessionId", session.id, "sign", session.sign,
                "mobile", user.thirdParty != null ? user.name : user.phone == null ? "" : user.phone,
                "hasPhone", user.phone != null, "loginInfo", form.getOrDefault("loginInfo", ""), "registerType", user.registerType, "realName", user.realName,
                "cardId", user.card, "isAdult", !user.card.isEmpty(), "nickName", URLEncoder.encode(user.nickName, StandardCharsets.UTF_8),
                "avatarUrl", base + "image/0", "score", "0", "ldbit", "0", "vipLevel", String.valueOf(user.vipLevel),
                "vipup", "0", "timestamp", String.valueOf(System.currentTimeMillis()), "loginflag", "0",
                "nickNameFlag", "0", "verifyType", 0, "phoneFlag", "0",
                "loginNotice", user.logins == 1 ? "欢迎加入，新手礼包已放入礼包中心" : "");
    }

    List<Json> tasks(User user) {
        List<Json> list = new ArrayList<>();
        for (String[] task : TASKS) {
            boolean done = task[0].equals("1") || task[0].equals("2") && user.phone != null
                    || task[0].equals("3") && !user.card.isEmpty();
            int status = user.claimed.contains(task[0]) ? 2 : done ? 1 : 0;
            list.add(obj("keyId", task[0], "title", task[1], "reward", task[2], "status", status));
        }
        return list;
    }

    Json answer(String action, Map<String, String> form, String base) throws Exception {
        String phone = form.get("phone");
        switch (action) {
            case "init":
                boolean valid = !form.getOrDefault("gameId", "").isEmpty() && !form.getOrDefault("appSecret", "").isEmpty();
                return valid ? ok("初始化成功", "quickReg", 1, "noticeInfo", "") : fail("参数错误");
            case "event":
                out.println("event " + form.get("eventId") + " type " + form.get("type"));
                return ok("");
            case "login":
                return login(form, base);
            case "register":
                String name = form.getOrDefault("userName", "");
                if (name.isEmpty() || users.containsKey(name)) {
                    return fail("用户名已存在");
                }
                return ok("注册成功", "sessionId", open(create(name, form.get("password"))).id);
            case "fastRegister":
                User quick = create("ld" + (10000 + users.size()), token(6));
                return ok("注册成功", "userName", quick.name, "password", quick.password);
            case "sendVerifyCode":
                return sendCode(phone, form.getOrDefault("type", ""), user(form));
            case "resetPassword":
                User owner = phone == null ? null : byPhone(phone);
                if (owner == null || !checkCode(phone, "TYPE_USER_RESET_PASSWORD_VERIFY_SMS", form.get("verifyCode"))) {
                    return fail("验证码错误");
                }
                owner.password = form.get("password");
                return ok("密码重置成功", "sessionId", open(owner).id);
            case "getLdqInfo":
                return ok("", "info", base + "ldq");
            case "submitFeedback":
                if (form.getOrDefault("content", "").isEmpty()) {
                    return fail("反馈内容不能为空");
                }
                out.println("feedback from " + form.get("mobile") + ": " + form.get("content"));
                return ok("感谢您的反馈");
        }
        User user = user(form);
        if (user == null) {
            return fail("登录已失效，请重新登录");
        }
        switch (action) {
            case "bindPhone":
                if (!checkCode(phone, "TYPE_USER_BIND_PHONE_VERIFY_SMS", form.get("verifyCode"))) {
                    return fail("验证码错误");
                }
                user.phone = phone;
                return ok("绑定成功");
            case "unbindPhone":
                if (!phone.equals(user.phone) || !checkCode(phone, "TYPE_USER_UNBIND_PHONE_VERIFY_SMS", form.get("verifyCode"))) {
                    return fail("验证码错误");
                }
                user.phone = null;
                return ok("解绑成功");
            case "changePassword":
                if (!form.getOrDefault("oldPassword", "").equals(user.password)) {
                    return fail("原密码错误");
                }
                user.password = form.get("password");
                return ok("密码修改成功");
            case "updateAccountInfo":
                user.nickName = form.getOrDefault("nickName", user.nickName);
                user.password = form.getOrDefault("password", user.password);
                return ok("修改成功");
            case "updateNickName":
                user.nickName = form.get("nickName");
                return ok("昵称修改成功");
            case "verifyRealName":
                if (!user.card.isEmpty()) {
                    return fail("已完成实名认证");
                }
                user.realName = form.get("realName");
                user.card = form.get("card");
                return ok("实名认证成功");
            case "fetchAccountData":
                return ok("", "vipLevel", String.valueOf(user.vipLevel), "coupons", List.of(), "orders", List.of(),
                        "giftBags", List.of(obj("packageId", "1", "name", "新手礼包", "number", user.giftNumber, "desc", "注册即送")));
            case "fetchUserInfo":
                return ok("", "id", user.id, "userName", user.name, "nickName", user.nickName, "mobile", user.phone == null ? "" : user.phone,
                        "vipLevel", String.valueOf(user.vipLevel));
            case "getMessages":
                return ok("", "list", List.of(obj("title", "欢迎", "content", "欢迎你，" + user.nickName + "！", "time", "")));
            case "getVipInfo":
                return ok("", "vipInfo", "当前VIP" + user.vipLevel + "，累计充值0元");
            case "refreshSession":
                return ok("", "timestamp", String.valueOf(System.currentTimeMillis()));
            case "exchangeToken":
                return ok("", "token", token(16));
            case "queryUserInfo":
                return ok("", "ids", List.of(String.valueOf(user.id)));
            case "getLdBit":
                return ok("", "ldbit", "0");
            case "getLdBitDetails":
                return ok("", "list", List.of());
            case "gameTaskList":
                return ok("", "list", tasks(user));
            case "gameTaskSubmit":
                for (Json task : tasks(user)) {
                    if (task.text().contains("\"keyId\":\"" + form.get("keyId") + "\"") && task.text().endsWith("\"status\":1}")) {
                        user.claimed.add(form.get("keyId"));
                        return ok("领取成功");
                    }
                }
                return fail("任务未完成或已领取");
            case "uploadImage":
                images.add(Base64.getDecoder().decode(form.getOrDefault("data", "")));
                return ok("上传成功", "url", base + "image/" + (images.size() - 1));
            case "submitGameInfo":
                out.println("game info of " + user.name + ": " + form);
                return ok("提交成功");
            case "reportLogin":
                return ok("");
        }
        return fail("未知接口");
    }
}
