/*
 * Stands in for the servers the app talks to (config, upgrade, server time, licence service, live
 * list, IP lookup, VOD catalogue, filter, searches, detail, torrent seeds, media, images): one HTTP
 * server on 127.0.0.1 that computes every reply from the request and stubs/server/catalogue.json.
 * The licence service (login, registration, renewal code, phone binding) always refuses.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import app.network.Config;
import crypto.AesUtils;
import crypto.KeyUtils;

public final class CatalogueServer {

    private static final Pattern SECOND = Pattern.compile("/vod/(\\d+)_([A-Za-z-]+)\\.txt");
    private static final Pattern LIST = Pattern.compile("/vod/(?:[^/]*_)?(\\d+)_(\\d+)\\.txt");
    private static final Pattern DETAIL = Pattern.compile("/vod/(\\d+)");
    private static final Pattern SUBTITLE = Pattern.compile("/sub/p(\\d+)_(\\d+)_(\\d+)\\.srt");
    private static final Pattern FILE = Pattern.compile("/(img|media|seed|apk)/([\\w-]+)\\.(png|wav|torrent|apk)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-\\d*");
    private static final int SECONDS = 10;
    private static final String[][] FILTER_KEYS = {{"regionid", "region"}, {"typeid", "type"}, {"dateid", "date"}};

    private final JsonObject cat;
    private final List<JsonObject> programmes = new ArrayList<>();

    private CatalogueServer(JsonObject cat) {
        this.cat = cat;
        cat.getAsJsonArray("programmes").forEach(p -> programmes.add(p.getAsJsonObject()));
    }

    public static HttpServer start(int port, Path catalogue) throws IOException {
        JsonObject cat = JsonParser.parseString(new String(Files.readAllBytes(catalogue), StandardCharsets.UTF_8)).getAsJsonObject();
        CatalogueServer server = new CatalogueServer(cat);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8089"));
        HttpServer http = start(port, Paths.get(System.getProperty("server.catalogue", "stubs/server/catalogue.json")));
        System.out.println("CatalogueServer listening on http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            InetSocketAddress local = ex.getLocalAddress();
            route(ex, ex.getRequestURI().getPath(), params(ex), "http://" + local.getAddress().getHostAddress() + ":" + local.getPort() + "/");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> p, String base) throws Exception {
        Matcher m;
        switch (path) {
            case "/config":
            case "/uc":
                text(ex, AesUtils.encrypt(obj("code", 0, "msg", "success", "ai", config(base)).toString(), key("comm")));
                return;
            case "/upgrade":
                int held = cat.get("version").getAsInt();
                boolean known = str(cat, "package").equals(p.get("packname"));
                json(ex, obj("code", known ? 0 : 1, "msg", known ? "success" : "unknown package", "data", obj(
                        "isupdate", held > num(p.get("version"), 0), "version", held,
                        "comment", str(cat, "versionComment"), "url", base + "apk/" + held + ".apk")));
                return;
            case "/utc":
                String now = String.valueOf(System.currentTimeMillis());
                ex.getResponseHeaders().set("X-Server-Time", now);
                text(ex, now);
                return;
            case "/control":
            case "/login":
            case "/register":
                String name = ex.getRequestHeaders().getFirst("name");
                boolean login = path.equals("/login") || (!path.equals("/register") && name != null && !name.isEmpty());
                json(ex, login ? obj("flag", 1, "code", 5, "message", "The licence service refuses account " + name)
                        : obj("flag", 2, "code", -5, "msg", "The licence service takes no new registration"));
                return;
            case "/renew":
                json(ex, obj("code", -1, "msg", "The licence service refuses card " + p.get("cardnum") + " for " + p.get("uname")));
                return;
            case "/bind":
                json(ex, obj("code", 1, "message", "The licence service binds no phone (" + (p.containsKey("data") ? "payload received" : "no payload") + ")"));
                return;
            case "/ip":
                json(ex, obj("status", "success", "query", ex.getRemoteAddress().getAddress().getHostAddress()));
                return;
            case "/vod/all.json":
                json(ex, home(base));
                return;
            case "/filter":
                Predicate<JsonObject> f = q -> num(p.get("classid"), 0) == 0 || num(p.get("classid"), 0) == q.get("class").getAsInt();
                for (String[] k : FILTER_KEYS) {
                    f = f.and(q -> num(p.get(k[0]), 0) == 0 || num(p.get(k[0]), 0) == q.get(k[1]).getAsInt());
                }
                json(ex, obj("code", 0, "msg", "success", "data", page(find(f), num(p.get("page"), 1), 80, q -> vod(q, base))));
                return;
            case "/search":
                Predicate<JsonObject> s = match(p.get("data"));
                int border = num(p.get("border"), 0);
                json(ex, obj("code", 0, "msg", "success", "data", hits(s.and(q -> border == 0 || q.get("class").getAsInt() == border), p, base, q -> q.get("class"))));
                return;
            case "/voice":
                json(ex, obj("code", 0, "msg", "success", "data", hits(match(p.get("data")).and(q -> voice(q) != null), p, base, this::voice)));
                return;
            default:
        }
        if (path.startsWith("/live/") && path.endsWith(".txt")) {
            text(ex, AesUtils.encrypt(obj("code", 0, "msg", "success", "data", live(base)).toString(), key("comm")));
        } else if (path.startsWith("/search/")) {
            JsonArray hits = hits(match(path.substring(8)), p, base, q -> q.get("class"));
            text(ex, AesUtils.encrypt(obj("code", 0, "msg", "success", "data", hits).toString(), key("detail")));
        } else if ((m = SECOND.matcher(path)).matches() && classOf(num(m.group(1), 0)) != null) {
            text(ex, AesUtils.encrypt(second(classOf(num(m.group(1), 0))).toString(), listKey()));
        } else if ((m = LIST.matcher(path)).matches()) {
            int c = num(m.group(1), 0), k = num(m.group(2), 0);
            JsonArray list = page(find(q -> q.get("class").getAsInt() == c && q.get("cat").getAsInt() == k), 1, 1000, q -> vod(q, base));
            text(ex, AesUtils.encrypt(list.toString(), listKey()));
        } else if ((m = DETAIL.matcher(path)).matches()) {
            JsonObject q = byId(num(m.group(1), 0));
            JsonObject reply = q == null ? obj("code", 1, "msg", "no programme " + m.group(1)) : obj("code", 0, "msg", "success", "data", one(detail(q, base)));
            text(ex, AesUtils.encrypt(reply.toString(), key("detail")));
        } else if ((m = SUBTITLE.matcher(path)).matches() && byId(num(m.group(1), 0)) != null) {
            send(ex, 200, "application/x-subrip", srt(byId(num(m.group(1), 0)), m.group(2), num(m.group(3), 0)).getBytes(StandardCharsets.UTF_8));
        } else if ((m = FILE.matcher(path)).matches()) {
            file(ex, m.group(1), m.group(2), p, base);
        } else {
            send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The addresses of the config reply, all on the host the request came to. */
    private JsonObject config(String b) {
        List<String> banners = new ArrayList<>();
        cat.getAsJsonArray("banners").forEach(n -> banners.add(b + "img/" + n.getAsString() + ".png"));
        return obj("upgrade", b + "upgrade?", "utc", b + "utc", "login", b + "login", "register", b + "register",
                "live_list2", b + "live/", "home_type_content", b + "vod/", "detail", b + "vod/", "search", b + "search/",
                "second_page", b + "vod/", "second_right", b + "vod/", "filter", b + "filter", "dl_tracker", "",
                "dl_tracker_https", false, "vod_config", "", "dl_config", "", "bs_auth", "", "bs_tm", "", "bs_broak", "",
                "bind_mb", b + "bind?data=", "xufei", b + "renew?", "ad_img", String.join(",", banners),
                "server_qrcode", b + "img/qrcode.png", "cf_control", b + "control", "cf_utc", b + "utc",
                "what_number", str(cat, "contact"));
    }

    private JsonArray live(String b) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : cat.getAsJsonArray("groups")) {
            int gid = g.getAsJsonObject().get("id").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("channels")) {
                JsonObject ch = e.getAsJsonObject();
                String id = str(ch, "id");
                JsonArray lines = new JsonArray();
                for (int i = 1; i <= ch.get("lines").getAsInt(); i++) {
                    lines.add(obj("Line " + i, b + "media/ch" + id + "_" + i + ".wav"));
                }
                list.add(obj("id", id, "dname", str(ch, "name"), "icon", b + "img/ch" + id + ".png", "order", id,
                        "classifyId", gid, "isrev", 0, "url", lines.toString()));
            }
            groups.add(obj("classifyId", gid, "classify", str(g.getAsJsonObject(), "name"), "icon", b + "img/group" + gid + ".png", "list", list));
        }
        return groups;
    }

    /** all.json: one main_<id> section per home tab: 8888 the best rated, the others a class's tiles and categories. */
    private JsonArray home(String b) {
        JsonArray sections = new JsonArray();
        for (JsonElement h : cat.getAsJsonArray("home")) {
            int id = h.getAsInt();
            JsonArray prodata = page(id == 8888 ? bestRated() : find(q -> q.get("class").getAsInt() == id), 1, 6, q -> tile(q, b));
            JsonObject cls = classOf(id);
            if (cls != null) {
                for (JsonElement c : cls.getAsJsonArray("cats")) {
                    prodata.add(obj("sid", c.getAsJsonObject().get("id"), "logo", b + "img/cat" + c.getAsJsonObject().get("id") + ".png",
                            "name", str(c.getAsJsonObject(), "name"), "iscate", true, "quality", 0));
                }
            }
            sections.add(obj("main_" + id, obj("code", 0, "msg", "success", "prodata", prodata)));
        }
        return sections;
    }

    /** Second-level data of a class: its categories and the filter rows (0 = all, preselected). */
    private JsonObject second(JsonObject cls) {
        JsonArray scr = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("filters")) {
            JsonObject row = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            items.add(obj("id", 0, "name", "All", "isSelect", true));
            row.getAsJsonArray("list").forEach(i -> items.add(obj("id", i.getAsJsonObject().get("id"), "name", str(i.getAsJsonObject(), "name"), "isSelect", false)));
            scr.add(obj("id", row.get("id"), "name", str(row, "name"), "list", items));
        }
        return obj("speList", cls.getAsJsonArray("cats"), "scrList", scr, "newList", new JsonArray());
    }

    private JsonObject detail(JsonObject q, String b) {
        int id = q.get("id").getAsInt();
        JsonArray episodes = new JsonArray();
        JsonArray languages = q.has("subtitles") ? q.getAsJsonArray("subtitles") : new JsonArray();
        for (int e = 1; e <= q.get("episodes").getAsInt(); e++) {
            String media = b + "media/p" + id + "_" + e + ".wav";
            // The player's subtitle list: one .srt a language, then the entry that opens the adjust panel.
            JsonArray subinfo = new JsonArray();
            for (int l = 0; l < languages.size(); l++) {
                subinfo.add(obj("name", languages.get(l).getAsString(), "url", b + "sub/p" + id + "_" + e + "_" + l + ".srt"));
            }
            subinfo.add(obj("name", "Settings", "url", "setting"));
            episodes.add(obj("name", String.valueOf(e), "url", media,
                    "dlurl", q.get("torrent").getAsBoolean() ? b + "seed/p" + id + "_" + e + ".torrent" : "",
                    "cdnbesturl", media, "httpsource", media, "tracker", "", "publishid", "", "otherurl", languages.size() == 0 ? "" : obj("subinfo", subinfo).toString()));
        }
        Predicate<JsonObject> other = o -> o.get("id").getAsInt() != id;
        return obj("ishttp", 0, "showname", str(q, "name"), "drama", str(q, "drama"), "logo", b + "img/p" + id + ".png",
                "seasons", "1", "videoid", id, "list", episodes, "subtitle", new JsonArray(),
                "recommend", page(find(other.and(o -> o.get("class").equals(q.get("class")))), 1, 6, o -> vod(o, b)),
                "ttidList", page(find(other.and(o -> o.get("cat").equals(q.get("cat")))), 1, 6, o -> vod(o, b)));
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private JsonObject vod(JsonObject q, String b) {
        int eps = q.get("episodes").getAsInt();
        return obj("id", q.get("id"), "name", str(q, "name"), "iconUrl", b + "img/p" + q.get("id") + ".png", "quality", 1,
                "grade", str(q, "grade"), "ismultitrack", "0", "subtitleids", "", "updatestatus", eps > 1 ? eps + " EP" : "");
    }

    private JsonObject tile(JsonObject q, String b) {
        return obj("sid", q.get("id"), "logo", b + "img/p" + q.get("id") + ".png", "name", str(q, "name"), "ismultitrack", 0,
                "pf", "", "quality", 1, "iscate", false, "updatestatus", q.get("episodes").getAsInt() > 1, "hassubtitle", false);
    }

    /** The requested page (`page`, from 1; `size`, 100 by default) of the programmes that `f` keeps, as search hits under `category`. */
    private JsonArray hits(Predicate<JsonObject> f, Map<String, String> p, String b, java.util.function.Function<JsonObject, JsonElement> category) {
        return page(find(f), num(p.get("page"), 1), num(p.get("size"), 100), q -> hit(q, b, category.apply(q)));
    }

    /** A search hit; `category` is its class, or its voice category for the voice search. */
    private JsonObject hit(JsonObject q, String b, JsonElement category) {
        return obj("s", q.get("id"), "n", str(q, "name"), "l", b + "img/p" + q.get("id") + ".png", "i", category.getAsString(),
                "g", str(q, "grade"), "q", "1", "e", str(q, "drama"));
    }

    /** The voice search's category of a programme's class (1 movies, 2 series, 39 variety, 40 kids), or null. */
    private JsonElement voice(JsonObject q) {
        JsonObject cls = classOf(q.get("class").getAsInt());
        return cls == null ? null : cls.get("voice");
    }

    /** Cues in `language` (an index into the programme's subtitles) across the media's length: name, episode, line number. */
    private static String srt(JsonObject q, String episode, int language) {
        JsonArray languages = q.getAsJsonArray("subtitles");
        String lang = languages == null || language >= languages.size() ? "?" : languages.get(language).getAsString();
        StringBuilder srt = new StringBuilder();
        int cues = 5, each = SECONDS * 1000 / cues;
        for (int c = 0; c < cues; c++) {
            srt.append(c + 1).append('\n').append(time(c * each)).append(" --> ").append(time((c + 1) * each - 100)).append('\n')
                    .append(str(q, "name")).append(", episode ").append(episode).append(" (").append(lang).append(") ")
                    .append(c + 1).append('/').append(cues).append("\n\n");
        }
        return srt.toString();
    }

    private static String time(int ms) {
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** Search by keyword: the name holds it, or the initials of the name's words start with it. */
    private static Predicate<JsonObject> match(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toUpperCase();
        return q -> {
            String n = str(q, "name").toUpperCase();
            StringBuilder initials = new StringBuilder();
            for (String w : n.split("\\s+")) {
                initials.append(w.isEmpty() ? "" : w.substring(0, 1));
            }
            return !k.isEmpty() && (n.contains(k) || initials.toString().startsWith(k));
        };
    }

    private void file(HttpExchange ex, String kind, String name, Map<String, String> p, String b) throws Exception {
        switch (kind) {
            case "img":
                boolean poster = name.startsWith("p");
                BufferedImage img = new BufferedImage(Math.min(num(p.get("w"), poster ? 120 : 160), 640),
                        Math.min(num(p.get("h"), poster ? 168 : 90), 640), BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.7f));
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
                return;
            case "media":
                byte[] media = wav(name, Math.min(num(p.get("s"), SECONDS), 60));
                Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
                int from = range.matches() ? Math.min(num(range.group(1), 0), media.length) : 0;
                ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                if (range.matches()) {
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (media.length - 1) + "/" + media.length);
                }
                send(ex, range.matches() ? 206 : 200, "audio/wav", java.util.Arrays.copyOfRange(media, from, media.length));
                return;
            case "seed":
                send(ex, 200, "application/x-bittorrent", torrent(name, b + "media/" + name + ".wav"));
                return;
            default:
                ByteArrayOutputStream apk = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write(name.getBytes(StandardCharsets.UTF_8));
                }
                send(ex, 200, "application/vnd.android.package-archive", apk.toByteArray());
        }
    }

    /** A tone of `seconds` seconds, 8 kHz 8-bit mono WAV, its pitch taken from the name. */
    static byte[] wav(String name, int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer w = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        double hz = 220 + Math.floorMod(name.hashCode(), 660);
        for (int i = 0; i < n; i++) {
            w.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return w.array();
    }

    /** A single-file torrent of the media file `name`.wav, with its HTTP address as web seed. */
    static byte[] torrent(String name, String mediaUrl) throws Exception {
        byte[] data = wav(name, SECONDS);
        int piece = 16384;
        ByteArrayOutputStream pieces = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += piece) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(data, off, Math.min(piece, data.length - off));
            pieces.write(sha1.digest());
        }
        ByteArrayOutputStream t = new ByteArrayOutputStream();
        t.write(("d4:infod6:lengthi" + data.length + "e4:name" + bstr(name + ".wav") + "12:piece lengthi" + piece + "e6:pieces"
                + pieces.size() + ":").getBytes(StandardCharsets.UTF_8));
        pieces.writeTo(t);
        t.write(("e8:url-list" + bstr(mediaUrl) + "e").getBytes(StandardCharsets.UTF_8));
        return t.toByteArray();
    }

    private static String bstr(String s) {
        return s.getBytes(StandardCharsets.UTF_8).length + ":" + s;
    }

    private String key(String name) {
        return str(cat.getAsJsonObject("keys"), name);
    }

    /** The key of the encrypted catalogue lists, from the app's seed as the app derives it. */
    private static String listKey() {
        return KeyUtils.digest(Config.cipherKey).substring(8, 24);
    }

    private JsonObject classOf(int id) {
        for (JsonElement c : cat.getAsJsonArray("classes")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byId(int id) {
        List<JsonObject> l = find(q -> q.get("id").getAsInt() == id);
        return l.isEmpty() ? null : l.get(0);
    }

    private List<JsonObject> find(Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        programmes.stream().filter(f).forEach(l::add);
        return l;
    }

    private List<JsonObject> bestRated() {
        List<JsonObject> l = find(q -> true);
        l.sort(Comparator.comparing((JsonObject q) -> q.get("grade").getAsString()).reversed());
        return l;
    }

    /** Page `page` (from 1) of `size` items, each turned into its JSON form. */
    private static JsonArray page(List<JsonObject> l, int page, int size, java.util.function.Function<JsonObject, JsonObject> form) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < l.size() && i < Math.max(page, 1) * size; i++) {
            a.add(form.apply(l.get(i)));
        }
        return a;
    }

    /** Parameters from the query and from the body (form, comma-joined k=v pairs, or a JSON object), names in lower case. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey().toLowerCase(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            body = "";
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("[&,]")) {
            int i = part.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8).toLowerCase(),
                        URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/plain;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
    }
}
