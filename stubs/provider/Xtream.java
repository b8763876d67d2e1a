// Stand-in for an IPTV provider, used by tests and the start command: the Xtream-Codes-style side
// of ProviderServer (player_api.php, get.php M3U, xmltv.php and epg.xml guides, stream URLs).
package stubs.provider;

import static stubs.provider.ProviderServer.obj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import stubs.provider.Catalogue.Account;
import stubs.provider.Catalogue.Category;
import stubs.provider.Catalogue.Channel;
import stubs.provider.Catalogue.Episode;
import stubs.provider.Catalogue.Movie;
import stubs.provider.Catalogue.Programme;
import stubs.provider.Catalogue.Season;
import stubs.provider.Catalogue.Series;
import stubs.provider.ProviderServer.Req;

final class Xtream {
    private final Catalogue c;

    Xtream(Catalogue c) {
        this.c = c;
    }

    /** Answers the request if it is one of this side's paths. */
    boolean handle(Req r) throws IOException {
        switch (r.path) {
            case "/player_api.php" -> playerApi(r);
            case "/get.php" -> playlist(r);
            case "/xmltv.php" -> {
                if (allowed(r, r.param("username"), r.param("password")) != null) r.text(200, "application/xml", xmltv(r));
            }
            case "/epg.xml" -> r.text(200, "application/xml", xmltv(r));
            case "/epg.xml.gz" -> r.bytes(200, "application/gzip", gzip(xmltv(r)));
            case "/streaming/timeshift.php" -> timeshift(r, r.param("username"), r.param("password"), r.param("stream"), r.param("start"));
            default -> {
                String[] p = r.path.split("/");
                if (p.length == 5 && List.of("live", "movie", "series").contains(p[1])) stream(r, p[1], p[2], p[3], p[4]);
                else if (p.length == 7 && p[1].equals("timeshift")) timeshift(r, p[2], p[3], p[6], p[5]);
                else return false;
            }
        }
        return true;
    }

    /** The account, or null after answering 401 (unknown) or 403 (not active). */
    private Account allowed(Req r, String username, String password) throws IOException {
        Account a = c.account(String.valueOf(username), String.valueOf(password));
        if (a == null) r.json(401, obj("user_info", obj("auth", 0)));
        else if (!a.state().equals("Active")) r.json(403, obj("user_info", userInfo(a)));
        else return a;
        return null;
    }

    private void playerApi(Req r) throws IOException {
        String action = r.param("action");
        if (action == null) {
            Account a = c.account(String.valueOf(r.param("username")), String.valueOf(r.param("password")));
            r.json(200, a == null ? obj("user_info", obj("auth", 0)) : obj("user_info", userInfo(a), "server_info", serverInfo(r)));
            return;
        }
        if (allowed(r, r.param("username"), r.param("password")) == null) return;
        String category = r.param("category_id");
        long now = Instant.now().getEpochSecond();
        switch (action) {
            case "get_live_categories" -> r.json(200, categories("live"));
            case "get_vod_categories" -> r.json(200, categories("vod"));
            case "get_series_categories" -> r.json(200, categories("series"));
            case "get_live_streams" -> {
                List<Object> out = new ArrayList<>();
                for (Channel ch : c.channels) if (in(category, ch.categoryId)) out.add(liveStream(r, ch));
                r.json(200, out);
            }
            case "get_vod_streams" -> {
                List<Object> out = new ArrayList<>();
                int num = 0;
                for (Movie m : c.movies) {
                    num++;
                    if (in(category, m.categoryId)) out.add(obj("num", num, "name", m.name, "title", m.name,
                            "stream_type", "movie", "stream_id", m.id, "stream_icon", r.url(m.poster),
                            "rating", String.valueOf(m.rating), "rating_5based", m.rating / 2, "added", String.valueOf(m.addedAt),
                            "is_adult", adult("vod", m.categoryId), "category_id", String.valueOf(m.categoryId),
                            "category_ids", List.of(m.categoryId), "container_extension", m.extension,
                            "custom_sid", "", "direct_source", ""));
                }
                r.json(200, out);
            }
            case "get_series" -> {
                List<Object> out = new ArrayList<>();
                int num = 0;
                for (Series s : c.series) {
                    num++;
                    if (in(category, s.categoryId)) {
                        Map<String, Object> item = seriesInfo(r, s);
                        item.put("num", num);
                        item.put("series_id", s.id);
                        out.add(item);
                    }
                }
                r.json(200, out);
            }
            case "get_vod_info" -> {
                Movie m = c.movie(number(r.param("vod_id")));
                if (m == null) {
                    r.json(200, List.of());
                    return;
                }
                r.json(200, obj("info", obj("tmdb_id", m.tmdbId, "name", m.name, "o_name", m.name,
                        "cover_big", r.url(m.poster), "movie_image", r.url(m.poster), "releasedate", m.year + "-01-01",
                        "youtube_trailer", nz(m.trailer), "director", nz(m.director), "actors", nz(m.cast), "cast", nz(m.cast),
                        "description", nz(m.plot), "plot", nz(m.plot), "genre", nz(m.genre),
                        "backdrop_path", m.backdrop == null ? List.of() : List.of(r.url(m.backdrop)),
                        "duration_secs", m.durationSeconds, "duration", hms(m.durationSeconds), "rating", String.valueOf(m.rating)),
                        "movie_data", obj("stream_id", m.id, "name", m.name, "added", String.valueOf(m.addedAt),
                                "category_id", String.valueOf(m.categoryId), "category_ids", List.of(m.categoryId),
                                "container_extension", m.extension, "custom_sid", "", "direct_source", "")));
            }
            case "get_series_info" -> {
                Series s = c.series(number(r.param("series_id")));
                if (s == null) {
                    r.json(200, List.of());
                    return;
                }
                List<Object> seasons = new ArrayList<>();
                Map<String, Object> episodes = new LinkedHashMap<>();
                for (Season se : s.seasons) {
                    seasons.add(obj("air_date", nz(se.airDate), "episode_count", se.episodes.size(), "id", se.number,
                            "name", se.name, "overview", "", "season_number", se.number,
                            "cover", r.url(se.cover), "cover_big", r.url(se.cover)));
                    List<Object> list = new ArrayList<>();
                    for (Episode e : se.episodes)
                        list.add(obj("id", String.valueOf(e.id), "episode_num", e.number, "title", e.title,
                                "container_extension", e.extension, "info", obj("duration_secs", e.durationSeconds,
                                        "duration", hms(e.durationSeconds), "plot", nz(e.plot), "movie_image", r.url(e.image),
                                        "rating", String.valueOf(s.rating), "releasedate", nz(se.airDate)),
                                "custom_sid", "", "added", String.valueOf(s.addedAt), "season", se.number, "direct_source", ""));
                    episodes.put(String.valueOf(se.number), list);
                }
                r.json(200, obj("seasons", seasons, "info", seriesInfo(r, s), "episodes", episodes));
            }
            case "get_short_epg", "get_simple_data_table" -> {
                Channel ch = c.channel(number(r.param("stream_id")));
                boolean table = action.equals("get_simple_data_table");
                int limit = r.param("limit") == null ? 4 : (int) number(r.param("limit"));
                List<Object> out = new ArrayList<>();
                if (ch != null && ch.epgId != null)
                    for (Programme p : c.programmes(ch.epgId)) {
                        if (!table && (p.stopAt <= now || out.size() >= limit)) continue;
                        Map<String, Object> item = obj("id", String.valueOf(p.id), "epg_id", "1", "title", b64(p.title),
                                "lang", c.language, "start", c.dateTime(p.startAt), "end", c.dateTime(p.stopAt),
                                "description", b64(nz(p.description)), "channel_id", ch.epgId,
                                "start_timestamp", String.valueOf(p.startAt), "stop_timestamp", String.valueOf(p.stopAt),
                                "stream_id", String.valueOf(ch.id));
                        if (table) {
                            item.put("now_playing", p.startAt <= now && now < p.stopAt ? 1 : 0);
                            item.put("has_archive", archived(ch, p, now) ? 1 : 0);
                        }
                        out.add(item);
                    }
                r.json(200, obj("epg_listings", out));
            }
            default -> r.json(200, List.of());
        }
    }

    private Map<String, Object> userInfo(Account a) {
        // In this stub active_cons is always "0" and message is always empty, while a live
        // provider panel reports the number of connections the account has open at that moment.
        return obj("username", a.username, "password", a.password, "message", "", "auth", 1, "status", a.state(),
                "exp_date", a.expiresAt == 0 ? null : String.valueOf(a.expiresAt), "is_trial", a.trial ? "1" : "0",
                "active_cons", "0", "created_at", String.valueOf(a.createdAt),
                "max_connections", String.valueOf(a.maxConnections), "allowed_output_formats", List.of("m3u8", "ts"));
    }

    private Map<String, Object> serverInfo(Req r) {
        URI base = URI.create(r.base);
        long now = Instant.now().getEpochSecond();
        // The https_port, rtmp_port and server_protocol values are fixed here whatever the request
        // came in on, unlike a live panel, which reports its own configured ports and protocol;
        // only url and port come from the request's base address.
        return obj("url", base.getHost(), "port", String.valueOf(base.getPort()), "https_port", "443",
                "server_protocol", "http", "rtmp_port", "1935", "timezone", c.timezone,
                "timestamp_now", now, "time_now", c.dateTime(now));
    }

    private List<Object> categories(String type) {
        List<Object> out = new ArrayList<>();
        for (Category cat : c.categories(type))
            out.add(obj("category_id", String.valueOf(cat.id), "category_name", cat.name, "parent_id", 0));
        return out;
    }

    private Map<String, Object> liveStream(Req r, Channel ch) {
        // Every channel gets the same added time, 30 days before the catalogue's anchor, instead
        // of the moment that channel was actually added as a live panel would report it.
        return obj("num", ch.number, "name", ch.name, "stream_type", "live", "stream_id", ch.id,
                "stream_icon", r.url(ch.logo), "epg_channel_id", ch.epgId, "added", String.valueOf(c.anchor - 30 * 86400L),
                "is_adult", adult("live", ch.categoryId), "category_id", String.valueOf(ch.categoryId),
                "category_ids", List.of(ch.categoryId), "custom_sid", "", "tv_archive", ch.archiveDays > 0 ? 1 : 0,
                "direct_source", "", "tv_archive_duration", ch.archiveDays);
    }

    private Map<String, Object> seriesInfo(Req r, Series s) {
        int runTime = s.seasons.isEmpty() || s.seasons.get(0).episodes.isEmpty() ? 0 : s.seasons.get(0).episodes.get(0).durationSeconds / 60;
        return obj("name", s.name, "title", s.name, "cover", r.url(s.cover), "plot", nz(s.plot), "cast", nz(s.cast),
                "director", nz(s.director), "genre", nz(s.genre), "releaseDate", nz(s.releaseDate),
                "release_date", nz(s.releaseDate), "last_modified", String.valueOf(s.addedAt),
                "rating", String.valueOf(s.rating), "rating_5based", s.rating / 2,
                "backdrop_path", s.backdrop == null ? List.of() : List.of(r.url(s.backdrop)), "youtube_trailer", "",
                "tmdb", String.valueOf(s.tmdbId), "episode_run_time", String.valueOf(runTime),
                "category_id", String.valueOf(s.categoryId), "category_ids", List.of(s.categoryId));
    }

    /** get.php: the live channels as an M3U playlist (type m3u_plus or m3u; output ts or m3u8). */
    private void playlist(Req r) throws IOException {
        String user = r.param("username"), pass = r.param("password");
        if (allowed(r, user, pass) == null) return;
        boolean plus = !"m3u".equals(r.param("type"));
        String ext = "ts".equals(r.param("output")) || r.param("output") == null ? "ts" : "m3u8";
        StringBuilder out = new StringBuilder("#EXTM3U");
        if (plus) out.append(" url-tvg=\"").append(r.base).append("/xmltv.php?username=").append(user).append("&password=").append(pass).append('"');
        out.append('\n');
        for (Channel ch : c.channels) {
            out.append("#EXTINF:-1");
            if (plus) {
                Category cat = c.category("live", ch.categoryId);
                out.append(" tvg-id=\"").append(nz(ch.epgId)).append("\" tvg-name=\"").append(ch.name)
                        .append("\" tvg-logo=\"").append(r.url(ch.logo)).append("\" group-title=\"")
                        .append(cat == null ? "" : cat.name).append("\" tvg-chno=\"").append(ch.number).append('"');
                if (ch.archiveDays > 0)
                    out.append(" catchup=\"default\" catchup-days=\"").append(ch.archiveDays).append("\" catchup-source=\"")
                            .append(r.base).append("/timeshift/").append(user).append('/').append(pass)
                            .append("/{duration:60}/{Y}-{m}-{d}:{H}-{M}/").append(ch.id).append(".ts\"");
            }
            out.append(',').append(ch.name).append('\n');
            out.append(r.base).append("/live/").append(user).append('/').append(pass).append('/').append(ch.id).append('.').append(ext).append('\n');
        }
        r.text(200, "audio/x-mpegurl", out.toString());
    }

    /** The XMLTV guide of every channel with an EPG id. */
    private String xmltv(Req r) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stubs.provider\">\n");
        for (Channel ch : c.channels) {
            if (ch.epgId == null) continue;
            x.append("  <channel id=\"").append(esc(ch.epgId)).append("\"><display-name>").append(esc(ch.name)).append("</display-name>");
            if (ch.logo != null) x.append("<icon src=\"").append(esc(r.url(ch.logo))).append("\"/>");
            x.append("</channel>\n");
        }
        for (Programme p : c.programmes) {
            x.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(p.startAt)))
                    .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(p.stopAt)))
                    .append("\" channel=\"").append(esc(p.channel)).append("\">");
            x.append("<title lang=\"").append(c.language).append("\">").append(esc(p.title)).append("</title>");
            if (p.subtitle != null) x.append("<sub-title lang=\"").append(c.language).append("\">").append(esc(p.subtitle)).append("</sub-title>");
            if (p.description != null) x.append("<desc lang=\"").append(c.language).append("\">").append(esc(p.description)).append("</desc>");
            if (p.category != null) x.append("<category lang=\"").append(c.language).append("\">").append(esc(p.category)).append("</category>");
            if (p.icon != null) x.append("<icon src=\"").append(esc(r.url(p.icon))).append("\"/>");
            if (p.rating != null) x.append("<rating><value>").append(esc(p.rating)).append("</value></rating>");
            x.append("</programme>\n");
        }
        return x.append("</tv>\n").toString();
    }

    /** /live|movie|series/U/P/ID.ext: the media behind a stream URL. */
    private void stream(Req r, String kind, String user, String pass, String file) throws IOException {
        int dot = file.lastIndexOf('.');
        long id = number(dot < 0 ? file : file.substring(0, dot));
        String ext = dot < 0 ? "ts" : file.substring(dot + 1);
        if (allowed(r, user, pass) == null) return;
        boolean found = switch (kind) {
            case "live" -> c.channel(id) != null;
            case "movie" -> c.movie(id) != null;
            default -> c.episode(id, new Object[2]) != null;
        };
        if (!found) r.text(404, "text/plain", "Not found");
        else if (kind.equals("live") && c.channel(id).offline) r.text(403, "text/plain", "Stream refused");
        else if (ext.equals("m3u8")) r.text(200, Media.HLS, kind.equals("live") ? Media.livePlaylist(r.base) : Media.vodPlaylist(r.base));
        else if (kind.equals("movie")) r.bytes(200, Media.TS, Media.clip(c.movie(id).audio, c.movie(id).subtitles));
        else if (kind.equals("live") && c.channel(id).endless) Media.liveTs(r);
        else r.bytes(200, Media.TS, Media.clip());
    }

    /** Catch-up: start is "YYYY-MM-DD:HH-MM" in the catalogue's time zone, inside the archive. */
    private void timeshift(Req r, String user, String pass, String file, String start) throws IOException {
        if (allowed(r, user, pass) == null) return;
        int dot = String.valueOf(file).lastIndexOf('.');
        Channel ch = c.channel(number(dot < 0 ? file : file.substring(0, dot)));
        long from;
        try {
            from = LocalDateTime.parse(start, TIMESHIFT_START).atZone(ZoneId.of(c.timezone)).toEpochSecond();
        } catch (RuntimeException e) {
            from = -1;
        }
        long now = Instant.now().getEpochSecond();
        if (ch == null || ch.archiveDays == 0 || from < now - ch.archiveDays * 86400L || from >= now)
            r.text(404, "text/plain", "Not found");
        else if (String.valueOf(file).endsWith(".m3u8")) r.text(200, Media.HLS, Media.vodPlaylist(r.base));
        else r.bytes(200, Media.TS, Media.clip());
    }

    static boolean archived(Channel ch, Programme p, long now) {
        return ch.archiveDays > 0 && p.stopAt <= now && p.startAt >= now - ch.archiveDays * 86400L;
    }

    private int adult(String type, long categoryId) {
        Category cat = c.category(type, categoryId);
        return cat != null && cat.adult ? 1 : 0;
    }

    private static boolean in(String category, long id) {
        return category == null || category.isEmpty() || category.equals(String.valueOf(id));
    }

    static long number(String s) {
        try {
            return Long.parseLong(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String hms(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] gzip(String s) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(s.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneId.of("UTC"));
    private static final DateTimeFormatter TIMESHIFT_START = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");
}
