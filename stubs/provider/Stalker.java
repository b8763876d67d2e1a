// Stand-in for an IPTV provider, used by tests and the start command: the Stalker/MAG-style portal
// of ProviderServer (.../portal.php and .../server/load.php, answers wrapped in {"js": ...}) and
// the /play/*.php links its create_link hands out.
package stubs.provider;

import static stubs.provider.ProviderServer.obj;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.provider.Catalogue.Account;
import stubs.provider.Catalogue.Category;
import stubs.provider.Catalogue.Channel;
import stubs.provider.Catalogue.Device;
import stubs.provider.Catalogue.Episode;
import stubs.provider.Catalogue.Movie;
import stubs.provider.Catalogue.Programme;
import stubs.provider.Catalogue.Season;
import stubs.provider.Catalogue.Series;
import stubs.provider.ProviderServer.Req;

/**
 * Answers the portal's stb, account_info, watchdog, itv, vod, series, epg and tv_archive actions
 * from the catalogue, and plays the links it hands out. A handshake stores a random token together
 * with the request's MAC, and each later call must send that token as an Authorization Bearer
 * header or it gets "Authorization failed." The account comes from a do_auth or get_profile login
 * when one matched, otherwise from the stalker device registered for the session's MAC. status()
 * then decides whether any action other than the handshake and get_profile is answered.
 * create_link records a play token against the session's MAC, and play() accepts only that token
 * with the same MAC, ignoring case.
 */
final class Stalker {
    private static final String DENIED = "Authorization failed.";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Catalogue c;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>(); // by token
    private final Map<String, String> playTokens = new ConcurrentHashMap<>(); // play_token -> MAC

    /** One handshake's token: the MAC it was given to, and the account that do_auth proved. */
    private static final class Session {
        String mac;
        Account signedIn;

        Session(String mac) {
            this.mac = mac;
        }
    }

    Stalker(Catalogue c) {
        this.c = c;
    }

    void portal(Req r) throws IOException {
        String type = String.valueOf(r.param("type")), action = String.valueOf(r.param("action"));
        String mac = r.cookie("mac") != null ? r.cookie("mac") : r.param("mac");
        if (type.equals("stb") && action.equals("handshake")) {
            String token = hex(16);
            sessions.put(token, new Session(mac));
            var headers = r.ex.getResponseHeaders();
            if (mac != null) headers.add("Set-Cookie", "mac=" + mac + "; Path=/");
            headers.add("Set-Cookie", "stb_lang=" + or(r.cookie("stb_lang"), c.language) + "; Path=/");
            headers.add("Set-Cookie", "timezone=" + or(r.cookie("timezone"), c.timezone) + "; Path=/");
            r.json(200, obj("js", obj("token", token, "random", hex(20), "not_valid", 0)));
            return;
        }
        String auth = r.header("Authorization");
        Session s = auth == null ? null : sessions.get(auth.replaceFirst("(?i)^Bearer\\s+", ""));
        if (s == null) {
            r.text(200, "text/html; charset=utf-8", DENIED);
            return;
        }
        if (s.mac == null) s.mac = mac;
        if (type.equals("stb") && (action.equals("do_auth") || action.equals("get_profile")) && r.param("login") != null) {
            Account a = c.account(r.param("login"), String.valueOf(r.param("password")));
            if (a != null) s.signedIn = a;
            if (action.equals("do_auth")) {
                r.json(200, obj("js", a != null));
                return;
            }
        }
        Account account = account(s);
        int status = status(s, account);
        if (type.equals("stb") && action.equals("get_profile")) {
            r.json(200, obj("js", profile(r, s, account, status)));
            return;
        }
        if (status != 0) {
            r.text(200, "text/html; charset=utf-8", DENIED);
            return;
        }
        Object js = switch (type + "/" + action) {
            case "account_info/get_main_info" -> obj("mac", s.mac, "phone", "", "fname", account.username,
                    "end_date", account.expiresAt == 0 ? "0000-00-00 00:00:00" : c.dateTime(account.expiresAt));
            case "watchdog/get_events" -> obj("data", obj("msgs", 0, "additional_services_on", "1"));
            case "itv/get_genres" -> genres("live");
            case "vod/get_categories", "series/get_categories" -> genres(type.equals("vod") ? "vod" : "series");
            case "itv/get_all_channels" -> {
                List<Object> all = new ArrayList<>();
                for (Channel ch : c.channels) all.add(channel(r, ch));
                yield obj("total_items", all.size(), "max_page_items", all.size(), "selected_item", 0, "cur_page", 0, "data", all);
            }
            case "itv/get_ordered_list" -> {
                List<Object> items = new ArrayList<>();
                for (Channel ch : c.channels)
                    if (in(r.param("genre"), ch.categoryId) && matches(r.param("search"), ch.name)) items.add(channel(r, ch));
                yield page(items, r.param("p"));
            }
            case "vod/get_ordered_list", "series/get_ordered_list" -> {
                if (r.param("movie_id") != null) yield page(seasons(r), r.param("p"));
                List<Object> items = new ArrayList<>();
                String category = r.param("category"), search = r.param("search");
                if (type.equals("vod")) {
                    for (Movie m : c.movies) if (in(category, m.categoryId) && matches(search, m.name)) items.add(movie(r, m));
                } else {
                    for (Series se : c.series) if (in(category, se.categoryId) && matches(search, se.name)) items.add(series(r, se));
                }
                yield page(items, r.param("p"));
            }
            case "itv/get_short_epg" -> {
                Channel ch = c.channel(Xtream.number(r.param("ch_id")));
                int size = r.param("size") == null ? 10 : (int) Xtream.number(r.param("size"));
                long now = Instant.now().getEpochSecond();
                List<Object> out = new ArrayList<>();
                if (ch != null && ch.epgId != null)
                    for (Programme p : c.programmes(ch.epgId)) if (p.stopAt > now && out.size() < size) out.add(programme(ch, p, now));
                yield out;
            }
            case "epg/get_simple_data_table" -> {
                Channel ch = c.channel(Xtream.number(r.param("ch_id")));
                String date = r.param("date");
                long now = Instant.now().getEpochSecond();
                List<Object> out = new ArrayList<>();
                if (ch != null && ch.epgId != null)
                    for (Programme p : c.programmes(ch.epgId))
                        if (date == null || date.isEmpty() || c.dateTime(p.startAt).startsWith(date)) out.add(programme(ch, p, now));
                yield page(out, r.param("p"));
            }
            case "itv/create_link", "vod/create_link", "series/create_link", "tv_archive/create_link" -> link(r, s, type);
            default -> null;
        };
        if (js == null) r.text(404, "text/plain", "Unknown action");
        else r.json(200, obj("js", js));
    }

    /** /play/live.php, /play/movie.php, /play/archive.php: the media behind a link from create_link. */
    void play(Req r) throws IOException {
        // The stream, start, duration and type parameters are ignored here, so every valid link
        // gets the same generated clip, or a live or on-demand HLS playlist when extension is
        // m3u8. A real portal's link plays the channel, film, episode or archive span it was made
        // for.
        String mac = playTokens.get(String.valueOf(r.param("play_token")));
        if (mac == null || !mac.equalsIgnoreCase(String.valueOf(r.param("mac")))) r.text(403, "text/plain", "Forbidden");
        else if (!"m3u8".equals(r.param("extension"))) r.bytes(200, Media.TS, Media.clip());
        else r.text(200, Media.HLS, r.path.equals("/play/live.php") ? Media.livePlaylist(r.base) : Media.vodPlaylist(r.base));
    }

    private Account account(Session s) {
        if (s.signedIn != null) return s.signedIn;
        Device d = s.mac == null ? null : c.device(s.mac);
        return d == null ? null : c.account(d.account);
    }

    /** 0 = may watch; 1 = blocked (unknown MAC, account not active); 2 = login and password needed. */
    private int status(Session s, Account account) {
        Device d = s.mac == null ? null : c.device(s.mac);
        if (account == null) return 1;
        if (!account.state().equals("Active")) return 1;
        return d != null && d.requireCredentials && s.signedIn == null ? 2 : 0;
    }

    private Map<String, Object> profile(Req r, Session s, Account a, int status) {
        if (status != 0) {
            String why = a == null ? "Unknown MAC address" : status == 2 ? "Login and password required" : "Account " + a.state().toLowerCase(Locale.ROOT);
            return obj("id", null, "name", null, "mac", s.mac, "status", status, "msg", why, "block_msg", why);
        }
        return obj("id", c.accounts.indexOf(a) + 1, "name", a.username, "login", a.username, "fname", a.username,
                "mac", s.mac, "status", 0, "msg", "", "block_msg", "", "blocked", "0",
                "stb_type", or(r.param("stb_type"), "MAG250"), "locale", or(r.cookie("stb_lang"), c.language),
                "timezone", or(r.cookie("timezone"), c.timezone), "max_online", a.maxConnections,
                "expire_billing_date", a.expiresAt == 0 ? "0000-00-00 00:00:00" : c.dateTime(a.expiresAt),
                "tariff_plan", "", "watchdog_timeout", 120);
    }

    private List<Object> genres(String type) {
        List<Object> out = new ArrayList<>();
        out.add(obj("id", "*", "title", "All", "alias", "*", "censored", 0));
        for (Category cat : c.categories(type))
            out.add(obj("id", String.valueOf(cat.id), "title", cat.name, "alias", cat.name.toLowerCase(Locale.ROOT), "censored", cat.adult ? 1 : 0));
        return out;
    }

    private Map<String, Object> page(List<Object> items, String p) {
        int size = Math.max(1, c.stalkerPageSize), page = (int) Math.max(1, Xtream.number(p));
        List<Object> data = items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size));
        return obj("total_items", items.size(), "max_page_items", size, "selected_item", 0, "cur_page", page, "data", new ArrayList<>(data));
    }

    private Map<String, Object> channel(Req r, Channel ch) {
        String cmd = "ffmpeg http://localhost/ch/" + ch.id + "_";
        Category cat = c.category("live", ch.categoryId);
        return obj("id", String.valueOf(ch.id), "name", ch.name, "number", String.valueOf(ch.number), "cmd", cmd,
                "cmds", List.of(obj("id", String.valueOf(ch.id), "ch_id", String.valueOf(ch.id), "url", cmd)),
                "logo", r.url(ch.logo), "tv_genre_id", String.valueOf(ch.categoryId), "xmltv_id", Xtream.nz(ch.epgId),
                "censored", cat != null && cat.adult ? 1 : 0, "tv_archive", ch.archiveDays > 0 ? 1 : 0,
                "tv_archive_duration", ch.archiveDays * 24, "use_http_tmp_link", "0");
    }

    private Map<String, Object> movie(Req r, Movie m) {
        Category cat = c.category("vod", m.categoryId);
        return obj("id", String.valueOf(m.id), "name", m.name, "o_name", m.name, "description", Xtream.nz(m.plot),
                "director", Xtream.nz(m.director), "actors", Xtream.nz(m.cast), "year", String.valueOf(m.year),
                "rating_imdb", String.valueOf(m.rating), "time", String.valueOf(m.durationSeconds / 60),
                "genres_str", Xtream.nz(m.genre), "screenshot_uri", r.url(m.poster), "cmd", "ffmpeg http://localhost/vod/" + m.id,
                "category_id", String.valueOf(m.categoryId), "is_series", 0, "added", c.dateTime(m.addedAt),
                "censored", cat != null && cat.adult ? 1 : 0, "hd", 1);
    }

    private Map<String, Object> series(Req r, Series s) {
        Category cat = c.category("series", s.categoryId);
        return obj("id", String.valueOf(s.id), "name", s.name, "o_name", s.name, "description", Xtream.nz(s.plot),
                "director", Xtream.nz(s.director), "actors", Xtream.nz(s.cast), "year", Xtream.nz(s.releaseDate).split("-")[0],
                "rating_imdb", String.valueOf(s.rating), "genres_str", Xtream.nz(s.genre), "screenshot_uri", r.url(s.cover),
                "cmd", "", "category_id", String.valueOf(s.categoryId), "is_series", 1, "added", c.dateTime(s.addedAt),
                "censored", cat != null && cat.adult ? 1 : 0);
    }

    /** movie_id=SERIES: its seasons; with season_id=N (or SERIES:N) too: that season's episodes. */
    private List<Object> seasons(Req r) {
        Series s = c.series(Xtream.number(r.param("movie_id").split(":")[0]));
        String seasonId = r.param("season_id");
        long wanted = seasonId == null ? 0 : Xtream.number(seasonId.substring(seasonId.lastIndexOf(':') + 1));
        List<Object> out = new ArrayList<>();
        if (s == null) return out;
        for (Season se : s.seasons) {
            String id = s.id + ":" + se.number, cmd = "ffmpeg http://localhost/episode/" + s.id + "/" + se.number;
            if (wanted <= 0) {
                List<Integer> numbers = new ArrayList<>();
                for (Episode e : se.episodes) numbers.add(e.number);
                out.add(obj("id", id, "video_id", String.valueOf(s.id), "name", se.name, "is_season", 1, "series", numbers,
                        "screenshot_uri", r.url(se.cover), "cmd", cmd, "category_id", String.valueOf(s.categoryId)));
            } else if (se.number == wanted) {
                for (Episode e : se.episodes)
                    out.add(obj("id", id + ":" + e.number, "name", e.title, "series_number", e.number, "is_episode", 1,
                            "time", String.valueOf(e.durationSeconds / 60), "description", Xtream.nz(e.plot),
                            "screenshot_uri", r.url(e.image), "cmd", cmd + "/" + e.number));
            }
        }
        return out;
    }

    private Map<String, Object> programme(Channel ch, Programme p, long now) {
        return obj("id", String.valueOf(p.id), "ch_id", String.valueOf(ch.id), "time", c.dateTime(p.startAt),
                "time_to", c.dateTime(p.stopAt), "duration", p.stopAt - p.startAt, "name", p.title,
                "descr", Xtream.nz(p.description), "real_id", ch.id + "_" + p.startAt, "category", Xtream.nz(p.category),
                "start_timestamp", p.startAt, "stop_timestamp", p.stopAt, "t_time", clock(p.startAt), "t_time_to", clock(p.stopAt),
                "mark_archive", Xtream.archived(ch, p, now) ? 1 : 0, "cmd", "auto /media/" + p.id + ".mpg");
    }

    private static final Pattern CH = Pattern.compile("/ch/(\\d+)"), VOD = Pattern.compile("/vod/(\\d+)"),
            EPISODE = Pattern.compile("/episode/(\\d+)/(\\d+)(?:/(\\d+))?"), MEDIA = Pattern.compile("/media/(\\d+)\\.mpg");

    /** create_link: a one-off link on this server for the cmd given, or the portal's error. */
    private Map<String, Object> link(Req r, Session s, String type) {
        String cmd = String.valueOf(r.param("cmd")), url = null, id = null;
        Matcher m;
        long now = Instant.now().getEpochSecond();
        if (type.equals("itv") && (m = CH.matcher(cmd)).find() && c.channel(Long.parseLong(m.group(1))) != null) {
            id = m.group(1);
            url = "/play/live.php?stream=" + id + "&extension=ts";
        } else if (type.equals("tv_archive")) {
            Programme p = (m = MEDIA.matcher(cmd)).find() ? c.programme(Long.parseLong(m.group(1))) : null;
            Channel ch = p != null ? channelOf(p) : (m = CH.matcher(cmd)).find() ? c.channel(Long.parseLong(m.group(1))) : null;
            long start = p != null ? p.startAt : Xtream.number(r.param("start"));
            long end = p != null ? p.stopAt : r.param("end") != null ? Xtream.number(r.param("end")) : start + Xtream.number(r.param("duration"));
            if (ch != null && ch.archiveDays > 0 && start >= now - ch.archiveDays * 86400L && start < end && end <= now) {
                id = String.valueOf(ch.id);
                url = "/play/archive.php?stream=" + id + "&start=" + start + "&duration=" + (end - start) + "&extension=ts";
            }
        } else if ((m = VOD.matcher(cmd)).find() && c.movie(Long.parseLong(m.group(1))) != null) {
            Movie movie = c.movie(Long.parseLong(m.group(1)));
            id = String.valueOf(movie.id);
            url = "/play/movie.php?stream=" + id + "." + movie.extension + "&type=movie&extension=" + movie.extension;
        } else if ((m = EPISODE.matcher(cmd)).find()) {
            Series se = c.series(Long.parseLong(m.group(1)));
            long number = m.group(3) != null ? Long.parseLong(m.group(3)) : Xtream.number(r.param("series"));
            for (Season season : se == null ? List.<Season>of() : se.seasons)
                if (season.number == Long.parseLong(m.group(2)))
                    for (Episode e : season.episodes)
                        if (e.number == number) {
                            id = String.valueOf(e.id);
                            url = "/play/movie.php?stream=" + id + "." + e.extension + "&type=series&extension=" + e.extension;
                        }
        }
        if (url == null) return obj("id", null, "cmd", "", "error", "nothing_to_play");
        String token = hex(12);
        playTokens.put(token, String.valueOf(s.mac));
        url = r.base + url + "&mac=" + URLEncoder.encode(String.valueOf(s.mac), StandardCharsets.UTF_8) + "&play_token=" + token;
        return obj("id", id, "cmd", "ffmpeg " + url, "streamer_id", 0, "link_id", playTokens.size(), "load", 0, "error", "");
    }

    private Channel channelOf(Programme p) {
        for (Channel ch : c.channels) if (p.channel.equals(ch.epgId)) return ch;
        return null;
    }

    private String clock(long epochSeconds) {
        return DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of(c.timezone)).format(Instant.ofEpochSecond(epochSeconds));
    }

    private static boolean in(String genre, long id) {
        return genre == null || genre.isEmpty() || genre.equals("*") || genre.equals(String.valueOf(id));
    }

    private static boolean matches(String search, String name) {
        return search == null || search.isEmpty() || name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().withUpperCase().formatHex(b);
    }
}
