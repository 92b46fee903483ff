/*
 * Stand-in for the game's stats server, which can't be had: a loopback HTTP server for the launcher and the
 * tests, not shipped in the app. It answers an install report with "1" (a network install) for an ad id that
 * a test has marked so, and "0" for any other, and keeps each event that is logged to it. The app's https
 * requests to the server's two hosts are sent to it over plain http; no other host is reached.
 */
package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {

    private static final Set<String> HOSTS = Set.of("adjust.stats-server.example", "events.stats-server.example");
    /** The JVM's URL handlers outlive a Robolectric sandbox, so they find the running server by this property. */
    private static final String PORT = "statsserver.port";

    /** Each install report's gps_adid, which the app sends as the ad id followed by the app's version. */
    public static final List<String> installs = new CopyOnWriteArrayList<>();
    /** Each logged event: its name, value and ad id. */
    public static final List<List<String>> events = new CopyOnWriteArrayList<>();
    private static final Set<String> networkInstalls = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    /** Marks an ad id as installed through an ad network. */
    public static void markNetworkInstall(String adId) {
        networkInstalls.add(adId);
    }

    public static synchronized void start() throws IOException {
        boolean firstInJvm = System.getProperty(PORT) == null;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/tilesort/install", exchange -> {
                String adId = query(exchange).get("gps_adid");
                installs.add(adId);
                boolean network = networkInstalls.stream().anyMatch(adId::startsWith);
                answer(exchange, network ? "1" : "0");
            });
            server.createContext("/tilesort/logevent", exchange -> {
                Map<String, String> query = query(exchange);
                events.add(List.of(query.get("event"), query.get("value"), query.get("gps_adid")));
                answer(exchange, "ok");
            });
            server.start();
        }
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        if (firstInJvm) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!HOSTS.contains(url.getHost())) {
                        throw new ConnectException("no network here for " + url.getHost());
                    }
                    int port = Integer.parseInt(System.getProperty(PORT));
                    return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile())
                            .openConnection();
                }
            } : null);
        }
    }

    /** Stops the server: until it starts again, the app's requests find no server. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
