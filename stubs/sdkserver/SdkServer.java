/*
 * Stand-in for the SDK maker's servers (activation, more games, data center), which cannot be had
 * here. One plain HTTP server on 127.0.0.1, at the port of config.properties' ActivateUrl, whose
 * answers are computed from each request and from the data files beside this one:
 *   POST /activate   without deviceInfo: {"guidneedcommit":true,"productIdList":…}; with it, the
 *                    device is registered and the answer carries its guid (the one it sent, else
 *                    a new one) and guidneedcommit false.
 *   POST /moregame   the games of moregame.txt (/moregame2: moregame2.txt), less the asking game.
 *   POST /event      the event is appended to the events file; the answer counts the events.
 * Run alone from the project's folder: java stubs/sdkserver/SdkServer.java [events file]
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServer {
    private static final File CONFIG = new File("src/main/assets/config.properties");
    private static final File DATA = new File("stubs/sdkserver");
    private final HttpServer server;
    private final File events;
    /** Registered devices: androidId to guid. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        SdkServer server = start(new File(args.length > 0 ? args[0] : "sdkserver-events.txt"));
        System.out.println("SdkServer on port " + server.port() + ", events in " + server.events);
    }

    public static int configuredPort() throws IOException {
        Properties config = new Properties();
        config.load(Files.newBufferedReader(CONFIG.toPath()));
        return URI.create(config.getProperty("ActivateUrl")).getPort();
    }

    public static SdkServer start(File events) throws IOException {
        return new SdkServer(configuredPort(), events);
    }

    private SdkServer(int port, File events) throws IOException {
        this.events = events;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/activate", exchange -> answer(exchange, activate(body(exchange))));
        server.createContext("/moregame", exchange -> answer(exchange, moreGames(body(exchange), "moregame.txt")));
        server.createContext("/moregame2", exchange -> answer(exchange, moreGames(body(exchange), "moregame2.txt")));
        server.createContext("/event", exchange -> answer(exchange, event(body(exchange))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String activate(String body) throws IOException {
        String products = "\"productIdList\":\"" + String.join(",", lines("products.txt")) + "\"";
        if (!body.contains("\"deviceInfo\"")) {
            return "{\"guidneedcommit\":true," + products + "}";
        }
        String guid = field(body, "guid");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
        }
        devices.put(field(body, "androidId"), guid);
        return "{\"guidneedcommit\":false,\"guid\":\"" + guid + "\"," + products + "}";
    }

    private String moreGames(String body, String file) throws IOException {
        String asking = field(body, "game");
        StringBuilder games = new StringBuilder();
        for (String line : lines(file)) {
            String[] game = line.split("\t");
            if (game[0].equals(asking)) {
                continue;
            }
            games.append(games.length() == 0 ? "" : ",")
                    .append("{\"name\":\"").append(escape(game[1])).append("\",\"url\":\"").append(escape(game[2])).append("\"}");
        }
        return "{\"games\":[" + games + "]}";
    }

    private synchronized String event(String body) throws IOException {
        Files.write(events.toPath(), (body.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return "{\"count\":" + Files.readAllLines(events.toPath()).size() + "}";
    }

    /** The data file's lines, less blank lines and # comments. */
    private static List<String> lines(String file) throws IOException {
        List<String> lines = Files.readAllLines(new File(DATA, file).toPath(), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.isBlank() || line.startsWith("#"));
        return lines;
    }

    /** A string field of the JSON request, wherever it stands, or "". */
    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
