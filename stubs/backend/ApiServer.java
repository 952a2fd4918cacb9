/*
 * Stand-in for the app's PHP backend: serves each ApiService script from memory, with the
 * catalogue in catalogue.json beside it. An unknown script closes the connection unanswered.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ApiServer {

    private static final int PAGE = 10;
    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparingInt(v -> -Integer.parseInt(id(v)));

    private final Gson gson = new Gson();
    private final JsonObject catalogue;
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, String> users = new HashMap<>();
    private final Set<String> adFree = new HashSet<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, List<Map<String, String>>> comments = new HashMap<>();
    /** What saveReview, updateVideoError and the ad endpoints were sent, each with its script. */
    public final List<Map<String, String>> received = new ArrayList<>();
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        catalogue = JsonParser.parseString(Files.readString(Path.of("stubs/backend/catalogue.json")))
                .getAsJsonObject();
        catalogue.getAsJsonArray("videos").forEach(v -> videos.add(v.getAsJsonObject()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** Runs on the server's one thread: a String answer goes as plain text, anything else as JSON. */
    private void handle(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().replaceAll("^/|\\.php$", "");
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        Object answer = answer(script, query);
        byte[] body = (answer instanceof String ? (String) answer : gson.toJson(answer))
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String script, Map<String, String> q) {
        String user = q.get("userid");
        String video = q.get("videoid");
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        List<String> watched = history.computeIfAbsent(user, u -> new ArrayList<>());
        Set<String> favs = favourites.computeIfAbsent(user, u -> new LinkedHashSet<>());
        switch (script) {
            case "getUserId":
                return users.computeIfAbsent(q.get("deviceid"), d -> String.valueOf(users.size() + 1));
            case "updateOnServerThatUserMadeAdFree":
                adFree.add(user);
                return "1";
            case "getSettings":
                return Map.of("youtubeApi", catalogue.get("youtubeApi"),
                        "adsVisibility", !adFree.contains(user));
            case "insertUserVideo":
                watched.remove(video);
                watched.add(0, video);
                views.merge(video, 1, Integer::sum);
                return "1";
            case "getHistoryVideos2":
                return page(videos(watched), offset);
            case "getHomeVideos":
                return page(videos, offset);
            case "getLatestVideos":
                return page(sorted(NEWEST_FIRST), offset);
            case "getTrendingVideos":
                return page(sorted(Comparator.comparingInt(v -> -views.getOrDefault(id(v), 0))), offset);
            case "getHDVideos":
                return page(where(v -> v.get("hd").getAsBoolean()), offset);
            case "getHomeVideosByCategoryId":
                return page(where(inQuery(q, "categoryid")), offset);
            case "getHomeVideosBySubCategoryId":
                return page(where(inQuery(q, "subcategoryid")), offset);
            case "getSearchVideos":
                String keyword = q.get("keyword").toLowerCase();
                return page(where(v -> v.get("title").getAsString().toLowerCase().contains(keyword)), offset);
            case "getCategories":
                return catalogue.get("categories");
            case "setFavouriteVideo2":
                if (!favs.remove(video)) {
                    favs.add(video);
                }
                return Map.of("favourite", favs.contains(video));
            case "getFavouriteVideos2":
                return videos(favs);
            case "getSuggestedVideos2":
                return Map.of("favourite", favs.contains(video),
                        "videos", where(inQuery(q, "categoryid").and(v -> !id(v).equals(video))));
            case "addComment":
                if (q.get("comment").isEmpty()) {
                    return "0";
                }
                comments.computeIfAbsent(video, v -> new ArrayList<>())
                        .add(Map.of("userid", user, "comment", q.get("comment")));
                return "1";
            case "getComments":
                return comments.getOrDefault(video, List.of());
            case "getNotificationVideo":
                return sorted(NEWEST_FIRST).stream().filter(v -> !watched.contains(id(v))).findFirst().orElse(null);
            case "getAdsForVideoApp":
                return catalogue.get("ad");
            case "saveReview":
            case "updateVideoError":
            case "updateAdsSeen":
            case "updateBackAdsSeen":
                q.put("script", script);
                received.add(q);
                return script.endsWith("AdsSeen") ? "" : "1";
            default:
                throw new IllegalArgumentException(script);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String id(JsonObject video) {
        return video.get("videoid").getAsString();
    }

    private static Predicate<JsonObject> inQuery(Map<String, String> q, String key) {
        return v -> v.get(key).getAsString().equals(q.get(key));
    }

    private List<JsonObject> videos(Collection<String> ids) {
        return ids.stream().map(id -> where(v -> id(v).equals(id)).get(0)).collect(Collectors.toList());
    }

    private List<JsonObject> where(Predicate<JsonObject> test) {
        return videos.stream().filter(test).collect(Collectors.toList());
    }

    private List<JsonObject> sorted(Comparator<JsonObject> order) {
        return videos.stream().sorted(order).collect(Collectors.toList());
    }

    private static List<JsonObject> page(List<JsonObject> list, int offset) {
        return list.subList(Math.min(offset, list.size()), Math.min(offset + PAGE, list.size()));
    }
}
