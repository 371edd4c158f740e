/*
 * Stand-in for the app's server, which can't be had here, and for the two WeChat web calls of the
 * WeChat sign-in (a code for an access token, then the user's profile). A small HTTP server on a
 * loopback port, with only the endpoints the app calls, keeping users, SMS codes, tokens, testers,
 * addresses, medical histories, feedback, hearing details and product modes in memory.
 *
 * Point the app at it with the system properties norratix.server.url = baseUrl() and
 * wechat.api.url = wechatApiUrl(). Answers: {retCode, retMsg, retData}, retCode "000" on success,
 * "101" phone not registered, "102" phone already registered, "103" wrong password, "104" wrong
 * SMS code, "105" bad token, "106" missing or unknown record, "605" WeChat account not bound; the
 * users/... endpoints answer with HTTP codes (403 for a bad token, 404, also for a product without
 * modes, 409). An SMS code is a fresh random one per request, printed to stdout and readable with
 * lastSmsCode(phone). WeChat's openid is "wx-" + the sign-in code.
 */
package com.norratix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerStandIn {

    /** Port of the last start in this class loader: reused, since UrlConstant reads the address once. */
    private static int lastPort;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private int nextId = 1;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> wechatTokens = new HashMap<>();
    private final List<JsonObject> testers = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> histories = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> details = new ArrayList<>();
    private final Map<String, JsonArray> modes = new HashMap<>();
    private final List<String> sentEmails = new ArrayList<>();

    // ---------------------------------------------------------------- API for tests and runs

    public synchronized ServerStandIn start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, lastPort), 0);
        } catch (BindException e) {
            http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        }
        lastPort = http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** Not synchronized: stop waits for a request in progress, whose handle() needs the lock. */
    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for norratix.server.url, e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The value for wechat.api.url (no trailing slash). */
    public String wechatApiUrl() {
        return baseUrl() + "wechat";
    }

    /** Adds a registered, verified account and returns its user id. */
    public synchronized String addUser(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", newId());
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("authenticated", true);
        users.put(user.get("id").getAsString(), user);
        return user.get("id").getAsString();
    }

    /** The account of a phone (live: changes to it change the server's state), or null. */
    public synchronized JsonObject user(String phone) {
        return userByPhone(phone);
    }

    /** Issues a session token for the phone's account, as a login does. */
    public synchronized String issueToken(String phone) {
        return newToken(userByPhone(phone).get("id").getAsString());
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The openid WeChat gives for a sign-in code. */
    public String openidFor(String code) {
        return "wx-" + code;
    }

    public synchronized void bindWechat(String phone, String openid) {
        userByPhone(phone).addProperty("openid", openid);
    }

    public synchronized void addMode(String product, int id, String name) {
        JsonObject mode = new JsonObject();
        mode.addProperty("id", id);
        mode.addProperty("name", name);
        modes.computeIfAbsent(product, p -> new JsonArray()).add(mode);
    }

    public synchronized List<JsonObject> testers(String phone) {
        return ofUser(testers, userByPhone(phone).get("id").getAsString());
    }

    public synchronized List<JsonObject> details(String phone) {
        return ofUser(details, userByPhone(phone).get("id").getAsString());
    }

    public synchronized List<JsonObject> feedback(String phone) {
        return ofUser(feedback, userByPhone(phone).get("id").getAsString());
    }

    /** Addresses the verification emails went to, oldest first. */
    public synchronized List<String> sentEmails() {
        return new ArrayList<>(sentEmails);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(form(body));
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            String method = exchange.getRequestMethod();
            if (path.startsWith("wechat/")) {
                reply(exchange, 200, wechat(path.substring("wechat/".length()), params));
            } else if (path.equals("users") || path.startsWith("users/")) {
                rest(exchange, method, path.split("/", -1), body);
            } else if (method.equals("POST")) {
                reply(exchange, 200, api(path, params, exchange.getRequestHeaders().getFirst("token")));
            } else {
                reply(exchange, 404, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, null);
        }
    }

    private void reply(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---------------------------------------------------------------- form endpoints (retCode answers)

    private JsonObject api(String path, Map<String, String> p, String token) {
        switch (path) {
            case "user/sendSMS": return sendSms(p.get("mobile"), p.get("sala"));
            case "user/findByPhone": return userByPhone(p.get("mobile")) == null ? ok(null) : ret("102", "该手机号已注册");
            case "user/setPassword": return register(p);
            case "user/findPass": return resetPassword(p.get("mobile"), p.get("password"), p.get("sms"));
            case "user/login": return passwordLogin(p.get("mobile"), p.get("password"));
            case "user/smsLogin": return smsLogin(p.get("mobile"), p.get("sms"));
            case "user/wechatLogin": return wechatLogin(p.get("openid"));
            case "user/WXByUser": return bindWechat(p);
            default: break;
        }
        String userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            return ret("105", "登录已失效，请重新登录");
        }
        JsonObject user = users.get(userId);
        switch (path) {
            case "message/checkToken": return ok(null);
            case "message/findUser": return ok(person(user, user.get("phone")));
            case "message/updateUser":
                copy(p, user, "name", "birthday");
                copy(p, user, "gender");
                return ok(null);
            case "message/cancelUserSelf": return deleteUser(userId);
            case "message/bindTestUser": return bindTester(userId, p);
            case "patient/testUserList": return ok(list(testerList(userId, p.get("name"))));
            case "patient/findTestUser": return findTester(userId, p.get("pid"));
            case "message/updatePatient": return updateTester(userId, p);
            case "message/findAddress": return ok(record(addresses, userId, p.get("pid")));
            case "message/updateAddress": return update(addresses, userId, p, "countrie", "province", "city", "area", "street", "detailedadd");
            case "message/findByHistory": return ok(record(histories, userId, p.get("pid")));
            case "message/updateHistory": return update(histories, userId, p, HISTORY_FIELDS);
            case "hearing/submitFeedback": return submitFeedback(user, p);
            case "hearing/getFeedbackList": return ok(list(newestFirst(ofUser(feedback, userId))));
            case "hearing/saveDetails": return saveDetail(user, p.get("detailsJson"));
            case "hearing/findDetails": return findDetails(userId, p);
            default: return ret("106", "unknown request " + path);
        }
    }

    private JsonObject sendSms(String phone, String sala) {
        if (empty(phone)) {
            return ret("106", "手机号不能为空");
        }
        if (("1".equals(sala) || "2".equals(sala)) && userByPhone(phone) == null) {
            return ret("101", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[server stand-in] SMS code for " + phone + ": " + code);
        return ok(null);
    }

    /** True, and the code used up, when it is the last one sent to the phone. */
    private boolean takeSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.get("iphone");
        if (empty(phone) || empty(p.get("password"))) {
            return ret("106", "手机号和密码不能为空");
        }
        if (userByPhone(phone) != null) {
            return ret("102", "该手机号已注册");
        }
        if (!takeSmsCode(phone, p.get("sms"))) {
            return ret("104", "验证码错误");
        }
        JsonObject user = users.get(addUser(phone, p.get("password")));
        copy(p, user, "openid", "headimgurl", "nickname");
        return ok(null);
    }

    private JsonObject resetPassword(String phone, String password, String sms) {
        JsonObject user = userByPhone(phone);
        if (user == null) {
            return ret("101", "该手机号未注册");
        }
        if (empty(password)) {
            return ret("106", "密码不能为空");
        }
        if (!takeSmsCode(phone, sms)) {
            return ret("104", "验证码错误");
        }
        user.addProperty("password", password);
        return ok(null);
    }

    private JsonObject passwordLogin(String phone, String password) {
        JsonObject user = userByPhone(phone);
        if (user == null) {
            return ret("101", "该手机号未注册");
        }
        if (!user.get("password").getAsString().equals(password)) {
            return ret("103", "密码错误");
        }
        return loggedIn(user);
    }

    private JsonObject smsLogin(String phone, String sms) {
        JsonObject user = userByPhone(phone);
        if (user == null) {
            return ret("101", "该手机号未注册");
        }
        return takeSmsCode(phone, sms) ? loggedIn(user) : ret("104", "验证码错误");
    }

    private JsonObject wechatLogin(String openid) {
        for (JsonObject user : users.values()) {
            if (!empty(openid) && openid.equals(str(user, "openid"))) {
                return loggedIn(user);
            }
        }
        return ret("605", "微信未绑定手机号");
    }

    /**
     * Binds WeChat to a registered phone and answers with its password, which the app logs in with.
     * An unregistered phone gets 605 and keeps its code: the app sends it again with the new password.
     */
    private JsonObject bindWechat(Map<String, String> p) {
        JsonObject user = userByPhone(p.get("mobile"));
        if (p.get("sms") == null || !p.get("sms").equals(smsCodes.get(p.get("mobile")))) {
            return ret("104", "验证码错误");
        }
        if (user == null) {
            return ret("605", "该手机号未注册，请设置密码");
        }
        takeSmsCode(p.get("mobile"), p.get("sms"));
        copy(p, user, "openid", "headimgurl", "nickname");
        JsonObject data = new JsonObject();
        data.add("password", user.get("password"));
        return ok(data);
    }

    private JsonObject loggedIn(JsonObject user) {
        String userId = user.get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("token", newToken(userId));
        data.add("mobile", user.get("phone"));
        data.add("img", user.get("headimgurl"));
        data.add("openId", user.get("openid"));
        return ok(data);
    }

    private JsonObject deleteUser(String userId) {
        users.remove(userId);
        tokens.values().removeIf(userId::equals);
        for (List<JsonObject> records : List.of(testers, addresses, histories, feedback, details)) {
            records.removeIf(r -> userId.equals(str(r, "userId")));
        }
        return ok(null);
    }

    private static final String[] ADDRESS_FIELDS = {"countrie", "province", "city", "area", "street"};
    private static final String[] HISTORY_FIELDS = {"hearingLoss", "earsDisease", "leftEar", "leftEarOthers",
            "rightEar", "rightEarOthers", "useEffect", "useType", "useTime", "condition", "conditionOthers",
            "isUsed", "isHearingLoss", "family", "isNoise"};
    private static final List<String> INT_FIELDS = List.of("isUsed", "isHearingLoss", "family", "isNoise", "gender");

    /** A new tester with their address and medical history, all from one form. */
    private JsonObject bindTester(String userId, Map<String, String> p) {
        if (empty(p.get("name"))) {
            return ret("106", "姓名不能为空");
        }
        JsonObject tester = newRecord(testers, userId, null);
        copy(p, tester, "name", "iphone", "birthday");
        copy(p, tester, "gender");
        String pid = tester.get("id").getAsString();
        JsonObject address = newRecord(addresses, userId, pid);
        copy(p, address, ADDRESS_FIELDS);
        address.addProperty("detailedadd", p.get("detailedAdd"));
        copy(p, record(histories, userId, pid), HISTORY_FIELDS);
        return ok(person(tester, tester.get("iphone")));
    }

    private List<JsonObject> testerList(String userId, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tester : ofUser(testers, userId)) {
            if (empty(name) || str(tester, "name").contains(name)) {
                JsonObject row = new JsonObject();
                row.add("id", tester.get("id"));
                row.add("name", tester.get("name"));
                row.add("iphone", tester.get("iphone"));
                list.add(row);
            }
        }
        return list;
    }

    private JsonObject findTester(String userId, String pid) {
        JsonObject tester = byId(testers, userId, pid);
        return tester == null ? ret("106", "测试人不存在") : ok(person(tester, tester.get("iphone")));
    }

    private JsonObject updateTester(String userId, Map<String, String> p) {
        JsonObject tester = byId(testers, userId, p.get("id"));
        if (tester == null) {
            return ret("106", "测试人不存在");
        }
        copy(p, tester, "name", "iphone", "birthday");
        copy(p, tester, "gender");
        return ok(null);
    }

    /** The record of the user (pid empty) or of a tester; an empty one is made on first reading. */
    private JsonObject record(List<JsonObject> records, String userId, String pid) {
        String key = pid == null ? "" : pid;
        for (JsonObject r : ofUser(records, userId)) {
            if (key.equals(str(r, "pid"))) {
                return r;
            }
        }
        JsonObject r = newRecord(records, userId, key);
        if (records == histories) {
            copy(Map.of("isUsed", "0", "isHearingLoss", "0", "family", "0", "isNoise", "0"), r, HISTORY_FIELDS);
        }
        return r;
    }

    /** Updates the record with the form's id, or else the one of the form's pid. */
    private JsonObject update(List<JsonObject> records, String userId, Map<String, String> p, String... fields) {
        JsonObject r = byId(records, userId, p.get("id"));
        if (r == null) {
            r = record(records, userId, p.get("pid"));
        }
        copy(p, r, fields);
        return ok(null);
    }

    private JsonObject submitFeedback(JsonObject user, Map<String, String> p) {
        if (empty(p.get("message"))) {
            return ret("106", "内容不能为空");
        }
        String userId = user.get("id").getAsString();
        JsonObject tester = byId(testers, userId, p.get("pid"));
        JsonObject row = newRecord(feedback, userId, p.get("pid"));
        String name = str(tester != null ? tester : user, "name");
        row.addProperty("name", empty(name) ? str(user, "phone") : name);
        row.addProperty("iphone", p.get("iphone"));
        row.addProperty("message", p.get("message"));
        row.addProperty("createTime", now());
        return ok(null);
    }

    /**
     * Saves a hearing detail (the detailsJson of a DetailJsonBean). An id of the user's own record
     * updates that record, its tester too; sala 1 marks it as the one in use and clears the mark on
     * the others.
     */
    private JsonObject saveDetail(JsonObject user, String detailsJson) {
        if (empty(detailsJson)) {
            return ret("106", "detailsJson is empty");
        }
        JsonObject in = JsonParser.parseString(detailsJson).getAsJsonObject();
        String userId = user.get("id").getAsString();
        String pid = str(in, "pid");
        JsonObject tester = byId(testers, userId, pid);
        if (!empty(pid) && tester == null) {
            return ret("106", "测试人不存在");
        }
        JsonObject detail = byId(details, userId, str(in, "id"));
        if (detail == null) {
            detail = newRecord(details, userId, pid);
            detail.addProperty("createTime", now());
        }
        detail.addProperty("pid", pid == null ? "" : pid);
        int sala = in.has("sala") ? in.get("sala").getAsInt() : 0;
        if (sala == 1) {
            for (JsonObject other : ofUser(details, userId)) {
                other.addProperty("sala", 0);
            }
        }
        detail.addProperty("sala", sala);
        detail.add("type", in.get("type"));
        detail.addProperty("testName", tester != null ? str(tester, "name") : empty(str(user, "name")) ? "本人" : str(user, "name"));
        detail.addProperty("leftData", gson.toJson(in.get("leftDataBean")));
        detail.addProperty("rightData", gson.toJson(in.get("rightDataBean")));
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "userId", "pid", "type", "sala", "createTime"}) {
            out.add(field, detail.get(field));
        }
        out.add("leftDataBean", in.get("leftDataBean"));
        out.add("rightDataBean", in.get("rightDataBean"));
        return ok(out);
    }

    /** One page (num from 1, size) of the user's details, newest first; flag "true" keeps one pid's. */
    private JsonObject findDetails(String userId, Map<String, String> p) {
        String pid = p.get("pid") == null ? "" : p.get("pid");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : newestFirst(ofUser(details, userId))) {
            if (!"true".equals(p.get("flag")) || pid.equals(str(d, "pid"))) {
                all.add(d);
            }
        }
        int num = number(p.get("num"), 1);
        int size = number(p.get("size"), 10);
        int from = Math.min(all.size(), Math.max(0, (num - 1) * size));
        JsonObject data = list(all.subList(from, Math.min(all.size(), from + size)));
        data.addProperty("total", all.size());
        return ok(data);
    }

    // ---------------------------------------------------------------- users/... (HTTP-code answers)

    private void rest(HttpExchange exchange, String method, String[] parts, String body) throws IOException {
        if (parts.length == 1 && method.equals("POST")) {
            JsonObject in = JsonParser.parseString(body).getAsJsonObject();
            if (empty(str(in, "phone")) || userByPhone(str(in, "phone")) != null) {
                reply(exchange, 409, null);
                return;
            }
            JsonObject user = users.get(addUser(str(in, "phone"), str(in, "password")));
            user.addProperty("authenticated", false);
            copyJson(in, user, "name", "gender", "brand", "residence", "yearOfBirth", "occupationIndex", "email");
            reply(exchange, 200, userDetail(user, newToken(user.get("id").getAsString())));
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        JsonObject user = users.get(parts[1]);
        if (user == null || token == null || !parts[1].equals(tokens.get(token))) {
            reply(exchange, 403, null);
        } else if (parts.length == 2 && method.equals("GET")) {
            reply(exchange, 200, userDetail(user, token));
        } else if (parts.length == 2 && method.equals("PUT")) {
            copyJson(JsonParser.parseString(body).getAsJsonObject(), user,
                    "name", "gender", "brand", "residence", "yearOfBirth", "occupationIndex", "email");
            reply(exchange, 200, userDetail(user, token));
        } else if (parts.length == 3 && parts[2].equals("sendverification") && method.equals("POST")) {
            if (empty(str(user, "email"))) {
                reply(exchange, 400, null);
                return;
            }
            sentEmails.add(str(user, "email"));
            System.out.println("[server stand-in] verification email to " + str(user, "email"));
            reply(exchange, 200, userDetail(user, token));
        } else if (parts.length == 4 && parts[3].equals("modes") && method.equals("GET") && modes.containsKey(parts[2])) {
            JsonObject list = new JsonObject();
            list.add("modes", modes.get(parts[2]));
            reply(exchange, 200, list);
        } else {
            reply(exchange, 404, null);
        }
    }

    /** Every field of the account, 0 or empty text where it was never set. */
    private JsonObject userDetail(JsonObject user, String token) {
        JsonObject out = new JsonObject();
        out.add("id", user.get("id"));
        out.addProperty("jwtToken", token);
        out.add("authenticated", user.get("authenticated"));
        for (String field : new String[]{"name", "brand", "residence", "email"}) {
            out.addProperty(field, user.has(field) ? user.get(field).getAsString() : "");
        }
        for (String field : new String[]{"gender", "yearOfBirth", "occupationIndex"}) {
            out.addProperty(field, user.has(field) ? user.get(field).getAsInt() : 0);
        }
        return out;
    }

    // ---------------------------------------------------------------- WeChat's web API

    private JsonObject wechat(String path, Map<String, String> p) {
        JsonObject out = new JsonObject();
        // Only the code parameter is read here; WeChat's real endpoint also requires appid, secret
        // and grant_type=authorization_code and accepts a code just once and only for a few
        // minutes, while this stub ignores the other parameters and answers any non-empty code, as
        // often as it is sent, with the same openid, "wx-" plus that code.
        if (path.equals("sns/oauth2/access_token") && !empty(p.get("code"))) {
            // Each call makes a fresh random token, even for a code already exchanged, and every
            // one of them stays valid for sns/userinfo.
            String accessToken = Long.toHexString(random.nextLong());
            wechatTokens.put(accessToken, openidFor(p.get("code")));
            out.addProperty("access_token", accessToken);
            // WeChat's token expires after this many seconds, but nothing here removes entries
            // from wechatTokens, so a token from this stub never runs out.
            out.addProperty("expires_in", 7200);
            out.addProperty("openid", openidFor(p.get("code")));
            // WeChat's real answer also carries a refresh_token, and this one has none; a call to
            // sns/oauth2/refresh_token falls to the error branch below.
            out.addProperty("scope", "snsapi_userinfo");
        } else if (path.equals("sns/userinfo") && p.get("openid") != null
                && p.get("openid").equals(wechatTokens.get(p.get("access_token")))) {
            // The real sns/userinfo also returns sex, province, city, country and privilege, but
            // here only openid, nickname and headimgurl come back.
            out.addProperty("openid", p.get("openid"));
            // The openid matched a value in wechatTokens, and every such value is "wx-" plus a
            // code, so dropping three characters leaves the sign-in code, e.g. openid "wx-abc"
            // gives the nickname "WeChat abc".
            out.addProperty("nickname", "WeChat " + p.get("openid").substring(3));
            out.addProperty("headimgurl", wechatApiUrl() + "/headimg/" + p.get("openid"));
        } else {
            // WeChat uses 40029 for a bad code but other errcodes for a bad access token or openid
            // on sns/userinfo; this stub gives 40029 for every failure, and also for any unknown
            // path under wechat/.
            out.addProperty("errcode", 40029);
            out.addProperty("errmsg", "invalid code or access_token");
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ret(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("retCode", code);
        out.addProperty("retMsg", msg);
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = ret("000", "成功");
        out.add("retData", data);
        return out;
    }

    /** A person as the app reads them (RetUserData): gender as a number, 0 when not set. */
    private static JsonObject person(JsonObject record, JsonElement phone) {
        JsonObject out = new JsonObject();
        out.add("id", record.get("id"));
        out.add("name", record.get("name"));
        out.add("iphone", phone);
        out.add("birthday", record.get("birthday"));
        out.addProperty("gender", record.has("gender") ? record.get("gender").getAsInt() : 0);
        return out;
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject out = new JsonObject();
        out.add("list", array);
        return out;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String newToken(String userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, userId);
        return token;
    }

    private JsonObject newRecord(List<JsonObject> records, String userId, String pid) {
        JsonObject r = new JsonObject();
        r.addProperty("id", newId());
        r.addProperty("userId", userId);
        r.addProperty("pid", pid == null ? "" : pid);
        records.add(r);
        return r;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone != null && phone.equals(str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    private static List<JsonObject> ofUser(List<JsonObject> records, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            if (userId.equals(str(r, "userId"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject byId(List<JsonObject> records, String userId, String id) {
        for (JsonObject r : ofUser(records, userId)) {
            if (id != null && id.equals(str(r, "id"))) {
                return r;
            }
        }
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>(records);
        Collections.reverse(out);
        return out;
    }

    /** Copies the form's values that were sent (Retrofit leaves out nulls); the INT_FIELDS as numbers. */
    private static void copy(Map<String, String> p, JsonObject to, String... fields) {
        for (String field : fields) {
            if (p.containsKey(field) && INT_FIELDS.contains(field)) {
                to.addProperty(field, number(p.get(field), 0));
            } else if (p.containsKey(field)) {
                to.addProperty(field, p.get(field));
            }
        }
    }

    private static void copyJson(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                to.add(field, from.get(field));
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
