/*
 * Stand-in for the vendor's HTTP server (the form-POST API at app_api.aspx/, the guide image, the
 * privacy and instruction pages, the update files) and for WeChat's sns/oauth2/access_token.
 * It is not part of the app: tests and local runs point the app at it. All state is in memory.
 */
package vendorserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class VendorServer {
    private static final String API_PATH = "/app_api.aspx/";
    private static final String WX_PATH = "/sns/oauth2/access_token";
    /** The client's day and clock run on GMT+08 (UserUtil.getFormatDate). */
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final int MAX_BABIES = 5;

    private static class User {
        int id;
        String phone = "", password = "", name = "", address = "", taobao = "", alipay = "", openid;
        int succesPay, sumPay, getPay; // fen
        final List<Baby> babies = new ArrayList<>();
        final List<JSONObject> coinLog = new ArrayList<>(); // oldest first
        final Map<String, JSONObject> remotes = new LinkedHashMap<>(); // by device_ID
        final Set<String> enjoyed = new HashSet<>(); // num_iid
    }

    private static class Baby {
        int id, study, rest, coin, sex;
        String name, birthday;
    }

    /** Ends an action with this code and msg; extra fields go into the reply too. */
    private static class Fail extends RuntimeException {
        final int code;
        final JSONObject reply = new JSONObject(true);

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random random = new SecureRandom();
    private final List<JSONObject> goods;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(); // login_token -> user_ID
    private final Map<String, String> smsCodes = new HashMap<>(); // phone -> last code sent
    private final Map<String, String> wxTokens = new HashMap<>(); // access_token -> openid
    private final List<JSONObject> deviceReports = new ArrayList<>();
    private int nextUserId = 1, nextBabyId = 1;
    private int appVer, dbVer;
    private File apkFile, dbFile;

    private VendorServer(int port) throws IOException {
        try (InputStream in = VendorServer.class.getResourceAsStream("goods.json")) {
            if (in == null) throw new IOException("vendorserver/goods.json is not on the class path");
            goods = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), JSONObject.class);
        }
        String apk = System.getProperty("vendorserver.apk"), db = System.getProperty("vendorserver.db");
        setUpdate(Integer.getInteger("vendorserver.appVer", 0), apk == null ? null : new File(apk),
                Integer.getInteger("vendorserver.dbVer", 0), db == null ? null : new File(db));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "vendorserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static VendorServer start(int port) {
        try {
            return new VendorServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("vendor server did not start: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone (what the user would read on the phone), or null. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Offers an app update (versionCode appVer, served from apk) and a remote-code database update
     * (version dbVer, served from db). A null file offers nothing of that kind.
     */
    public synchronized void setUpdate(int appVer, File apk, int dbVer, File db) {
        this.appVer = appVer;
        this.apkFile = apk;
        this.dbVer = dbVer;
        this.dbFile = db;
    }

    /** Stands in for the vendor's back office crediting shop commission (fen) to a user. */
    public synchronized void addIncome(String phone, int fen) {
        User u = byPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
        u.sumPay += fen;
        u.succesPay += fen;
        u.getPay += fen;
    }

    public static void main(String[] args) {
        VendorServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Vendor server at " + server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals(API_PATH) && method.equals("POST")) {
                sendJson(ex, api(params(ex)));
            } else if (path.equals(WX_PATH)) {
                sendJson(ex, wxAccessToken(params(ex)));
            } else if (path.equals("/guide.png")) {
                send(ex, 200, "image/png", png(360, 640, new Color(0x7EC8A4)));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(200, 200, new Color(0x404040 | (path.hashCode() & 0xBFBFBF))));
            } else if (path.equals("/privacy.html")) {
                send(ex, 200, "text/html; charset=utf-8", page("隐私政策", "这是隐私政策的占位页面。"));
            } else if (path.equals("/instruction.html")) {
                send(ex, 200, "text/html; charset=utf-8", page("使用说明", "这是使用说明的占位页面。"));
            } else if (updateFile(path) != null) {
                sendFile(ex, Files.readAllBytes(updateFile(path).toPath()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Like a static file server: "Range: bytes=from-[to]" gets 206 with that part and its Content-Range. */
    private static void sendFile(HttpExchange ex, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d{1,9}-\\d{0,9}")) {
            send(ex, 200, "application/octet-stream", body);
            return;
        }
        String[] ends = range.substring(6).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(ends[1]), body.length - 1);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(ex, 416, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        send(ex, 206, "application/octet-stream", Arrays.copyOfRange(body, from, to + 1));
    }

    private synchronized File updateFile(String path) {
        if (apkFile != null && path.equals("/files/" + apkName())) return apkFile;
        if (dbFile != null && path.equals("/files/" + dbName())) return dbFile;
        return null;
    }

    private String apkName() {
        return "app-" + appVer + ".apk";
    }

    private String dbName() {
        return "tsg_temp-" + dbVer + ".db";
    }

    private static byte[] png(int w, int h, Color color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE); // a plain eye: white oval, dark iris
        g.fillOval(w / 6, h / 2 - w / 6, w * 2 / 3, w / 3);
        g.setColor(color.darker().darker());
        g.fillOval(w / 2 - w / 8, h / 2 - w / 8, w / 4, w / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- WeChat stand-in

    /** Answers like WeChat: tokens derived from the code, errors as errcode/errmsg. */
    private synchronized JSONObject wxAccessToken(Map<String, String> p) {
        JSONObject r = new JSONObject(true);
        String code = p.getOrDefault("code", "");
        // Only presence is checked here: any non-empty appid and secret pass, whereas WeChat
        // rejects an appid and secret pair that does not belong to a registered app.
        if (p.getOrDefault("appid", "").isEmpty()) {
            r.put("errcode", 41002);
            r.put("errmsg", "appid missing");
        } else if (p.getOrDefault("secret", "").isEmpty()) {
            r.put("errcode", 41004);
            r.put("errmsg", "appsecret missing");
        } else if (code.isEmpty()) {
            r.put("errcode", 40029);
            r.put("errmsg", "invalid code");
        } else if (!"authorization_code".equals(p.get("grant_type"))) {
            r.put("errcode", 40002);
            r.put("errmsg", "invalid grant_type");
        } else {
            // Any non-empty code is accepted, and it may be used again and again, each time giving
            // the same access_token, refresh_token and openid, because all three are MD5 values of
            // the code. WeChat accepts a code only once and only for a short time after the user
            // authorizes, and its tokens are not derived from the code.
            String accessToken = md5("access:" + code);
            wxTokens.put(accessToken, "o" + md5("openid:" + code).substring(0, 27));
            r.put("access_token", accessToken);
            r.put("expires_in", 7200);
            r.put("refresh_token", md5("refresh:" + code));
            r.put("openid", wxTokens.get(accessToken));
            // The scope is always snsapi_userinfo here, whatever the app asked for; WeChat reports
            // the scope the user actually granted.
            r.put("scope", "snsapi_userinfo");
        }
        return r;
    }

    // ---------------------------------------------------------------- vendor API

    private synchronized JSONObject api(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        try {
            switch (action) {
                case "SendRegMSG": return sendCode(p, false);
                case "SendFindMSG": return sendCode(p, true);
                case "UserRegister": return register(p);
                case "UserLogin": return login(p);
                case "UserLoginWx": return loginWx(p);
                case "UserSetPassword": return setPassword(p);
                case "UserInfo": return updateInfo(p);
                case "InfoUpdate": return userInfo(auth(p), "获取成功", p.get("token"));
                case "UserLogout": return logout(p);
                case "UserEnd": return deleteUser(p);
                case "BabyAdd":
                case "BabyMod": return saveBaby(p, action.equals("BabyAdd"));
                case "BabyDel": return deleteBaby(p);
                case "ChangeCoins": return changeCoins(p);
                case "GetCoinDetail": return coinDetail(p);
                case "CashSubmit": return cashSubmit(p);
                case "GetGoods": return goodsList(p);
                case "SetEnjoyGoods": return enjoy(p);
                case "GetAppGuide": return guide();
                case "GetUpdate": return update(p);
                case "RemoteSave": return remoteSave(p);
                case "RemoteDel": return remoteDel(p);
                case "RemoteList": return remoteList(p);
                case "RemoteBatch": return remoteBatch(p);
                case "ReportDevice": return reportDevice(p);
                default: throw new Fail(1, "未知的操作: " + action);
            }
        } catch (Fail f) {
            JSONObject r = reply(f.code, f.getMessage());
            r.putAll(f.reply);
            return r;
        }
    }

    private JSONObject sendCode(Map<String, String> p, boolean forReset) {
        String phone = need(p, "phone_no");
        if (!forReset && byPhone(phone) != null) throw new Fail(1, "该手机号已注册");
        if (forReset && byPhone(phone) == null) throw new Fail(1, "该手机号未注册");
        int digits = 4 + random.nextInt(3);
        int low = (int) Math.pow(10, digits - 1);
        String code = String.valueOf(low + random.nextInt(9 * low));
        smsCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 验证码: " + code);
        JSONObject r = reply(0, "验证码已发送");
        r.put("data", md5(code));
        return r;
    }

    private JSONObject register(Map<String, String> p) {
        String phone = need(p, "phone_no");
        String password = need(p, "password");
        if (byPhone(phone) != null) throw new Fail(1, "该手机号已注册");
        if (!smsCodes.containsKey(phone)) throw new Fail(1, "请先获取验证码");
        User u = newUser();
        u.phone = phone;
        u.password = password;
        return userInfo(u, "注册成功", newToken(u));
    }

    private JSONObject login(Map<String, String> p) {
        User u = byPhone(need(p, "phone_no"));
        if (u == null || !u.password.equals(need(p, "password"))) throw new Fail(1, "账号或密码错误");
        return userInfo(u, "登录成功", newToken(u));
    }

    /** Sends openid (and the access_token that WeChat stand-in gave for it, if the app has it). */
    private JSONObject loginWx(Map<String, String> p) {
        String openid = need(p, "openid");
        String accessToken = p.get("access_token");
        if (accessToken != null && !openid.equals(wxTokens.get(accessToken))) throw new Fail(1, "微信授权无效");
        User u = users.values().stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.openid = openid;
        }
        return userInfo(u, "登录成功", newToken(u));
    }

    private JSONObject setPassword(Map<String, String> p) {
        String phone = need(p, "phone_no");
        User u = byPhone(phone);
        if (u == null) throw new Fail(1, "该手机号未注册");
        if (!smsCodes.containsKey(phone)) throw new Fail(1, "请先获取验证码");
        u.password = need(p, "password");
        return reply(0, "密码已重置");
    }

    private JSONObject updateInfo(Map<String, String> p) {
        User u = auth(p);
        String phone = p.getOrDefault("phone_no", "").trim();
        if (!phone.isEmpty() && !phone.equals(u.phone)) {
            if (byPhone(phone) != null) throw new Fail(1, "该手机号已被使用");
            u.phone = phone;
        }
        String password = p.getOrDefault("password", "");
        if (!password.isEmpty()) u.password = password;
        u.taobao = p.getOrDefault("taobao_name", u.taobao);
        u.alipay = p.getOrDefault("alipay", u.alipay);
        u.name = p.getOrDefault("name", u.name);
        u.address = p.getOrDefault("address", u.address);
        return reply(0, "资料已保存");
    }

    private JSONObject logout(Map<String, String> p) {
        int id = num(p, "user_ID");
        tokens.values().removeIf(v -> v == id);
        return reply(0, "已退出登录");
    }

    private JSONObject deleteUser(Map<String, String> p) {
        int id = num(p, "user_ID");
        if (users.remove(id) == null) throw new Fail(1, "用户不存在");
        tokens.values().removeIf(v -> v == id);
        return reply(0, "账号已注销");
    }

    private JSONObject saveBaby(Map<String, String> p, boolean add) {
        User u = auth(p);
        try {
            Baby b;
            if (add) {
                if (u.babies.size() >= MAX_BABIES) throw new Fail(1, "最多只能添加" + MAX_BABIES + "个孩子");
                b = new Baby();
            } else {
                b = baby(u, p);
            }
            String name = need(p, "baby_name");
            int sex = num(p, "sex"), study = num(p, "study_mins"), rest = num(p, "rest_mins");
            if (study <= 0 || rest <= 0) throw new Fail(1, "学习和休息时间须大于0");
            b.name = name;
            b.birthday = p.getOrDefault("baby_birthday", "");
            b.sex = sex;
            b.study = study;
            b.rest = rest;
            if (add) {
                b.id = nextBabyId++;
                u.babies.add(b);
            }
            JSONObject r = reply(0, add ? "添加成功" : "修改成功");
            r.put("data", babysData(u));
            return r;
        } catch (Fail f) {
            f.reply.put("data", babysData(u)); // the client shows msg only when data is present
            throw f;
        }
    }

    private JSONObject deleteBaby(Map<String, String> p) {
        User u = auth(p);
        Baby b = baby(u, p);
        if (u.babies.size() == 1) throw new Fail(1, "至少要保留一个孩子");
        u.babies.remove(b);
        u.coinLog.removeIf(row -> row.getIntValue("baby_ID") == b.id);
        return reply(0, "删除成功");
    }

    private JSONObject changeCoins(Map<String, String> p) {
        User u = auth(p);
        Baby b = baby(u, p);
        int delta = num(p, "change_value");
        if (b.coin + delta < 0) throw new Fail(1, "小红花不够了");
        addCoins(u, b, delta, p.getOrDefault("change_reason", ""));
        return reply(0, "更新成功");
    }

    private JSONObject coinDetail(Map<String, String> p) {
        User u = auth(p);
        List<JSONObject> newestFirst = new ArrayList<>(u.coinLog);
        Collections.reverse(newestFirst);
        JSONObject r = reply(0, "获取成功");
        r.put("data", page(newestFirst, p));
        return r;
    }

    private JSONObject cashSubmit(Map<String, String> p) {
        User u = auth(p);
        Baby b = baby(u, p);
        int yuan = num(p, "cash_count");
        if (yuan < 1 || yuan > 100) throw new Fail(1, "每次提现1到100元");
        if (yuan * 10 > b.coin) throw new Fail(1, "小红花不够了");
        if (yuan * 100 > u.succesPay) throw new Fail(1, "可提现金额不足");
        addCoins(u, b, -yuan * 10, "提现" + yuan + "元减扣" + yuan * 10 + "朵小红花");
        u.succesPay -= yuan * 100;
        u.getPay = Math.max(0, u.getPay - yuan * 100);
        JSONObject r = reply(0, "提现申请已提交");
        JSONObject user = userInfo(u, "", p.get("token"));
        user.remove("code");
        user.remove("msg");
        r.put("data", user);
        return r;
    }

    private JSONObject goodsList(Map<String, String> p) {
        int userId = numOr(p, "user_ID", 0), type = numOr(p, "good_type", 0);
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase();
        User u = users.get(userId);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : goods) {
            if (type != 0 && g.getIntValue("good_type") != type) continue;
            if (!g.getString("show_title").toLowerCase().contains(keyword)) continue;
            JSONObject item = new JSONObject(true);
            item.putAll(g);
            item.put("pic_url", baseUrl() + g.getString("pic_url"));
            item.put("is_enjoy", u != null && u.enjoyed.contains(g.getString("num_iid")) ? 1 : 0);
            found.add(item);
        }
        int size = numOr(p, "page_count", 10);
        JSONObject data = new JSONObject(true);
        data.put("cur_page", numOr(p, "cur_page", 1));
        data.put("page_count", size);
        data.put("max_page", size > 0 ? (found.size() + size - 1) / size : 0);
        data.put("max_count", found.size());
        data.put("goods", page(found, p));
        JSONObject r = reply(0, "获取成功");
        r.put("data", data);
        return r;
    }

    private JSONObject enjoy(Map<String, String> p) {
        User u = auth(p);
        String id = need(p, "num_iid");
        if (goods.stream().noneMatch(g -> id.equals(g.getString("num_iid")))) throw new Fail(1, "商品不存在");
        u.enjoyed.add(id);
        return reply(0, "欣赏成功");
    }

    private JSONObject guide() {
        JSONObject data = new JSONObject(true);
        data.put("type", 0);
        data.put("url", baseUrl() + "guide.png");
        JSONObject r = reply(0, "获取成功");
        r.put("data", data);
        return r;
    }

    private JSONObject update(Map<String, String> p) {
        int clientApp = numOr(p, "app_ver", 0), clientDb = numOr(p, "db_ver", 0);
        JSONObject data = new JSONObject(true);
        if (apkFile != null && appVer > clientApp) {
            data.put("ver", String.valueOf(appVer));
            data.put("type", 1);
            data.put("url", baseUrl() + "files/" + apkName());
        } else if (dbFile != null && dbVer > clientDb) {
            data.put("ver", String.valueOf(dbVer));
            data.put("type", 2);
            data.put("url", baseUrl() + "files/" + dbName());
        } else {
            data.put("ver", String.valueOf(clientApp));
            data.put("type", 0);
            data.put("url", "");
        }
        JSONObject r = reply(0, data.getIntValue("type") == 0 ? "已是最新版本" : "有可用更新");
        r.put("data", data);
        return r;
    }

    private JSONObject remoteSave(Map<String, String> p) {
        User u = auth(p);
        String deviceId = need(p, "device_ID");
        String name = need(p, "device_name");
        if (p.containsKey("define_ID")) {
            JSONObject remote = new JSONObject(true);
            remote.put("type_ID", num(p, "type_ID"));
            remote.put("brand_name", p.get("brand_name"));
            remote.put("device_name", name);
            remote.put("device_model", p.get("device_model"));
            remote.put("define_ID", p.get("define_ID"));
            remote.put("device_ID", deviceId);
            u.remotes.put(deviceId, remote);
            return reply(0, "保存成功");
        }
        JSONObject remote = u.remotes.get(deviceId);
        if (remote == null) throw new Fail(1, "遥控器不存在");
        remote.put("device_name", name);
        return reply(0, "修改成功");
    }

    private JSONObject remoteDel(Map<String, String> p) {
        User u = auth(p);
        if (u.remotes.remove(need(p, "device_ID")) == null) throw new Fail(1, "遥控器不存在");
        return reply(0, "删除成功");
    }

    private JSONObject remoteList(Map<String, String> p) {
        User u = auth(p);
        JSONObject data = new JSONObject(true);
        data.put("remotes", new ArrayList<>(u.remotes.values()));
        JSONObject r = reply(0, "获取成功");
        r.put("data", data);
        return r;
    }

    private JSONObject remoteBatch(Map<String, String> p) {
        User u = auth(p);
        JSONArray list;
        try {
            list = JSON.parseObject(need(p, "remotes")).getJSONArray("remotes");
        } catch (RuntimeException e) {
            throw new Fail(1, "遥控器数据格式错误");
        }
        if (list == null) throw new Fail(1, "遥控器数据格式错误");
        for (int i = 0; i < list.size(); i++) {
            JSONObject in = list.getJSONObject(i);
            String deviceId = in.getString("device_ID");
            if (deviceId == null || deviceId.isEmpty()) throw new Fail(1, "遥控器缺少device_ID");
            JSONObject remote = new JSONObject(true);
            remote.put("type_ID", in.getIntValue("type_ID"));
            for (String k : new String[]{"brand_name", "device_name", "device_model", "define_ID"}) {
                remote.put(k, in.getString(k));
            }
            remote.put("device_ID", deviceId);
            u.remotes.put(deviceId, remote);
        }
        return reply(0, "同步成功");
    }

    private JSONObject reportDevice(Map<String, String> p) {
        JSONObject report = new JSONObject(true);
        for (String k : new String[]{"user_ID", "device_num", "device_type", "user_time", "warning_count"}) {
            report.put(k, p.get(k));
        }
        report.put("time", now());
        deviceReports.add(report);
        return reply(0, "上报成功");
    }

    // ---------------------------------------------------------------- state helpers

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        Baby b = new Baby(); // the client needs a selected child whenever a user is logged in
        b.id = nextBabyId++;
        b.name = "宝贝";
        b.birthday = LocalDate.now(ZONE).minusYears(6).toString();
        b.study = 40;
        b.rest = 10;
        u.babies.add(b);
        users.put(u.id, u);
        return u;
    }

    private String newToken(User u) {
        String token = md5(u.id + ":" + random.nextLong() + ":" + System.nanoTime());
        tokens.put(token, u.id);
        return token;
    }

    /** The user whose login_token came with the request; code 98 makes the client log out. */
    private User auth(Map<String, String> p) {
        Integer id = tokens.get(p.getOrDefault("token", ""));
        if (id == null || !String.valueOf(id).equals(p.get("user_ID")) || !users.containsKey(id)) {
            throw new Fail(98, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private static Baby baby(User u, Map<String, String> p) {
        int id = num(p, "baby_ID");
        return u.babies.stream().filter(b -> b.id == id).findFirst().orElseThrow(() -> new Fail(1, "孩子不存在"));
    }

    private static void addCoins(User u, Baby b, int delta, String reason) {
        b.coin += delta;
        JSONObject row = new JSONObject(true);
        row.put("baby_ID", b.id);
        row.put("name", b.name);
        row.put("new_value", b.coin);
        row.put("change_type", delta < 0 ? -1 : 1);
        row.put("change_value", delta);
        row.put("change_reason", reason);
        row.put("update_time", now());
        u.coinLog.add(row);
    }

    private static JSONObject userInfo(User u, String msg, String token) {
        JSONObject r = reply(0, msg);
        r.put("user_ID", u.id);
        r.put("name", u.name);
        r.put("address", u.address);
        r.put("taobao_name", u.taobao);
        r.put("phone_no", u.phone);
        r.put("login_token", token);
        r.put("data", 0); // predicted income: nothing the client does earns any
        r.put("succes_pay", u.succesPay);
        r.put("sum_pay", u.sumPay);
        r.put("get_pay", u.getPay);
        r.put("alipay", u.alipay);
        r.put("baby", babies(u));
        return r;
    }

    private static JSONObject babysData(User u) {
        JSONObject data = new JSONObject(true);
        data.put("babys", babies(u));
        return data;
    }

    private static List<JSONObject> babies(User u) {
        List<JSONObject> list = new ArrayList<>();
        for (Baby b : u.babies) {
            JSONObject o = new JSONObject(true);
            o.put("baby_ID", b.id);
            o.put("baby_name", b.name);
            o.put("baby_birthday", b.birthday);
            o.put("study_mins", b.study);
            o.put("rest_mins", b.rest);
            o.put("coin", b.coin);
            o.put("sex", b.sex);
            list.add(o);
        }
        return list;
    }

    /** One page (page_count rows, 1-based cur_page) of rows; past the end it is empty. */
    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) {
        int size = numOr(p, "page_count", 10), cur = numOr(p, "cur_page", 1);
        if (size < 1 || cur < 1) throw new Fail(1, "分页参数错误");
        long from = (long) (cur - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    private static JSONObject reply(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(1, "缺少参数 " + key);
        return v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(need(p, key));
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数 " + key + " 不是整数");
        }
    }

    private static int numOr(Map<String, String> p, String key, int fallback) {
        return p.containsKey(key) && !p.get(key).trim().isEmpty() ? num(p, key) : fallback;
    }

    private static String now() {
        return LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Upper-case hex MD5 of the UTF-8 bytes, as the client's BaseUtil.getMD5 makes it. */
    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
