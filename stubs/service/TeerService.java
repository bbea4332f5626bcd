// Stand-in for the number-betting service that the app calls (<server>/<Name>.php?a=..&b=..), which
// cannot be had here: a small HTTP server on 127.0.0.1 that keeps users, balances, bids and histories
// in memory, seeded from data.json beside it, and serves the files under TEER_ASSETS/ as they are.
// One-time password codes are printed on its console (there is no SMS gateway).
// Run alone: java -cp target/classes service.TeerService [port] (see README).
package service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TeerService {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter AMPM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    /** The service's clock: the games' states and every date it writes follow it. */
    public Clock clock = Clock.systemDefaultZone();

    private final Path dir;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> bids = new ArrayList<>();
    private final List<JsonObject> deposits = new ArrayList<>();
    private final List<JsonObject> referrals = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private ServerSocket server;

    public TeerService(Path dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(Files.readString(dir.resolve("data.json"))).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            user.addProperty("User_id", "" + nextId++);
            users.add(user);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8017;
        new TeerService(Paths.get("stubs/service")).start(port);
        System.out.println("Service stand-in on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    public TeerService start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException ignored) {
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() throws IOException {
        server.close();
    }

    /** The one-time code last sent to a phone (what its console shows). */
    public synchronized String otp(String phone) {
        return otps.get(phone);
    }

    // The request line is read as method, target, version split at its first and last space:
    // the app's HTTP client sends spaces in the query unencoded.
    private void serve(Socket s) {
        try (s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            if (line == null) return;
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) ;
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' ')).replaceFirst("^/+", "");
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            byte[] body;
            String type = "application/json";
            int code = 200;
            if (path.startsWith("TEER_ASSETS/") && !path.contains("..") && Files.isRegularFile(dir.resolve(path))) {
                body = Files.readAllBytes(dir.resolve(path));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                Map<String, String> q = new HashMap<>();
                if (target.contains("?")) {
                    for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                String answer = answer(path, q);
                if (answer == null) {
                    code = 404;
                    answer = status("Not Found").toString();
                }
                body = answer.getBytes(StandardCharsets.UTF_8);
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    synchronized String answer(String name, Map<String, String> q) {
        String a = q.getOrDefault("a", "");
        switch (name) {
            case "getData.php": return getData(user(a, q.get("a_p"))).toString();
            case "Login.php": return login(a, q.getOrDefault("b", ""), q.get("c")).toString();
            case "Register.php": return register(q).toString();
            case "sendOtp.php": return sendOtp(a).toString();
            case "resetPassword.php": return resetPassword(a, q.getOrDefault("b", ""), q.getOrDefault("c", "")).toString();
            case "findNum.php": {
                JsonObject u = byPhone(a);
                if (u == null) return status("No User Found With This Number").toString();
                JsonObject o = status("true");
                o.addProperty("name", str(u, "Name"));
                return o.toString();
            }
            case "resultslot.php": return list(results(q.getOrDefault("b", ""), q.getOrDefault("c", ""), q.getOrDefault("d", "")));
        }
        JsonObject u = user(a, q.get("a_p"));
        if (u == null) return status("Invalid Session, Please Login Again").toString();
        switch (name) {
            case "getProfile.php": return profile(u).toString();
            case "updateProfile.php": {
                for (String[] f : new String[][]{{"b", "holder"}, {"c", "account"}, {"d", "ifsc"}, {"e", "bank"}}) u.addProperty(f[1], q.getOrDefault(f[0], ""));
                return status("true").toString();
            }
            case "sharePoints.php": return share(u, amount(q.get("c")), q.getOrDefault("d", "")).toString();
            case "addPointsM.php": {
                if (amount(q.get("b")) <= 0 || q.getOrDefault("d", "").isEmpty()) return status("Invalid Request").toString();
                JsonObject d = new JsonObject();
                d.addProperty("user", str(u, "User_id"));
                d.addProperty("CreateDate", now().format(STAMP));
                d.addProperty("Amount", "" + amount(q.get("b")));
                d.addProperty("AddedBy", "UPI " + q.get("d"));
                d.addProperty("Status", "R");
                deposits.add(d);
                return status("true").toString();
            }
            case "withdrawPoints.php": {
                int amt = amount(q.get("b"));
                if (amt <= 0 || amt > balance(u)) return status("Insufficient Balance").toString();
                u.addProperty("balance", balance(u) - amt);
                u.addProperty("with_Req", withReq(u) + 1);
                u.addProperty("with_day", today().toString());
                return withBalance(u);
            }
            case "makeBidNew.php":
            case "makeBidNew2.php": return bid(u, q, name.equals("makeBidNew2.php"));
            case "findBids.php":
            case "findBids2.php": {
                boolean houseEnd = name.equals("findBids2.php");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : mine(bids, u)) {
                    if (!str(b, "gameid").equals(q.get("b")) || !str(b, "date").equals(today().toString()) || houseEnd == str(b, "subtype").isEmpty()) continue;
                    JsonObject r = new JsonObject();
                    for (String f : new String[]{"id", "number", "amount", "time", "subtype"}) r.addProperty(f, str(b, f));
                    rows.add(r);
                }
                return list(rows);
            }
            case "deleteBid.php": {
                List<String> ids = Arrays.asList(q.getOrDefault("b", "").trim().split(" +"));
                int refund = 0;
                for (JsonObject b : mine(bids, u)) {
                    if (ids.contains(str(b, "id"))) {
                        refund += Integer.parseInt(str(b, "amount"));
                        bids.remove(b);
                    }
                }
                u.addProperty("balance", balance(u) + refund);
                return withBalance(u);
            }
            case "addHistory.php": return list(mine(deposits, u));
            case "playHistory.php": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : mine(bids, u)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("CreateDate", str(b, "date") + " " + str(b, "time"));
                    r.addProperty("bid_name", str(b, "game") + " : " + str(b, "number") + (str(b, "subtype").isEmpty() ? "" : " " + str(b, "subtype")));
                    r.addProperty("Amount", str(b, "amount"));
                    rows.add(r);
                }
                return list(rows);
            }
            case "winHistory.php": return list(wins(u));
            case "referralHistory.php": return list(referred(u));
        }
        return null;
    }

    JsonObject getData(JsonObject u) {
        JsonObject o = data.getAsJsonObject("settings").deepCopy();
        o.add("gamesjson", games());
        o.add("banners", data.get("banners"));
        o.add("Offers", data.get("offers"));
        if (u != null) {
            o.addProperty("Balance", "" + balance(u));
            o.addProperty("with_Req", "" + withReq(u));
            int earned = 0;
            for (JsonObject r : referred(u)) earned += Integer.parseInt(str(r, "referral"));
            o.addProperty("stats_referral", "" + earned);
            o.addProperty("newuser", mine(deposits, u).isEmpty() ? "Y" : "N");
        }
        return o;
    }

    // Each round's state from the clock and the data: 1 open, 3 Sunday, 4 holiday, 5 opens soon,
    // 0 closed (its result shows).
    JsonArray games() {
        JsonArray out = new JsonArray();
        LocalDateTime now = now();
        boolean holiday = data.getAsJsonArray("holidays").contains(new com.google.gson.JsonPrimitive(now.toLocalDate().toString()));
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            LocalTime start = LocalTime.parse(str(g, "start")), end = LocalTime.parse(str(g, "end")), result = LocalTime.parse(str(g, "result"));
            String active = now.getDayOfWeek() == DayOfWeek.SUNDAY ? "3" : holiday ? "4"
                    : now.toLocalTime().isBefore(start) ? "5" : now.toLocalTime().isBefore(end) ? "1" : "0";
            JsonObject r = new JsonObject();
            r.addProperty("Lottery_Id", str(g, "id"));
            r.addProperty("Lottery_Name", str(g, "name"));
            r.addProperty("BettingTimeF", start.format(AMPM));
            r.addProperty("BettingTimeT", end.format(AMPM));
            r.addProperty("ResultTime", result.format(AMPM));
            r.addProperty("time", result.format(TIME));
            r.addProperty("active", active);
            r.addProperty("endt", end.format(TIME));
            r.addProperty("startt", start.format(TIME));
            r.addProperty("Result", result(str(g, "name"), now.toLocalDate()));
            r.addProperty("jodiRate", str(g, "rate"));
            out.add(r);
        }
        return out;
    }

    String result(String game, LocalDate date) {
        for (JsonObject r : results(date.toString(), date.toString(), game)) return str(r, "Value");
        return "XX";
    }

    List<JsonObject> results(String from, String to, String game) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            String date = str(r, "CreateDate");
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0 && str(r, "GameName").toUpperCase().startsWith(game.toUpperCase())) rows.add(r);
        }
        return rows;
    }

    // A bid wins when its number is the declared result of its round on its date; it pays the
    // round's rate times the amount.
    List<JsonObject> wins(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : mine(bids, u)) {
            String value = result(str(b, "game"), LocalDate.parse(str(b, "date")));
            if (!value.equals(str(b, "number"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("CreateDate", str(b, "date") + " " + str(b, "time"));
            r.addProperty("GameName", str(b, "game"));
            r.addProperty("Amount", "" + Integer.parseInt(str(b, "amount")) * Integer.parseInt(str(game(str(b, "gameid")), "rate")));
            rows.add(r);
        }
        return rows;
    }

    JsonObject login(String phone, String password, String token) {
        JsonObject u = byPhone(phone);
        if (u == null || !str(u, "Password").equals(password)) return status("Invalid Phone Number or Password");
        if (token != null) u.addProperty("token", token);
        JsonObject o = status("true");
        for (String f : new String[]{"User_id", "User_Name", "Password", "PhoneNo", "Name"}) o.addProperty(f, str(u, f));
        o.addProperty("ownrefcode", str(u, "PhoneNo"));
        return o;
    }

    // The referral code is the referrer's phone number, or the admin's code.
    JsonObject register(Map<String, String> q) {
        String name = q.getOrDefault("a", ""), phone = q.getOrDefault("b", ""), username = q.getOrDefault("c", ""),
                password = q.getOrDefault("d", ""), ref = q.getOrDefault("e", "");
        if (name.isEmpty() || phone.length() != 10 || username.isEmpty() || password.length() < 6) return status("Invalid Details");
        if (byPhone(phone) != null) return status("Phone Number Already Registered");
        for (JsonObject u : users) if (str(u, "User_Name").equalsIgnoreCase(username)) return status("Username Already Taken");
        JsonObject referrer = byPhone(ref);
        if (!ref.equals(str(data.getAsJsonObject("settings"), "admin_refcode")) && referrer == null) return status("Invalid Referral Code");
        JsonObject u = new JsonObject();
        u.addProperty("User_id", "" + nextId++);
        u.addProperty("Name", name);
        u.addProperty("User_Name", username);
        u.addProperty("PhoneNo", phone);
        u.addProperty("Password", password);
        u.addProperty("balance", Integer.parseInt(str(data.getAsJsonObject("settings"), "coinsregister")));
        users.add(u);
        if (referrer != null) {
            JsonObject r = new JsonObject();
            r.addProperty("referrer", ref);
            r.addProperty("add_date", today().toString());
            r.addProperty("add_time", now().format(TIME));
            r.addProperty("username", username);
            r.addProperty("referral", "0");
            referrals.add(r);
        }
        return status("true");
    }

    JsonObject sendOtp(String phone) {
        if (byPhone(phone) == null) return status("No User Found With This Number");
        String code = String.format("%06d", random.nextInt(1000000));
        otps.put(phone, code);
        System.out.println("OTP for " + phone + ": " + code);
        return status("true");
    }

    JsonObject resetPassword(String phone, String otp, String password) {
        if (otp.isEmpty() || !otp.equals(otps.get(phone))) return status("Invalid OTP");
        if (password.length() < 6) return status("Please Enter Strong Password");
        otps.remove(phone);
        byPhone(phone).addProperty("Password", password);
        return status("true");
    }

    JsonObject profile(JsonObject u) {
        JsonObject o = status("true");
        for (String f : new String[]{"Name", "User_Name", "PhoneNo", "holder", "account", "ifsc", "bank"}) o.addProperty(f, str(u, f));
        return o;
    }

    JsonObject share(JsonObject u, int amount, String phone) {
        JsonObject to = byPhone(phone);
        if (to == null) return status("No User Found With This Number");
        if (to == u) return status("Cant Share to Yourself");
        if (amount <= 0 || amount > balance(u)) return status("Insufficient Balance");
        u.addProperty("balance", balance(u) - amount);
        to.addProperty("balance", balance(to) + amount);
        return status("true");
    }

    // One bid a number: e holds the numbers, f their amounts; for House/End bids d holds each
    // number's kind.
    String bid(JsonObject u, Map<String, String> q, boolean houseEnd) {
        JsonObject game = game(q.getOrDefault("b", ""));
        String[] numbers = q.getOrDefault("e", "").trim().split(" +"), amounts = q.getOrDefault("f", "").trim().split(" +"),
                kinds = q.getOrDefault("d", "").trim().split(" +");
        if (game == null || numbers.length != amounts.length || (houseEnd && kinds.length != numbers.length)) return status("Invalid Bid").toString();
        int total = 0;
        for (String amt : amounts) {
            if (amount(amt) <= 0) return status("Invalid Bid").toString();
            total += amount(amt);
        }
        if (total > balance(u)) return status("Insufficient Balance").toString();
        u.addProperty("balance", balance(u) - total);
        for (int i = 0; i < numbers.length; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", "" + nextId++);
            b.addProperty("user", str(u, "User_id"));
            b.addProperty("gameid", str(game, "id"));
            b.addProperty("game", str(game, "name"));
            b.addProperty("number", numbers[i]);
            b.addProperty("amount", "" + amount(amounts[i]));
            b.addProperty("subtype", houseEnd ? kinds[i] : "");
            b.addProperty("date", today().toString());
            b.addProperty("time", now().format(TIME));
            bids.add(b);
        }
        return withBalance(u);
    }

    JsonObject game(String id) {
        for (JsonElement e : data.getAsJsonArray("games")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject user(String id, String password) {
        for (JsonObject u : users) if (str(u, "User_id").equals(id) && str(u, "Password").equals(password)) return u;
        return null;
    }

    JsonObject byPhone(String phone) {
        for (JsonObject u : users) if (str(u, "PhoneNo").equals(phone)) return u;
        return null;
    }

    List<JsonObject> mine(List<JsonObject> rows, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (str(r, "user").equals(str(u, "User_id"))) out.add(r);
        return out;
    }

    // The referral code is the referrer's phone number.
    List<JsonObject> referred(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : referrals) if (str(r, "referrer").equals(str(u, "PhoneNo"))) out.add(r);
        return out;
    }

    int balance(JsonObject u) {
        return u.get("balance").getAsInt();
    }

    // Withdrawal requests counted for today only.
    int withReq(JsonObject u) {
        return today().toString().equals(str(u, "with_day")) ? u.get("with_Req").getAsInt() : 0;
    }

    String withBalance(JsonObject u) {
        JsonObject o = status("true");
        o.addProperty("balance", "" + balance(u));
        return o.toString();
    }

    static int amount(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static JsonObject status(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s);
        return o;
    }

    // Lists as the app cuts them: each row followed by a comma, then "]".
    static String list(List<JsonObject> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (JsonObject r : rows) sb.append(r).append(',');
        return sb.append(']').toString();
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    LocalDate today() {
        return now().toLocalDate();
    }
}
