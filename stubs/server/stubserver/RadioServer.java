// Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver + Gson) with the
// rules the app relies on: OAuth tokens, sign-up, stations, likes and blocks, radio tune / next with a
// trial period and a skip limit, track likes, and subscriptions that fail (403) unless a test's own call
// registered the store purchase token as paid (no store can confirm a purchase here). State lives in
// memory; stations and tracks come from stations.json beside it, every stream is the one short track.mp3
// and every image the one placeholder.png.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RadioServer {

    /** A user's radio access ends this many days after sign-up. */
    public static final int TRIAL_DAYS = 7;
    /** Skips a trial user may make in one hour; the next one is answered 429. */
    public static final int SKIPS_PER_HOUR = 6;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final long HOUR_MS = 60L * 60 * 1000;
    private static final Pattern STATION_SUB = Pattern.compile("/api/v1/stations/(\\d+)/(likes|blocks)");
    private static final Pattern TRACK_LIKES = Pattern.compile("/api/v1/tracks/(\\d+)/likes");
    private static final Pattern MEDIA = Pattern.compile("/media/(track/\\d+\\.mp3|image/[\\w-]+\\.png)");

    private static class User {
        String username, password, email;
        long signedUpAt = System.currentTimeMillis();
        boolean subscriber;
        Set<Integer> likes = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(), trackLikes = new LinkedHashSet<>();
        JsonObject station; // current radio, null before the first tune
        int trackIndex;
        List<Long> skips = new ArrayList<>();
    }

    /** An HTTP answer: status and a JSON object; thrown for the answers that end a call early. */
    private static class Reply extends Exception {
        final int status;
        final JsonObject body;
        Reply(int status, JsonObject body) { super(null, null, false, false); this.status = status; this.body = body; }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, JsonObject> stations = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>(); // token -> user, null for an app token
    private final Set<String> paidPurchases = new HashSet<>(); // store purchase tokens a test registered
    private final byte[] mp3 = resource("track.mp3"), png = resource("placeholder.png");
    private final HttpServer server;

    private RadioServer(int port) throws IOException {
        JsonObject data = gson.fromJson(new InputStreamReader(
                RadioServer.class.getResourceAsStream("/stubserver/stations.json"), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement s : data.getAsJsonArray("stations")) stations.put(s.getAsJsonObject().get("id").getAsInt(), s.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on localhost at the given port. */
    public static RadioServer start(int port) throws IOException { return new RadioServer(port); }

    public void stop() { server.stop(0); }

    /** Moves the user's sign-up back so that the trial is over. */
    public synchronized void expireTrial(String username) { users.get(username).signedUpAt -= (TRIAL_DAYS + 1) * DAY_MS; }

    /** Registers a store purchase token as paid, as the store would confirm it. */
    public synchronized void registerPaidPurchase(String purchaseToken) { paidPurchases.add(purchaseToken); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Backend stand-in listening on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        Matcher media = MEDIA.matcher(path);
        if (media.matches()) {
            boolean audio = media.group(1).startsWith("track");
            send(ex, 200, audio ? "audio/mpeg" : "image/png", audio ? mp3 : png);
            return;
        }
        Reply r;
        try {
            r = api(ex.getRequestMethod(), path, ex);
        } catch (Reply e) {
            r = e;
        } catch (RuntimeException e) { // unreadable body or fields
            r = new Reply(400, error("bad request"));
        }
        send(ex, r.status, "application/json", gson.toJson(r.body).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers an API call. */
    private synchronized Reply api(String method, String path, HttpExchange ex) throws Reply {
        String call = method + " " + path;
        if (call.equals("POST /oauth/v2/token")) return new Reply(200, token(body(ex)));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        if (!tokens.containsKey(token)) return new Reply(401, error("invalid token"));
        if (call.equals("POST /api/v1/users")) return new Reply(201, signUp(body(ex)));
        User u = tokens.get(token);
        if (u == null) return new Reply(401, error("a user token is needed"));
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Matcher m;
        switch (call) {
            case "GET /api/v1/users": return new Reply(200, userJson(u));
            case "GET /api/v1/stations": return new Reply(200, list("stations", "station", null, stations.keySet(), base));
            case "GET /api/v1/stations/likes": return new Reply(200, list("likes", "like", "station", u.likes, base));
            case "GET /api/v1/stations/blocks": return new Reply(200, list("blocks", "block", "station", u.blocks, base));
            case "POST /api/v1/radio": {
                if (!roles(u).contains("ROLE_RADIO_ACCESS")) return new Reply(403, error("trial expired"));
                u.station = station(body(ex).get("station_id").getAsInt());
                u.trackIndex = 0;
                return new Reply(201, radio(u, base));
            }
            case "GET /api/v1/radio":
                if (u.station == null) return new Reply(404, error("no radio"));
                return new Reply(200, radio(u, base));
            case "PUT /api/v1/radio": {
                if (u.station == null) return new Reply(404, error("no radio"));
                JsonElement skip = body(ex).get("skip");
                if (skip != null && skip.getAsString().equals("true") && roles(u).contains("ROLE_RADIO_TRIAL")) {
                    long now = System.currentTimeMillis();
                    for (Iterator<Long> it = u.skips.iterator(); it.hasNext(); ) if (it.next() <= now - HOUR_MS) it.remove();
                    if (u.skips.size() >= SKIPS_PER_HOUR) return new Reply(429, error("skip limit reached"));
                    u.skips.add(now);
                }
                u.trackIndex = (u.trackIndex + 1) % u.station.getAsJsonArray("tracks").size();
                return new Reply(202, radio(u, base));
            }
            case "POST /api/v1/subscriptions": {
                JsonObject req = body(ex);
                JsonObject data = req.get("plugin_data") instanceof JsonObject ? req.getAsJsonObject("plugin_data") : new JsonObject();
                if (!"googlestore".equals(str(req, "plugin_name")) || str(data, "subscription_id") == null
                        || !paidPurchases.contains(str(data, "token"))) return new Reply(403, error("the store has not confirmed the purchase"));
                u.subscriber = true;
                return new Reply(201, wrap("subscription", wrap("subscription_id", data.get("subscription_id"))));
            }
        }
        if ((m = STATION_SUB.matcher(path)).matches() || (m = TRACK_LIKES.matcher(path)).matches()) {
            int id = Integer.parseInt(m.group(1));
            Set<Integer> set;
            if (m.pattern() == TRACK_LIKES) {
                if (!hasTrack(id)) return new Reply(404, error("unknown track"));
                set = u.trackLikes;
            } else {
                station(id);
                set = m.group(2).equals("likes") ? u.likes : u.blocks;
            }
            if (method.equals("POST")) { set.add(id); return new Reply(201, new JsonObject()); }
            if (method.equals("DELETE")) { set.remove(id); return new Reply(202, new JsonObject()); }
        }
        return new Reply(404, error("not found"));
    }

    private JsonObject token(JsonObject req) throws Reply {
        String grant = str(req, "grant_type");
        User user = null;
        if ("password".equals(grant)) {
            user = users.get(str(req, "username"));
            if (user == null || !user.password.equals(str(req, "password"))) throw new Reply(400, error("invalid_grant"));
        } else if (!"client_credentials".equals(grant)) {
            throw new Reply(400, error("unsupported_grant_type"));
        }
        JsonObject res = new JsonObject();
        res.addProperty("access_token", newToken(user));
        if (user != null) res.addProperty("refresh_token", randomHex()); // no refresh grant here, so it is not kept
        res.addProperty("token_type", "bearer");
        res.addProperty("expires_in", 3600);
        return res;
    }

    private JsonObject signUp(JsonObject req) throws Reply {
        User u = new User();
        u.username = str(req, "username");
        u.password = str(req, "password");
        u.email = str(req, "email");
        if (u.username == null || u.password == null || u.email == null) throw new Reply(400, error("username, password and email are needed"));
        for (User other : users.values()) {
            if (other.username.equals(u.username) || other.email.equals(u.email)) throw new Reply(409, error("user already exists"));
        }
        users.put(u.username, u);
        return userJson(u);
    }

    private List<String> roles(User u) {
        if (u.subscriber) return Arrays.asList("ROLE_RADIO_ACCESS", "ROLE_RADIO_SUBSCRIBER");
        boolean access = System.currentTimeMillis() < u.signedUpAt + TRIAL_DAYS * DAY_MS;
        return access ? Arrays.asList("ROLE_RADIO_ACCESS", "ROLE_RADIO_TRIAL") : Arrays.asList("ROLE_RADIO_TRIAL");
    }

    private JsonObject userJson(User u) {
        JsonObject user = new JsonObject();
        user.addProperty("username", u.username);
        user.addProperty("email", u.email);
        user.add("roles", gson.toJsonTree(roles(u)));
        return wrap("user", user);
    }

    /** {"<key>":[{"<item>":station}]} or, with a middle key, {"<key>":[{"<item>":{"station":station}}]}. */
    private JsonObject list(String key, String item, String middle, Set<Integer> ids, String base) {
        JsonArray array = new JsonArray();
        for (int id : ids) {
            JsonObject s = stationJson(stations.get(id), base);
            array.add(wrap(item, middle == null ? s : wrap(middle, s)));
        }
        JsonObject res = new JsonObject();
        res.add(key, array);
        return res;
    }

    private JsonObject stationJson(JsonObject s, String base) {
        JsonObject o = new JsonObject();
        o.add("id", s.get("id"));
        o.add("name", s.get("name"));
        o.add("weight", s.get("weight"));
        o.addProperty("cdn_image_path", base + "media/image/station-" + s.get("id").getAsInt() + ".png");
        return o;
    }

    private JsonObject radio(User u, String base) {
        JsonObject t = u.station.getAsJsonArray("tracks").get(u.trackIndex).getAsJsonObject();
        int id = t.get("id").getAsInt();
        JsonObject album = new JsonObject();
        album.add("name", t.get("album"));
        album.addProperty("image_location_large", base + "media/image/album-" + id + ".png");
        JsonObject track = new JsonObject();
        track.addProperty("id", id);
        track.add("name", t.get("name"));
        track.add("artist", wrap("name", t.get("artist")));
        track.add("album", album);
        JsonObject meta = new JsonObject();
        meta.addProperty("current_user_liked", u.trackLikes.contains(id));
        JsonObject res = new JsonObject();
        JsonObject resource = new JsonObject();
        resource.addProperty("location", base + "media/track/" + id + ".mp3");
        res.add("resource", resource);
        res.add("track", track);
        res.add("station", stationJson(u.station, base));
        res.add("meta", meta);
        return res;
    }

    private JsonObject station(int id) throws Reply {
        JsonObject s = stations.get(id);
        if (s == null) throw new Reply(404, error("unknown station"));
        return s;
    }

    private boolean hasTrack(int id) {
        for (JsonObject s : stations.values()) {
            for (JsonElement t : s.getAsJsonArray("tracks")) if (t.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    private String newToken(User user) {
        String token = randomHex();
        tokens.put(token, user);
        return token;
    }

    private String randomHex() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    private JsonObject body(HttpExchange ex) {
        JsonObject o = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return o != null ? o : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = RadioServer.class.getResourceAsStream("/stubserver/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
