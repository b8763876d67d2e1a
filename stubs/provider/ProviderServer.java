// Stand-in for an IPTV provider, used by tests and the start command: one small HTTP server on
// 127.0.0.1 that answers as an Xtream-Codes-style player API, an M3U playlist, an XMLTV guide, a
// Stalker/MAG-style portal and a host of small media files, every answer computed from a catalogue.
//
// Start: java -cp gson.jar:classes stubs.provider.ProviderServer PORT CATALOGUE.json
//        or new ProviderServer().start(0, Path.of("stubs/provider/catalogue.json")) -> bound port.
//
// Catalogue (JSON; see catalogue.json). Times are epoch seconds, or offsets from the start of the
// current hour at load time written "+2h", "-1h30m", "+7d" (so programmes sit around "now").
//   timezone, language, stalkerPageSize (items per Stalker page), creditsPanel (cast-credits panel)
//   accounts:       [{username, password, status: Active|Disabled|Banned, expires (null = never),
//                     created, maxConnections, trial}]
//   stalkerDevices: [{mac, account (an account's username), requireCredentials (do_auth first)}]
//   categories:     [{id, type: live|vod|series, name, adult}]
//   channels:       [{id, number, name, categoryId, epgId, logo, archiveDays, offline (its stream is refused: 403),
//                     endless (its .ts stream runs on as live, a 3 s segment as each falls due, not a 12 s clip)}]
//   movies:         [{id, categoryId, name, year, rating, genre, plot, cast, director,
//                     durationSeconds, extension, poster, backdrop, tmdbId, trailer, added,
//                     audio, subtitles (languages of its file's audio and DVB subtitle tracks, e.g. ["eng", "deu"])}]
//   series:         [{id, categoryId, name, releaseDate, rating, genre, plot, cast, director, cover,
//                     backdrop, tmdbId, added, seasons: [{number, name, airDate, cover,
//                     episodes: [{id, number, title, plot, durationSeconds, extension, image}]}]}]
//   programmes:     [{channel (a channel's epgId), start, stop, title, subtitle, description,
//                     category, icon, rating}]
//   release:        {version, versionCode, notes, prerelease} (optional; the app release, Updates)
// An image field that starts with "/" is served here (a generated picture) and sent as an
// absolute URL. Every other URL sent is built from the request's Host header.
package stubs.provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ProviderServer {
    private HttpServer server;
    private ExecutorService executor;
    private Xtream xtream;
    private Stalker stalker;
    Catalogue catalogue;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: ProviderServer PORT CATALOGUE.json");
            System.exit(2);
        }
        int port = new ProviderServer().start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("provider stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Serves the catalogue file on 127.0.0.1:port (0 = any free port); returns the bound port. */
    public int start(int port, Path catalogue) throws IOException {
        return start(port, Files.readString(catalogue));
    }

    /** Serves the catalogue given as JSON text on 127.0.0.1:port; returns the bound port. */
    public int start(int port, String catalogueJson) throws IOException {
        catalogue = Catalogue.parse(catalogueJson);
        xtream = new Xtream(catalogue);
        stalker = new Stalker(catalogue);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "provider-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Req r = new Req(ex);
            String p = r.path;
            if (p.endsWith("/portal.php") || p.endsWith("/server/load.php")) stalker.portal(r);
            else if (p.startsWith("/play/")) stalker.play(r);
            else if (!xtream.handle(r) && !Updates.handle(r, catalogue) && !Media.handle(r, catalogue)) r.text(404, "text/plain", "Not found");
        } catch (RuntimeException e) {
            e.printStackTrace();
            try {
                new Req(ex).text(500, "text/plain", String.valueOf(e));
            } catch (IOException | RuntimeException ignored) {
                // the answer had already started
            }
        }
    }

    /** A JSON object from name, value, name, value, ... in that order. */
    static Map<String, Object> obj(Object... nameValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) m.put((String) nameValues[i], nameValues[i + 1]);
        return m;
    }

    /** One request: path, query and form parameters, cookies, and the helpers that answer it. */
    static final class Req {
        static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
        final HttpExchange ex;
        final String path, base;
        final Map<String, String> params = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                try (InputStream in = ex.getRequestBody()) {
                    parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(k), decode(v));
            }
        }

        static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String cookie(String name) {
            for (String line : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of()))
                for (String part : line.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) return decode(part.substring(eq + 1).trim());
                }
            return null;
        }

        /** An image path from the catalogue as an absolute URL on this server. */
        String url(String image) {
            return image == null || image.isEmpty() ? "" : image.startsWith("/") ? base + image : image;
        }

        void json(int status, Object body) throws IOException {
            text(status, "application/json; charset=utf-8", GSON.toJson(body));
        }

        void text(int status, String type, String body) throws IOException {
            bytes(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        /** Sends bytes, honouring one "Range: bytes=a-b" request (206) and HEAD. */
        void bytes(int status, String type, byte[] body) throws IOException {
            int from = 0, to = body.length - 1;
            String range = header("Range");
            if (status == 200 && range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String[] ab = range.substring(6).split("-", -1);
                if (ab[0].isEmpty()) from = Math.max(0, body.length - Integer.parseInt(ab[1]));
                else {
                    from = Integer.parseInt(ab[0]);
                    if (!ab[1].isEmpty()) to = Math.min(to, Integer.parseInt(ab[1]));
                }
                if (from > to) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            if (type.startsWith("video/") || type.startsWith("image/")) ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            int length = to - from + 1;
            boolean head = "HEAD".equals(ex.getRequestMethod());
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, head ? -1 : length == 0 ? -1 : length);
            if (!head && length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body, from, length);
                }
            }
        }
    }
}
