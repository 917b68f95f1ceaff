// Replacement for the video data service (search, videos) and the suggestion service, which can't
// be reached here. It answers the app's three calls in the services' shapes, computed from the
// request and catalogue.json, and serves one plain placeholder image for every thumbnail.
// Run by itself: java replacement.ReplacementServer [port]
package replacement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ReplacementServer {

    static class Video {
        String id;
        String title;
        String channel;
        String duration;
        String views;
    }

    private final HttpServer server;
    private final List<Video> catalogue;
    private final byte[] thumbnail;
    private final Gson gson = new Gson();

    private ReplacementServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                ReplacementServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = gson.fromJson(reader, new TypeToken<List<Video>>() {}.getType());
        }
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 9; y++) {
                image.setRGB(x, y, 0x607D8B);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        thumbnail = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Unlike the real search service, which needs an API key and a part parameter and returns
        // only the parts asked for, these handlers read only q, maxResults and id, ignore every
        // other parameter, and always reply with status 200.
        server.createContext("/search", exchange -> send(exchange, "application/json", search(query(exchange))));
        server.createContext("/videos", exchange -> send(exchange, "application/json", videos(query(exchange), baseUrl())));
        server.createContext("/complete/search", exchange -> send(exchange, "text/xml", suggestions(query(exchange))));
        server.createContext("/thumbnail/", exchange -> send(exchange, "image/png", thumbnail));
        server.start();
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free one.
     */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The videos whose title or channel share words with q, most shared words first; an empty q
     * lists all.
     */
    private byte[] search(Map<String, String> query) {
        Set<String> wanted = words(query.getOrDefault("q", ""));
        List<Video> found = new ArrayList<>();
        Map<Video, Integer> shared = new HashMap<>();
        for (Video video : catalogue) {
            Set<String> common = words(video.title + " " + video.channel);
            common.retainAll(wanted);
            if (wanted.isEmpty() || !common.isEmpty()) {
                found.add(video);
                shared.put(video, common.size());
            }
        }
        found.sort((a, b) -> shared.get(b) - shared.get(a));
        // maxResults defaults to 5 as in the real service, but any number is taken here, while the
        // real one allows only 0 to 50.
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        List<Object> items = new ArrayList<>();
        for (Video video : found.subList(0, Math.min(max, found.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", map("kind", "youtube#video", "videoId", video.id));
            // Search items here carry only title and channelTitle in the snippet, whereas real
            // search snippets also hold thumbnails, a description and a publish time.
            item.put("snippet", map("title", video.title, "channelTitle", video.channel));
            items.add(item);
        }
        return gson.toJson(Collections.singletonMap("items", items)).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The given ids, in the given order, with their details.
     */
    private byte[] videos(Map<String, String> query, String base) {
        List<Object> items = new ArrayList<>();
        for (String id : query.getOrDefault("id", "").split(",")) {
            for (Video video : catalogue) {
                if (video.id.equals(id)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", video.id);
                    item.put("snippet", map("title", video.title, "channelTitle", video.channel,
                            "thumbnails", map("high", map("url", base + "thumbnail/" + video.id + ".png"))));
                    item.put("contentDetails", map("duration", video.duration));
                    item.put("statistics", map("viewCount", video.views));
                    items.add(item);
                }
            }
        }
        return gson.toJson(Collections.singletonMap("items", items)).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The catalogue titles that contain the typed text.
     */
    private byte[] suggestions(Map<String, String> query) {
        String typed = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        for (Video video : catalogue) {
            if (!typed.isEmpty() && video.title.toLowerCase(Locale.ROOT).contains(typed)) {
                xml.append("<CompleteSuggestion><suggestion data=\"")
                        .append(video.title.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
                        .append("\"/></CompleteSuggestion>");
            }
        }
        return xml.append("</toplevel>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + server.baseUrl());
    }
}
