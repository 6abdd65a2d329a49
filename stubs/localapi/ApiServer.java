/*
 * Stand-in for the app's own API server (the host behind the string resource api_host_d): a small
 * HTTP server on 127.0.0.1 that serves the data file beside it (localapi/data.json) and does the
 * filtering, searching and paging itself. Paths and parameters are those the app's request code
 * sends (theme/HomeFragment, RankingFragment, category/*, DetailFragment, IconSetDetailFragment,
 * AppHelper2 search, SearchBarController, MyPageRecommendFragment, SearchPortalFragment,
 * RecommendView, CacheDispatchHub weather, RegularController, PurchaseSyncTask, the search
 * suggestions); the answers have
 * the shapes of the app's Gson models (model/gson/*).
 *
 * Start: java -cp target/classes:$(cat target/cp.txt) localapi.ApiServer [port]   (0 = a free port)
 * and run the app with -Dapi.base=http://127.0.0.1:<port> (read by NetworkClient.buildHttpsUrl).
 */
package localapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class ApiServer {
    /** The paths the app's string resources name (values/strings.xml). */
    public static final String THEMES = "/api/themes", RANKING = "/api/ranking", CATEGORY = "/api/category",
            CATEGORY_DETAIL = "/api/category/detail", CATEGORY_PICKUP = "/api/category/pickup",
            THEME_DETAIL = "/api/theme/detail", ICON_SET = "/api/iconset", SEARCH = "/api/search",
            SEARCH_URL = "/api/search/url", SUGGEST = "/api/search/suggest", MYPAGE_RECOMMEND = "/api/mypage/recommend", COUNTRY = "/api/country",
            WEATHER = "/api/weather", RECOMMEND = "/api/recommend", REGULAR = "/api/regular",
            PURCHASE = "/api/purchase", PURCHASE_OUTSIDE = "/api/purchase/outside",
            CPI_MARKET_APPS = "/api/getCpiMarketApps";

    private final JsonObject data;
    private final HttpServer server;
    private final int pageSize;
    /** Purchases posted by PurchaseSyncTask, by purchase token (or by the whole json when it has none). */
    public final Map<String, JsonObject> purchases = new ConcurrentHashMap<>();

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        pageSize = data.get("pageSize").getAsInt();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route(THEMES, this::themes);
        route(RANKING, q -> page("ranking", sorted(all(), "downloads"), q, "pageNum", pageSize));
        route(CATEGORY, q -> category());
        route(CATEGORY_DETAIL, this::categoryDetail);
        route(CATEGORY_PICKUP, q -> page("category", withoutDressed(flagged("pickup"), q), q, "pageNum", pageSize));
        route(THEME_DETAIL, this::themeDetail);
        route(ICON_SET, this::iconSet);
        route(SEARCH, this::search);
        route(SEARCH_URL, this::searchUrl);
        route(MYPAGE_RECOMMEND, this::myPageRecommend);
        route(COUNTRY, this::country);
        route(WEATHER, this::weather);
        route(RECOMMEND, q -> recommend());
        route(REGULAR, this::regular);
        route(PURCHASE, this::purchase);
        route(PURCHASE_OUTSIDE, this::purchase);
        // the first version's app store: its apps, games and ads as listed
        route(CPI_MARKET_APPS, q -> data.get("cpiMarketApps"));
        server.createContext(SUGGEST, this::suggest);
        server.createContext("/img/", this::image);
        // each exchange on its own thread: with none, the accepting thread reads every request
        // itself, and one connection that sends nothing yet holds up all the others
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the app puts before a path: http://127.0.0.1:<port> */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts on a free loopback port and points the app's NetworkClient at it (-Dapi.base). */
    public static ApiServer startLocal() throws IOException {
        ApiServer s = new ApiServer(0);
        System.setProperty("api.base", s.base());
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on " + s.base() + "  (run the app with -Dapi.base=" + s.base() + ")");
    }

    private void route(String path, Function<Map<String, String>, JsonElement> handler) {
        server.createContext(path, ex -> {
            try {
                if (!ex.getRequestURI().getPath().equals(path)) {
                    send(ex, 404, "{}");
                    return;
                }
                Map<String, String> q = params(ex);
                // the data file's pictures are /img/... paths on this server
                send(ex, 200, new Gson().toJson(handler.apply(q)).replace("\"/img/", "\"" + base() + "/img/"));
            } catch (RuntimeException e) {
                send(ex, 400, "{}");
            }
        });
    }

    /** A picture for /img/<name>.png: a plain square of a colour taken from the name. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath();
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Query parameters, form fields and JSON body fields together ("key[]" lists are joined by commas). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                q.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(body, q);
        }
        return q;
    }

    private static void parseForm(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            if (k.endsWith("[]")) {
                k = k.substring(0, k.length() - 2);
                v = q.containsKey(k) ? q.get(k) + "," + v : v;
            }
            q.put(k, v);
        }
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private List<JsonObject> all() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("themes")) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> flagged(String flag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : all()) if (t.has(flag) && t.get(flag).getAsBoolean()) list.add(t);
        return list;
    }

    /** Highest first (numbers by value, dates and other strings by text). */
    private static List<JsonObject> sorted(List<JsonObject> list, String key) {
        list.sort((a, b) -> a.get(key).getAsJsonPrimitive().isNumber()
                ? Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble())
                : b.get(key).getAsString().compareTo(a.get(key).getAsString()));
        return list;
    }

    private static List<JsonObject> withoutDressed(List<JsonObject> list, Map<String, String> q) {
        String dressed = q.get("dressedThemePackage");
        list.removeIf(t -> t.get("packageName").getAsString().equals(dressed));
        return list;
    }

    private static List<String> tags(JsonObject t) {
        List<String> tags = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("tags")) tags.add(e.getAsString());
        return tags;
    }

    /** A theme as ThemesGson.ThemeInfo. */
    private static JsonObject info(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "image", "isFree", "isNew", "name", "packageName", "campaignInfo", "url", "color", "promotionImage"}) {
            if (t.has(k)) o.add(k, t.get(k));
        }
        o.addProperty("tag", String.join(",", tags(t)));
        return o;
    }

    private static JsonArray infos(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject t : list) a.add(info(t));
        return a;
    }

    /** {listKey: page of list, hasNext} for page pageKey (from 0) of count items. */
    private static JsonObject page(String listKey, List<JsonObject> list, Map<String, String> q, String pageKey, int count) {
        JsonObject o = new JsonObject();
        putPage(o, listKey, "hasNext", list, intParam(q, pageKey, 0), count);
        return o;
    }

    private static void putPage(JsonObject o, String listKey, String hasNextKey, List<JsonObject> list, int page, int count) {
        int from = Math.min(list.size(), Math.max(0, page) * count);
        int to = Math.min(list.size(), from + count);
        o.add(listKey, infos(list.subList(from, to)));
        o.addProperty(hasNextKey, count > 0 && to < list.size());
    }

    /** ThemesGson: new themes newest first and pickup themes, each paged by its own count. */
    private JsonElement themes(Map<String, String> q) {
        int page = intParam(q, q.containsKey("pickupThemePageNum") ? "pickupThemePageNum" : "newThemePageNum", 0);
        JsonObject o = new JsonObject();
        putPage(o, "new", "newHasNext", withoutDressed(sorted(all(), "released"), q), page, intParam(q, "newThemeCount", pageSize));
        putPage(o, "pickup", "pickupHasNext", withoutDressed(flagged("pickup"), q), page, intParam(q, "pickupThemeCount", 0));
        if (page == 0) {
            o.add("color", colors());
            o.add("feature", infos(sorted(flaggedWith("promotionImage"), "released")));
        }
        return o;
    }

    private List<JsonObject> flaggedWith(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : all()) if (t.has(key)) list.add(t);
        return list;
    }

    /** One entry per theme colour, in first-seen order; its tag is the colour. */
    private JsonArray colors() {
        Map<String, JsonObject> byColor = new LinkedHashMap<>();
        for (JsonObject t : all()) {
            String c = t.get("color").getAsString();
            if (!byColor.containsKey(c)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", -1);
                o.addProperty("name", c);
                o.addProperty("tag", c);
                o.addProperty("color", c);
                o.add("image", t.get("image"));
                byColor.put(c, o);
            }
        }
        JsonArray a = new JsonArray();
        byColor.values().forEach(a::add);
        return a;
    }

    /** CategoryGson: the categories of the data file, the colours, and every tag the themes carry. */
    private JsonElement category() {
        JsonObject o = new JsonObject();
        o.add("categories", data.getAsJsonArray("categories"));
        o.add("color", colors());
        Map<String, JsonObject> byTag = new LinkedHashMap<>();
        for (JsonObject t : all()) {
            for (String tag : tags(t)) {
                if (!byTag.containsKey(tag)) {
                    JsonObject e = new JsonObject();
                    e.addProperty("id", -1);
                    e.addProperty("name", tag);
                    e.addProperty("tag", tag);
                    byTag.put(tag, e);
                }
            }
        }
        JsonArray a = new JsonArray();
        byTag.values().forEach(a::add);
        o.add("tags", a);
        return o;
    }

    /** CategoryDetailGson: themes with the tag (or colour), newest first or, for sortType "popular", most downloaded first. */
    private JsonElement categoryDetail(Map<String, String> q) {
        String tag = q.getOrDefault("tags", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : all()) {
            if (tag.isEmpty() || tags(t).contains(tag) || t.get("color").getAsString().equals(tag)) list.add(t);
        }
        sorted(list, "popular".equals(q.get("sortType")) ? "downloads" : "released");
        return page("category", list, q, "pageNum", pageSize);
    }

    private JsonObject find(Map<String, String> q) {
        for (JsonObject t : all()) {
            if (t.get("packageName").getAsString().equals(q.get("packageName"))
                    || t.get("id").getAsString().equals(q.get("themeId"))) return t;
        }
        return null;
    }

    /** Up to a page of other themes sharing a tag with t. */
    private List<JsonObject> related(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : sorted(all(), "downloads")) {
            if (o != t && list.size() < pageSize && tags(o).stream().anyMatch(tags(t)::contains)) list.add(o);
        }
        return list;
    }

    /** ThemesDetailGson for themeId or packageName; no detail when none matches. */
    private JsonElement themeDetail(Map<String, String> q) {
        JsonObject t = find(q), o = new JsonObject();
        if (t == null) return o;
        JsonObject d = new JsonObject();
        d.add("id", t.get("id"));
        d.add("iconId", t.get("iconId"));
        d.add("title", t.get("name"));
        JsonArray images = t.getAsJsonArray("images");
        for (int i = 0; i < images.size(); i++) d.add("image" + (i + 1), images.get(i));
        d.add("isFree", t.get("isFree"));
        d.add("isNew", t.get("isNew"));
        d.addProperty("favorite", false);
        d.add("packageName", t.get("packageName"));
        d.add("url", t.get("url"));
        JsonArray tagInfos = new JsonArray();
        for (String tag : tags(t)) {
            JsonObject e = new JsonObject();
            e.addProperty("id", -1);
            e.addProperty("name", tag);
            e.addProperty("tag", tag);
            tagInfos.add(e);
        }
        d.add("tags", tagInfos);
        o.add("detail", d);
        o.add("pickup", infos(related(t)));
        return o;
    }

    /** IconSetDetailGson for iconId or themeId; no detail when none matches. */
    private JsonElement iconSet(Map<String, String> q) {
        JsonObject o = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("iconSets")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsString().equals(q.get("iconId")) || s.get("themeId").getAsString().equals(q.get("themeId"))) {
                o.add("detail", s);
                Map<String, String> byId = new HashMap<>();
                byId.put("themeId", s.get("themeId").getAsString());
                JsonObject t = find(byId);
                o.add("pickup", infos(t == null ? new ArrayList<>() : related(t)));
                return o;
            }
        }
        return o;
    }

    /**
     * ThemesSearchGson: themes whose name or a tag holds any of the space-separated words (the
     * app sends its word already URL-encoded once more, and one reading per word form).
     */
    private JsonElement search(Map<String, String> q) {
        String word = URLDecoder.decode(q.getOrDefault("word", ""), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : sorted(all(), "downloads")) {
            String text = (t.get("name").getAsString() + " " + String.join(" ", tags(t))).toLowerCase(Locale.ROOT);
            for (String w : word.split("[ \u3000]+")) {
                if (!w.isEmpty() && text.contains(w)) {
                    list.add(t);
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("themes", infos(list));
        return o;
    }

    /**
     * Search suggestions (the string search_suggest_url, read by SuggestionParserCallback) in the
     * XML of a web suggest service: the theme names and tags that start with the typed text.
     */
    private void suggest(HttpExchange ex) throws IOException {
        String word = params(ex).getOrDefault("q", "").toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject t : sorted(all(), "downloads")) {
            seen.add(t.get("name").getAsString().toLowerCase(Locale.ROOT));
            seen.addAll(tags(t));
        }
        for (String s : seen) {
            if (!word.isEmpty() && s.startsWith(word)) {
                xml.append("<CompleteSuggestion><suggestion data=\"").append(s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append("\"/></CompleteSuggestion>");
            }
        }
        byte[] b = xml.append("</toplevel>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** SearchResultUrlGson: the result page of the chosen engine (the data file's first engine when unknown). */
    private JsonElement searchUrl(Map<String, String> q) {
        JsonObject engines = data.getAsJsonObject("engines");
        String engine = engines.has(q.getOrDefault("engine", "")) ? q.get("engine") : engines.keySet().iterator().next();
        JsonObject o = new JsonObject();
        o.add("redirect", engines.get(engine));
        return o;
    }

    /** MyPageRecommendGson: the most downloaded themes not among the installed packageNames. */
    private JsonElement myPageRecommend(Map<String, String> q) {
        String installed = q.getOrDefault("packageNames", "");
        List<JsonObject> list = sorted(all(), "downloads");
        list.removeIf(t -> installed.contains("\"" + t.get("packageName").getAsString() + "\""));
        JsonObject o = page("recommend", list, q, "pageNum", pageSize);
        o.addProperty("count", list.size());
        return o;
    }

    /** CountryGson: the country the request names, else the data file's default. */
    private JsonElement country(Map<String, String> q) {
        JsonObject o = new JsonObject();
        String c = q.getOrDefault("country", "");
        o.addProperty("code", c.isEmpty() ? data.get("defaultCountry").getAsString() : c.toLowerCase(Locale.ROOT));
        return o;
    }

    /** WeatherGson of the data file's place nearest to lat/log. */
    private JsonElement weather(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("log"));
        JsonObject best = null;
        double bestDist = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("weather")) {
            JsonObject w = e.getAsJsonObject();
            double dLat = w.get("lat").getAsDouble() - lat, dLon = w.get("lon").getAsDouble() - lon;
            if (dLat * dLat + dLon * dLon < bestDist) {
                bestDist = dLat * dLat + dLon * dLon;
                best = w;
            }
        }
        JsonObject o = new JsonObject();
        o.add("current", best.get("current"));
        o.add("weekly", best.get("weekly"));
        return o;
    }

    /** RecommendGson: the data file's recommended apps. */
    private JsonElement recommend() {
        return data.getAsJsonObject("recommend");
    }

    /** RegularActionGson: the theme icon id of the dressed theme and the data file's shortcuts. */
    private JsonElement regular(Map<String, String> q) {
        JsonObject o = data.getAsJsonObject("regular").deepCopy();
        Map<String, String> byPackage = new HashMap<>();
        byPackage.put("packageName", q.getOrDefault("dressedThemePackage", ""));
        JsonObject t = find(byPackage);
        if (t != null) o.add("currentThemeIconId", t.get("iconId"));
        o.add("adsTheme", recommend());
        return o;
    }

    /** Keeps a posted purchase (signature and json) by its token and answers whether it was new. */
    private JsonElement purchase(Map<String, String> q) {
        JsonObject p = JsonParser.parseString(q.get("json")).getAsJsonObject();
        String key = p.has("purchaseToken") ? p.get("purchaseToken").getAsString() : p.toString();
        JsonObject kept = new JsonObject();
        kept.add("purchase", p);
        kept.addProperty("signature", q.getOrDefault("signature", ""));
        boolean added = purchases.putIfAbsent(key, kept) == null;
        JsonObject o = new JsonObject();
        o.addProperty("result", added ? "ok" : "exists");
        return o;
    }
}
