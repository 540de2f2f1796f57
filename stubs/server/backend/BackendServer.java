// A small working replacement of the app's backend server, for local runs and tests (JDK only).
// It answers the endpoints the app calls (login, story_list, like, add_story_view, comment_list,
// add_comment, profile, privacy_policy) from stories.tsv, server.properties (read on every
// request) and in-memory users, likes, views and comments. Tests start it in-process with
// start(port, dir); from the project root it runs as: java stubs/server/backend/BackendServer.java
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int COMMENT_LIMIT = 10;
    private static final List<String> JSON_PATHS = List.of(
            "login", "story_list", "like", "add_story_view", "comment_list", "add_comment", "profile");
    /** Form fields kept for a user by login and profile. */
    private static final List<String> USER_FIELDS = List.of(
            "first_name", "last_name", "gender", "country_name", "country_code", "fcm_token");
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String TEXT_TYPE = "text/plain; charset=utf-8";

    /** One line of stories.tsv. */
    record Story(String id, String typeId, String name, String link, String createdAt,
                 String description, String image, String directOpen) {
    }

    /** A posted comment, with the poster's names and gender as they were then. */
    record Comment(long id, String storyId, String userId, String firstName, String lastName,
                   String gender, String text, String createdAt) {
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Properties settings;
    /** Stories, newest first. */
    private final List<Story> stories;
    /** user_id to that user's fields (USER_FIELDS). */
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, String> userIdByDevice = new HashMap<>();
    /** cm_id to the ids of the users who like / have viewed the story. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<String>> views = new HashMap<>();
    /** All comments, oldest (lowest id) first. */
    private final List<Comment> comments = new ArrayList<>();
    private long lastUserId;
    private long lastCommentId;

    private BackendServer(int port, Path dir) throws IOException {
        this.settings = loadSettings(dir);
        this.stories = loadStories(dir.resolve("stories.tsv"));
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        this.http.createContext("/", this::handle);
        this.http.setExecutor(this.executor);
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) with the files in dir. */
    public static BackendServer start(int port, Path dir) {
        try {
            BackendServer server = new BackendServer(port, dir);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops the server at once. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The live settings; a change applies to the next request. */
    public Properties settings() {
        return settings;
    }

    /** Serves stubs/server (or the folder in args[0]) on the settings' port until killed. */
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : "stubs/server");
        int port = Integer.parseInt(loadSettings(dir).getProperty("port", "8765").trim());
        BackendServer server = start(port, dir);
        System.out.println("Backend server on http://127.0.0.1:" + server.port() + "/ (data: " + dir + ")");
        Thread.currentThread().join();
    }

    private static Properties loadSettings(Path dir) throws IOException {
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(dir.resolve("server.properties"), UTF_8)) {
            p.load(in);
        }
        return p;
    }

    private static List<Story> loadStories(Path file) throws IOException {
        List<Story> list = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, UTF_8);
        for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
            if (line.isBlank()) continue;
            String[] f = Arrays.copyOf(line.split("\t", -1), 8);
            for (int i = 0; i < f.length; i++) f[i] = f[i] == null ? "" : f[i].trim();
            list.add(new Story(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7].isEmpty() ? "0" : f[7]));
        }
        // Newest first; the same time falls back to the higher id.
        list.sort(Comparator.comparing(Story::createdAt).thenComparingLong(s -> toLong(s.id())).reversed());
        return list;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.equals("privacy_policy")) {
                send(ex, 200, "text/html; charset=utf-8", privacyPage());
            } else if (!JSON_PATHS.contains(path)) {
                send(ex, 404, TEXT_TYPE, "Not found: /" + path);
            } else if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 405, TEXT_TYPE, "Use POST for /" + path);
            } else {
                Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                String body;
                synchronized (this) {
                    body = toJson(answer(path, form));
                }
                send(ex, 200, JSON_TYPE, body);
            }
        } catch (RuntimeException e) {
            send(ex, 400, TEXT_TYPE, "Bad request: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    private String privacyPage() {
        String app = html(setting("app_package"));
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Privacy Policy</title></head><body>\n"
                + "<h1>Privacy Policy</h1>\n"
                + "<p>This policy explains what " + app + " collects and why. The app shows reward links"
                + " shared by its community; it is not made or endorsed by any game publisher.</p>\n"
                + "<p>When you sign in we store the name, gender and country you enter, a device id and a"
                + " notification token. Likes, views and comments are stored with your user id.</p>\n"
                + "<p>We use this data only to run the app: to show your comments, count likes and views,"
                + " and send reward notifications. We do not sell it to anyone.</p>\n"
                + "<p>Ad partners may use device identifiers to show ads, under their own policies."
                + " You can ask us to delete your data at any time.</p>\n</body></html>\n";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- Endpoints ----

    private Map<String, Object> answer(String path, Map<String, String> f) {
        Map<String, Object> refusal = checks(path, f);
        if (refusal != null) return refusal;
        return switch (path) {
            case "login" -> login(f);
            case "profile" -> profile(f);
            case "story_list" -> storyList();
            default -> storyAction(path, f);
        };
    }

    /** The checks every JSON endpoint makes, in order; null when the request may go on. */
    private Map<String, Object> checks(String path, Map<String, String> f) {
        if (!setting("app_token").equals(f.getOrDefault("app_token", ""))) {
            return json("code", "500", "message", "Invalid app token");
        }
        if (flag("maintenance")) {
            return json("code", "503", "message", setting("maintenance_message"),
                    "image", setting("maintenance_image"));
        }
        if (flag("moved")) {
            return json("code", "404", "data", json("title", setting("moved_title"),
                    "message", setting("moved_message"), "image", setting("moved_image"),
                    "download_url", setting("moved_download_url")), "package_name", setting("package_name"));
        }
        if (toLong(f.get("app_version")) < toLong(setting("min_version"))) {
            return json("code", "204", "message", "A new version is available. Please update.",
                    "download_url", setting("download_url"), "package_name", setting("package_name"));
        }
        // The profile post names its user by device_id, as login does; the others send user_id.
        String userId = path.equals("profile") ? userIdByDevice.get(f.getOrDefault("device_id", "")) : f.get("user_id");
        if (!path.equals("login") && !users.containsKey(userId)) {
            return json("code", "401", "message", "Unauthorized");
        }
        return null;
    }

    private Map<String, Object> login(Map<String, String> f) {
        String device = f.getOrDefault("device_id", "");
        String userId = userIdByDevice.get(device);
        if (userId == null) {
            userId = String.valueOf(++lastUserId);
            userIdByDevice.put(device, userId);
            users.put(userId, new HashMap<>());
        }
        return userAnswer(userId, f);
    }

    private Map<String, Object> profile(Map<String, String> f) {
        Map<String, Object> answer = userAnswer(userIdByDevice.get(f.get("device_id")), f);
        answer.put("message", "Profile updated");
        return answer;
    }

    /** Updates the user with the fields the form holds and answers with them. */
    private Map<String, Object> userAnswer(String userId, Map<String, String> f) {
        Map<String, String> user = users.get(userId);
        for (String field : USER_FIELDS) {
            if (f.containsKey(field)) user.put(field, f.get(field).trim());
        }
        Map<String, Object> answer = ok("data", json("user_id", userId,
                "first_name", user.getOrDefault("first_name", ""), "last_name", user.getOrDefault("last_name", ""),
                "gender", user.getOrDefault("gender", "")));
        return withAppInfo(answer);
    }

    private Map<String, Object> storyList() {
        List<Object> data = new ArrayList<>();
        for (Story s : stories) {
            data.add(json("cm_id", s.id(), "cm_type_id", s.typeId(), "name", s.name(), "link", s.link(),
                    "created_at", s.createdAt(), "description", s.description(), "image", s.image(),
                    "like_count", count(likes, s.id()), "comment_count",
                    String.valueOf(comments.stream().filter(c -> c.storyId().equals(s.id())).count()),
                    "view_count", count(views, s.id()), "direct_open", s.directOpen()));
        }
        Map<String, Object> answer = withAppInfo(ok("data", data));
        if (flag("my_ads.ad_open")) {
            answer.put("my_ads", json("ad_open", true, "image", setting("my_ads.image"),
                    "is_playstore", flag("my_ads.is_playstore"), "package_name", setting("my_ads.package_name"),
                    "link", setting("my_ads.link")));
        }
        for (String social : List.of("fb", "ig")) {
            if (!setting(social).isEmpty()) answer.put(social, setting(social));
        }
        List<String> hosts = Arrays.stream(setting("hosts").split(",")).map(String::trim)
                .filter(h -> !h.isEmpty()).toList();
        if (!hosts.isEmpty()) answer.put("host", hosts);
        return answer;
    }

    /** like, add_story_view, comment_list and add_comment: all act on the story cm_id names. */
    private Map<String, Object> storyAction(String path, Map<String, String> f) {
        String userId = f.get("user_id");
        Story story = stories.stream().filter(s -> s.id().equals(f.get("cm_id"))).findFirst().orElse(null);
        if (story == null) return json("code", "200", "result", false, "message", "Story not found");
        switch (path) {
            case "like": {
                boolean like = "1".equals(f.get("is_like"));
                Set<String> set = likes.computeIfAbsent(story.id(), k -> new LinkedHashSet<>());
                if (like) set.add(userId);
                else set.remove(userId);
                return ok("message", like ? "Liked" : "Unliked", "like_count", count(likes, story.id()));
            }
            case "add_story_view":
                views.computeIfAbsent(story.id(), k -> new LinkedHashSet<>()).add(userId);
                return ok("view_count", count(views, story.id()));
            case "add_comment": {
                String text = f.getOrDefault("comment", "").trim();
                if (text.isEmpty()) return json("code", "200", "result", false, "message", "Comment is empty");
                Map<String, String> user = users.get(userId);
                comments.add(new Comment(++lastCommentId, story.id(), userId, user.getOrDefault("first_name", ""),
                        user.getOrDefault("last_name", ""), user.getOrDefault("gender", ""), text,
                        LocalDateTime.now(ZoneOffset.UTC).format(TIME)));
                return ok("message", "Comment posted");
            }
            default:
                return commentList(story, f);
        }
    }

    private Map<String, Object> commentList(Story story, Map<String, String> f) {
        // first_id > 0 pins a run: comments posted after it started stay out, so offsets stay stable.
        long firstId = toLong(f.get("first_id"));
        long offset = Math.max(0, toLong(f.get("offset")));
        List<Comment> run = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.storyId().equals(story.id()) && (firstId <= 0 || c.id() <= firstId)) run.add(c);
        }
        List<Object> page = new ArrayList<>();
        int from = (int) Math.min(offset, run.size());
        for (Comment c : run.subList(from, Math.min(from + COMMENT_LIMIT, run.size()))) {
            page.add(json("cm_comment_id", String.valueOf(c.id()), "user_id", c.userId(), "first_name", c.firstName(),
                    "last_name", c.lastName(), "comment", c.text(), "created_at", c.createdAt(), "gender", c.gender()));
        }
        return ok("data", json("meta", json("limit", String.valueOf(COMMENT_LIMIT),
                "total", String.valueOf(run.size())), "list", page));
    }

    // ---- Answers and settings ----

    /** Adds package_name, download_url and the two ad blocks. */
    private Map<String, Object> withAppInfo(Map<String, Object> answer) {
        answer.put("package_name", setting("package_name"));
        answer.put("download_url", setting("download_url"));
        answer.put("gl_ads", adBlock("gl_ads"));
        answer.put("fb_ads", adBlock("fb_ads"));
        return answer;
    }

    private Map<String, Object> adBlock(String p) {
        Map<String, Object> ads = json("ad_open", flag(p + ".ad_open"),
                "banner", flag(p + ".banner"), "banner_id", setting(p + ".banner_id"),
                "interstitial", flag(p + ".interstitial"), "interstitial_id", setting(p + ".interstitial_id"),
                "native", flag(p + ".native"), "native_id", setting(p + ".native_id"),
                "native_count", toLong(setting(p + ".native_count")));
        if (p.equals("gl_ads")) ads.put("interstitial_count", toLong(setting(p + ".interstitial_count")));
        return ads;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> answer = json("code", "200", "result", true);
        answer.putAll(json(keysAndValues));
        return answer;
    }

    private static String count(Map<String, Set<String>> sets, String storyId) {
        return String.valueOf(sets.getOrDefault(storyId, Set.of()).size());
    }

    private String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    private boolean flag(String key) {
        return Boolean.parseBoolean(setting(key));
    }

    /** The number in s; missing or not a number counts as 0. */
    private static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- JSON ----

    private static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map<?, ?> map) {
            out.append('{');
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (out.length() > 1) out.append(',');
                out.append(quote(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof Collection<?> list) {
            out.append('[');
            for (Object item : list) {
                if (out.length() > 1) out.append(',');
                out.append(toJson(item));
            }
            return out.append(']').toString();
        }
        if (value == null || value instanceof Boolean || value instanceof Number) return String.valueOf(value);
        return quote(value.toString());
    }

    /** A JSON string: quotes, backslashes and control characters escaped; other text stays as it is. */
    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> out.append("\\\"");
                case '\\' -> out.append("\\\\");
                case '\n' -> out.append("\\n");
                case '\r' -> out.append("\\r");
                case '\t' -> out.append("\\t");
                default -> {
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
                }
            }
        }
        return out.append('"').toString();
    }
}
