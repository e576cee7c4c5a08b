/*
 * Stand-in for the app's own server, which cannot be had: a small HTTP server on the loopback
 * address doing the server's work for the calls the app makes (accounts and sessions, profile,
 * data upload and download, habits and ranks, feedback, weather, firmware, app update and launch,
 * ad status), and the upload host of Qiniu's upload SDK (avatar files, served at /avatar/KEY).
 * It keeps what it is sent, in memory, and answers from that. Answers are JSON:
 * {"success":true,"data":...} or {"success":false,"error":{"code":...,"message":...}}.
 * Mail it would send (registration, password reset) is kept in a mailbox read at /api/mail/inbox.
 * Run: java appserver.AppServer [port] (default 8091); tests and starts call AppServer.start(port).
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public class AppServer {
    public static final int UNKNOWN_ACCOUNT = 1001, WRONG_PASSWORD = 1002, ACCOUNT_TAKEN = 1003,
            BAD_CODE = 1004, BAD_REQUEST = 1005, NO_DATA = 1006;

    private static final String[] HABBIT_NAMES = {"", "Get up early", "Drink water", "Eat breakfast",
            "Walk after meals", "Go to bed early", "Read", "Exercise"};

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();       // by email
    private final Map<String, JsonObject> sessions = new HashMap<>();          // token -> user
    private final Map<String, JsonArray> mailboxes = new HashMap<>();          // by email
    private final Map<Long, JsonObject> sportRecords = new HashMap<>();        // by record id
    private final Map<String, Map<String, JsonElement>> watchData = new HashMap<>(); // userId + kind -> by date
    private final Map<String, JsonObject> realSteps = new HashMap<>();         // userId + day
    private final Map<String, TreeSet<String>> habbitSigns = new HashMap<>();  // userId + habbit -> days
    private final Map<String, Integer> likes = new HashMap<>();                // userId -> likes
    private final Map<String, byte[]> avatars = new HashMap<>();               // upload key -> file
    private final Map<String, byte[]> firmwareFiles = new HashMap<>();         // version -> file
    private final TreeSet<String> uploadTokens = new TreeSet<>();
    private final Map<String, List<JsonObject>> advices = new HashMap<>();     // userId -> feedback
    private final List<JsonObject> weatherReports = new ArrayList<>();
    private final List<JsonObject> firmwares = new ArrayList<>();
    private final List<JsonObject> appReleases = new ArrayList<>();
    private final List<JsonObject> launches = new ArrayList<>();
    private final TreeSet<String> wxSportDevices = new TreeSet<>();
    private String advStatus = "off";
    private long nextId = 1;

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("App server at " + s.url());
    }

    /** Base URL of this server, e.g. http://127.0.0.1:8091/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            upload(ex, type.substring(type.indexOf("boundary=") + 9));
            return;
        }
        String served = ex.getRequestURI().getPath();
        if (served.startsWith("/avatar/") || served.startsWith("/firmware/")) {
            byte[] file = (served.startsWith("/avatar/") ? avatars : firmwareFiles).get(served.substring(served.indexOf('/', 1) + 1));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (file != null) out.write(file);
            }
            return;
        }
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.startsWith("{")) p.put("json", body);
        else parse(body, p);
        JsonObject user = sessions.get(ex.getRequestHeaders().getFirst("token"));
        String path = ex.getRequestURI().getPath();
        Object answer;
        try {
            answer = path.equals("/api/app/checkVersion") ? checkVersion(p)
                    : path.equals("/api/wxsport") ? wxSport(p)
                    : ok(route(path, p, user));
        } catch (RuntimeException f) {
            JsonObject error = new JsonObject();
            error.addProperty("code", f instanceof Failure ? ((Failure) f).code : BAD_REQUEST);
            error.addProperty("message", f.getMessage());
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            o.add("error", error);
            answer = o;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(path.startsWith("/api/") ? 200 : 404, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, Map<String, String> p, JsonObject user) {
        switch (path) {
            case "/api/user/register":          // immediate account
                return publicUser(newUser(p));
            case "/api/user/registerOfEmail":   // account and a welcome mail; same again resends it
                JsonObject existing = users.get(need(p, "email"));
                if (existing == null || !existing.get("password").getAsString().equals(p.get("password")))
                    existing = newUser(p);
                mail(existing.get("email").getAsString(), "Welcome", "Your account " + existing.get("email").getAsString() + " is ready.");
                return publicUser(existing);
            case "/api/user/login":
                JsonObject u = account(p.get("email"));
                if (!u.get("password").getAsString().equals(p.get("password")))
                    throw new Failure(WRONG_PASSWORD, "Wrong password");
                return login(u);
            case "/api/user/loginOfThird":      // a sign-in service's user; the account is made at first login
                String key = need(p, "type") + ":" + need(p, "uid");
                JsonObject t = users.get(key);
                if (t == null) {
                    t = new JsonObject();
                    t.addProperty("id", nextId++);
                    t.addProperty("nickname", p.get("nickname"));
                    t.addProperty("avatar", p.get("avatar"));
                    users.put(key, t);
                }
                return login(t);
            case "/api/user/resetPassword":     // a new password goes out by mail
                JsonObject r = account(p.get("email"));
                String pwd = UUID.randomUUID().toString().substring(0, 8);
                r.addProperty("password", pwd);
                sessions.values().removeIf(r::equals);
                mail(r.get("email").getAsString(), "Password reset", "Your new password: " + pwd);
                return "sent";
            case "/api/app/launch":
                launches.add(params(p));
                return launches.size();
            case "/api/app/advStatus":
                if (p.containsKey("status")) advStatus = p.get("status");
                return advStatus;
            case "/api/app/publish":            // a release for the update check
                return add(appReleases, p);
            case "/api/mail/inbox":
                return mailboxes.getOrDefault(need(p, "email"), new JsonArray());
            case "/api/weather/report":         // a reading for the place it was taken at
                return add(weatherReports, p);
            case "/api/weather/now":            // now, with the day's forecast
                JsonObject w = nearest(weatherReports, p), now = new JsonObject();
                now.add("cond_code", w.get("cond_code"));
                now.add("tmp", w.get("tmp"));
                JsonArray daily = new JsonArray();
                daily.add(forecast(w));
                now.add("daily_forecast", daily);
                return now;
            case "/api/firmware/publish":       // a release; its file (field "file") is served at /firmware/VERSION
                if (p.containsKey("file")) firmwareFiles.put(need(p, "version"), p.remove("file").getBytes(StandardCharsets.UTF_8));
                p.put("url", url() + "firmware/" + need(p, "version"));
                return add(firmwares, p);
            case "/api/firmware/check":         // newest release for the product above the version
                JsonObject newest = null;
                for (JsonObject f : firmwares)
                    if (f.get("product").getAsString().equals(p.get("product"))
                            && newer(f.get("version").getAsString(), p.getOrDefault("version", "0"))
                            && (newest == null || newer(f.get("version").getAsString(), newest.get("version").getAsString())))
                        newest = f;
                if (newest == null) throw new Failure(NO_DATA, "Firmware is up to date");
                return newest;
            case "/api/habbit/rank":
                return habbitRank(Long.parseLong(need(p, "habbitId")));
            case "/api/rank/steps":
                return stepsRank(user);
            case "/api/habbit/all":             // the habits a user may add
                JsonArray all = new JsonArray();
                for (int i = 1; i < HABBIT_NAMES.length; i++) {
                    JsonObject h = new JsonObject();
                    h.addProperty("habbitId", i);
                    h.addProperty("habbitName", HABBIT_NAMES[i]);
                    all.add(h);
                }
                return all;
            case "/api/advice/reply":           // the support's answer to a feedback, with picture addresses
                for (List<JsonObject> list : advices.values())
                    for (JsonObject a : list)
                        if (a.get("id").getAsString().equals(need(p, "adviceId"))) {
                            JsonObject reply = new JsonObject();
                            reply.addProperty("content", need(p, "content"));
                            reply.addProperty("replyAt", now());
                            JsonArray images = new JsonArray();
                            for (String i : p.getOrDefault("images", "").split(",")) if (!i.isEmpty()) images.add(i);
                            reply.add("images", images);
                            a.getAsJsonArray("replyList").add(reply);
                            a.addProperty("status", 2);
                            return a;
                        }
                throw new Failure(NO_DATA, "No such feedback");
        }
        if (user == null) throw new Failure(BAD_CODE, "Bad session code, please log in again");
        String uid = user.get("id").getAsString();
        switch (path) {
            case "/api/user/logout":
                sessions.values().removeIf(user::equals);
                return "bye";
            case "/api/user/updatePassword":
                if (!user.get("password").getAsString().equals(p.get("oldPassword")))
                    throw new Failure(WRONG_PASSWORD, "Wrong password");
                user.addProperty("password", need(p, "newPassword"));
                return "changed";
            case "/api/user/info":
                return publicUser(user);
            case "/api/user/update":            // nickname, avatar, devid, body data...
                for (Map.Entry<String, String> e : p.entrySet())
                    if (!e.getKey().matches("password|id|email|token"))
                        user.addProperty(e.getKey(), e.getValue());
                return publicUser(user);
            case "/api/device/info":
                user.add("device", params(p));
                return publicUser(user);
            case "/api/avatar/token":           // an upload token in the upload service's form
                JsonObject policy = new JsonObject();
                policy.addProperty("scope", "avatar");
                policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
                String upToken = "appserver:" + UUID.randomUUID() + ":" + Base64.getUrlEncoder()
                        .encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
                uploadTokens.add(upToken);
                JsonObject token = new JsonObject();
                token.addProperty("token", upToken);
                token.addProperty("domain", url() + "avatar");
                return token;
            case "/api/steps/upload":
                JsonObject steps = params(p);
                steps.addProperty("userId", user.get("id").getAsLong());
                realSteps.put(uid + "/" + today(), steps);
                return steps;
            case "/api/steps/today":
                JsonObject today = realSteps.get(uid + "/" + today());
                if (today == null) throw new Failure(NO_DATA, "No steps today");
                return today;
            case "/api/sport/upload":           // a sport record with its track, as a JSON body
                JsonObject record = JsonParser.parseString(need(p, "json")).getAsJsonObject();
                record.addProperty("userId", user.get("id").getAsLong());
                sportRecords.put(record.get("id").getAsLong(), record);
                return record.get("id").getAsLong();
            case "/api/data/upload":            // the watch's step, sleep and measure records, by date
                for (String kind : new String[]{"sport", "sleep", "measure"})
                    for (JsonElement r : JsonParser.parseString(need(p, kind)).getAsJsonArray())
                        watchData.computeIfAbsent(uid + "/" + kind, k -> new TreeMap<>())
                                .put(r.getAsJsonObject().get("date").getAsString(), r);
                return "ok";
            case "/api/sport/details":
                JsonObject rec = sportRecords.get(Long.parseLong(need(p, "recordId")));
                if (rec == null || !rec.get("userId").getAsString().equals(uid))
                    throw new Failure(NO_DATA, "No such sport record");
                return rec;
            case "/api/habbit/create":
                int habbitId = Integer.parseInt(need(p, "habbitId"));
                if (habbitId <= 0 || habbitId >= HABBIT_NAMES.length) throw new Failure(BAD_REQUEST, "No such habit");
                habbitSigns.putIfAbsent(uid + "/" + habbitId, new TreeSet<>());
                JsonObject habbit = new JsonObject();
                habbit.addProperty("habbitId", habbitId);
                habbit.addProperty("habbitName", HABBIT_NAMES[habbitId]);
                return habbit;
            case "/api/habbit/sign":
                TreeSet<String> days = habbitSigns.get(uid + "/" + need(p, "habbitId"));
                if (days == null) throw new Failure(BAD_REQUEST, "Habit not added");
                days.add(p.getOrDefault("date", today()));
                return signState(days);
            case "/api/habbit/list":            // the user's habits with their sign counts
                JsonArray mine = new JsonArray();
                for (Map.Entry<String, TreeSet<String>> e : habbitSigns.entrySet()) {
                    if (!e.getKey().startsWith(uid + "/")) continue;
                    int id = Integer.parseInt(e.getKey().substring(uid.length() + 1));
                    JsonObject h = e.getValue().isEmpty() ? new JsonObject() : signState(e.getValue());
                    h.addProperty("habbitId", id);
                    h.addProperty("habbitName", HABBIT_NAMES[id]);
                    mine.add(h);
                }
                return mine;
            case "/api/advice/add":
                JsonObject advice = new JsonObject();
                advice.addProperty("id", nextId++);
                advice.addProperty("content", need(p, "content"));
                advice.addProperty("createdAt", now());
                advice.addProperty("status", 1);
                advice.add("replyList", new JsonArray());
                advices.computeIfAbsent(uid, k -> new ArrayList<>()).add(advice);
                return advice;
            case "/api/advice/list":
                return advices.getOrDefault(uid, new ArrayList<>());
            case "/api/habbit/details":
                TreeSet<String> signed = habbitSigns.get(uid + "/" + need(p, "habbitId"));
                if (signed == null) throw new Failure(BAD_REQUEST, "Habit not added");
                JsonObject details = new JsonObject();
                JsonArray signDays = new JsonArray();
                for (String d : signed) signDays.add(d.replace("-", "") + "000000");
                details.add("signDays", signDays);
                return details;
            case "/api/rank/like":
            case "/api/rank/unlike":
                String liked = need(p, "userId");
                likes.merge(liked + "<" + uid, path.endsWith("unlike") ? -1 : 1, Integer::sum);
                if (likes.get(liked + "<" + uid) < 0 || likes.get(liked + "<" + uid) > 1) {
                    likes.merge(liked + "<" + uid, path.endsWith("unlike") ? 1 : -1, Integer::sum);
                    throw new Failure(BAD_REQUEST, path.endsWith("unlike") ? "Not liked" : "Already liked");
                }
                return "ok";
        }
        throw new Failure(BAD_REQUEST, "Unknown call " + path);
    }

    /**
     * The upload service's form upload (fields token, key, file): a file sent with a token this
     * server handed out is kept under its key (a new one when none is given), served at /avatar/KEY.
     */
    private void upload(HttpExchange ex, String boundary) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
        }
        JsonObject o = new JsonObject();
        int status = 200;
        // A token counts only by being in uploadTokens, and the deadline written into it is never
        // checked; the real upload service verifies the token's signature and rejects it after its
        // deadline.
        if (!uploadTokens.contains(fields.get("token")) || fields.get("file") == null) {
            status = 401;
            o.addProperty("error", "bad token or no file");
        } else {
            String key = fields.getOrDefault("key", UUID.randomUUID().toString());
            avatars.put(key, fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
            o.addProperty("key", key);
            // This hash is the hex of the file text's String.hashCode, not the content hash the
            // real upload service returns, so it cannot be checked against a hash the client
            // computes of the file.
            o.addProperty("hash", Integer.toHexString(fields.get("file").hashCode()));
        }
        byte[] bytes = o.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject newUser(Map<String, String> p) {
        String email = need(p, "email");
        if (users.containsKey(email)) throw new Failure(ACCOUNT_TAKEN, "This account is already registered");
        if (need(p, "password").length() < 6) throw new Failure(BAD_REQUEST, "Password too short");
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId++);
        u.addProperty("email", email);
        u.addProperty("password", p.get("password"));
        u.addProperty("nickname", email.substring(0, email.indexOf('@')));
        users.put(email, u);
        return u;
    }

    private JsonObject login(JsonObject u) {
        String code = UUID.randomUUID().toString();
        sessions.put(code, u);
        JsonObject login = publicUser(u);
        login.addProperty("token", code);
        return login;
    }

    private JsonObject account(String email) {
        JsonObject u = users.get(email);
        if (u == null) throw new Failure(UNKNOWN_ACCOUNT, "This account does not exist");
        return u;
    }

    private JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonObject signState(TreeSet<String> days) {
        int continueDays = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long day = parse(f, days.last());
        while (days.contains(f.format(new Date(day - continueDays * 86400000L)))) continueDays++;
        JsonObject o = new JsonObject();
        o.addProperty("lastSign", days.last().replace("-", "") + "000000");
        o.addProperty("continueDays", continueDays);
        o.addProperty("totalDays", days.size());
        return o;
    }

    private JsonObject habbitRank(long habbitId) {
        JsonObject o = new JsonObject();
        JsonArray ranks = new JsonArray();
        int signCount = 0;
        List<JsonObject> keepers = new ArrayList<>();
        for (JsonObject u : users.values()) {
            TreeSet<String> days = habbitSigns.get(u.get("id").getAsString() + "/" + habbitId);
            if (days == null || days.isEmpty()) continue;
            if (days.contains(today())) signCount++;
            JsonObject k = new JsonObject();
            k.add("userId", u.get("id"));
            k.add("nickname", u.get("nickname"));
            k.add("avator", u.get("avatar"));
            k.addProperty("totalDays", days.size());
            keepers.add(k);
        }
        keepers.sort((a, b) -> b.get("totalDays").getAsInt() - a.get("totalDays").getAsInt());
        keepers.forEach(ranks::add);
        o.addProperty("signCount", signCount);
        o.add("ranks", ranks);
        return o;
    }

    private JsonArray stepsRank(JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users.values()) {
            JsonObject s = realSteps.get(u.get("id").getAsString() + "/" + today());
            if (s == null) continue;
            JsonObject row = new JsonObject();
            row.add("userId", u.get("id"));
            row.add("nickname", u.get("nickname"));
            row.add("avator", u.get("avatar"));
            row.addProperty("step", Integer.parseInt(s.get("steps").getAsString()));
            int like = 0;
            for (Map.Entry<String, Integer> e : likes.entrySet())
                if (e.getKey().startsWith(u.get("id").getAsString() + "<")) like += e.getValue();
            row.addProperty("like", like);
            row.addProperty("likeByMe", me != null && likes.getOrDefault(u.get("id").getAsString() + "<" + me.get("id").getAsString(), 0) > 0);
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("step").getAsInt() - a.get("step").getAsInt());
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private JsonObject forecast(JsonObject report) {
        JsonObject f = new JsonObject();
        for (String key : new String[]{"date", "condCodeDay", "tmpMax", "tmpMin"}) f.add(key, report.get(key));
        return f;
    }

    /** The reading taken nearest to lat/lon (the latest one when no place is given). */
    private JsonObject nearest(List<JsonObject> reports, Map<String, String> p) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject r : reports) {
            double d = p.containsKey("lat") && r.has("lat")
                    ? Math.hypot(num(r, "lat") - Double.parseDouble(p.get("lat")), num(r, "lon") - Double.parseDouble(p.get("lon")))
                    : 0;
            if (d <= bestDistance) {
                best = r;
                bestDistance = d;
            }
        }
        if (best == null) throw new Failure(NO_DATA, "No weather data");
        return best;
    }

    /** The update check's own answer form: {errCode, update, data{version, versionDesc, downloadUrl}}. */
    private JsonObject checkVersion(Map<String, String> p) {
        JsonObject newest = null;
        for (JsonObject r : appReleases)
            if (num(r, "versionCode") > Integer.parseInt(p.getOrDefault("versionCode", "0"))
                    && (newest == null || num(r, "versionCode") > num(newest, "versionCode")))
                newest = r;
        JsonObject o = new JsonObject();
        o.addProperty("errCode", 0);
        o.addProperty("update", newest != null);
        if (newest != null) o.add("data", newest);
        return o;
    }

    /** WeChat sport binding of watches: dtype=bind|unbind&addr=MAC. */
    private JsonObject wxSport(Map<String, String> p) {
        String addr = need(p, "addr");
        if ("unbind".equals(p.get("dtype"))) wxSportDevices.remove(addr);
        else wxSportDevices.add(addr);
        JsonObject o = new JsonObject();
        o.addProperty("errCode", 0);
        o.addProperty("bound", wxSportDevices.contains(addr));
        return o;
    }

    private void mail(String to, String subject, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("subject", subject);
        m.addProperty("text", text);
        mailboxes.computeIfAbsent(to, k -> new JsonArray()).add(m);
    }

    private int add(List<JsonObject> list, Map<String, String> p) {
        list.add(params(p));
        return list.size();
    }

    private JsonObject params(Map<String, String> p) {
        JsonObject o = new JsonObject();
        p.forEach(o::addProperty);
        return o;
    }

    /** Whether version a ("W1-V1.0.10") is above b, comparing their numbers in order. */
    private static boolean newer(String a, String b) {
        String[] x = a.replaceFirst("^\\D+", "").split("\\D+"), y = b.replaceFirst("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(o.get(key).getAsString());
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Failure(BAD_REQUEST, "Missing " + key);
        return v;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static long parse(SimpleDateFormat f, String day) {
        try {
            return f.parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new Failure(BAD_REQUEST, "Bad date " + day);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonElement ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
