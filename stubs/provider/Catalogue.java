// Stand-in for an IPTV provider, used by tests and the start command: the catalogue that
// ProviderServer serves, read from the JSON file or text the caller gives (format: ProviderServer).
package stubs.provider;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.text.Normalizer;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalogue {
    String timezone = "UTC";
    String language = "en";
    int stalkerPageSize = 14;
    String creditsPanel = "cast";
    List<Account> accounts = new ArrayList<>();
    List<Device> stalkerDevices = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    List<Movie> movies = new ArrayList<>();
    List<Series> series = new ArrayList<>();
    List<Programme> programmes = new ArrayList<>();
    Release release; // the app release the update check finds (Updates), optional
    transient long anchor; // the start of the hour the catalogue was loaded in, epoch seconds

    static final class Account {
        String username, password, status = "Active";
        JsonElement expires, created;
        int maxConnections = 1;
        boolean trial;
        transient long expiresAt, createdAt; // epoch seconds; expiresAt 0 = never

        /** Active, or the reason the account may not watch: the status given, or Expired. */
        String state() {
            if (!"Active".equalsIgnoreCase(status)) return status;
            return expiresAt != 0 && expiresAt <= Instant.now().getEpochSecond() ? "Expired" : "Active";
        }
    }

    static final class Release {
        String version = "1.1.0", notes = "Fixes and improvements.";
        int versionCode = 2;
        boolean prerelease;
    }

    static final class Device {
        String mac, account;
        boolean requireCredentials;
    }

    static final class Category {
        long id;
        String type, name; // type: live, vod or series
        boolean adult;
    }

    static final class Channel {
        long id, categoryId;
        int number, archiveDays;
        String name, epgId, logo;
        boolean offline, endless;
    }

    static final class Movie {
        long id, categoryId, tmdbId;
        int year, durationSeconds;
        double rating;
        String name, genre, plot, cast, director, poster, backdrop, trailer, extension = "mp4";
        List<String> audio = new ArrayList<>(), subtitles = new ArrayList<>(); // track languages (ISO 639-2) of its file
        JsonElement added;
        transient long addedAt;
    }

    static final class Series {
        long id, categoryId, tmdbId;
        double rating;
        String name, genre, plot, cast, director, releaseDate, cover, backdrop;
        List<Season> seasons = new ArrayList<>();
        JsonElement added;
        transient long addedAt;
    }

    static final class Season {
        int number;
        String name, airDate, cover;
        List<Episode> episodes = new ArrayList<>();
    }

    static final class Episode {
        long id;
        int number, durationSeconds;
        String title, plot, image, extension = "mp4";
    }

    static final class Programme {
        String channel, title, subtitle, description, category, icon, rating;
        JsonElement start, stop;
        transient long id, startAt, stopAt;
    }

    /** Parses the catalogue; offsets in it count from the start of the current hour. */
    static Catalogue parse(String json) {
        Catalogue c = new Gson().fromJson(json, Catalogue.class);
        long anchor = c.anchor = Instant.now().getEpochSecond() / 3600 * 3600;
        for (Account a : c.accounts) {
            a.expiresAt = a.expires == null || a.expires.isJsonNull() ? 0 : time(a.expires, anchor);
            a.createdAt = a.created == null ? anchor - 365 * 86400L : time(a.created, anchor);
        }
        for (Movie m : c.movies) m.addedAt = m.added == null ? anchor - 30 * 86400L : time(m.added, anchor);
        for (Series s : c.series) s.addedAt = s.added == null ? anchor - 30 * 86400L : time(s.added, anchor);
        long id = 1;
        for (Programme p : c.programmes) {
            p.id = id++;
            p.startAt = time(p.start, anchor);
            p.stopAt = time(p.stop, anchor);
        }
        c.programmes.sort((a, b) -> Long.compare(a.startAt, b.startAt));
        return c;
    }

    private static final Pattern OFFSET = Pattern.compile("([+-])((?:\\d+[dhms])+)");
    private static final Pattern PART = Pattern.compile("(\\d+)([dhms])");

    /** A number is epoch seconds; a text like "-1h30m" or "+2d" is an offset from anchor. */
    static long time(JsonElement e, long anchor) {
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        Matcher m = OFFSET.matcher(e.getAsString().trim());
        if (!m.matches()) throw new IllegalArgumentException("bad time: " + e);
        long seconds = 0;
        for (Matcher p = PART.matcher(m.group(2)); p.find(); ) {
            long n = Long.parseLong(p.group(1));
            seconds += n * switch (p.group(2)) { case "d" -> 86400; case "h" -> 3600; case "m" -> 60; default -> 1; };
        }
        return anchor + (m.group(1).equals("-") ? -seconds : seconds);
    }

    Account account(String username, String password) {
        for (Account a : accounts) if (a.username.equals(username) && a.password.equals(password)) return a;
        return null;
    }

    Account account(String username) {
        for (Account a : accounts) if (a.username.equals(username)) return a;
        return null;
    }

    Device device(String mac) {
        for (Device d : stalkerDevices) if (d.mac.equalsIgnoreCase(mac)) return d;
        return null;
    }

    List<Category> categories(String type) {
        List<Category> out = new ArrayList<>();
        for (Category c : categories) if (c.type.equals(type)) out.add(c);
        return out;
    }

    Category category(String type, long id) {
        for (Category c : categories) if (c.type.equals(type) && c.id == id) return c;
        return null;
    }

    Channel channel(long id) {
        for (Channel ch : channels) if (ch.id == id) return ch;
        return null;
    }

    Movie movie(long id) {
        for (Movie m : movies) if (m.id == id) return m;
        return null;
    }

    Series series(long id) {
        for (Series s : series) if (s.id == id) return s;
        return null;
    }

    /** The episode with this id, with its series and season in [0] and [1] of where. */
    Episode episode(long id, Object[] where) {
        for (Series s : series)
            for (Season se : s.seasons)
                for (Episode e : se.episodes)
                    if (e.id == id) {
                        where[0] = s;
                        where[1] = se;
                        return e;
                    }
        return null;
    }

    Programme programme(long id) {
        for (Programme p : programmes) if (p.id == id) return p;
        return null;
    }

    List<Programme> programmes(String epgId) {
        List<Programme> out = new ArrayList<>();
        for (Programme p : programmes) if (p.channel.equals(epgId)) out.add(p);
        return out;
    }

    /** The cast member whose name gives this key (see key), or null. */
    String person(String key) {
        for (Movie m : movies) for (String n : names(m.cast)) if (key(n).equals(key(key))) return n;
        for (Series s : series) for (String n : names(s.cast)) if (key(n).equals(key(key))) return n;
        return null;
    }

    static List<String> names(String cast) {
        List<String> out = new ArrayList<>();
        if (cast != null) for (String n : cast.split(",")) if (!n.isBlank()) out.add(n.trim());
        return out;
    }

    /** Lowercase letters and digits only, so every way of writing a name in a URL meets. */
    static String key(String name) {
        String s = Normalizer.normalize(name.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        return s.replaceAll("[^a-z0-9]", "");
    }

    /** "YYYY-MM-DD HH:MM:SS" in the catalogue's time zone. */
    String dateTime(long epochSeconds) {
        return DATE_TIME.withZone(ZoneId.of(timezone)).format(Instant.ofEpochSecond(epochSeconds));
    }

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
}
