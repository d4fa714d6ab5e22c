/*
 * Stand-in for the app's web API, the server behind UrlFactory's URLs, which can't be had here.
 * It serves catalog.json beside it under /cars and /cars/d alike, working out every answer per
 * request: api/recent (newest first), api/featured, api/categories and api/tags (with the counts
 * of their wallpapers), api/category/{id}, api/tag/{name}, api/promotions, and the images that
 * those lists point at, image/{colour}/{width}x{height}.png, a solid PNG of that colour and size.
 * The app reaches it under its own host name through the JVM's http.proxyHost and http.proxyPort.
 */
package webapi;

import static java.util.Comparator.reverseOrder;
import static java.util.stream.Collectors.counting;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Each request is routed in handle by the path segments after /cars/ or /cars/d/: image paths go
 * to png, and the rest go to answer, which parses catalog.json afresh and fills in the thumbnail,
 * image and cover URLs from the request's Host header and prefix, so each generated link leads
 * back to this server through the proxy. A null answer, or a RuntimeException such as a missing
 * segment or a bad number, gives a 404 with no body. Any other answer is sent as 200, either as
 * raw PNG bytes or as Gson's JSON. Image heights are the width over the ratio, rounded, so a width
 * of 240 at ratio 0.5 asks for 240x480.
 */
public final class ApiStub {

    static final class Catalog {
        List<Category> categories;
        List<Wallpaper> wallpapers;
        List<Promotion> promotions;
    }

    static final class Category {
        int id;
        String name;
        long count;
    }

    static final class Wallpaper {
        int id;
        String color;
        float ratio;
        int category;
        List<String> tags;
        boolean featured;
        String date;
        String thumbnail;
        String image;
    }

    static final class Promotion {
        String title;
        String description;
        String color;
        String link;
        String thumbnail;
        String cover;
    }

    private final Gson gson = new Gson();
    private final String catalog;
    private final HttpServer server;

    private ApiStub() throws IOException {
        try (InputStream in = ApiStub.class.getResourceAsStream("catalog.json")) {
            catalog = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cars", this::handle);
        server.start();
    }

    /**
     * Starts the stand-in on a free loopback port and points the JVM's HTTP proxy at it.
     */
    public static ApiStub start() throws IOException {
        ApiStub stub = new ApiStub();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String prefix = path.startsWith("/cars/d/") ? "/cars/d/" : "/cars/";
        String[] parts = path.substring(prefix.length()).split("/");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + prefix;
        Object answer = null;
        try {
            answer = parts[0].equals("image") ? png(parts[1], parts[2]) : answer(parts[0] + "/" + parts[1], parts, base);
        } catch (RuntimeException unknownPath) {
            // answered 404 below
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String endpoint, String[] parts, String base) {
        Catalog catalog = gson.fromJson(this.catalog, Catalog.class);
        for (Wallpaper wallpaper : catalog.wallpapers) {
            wallpaper.thumbnail = imageUrl(base, wallpaper.color, 240, wallpaper.ratio);
            wallpaper.image = imageUrl(base, wallpaper.color, 960, wallpaper.ratio);
        }
        for (Promotion promotion : catalog.promotions) {
            promotion.thumbnail = imageUrl(base, promotion.color, 96, 1);
            promotion.cover = imageUrl(base, promotion.color, 720, 3);
        }
        Stream<Wallpaper> newestFirst = catalog.wallpapers.stream()
                .sorted(Comparator.comparing((Wallpaper wallpaper) -> wallpaper.date, reverseOrder()));
        switch (endpoint) {
            case "api/recent":
                return newestFirst.collect(toList());
            case "api/featured":
                return newestFirst.filter(wallpaper -> wallpaper.featured).collect(toList());
            case "api/category":
                return newestFirst.filter(wallpaper -> String.valueOf(wallpaper.category).equals(parts[2])).collect(toList());
            case "api/tag":
                return newestFirst.filter(wallpaper -> wallpaper.tags.contains(parts[2])).collect(toList());
            case "api/categories":
                for (Category category : catalog.categories) {
                    category.count = catalog.wallpapers.stream().filter(wallpaper -> wallpaper.category == category.id).count();
                }
                return catalog.categories;
            case "api/tags":
                Map<String, Long> counts = new TreeMap<>(catalog.wallpapers.stream()
                        .flatMap(wallpaper -> wallpaper.tags.stream()).collect(groupingBy(tag -> tag, counting())));
                return counts.entrySet().stream().map(tag -> Map.of("name", tag.getKey(), "count", tag.getValue())).collect(toList());
            case "api/promotions":
                return catalog.promotions;
            default:
                return null;
        }
    }

    private static String imageUrl(String base, String color, int width, float ratio) {
        return base + "image/" + color.substring(1) + "/" + width + "x" + Math.round(width / ratio) + ".png";
    }

    private static byte[] png(String color, String size) throws IOException {
        String[] widthAndHeight = size.replace(".png", "").split("x");
        int width = Integer.parseInt(widthAndHeight[0]);
        int height = Integer.parseInt(widthAndHeight[1]);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Integer.parseInt(color, 16));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
