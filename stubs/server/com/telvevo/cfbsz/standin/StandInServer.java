/*
 * Stand-in for the app's backend, which can't be had here: a small working server on a loopback
 * port. It answers POST .../sdkData.shtml?requestId=N with the app's JSON envelopes
 * ({"resultCode", "resultInfo", "data"}; money in 1/10000 yuan, times in seconds), keeps users,
 * steps, money and cooldowns in memory, and starts from the data files in stubs/server-data.
 * A new user (6) starts with the new user's red packet (home.json's newUser).
 * It also serves the service and privacy pages, the upgrade file and the share QR image, and takes
 * the WeChat mini program's WeRun report (POST weRun {"userId", "step"}; see WeChatApp). The
 * upgrade file is made here (UPGRADE_SIZE bytes) and sent in pieces, PIECE_MILLIS apart, so a
 * download takes a few seconds as over a phone's network.
 */
package com.telvevo.cfbsz.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final int UPGRADE_SIZE = 256 * 1024;
    private static final int UPGRADE_PIECE = 8 * 1024;
    private static final int PIECE_MILLIS = 125;

    /** One user as the app reads it (model.LoginUser), plus the server's own per-user state. */
    public static class User {
        long userId;
        String openId = "";
        String realName;
        String userLogo = "";
        long money;
        long totalMoney;
        int balloonNum = 5;
        long parentUserId;
        int isNew = 1;
        transient int step;
        transient String stepDay;
        /** Steps that rewards added on bonusDay, beside the ones the app uploaded. */
        transient int bonusStep;
        transient String bonusDay;
        /** The last money gain a reward dialog may double (68), cleared when doubled. */
        transient long doubleMoney;
        /** Video red packets (54) credited, the withdrawal video task's progress. */
        transient int videoReds;
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    /** Today's steps of the user: those the app uploaded (13) and those rewards added. */
    int todaySteps(User user) {
        String today = today();
        return (today.equals(user.stepDay) ? user.step : 0) + (today.equals(user.bonusDay) ? user.bonusStep : 0);
    }

    /** Credits money (1/10000 yuan) to the user's balance and total; gives the amount. */
    long credit(User user, long money) {
        user.money += money;
        user.totalMoney += money;
        return money;
    }

    /** Adds reward steps to the user's day. */
    void addSteps(User user, int steps) {
        if (!today().equals(user.bonusDay)) {
            user.bonusDay = today();
            user.bonusStep = 0;
        }
        user.bonusStep += steps;
    }

    /** The users by id; the groups read them. */
    final Map<Long, User> users = new LinkedHashMap<>();
    private long nextUserId = 10001;
    /** Each screen group's requests, answered in their own classes. */
    interface Requests {
        /** The envelope for this request, or null when it isn't this group's. */
        JsonObject answer(int requestId, JsonObject body, User user);
    }

    private final Requests[] areas = {new HomeRequests(this), new TabRequests(this),
            new BalloonQuizRequests(this), new AccountRequests(this), new SportWithdrawRequests(this),
            new WorkingRequests(this), new InviteRequests(this)};
    /** The group of this type, for tests that look at what it keeps. */
    <T extends Requests> T area(Class<T> type) {
        for (Requests area : areas) {
            if (type.isInstance(area)) return type.cast(area);
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** The switch config (63) and app info (11), from the data files; a test may change them. */
    public final JsonObject switches = data("switch.json").getAsJsonObject();
    public final JsonObject info = data("info.json").getAsJsonObject();
    /** Puts the switch config, app info and clock back as they start; for tests that change them. */
    public void restore() {
        for (Map.Entry<String, JsonElement> entry : data("switch.json").getAsJsonObject().entrySet()) {
            switches.add(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, JsonElement> entry : data("info.json").getAsJsonObject().entrySet()) {
            info.add(entry.getKey(), entry.getValue());
        }
        clockOffset = 0;
    }

    /** Seconds added to the wall clock, so a test can let cooldowns pass. */
    public volatile long clockOffset;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // Each exchange on its own thread, so a download under way doesn't hold up the requests.
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "standin");
            thread.setDaemon(true);
            return thread;
        }));
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** The base address both of the app's hosts are pointed at (the cfbsz.server setting). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    String today() {
        return LocalDate.ofEpochDay(Math.floorDiv(now() + 8 * 3600, 86400)).toString();
    }

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastActivity;

    /** Whether a request is being answered or one was, less than quietMillis ago. */
    public boolean busy(long quietMillis) {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastActivity < quietMillis;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try {
            serve(exchange);
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("sdkData.shtml")) {
                int requestId = Integer.parseInt(query(exchange, "requestId"));
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                JsonObject answer;
                synchronized (this) {
                    answer = answer(requestId, body);
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/weRun")) {
                JsonObject report = new JsonParser().parse(new String(readAll(exchange.getRequestBody()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (this) {
                    area(AccountRequests.class).weRun(report.get("userId").getAsLong(), report.get("step").getAsInt());
                }
                send(exchange, 200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".html")) {
                String title = path.contains("privacy") ? "隐私政策" : "服务协议";
                send(exchange, 200, "text/html; charset=utf-8",
                        ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".apk")) {
                sendUpgrade(exchange);
            } else if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", readAll(resource(path.substring(path.lastIndexOf('/') + 1))));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The envelope for one request: data on success, or a resultCode and resultInfo. */
    JsonObject answer(int requestId, JsonObject body) {
        User user = user(body);
        switch (requestId) {
            case 63:
                return ok(switches);
            case 10:
                return ok(data("adconfig.json"));
            case 11:
                JsonObject app = info.deepCopy();
                for (String key : new String[]{"downURL", "qr_code"}) {
                    app.addProperty(key, url() + info.get(key).getAsString());
                }
                return ok(app);
            case 6:
                if (user == null) {
                    user = new User();
                    user.userId = nextUserId++;
                    user.realName = "用户" + user.userId;
                    users.put(user.userId, user);
                    credit(user, data("home.json").getAsJsonObject().get("newUser").getAsLong());
                } else {
                    user.isNew = 0;
                }
                return ok(gson.toJsonTree(user));
            case 5:
                if (user == null) return fail(1, "用户不存在");
                user.isNew = 0;
                return ok(gson.toJsonTree(user));
            case 13:
                if (user == null) return fail(1, "用户不存在");
                JsonObject u = body.getAsJsonObject("user");
                user.step = u.has("step") && !u.get("step").isJsonNull() ? u.get("step").getAsInt() : 0;
                user.stepDay = today();
                JsonObject total = new JsonObject();
                total.addProperty("step", todaySteps(user));
                return ok(total);
            default:
                for (Requests area : areas) {
                    JsonObject answer = area.answer(requestId, body, user);
                    if (answer != null) return answer;
                }
                return fail(1, "未知请求 " + requestId);
        }
    }

    /** The user named by the body's user, gainUser, answerUser or statAdvertising section. */
    private User user(JsonObject body) {
        for (String section : new String[]{"user", "gainUser", "answerUser", "statAdvertising"}) {
            JsonElement part = body.get(section);
            if (part != null && part.isJsonObject()) {
                JsonElement id = part.getAsJsonObject().get("userId");
                if (id != null && !id.isJsonNull()) {
                    return users.get(id.getAsLong());
                }
            }
        }
        return null;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 0);
        answer.addProperty("resultInfo", "成功");
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    static JsonObject fail(int code, String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultInfo", info);
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }

    JsonElement data(String name) {
        return new JsonParser().parse(new InputStreamReader(resource(name), StandardCharsets.UTF_8));
    }

    private static InputStream resource(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name);
        if (in == null) throw new IllegalArgumentException("no data file " + name);
        return in;
    }

    private static String query(HttpExchange exchange, String name) {
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        throw new IllegalArgumentException("no " + name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The offered version's upgrade file, a piece at a time; a client that stops reading ends it. */
    private void sendUpgrade(HttpExchange exchange) throws IOException {
        byte[] line = ("cfbsz stand-in upgrade, versionCode " + info.get("versionCode").getAsString() + "\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[UPGRADE_SIZE];
        for (int i = 0; i < file.length; i++) file[i] = line[i % line.length];
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < file.length; sent += UPGRADE_PIECE) {
                out.write(file, sent, Math.min(UPGRADE_PIECE, file.length - sent));
                out.flush();
                try {
                    Thread.sleep(PIECE_MILLIS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url());
    }
}
