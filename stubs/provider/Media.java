// Stand-in for an IPTV provider, used by tests and the start command: the small media that
// ProviderServer puts behind every stream URL (MPEG-TS and HLS made here: silent MPEG-1 Layer III
// audio in valid transport-stream packets), generated pictures, and the cast-art and cast-credits
// lookups the app makes.
package stubs.provider;

import static stubs.provider.ProviderServer.obj;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import stubs.provider.Catalogue.Movie;
import stubs.provider.Catalogue.Series;
import stubs.provider.ProviderServer.Req;

final class Media {
    static final String TS = "video/mp2t", HLS = "application/vnd.apple.mpegurl";

    // One segment: 3 s of silence as 125 MPEG-1 Layer III frames (48 kHz, 32 kbit/s, mono: 1152
    // samples = 24 ms = 2160 ticks of 90 kHz, 96 bytes each), 5 frames to a PES packet.
    static final int SEGMENT_SECONDS = 3, FRAMES = 125, FRAMES_PER_PES = 5, FRAME_TICKS = 2160, FRAME_BYTES = 96;
    private static final int PMT_PID = 0x1000, AUDIO_PID = 0x101, SUBTITLE_PID = 0x120;
    private static final int AUDIO_PACKETS = segment(0).length / 188 - 2; // PAT and PMT aside
    private static byte[] clip;

    /** Answers /hls/SEQ.ts, /images/..., /cast-art/NAME.jpg and /cast-credits/NAME.json. */
    static boolean handle(Req r, Catalogue c) throws IOException {
        String p = r.path;
        if (p.startsWith("/hls/") && p.endsWith(".ts")) {
            long seq = Xtream.number(p.substring(5, p.length() - 3));
            if (seq < 0) return false;
            r.bytes(200, TS, segment(seq));
        } else if (p.startsWith("/images/")) {
            r.bytes(200, p.endsWith(".jpg") ? "image/jpeg" : "image/png", picture(p, p.endsWith(".jpg") ? "jpg" : "png"));
        } else if (p.startsWith("/cast-art/") && p.endsWith(".jpg")) {
            if (c.person(Req.decode(p.substring(10, p.length() - 4))) == null) r.text(404, "text/plain", "Not found");
            else r.bytes(200, "image/jpeg", picture(p, "jpg"));
        } else if (p.startsWith("/cast-credits/") && p.endsWith(".json")) {
            String person = c.person(Req.decode(p.substring(14, p.length() - 5)));
            if (person == null) {
                r.text(404, "text/plain", "Not found");
                return true;
            }
            List<Object> films = new ArrayList<>();
            for (Movie m : c.movies)
                if (Catalogue.names(m.cast).contains(person)) films.add(obj("title", m.name, "year", m.year, "type", "movie", "tmdbId", m.tmdbId));
            for (Series s : c.series)
                if (Catalogue.names(s.cast).contains(person))
                    films.add(obj("title", s.name, "year", Xtream.number(Xtream.nz(s.releaseDate).split("-")[0]), "type", "series", "tmdbId", s.tmdbId));
            r.json(200, obj("panel", c.creditsPanel, "films", films));
        } else return false;
        return true;
    }

    /** A live HLS playlist: the last three segments before now, never ended. */
    static String livePlaylist(String base) {
        return playlist(base, Instant.now().getEpochSecond() / SEGMENT_SECONDS - 3, 3, false);
    }

    /** A finished HLS playlist of four segments (12 s) for films, episodes and catch-up. */
    static String vodPlaylist(String base) {
        return playlist(base, 0, 4, true);
    }

    private static String playlist(String base, long first, int count, boolean ended) {
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        if (ended) m.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long s = first; s < first + count; s++) m.append("#EXTINF:" + SEGMENT_SECONDS + ".0,\n" + base + "/hls/" + s + ".ts\n");
        if (ended) m.append("#EXT-X-ENDLIST\n");
        return m.toString();
    }

    /**
     * An endless channel's MPEG-TS stream: the three segments before now at once, then each next segment
     * as it falls due, for as long as the client reads (or until the server stops).
     */
    static void liveTs(Req r) throws IOException {
        r.ex.getResponseHeaders().set("Content-Type", TS);
        r.ex.sendResponseHeaders(200, 0);
        long seq = Instant.now().getEpochSecond() / SEGMENT_SECONDS - 3;
        try (java.io.OutputStream out = r.ex.getResponseBody()) {
            while (true) {
                long due = (seq + 3) * SEGMENT_SECONDS * 1000L - System.currentTimeMillis();
                if (due > 0) Thread.sleep(due);
                out.write(segment(seq++));
                out.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A 12-second MPEG-TS file: segments 0 to 3 one after the other. */
    static synchronized byte[] clip() {
        if (clip == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int s = 0; s < 4; s++) out.writeBytes(segment(s));
            clip = out.toByteArray();
        }
        return clip;
    }

    /** The clip of a film whose file has an audio track in each language of audio and a DVB subtitle track (no cues) in each of subtitles. */
    static byte[] clip(List<String> audio, List<String> subtitles) {
        if (audio.isEmpty() && subtitles.isEmpty()) return clip();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int s = 0; s < 4; s++) out.writeBytes(segment(s, audio, subtitles));
        return out.toByteArray();
    }

    static byte[] segment(long seq) {
        return segment(seq, List.of(), List.of());
    }

    /**
     * Segment seq of an endless stream: PAT, PMT, then the audio (the same silence in each language
     * of audio, one stream without a language when it is empty). Timestamps and continuity
     * counters carry on from segment seq - 1, so any run of segments plays as one stream.
     */
    static byte[] segment(long seq, List<String> audio, List<String> subtitles) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int tableCc = (int) (seq & 15);
        packet(out, 0, true, tableCc, -1, section(0x00, new byte[] {0, 1, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}));
        ByteArrayOutputStream pmt = new ByteArrayOutputStream();
        pmt.writeBytes(new byte[] {(byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0}); // PCR PID; no program info
        int audios = Math.max(1, audio.size());
        for (int i = 0; i < audios; i++) stream(pmt, 0x03, AUDIO_PID + i, audio.isEmpty() ? new byte[0] : descriptor(0x0A, audio.get(i), 0)); // MPEG-1 audio
        for (int i = 0; i < subtitles.size(); i++) stream(pmt, 0x06, SUBTITLE_PID + i, descriptor(0x59, subtitles.get(i), 0x10, 0, 1, 0, 1)); // DVB subtitles, pages 1
        packet(out, PMT_PID, true, tableCc, -1, section(0x02, pmt.toByteArray()));
        int cc = (int) (seq * AUDIO_PACKETS & 15); // AUDIO_PACKETS is still 0 while it is being worked out
        byte[] frames = new byte[FRAMES_PER_PES * FRAME_BYTES];
        for (int f = 0; f < frames.length; f += FRAME_BYTES) {
            frames[f] = (byte) 0xFF; // sync; MPEG-1 Layer III, no CRC
            frames[f + 1] = (byte) 0xFB;
            frames[f + 2] = 0x14; // 32 kbit/s, 48 kHz, no padding
            frames[f + 3] = (byte) 0xC0; // mono; the zero side information and data decode as silence
        }
        for (int k = 0; k < FRAMES; k += FRAMES_PER_PES) {
            long pts = (90000 + (seq * FRAMES + k) * FRAME_TICKS) & 0x1FFFFFFFFL;
            byte[] pes = new byte[14 + frames.length];
            int length = 8 + frames.length;
            System.arraycopy(new byte[] {0, 0, 1, (byte) 0xC0, (byte) (length >> 8), (byte) length, (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | (pts >> 29 & 0x0E)), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)}, 0, pes, 0, 14);
            System.arraycopy(frames, 0, pes, 14, frames.length);
            long pcr = (pts - 4500) & 0x1FFFFFFFFL; // 50 ms ahead of the audio; in every stream, so each is cut the same
            int first = cc;
            for (int i = 0; i < audios; i++) {
                cc = first;
                for (int at = 0; at < pes.length; cc = cc + 1 & 15) at += packet(out, AUDIO_PID + i, at == 0, cc, at == 0 ? pcr : -1, slice(pes, at));
            }
        }
        return out.toByteArray();
    }

    /** A stream's entry in the PMT: its type, PID and descriptor. */
    private static void stream(ByteArrayOutputStream pmt, int type, int pid, byte[] descriptor) {
        pmt.writeBytes(new byte[] {(byte) type, (byte) (0xE0 | pid >> 8), (byte) pid, (byte) 0xF0, (byte) descriptor.length});
        pmt.writeBytes(descriptor);
    }

    /** A descriptor of the given tag: a language code (ISO 639-2), then the bytes of rest. */
    private static byte[] descriptor(int tag, String language, int... rest) {
        byte[] d = new byte[5 + rest.length];
        d[0] = (byte) tag;
        d[1] = (byte) (3 + rest.length);
        for (int i = 0; i < 3; i++) d[2 + i] = (byte) language.charAt(i);
        for (int i = 0; i < rest.length; i++) d[5 + i] = (byte) rest[i];
        return d;
    }

    private static byte[] slice(byte[] b, int from) {
        byte[] s = new byte[b.length - from];
        System.arraycopy(b, from, s, 0, s.length);
        return s;
    }

    /** Writes one 188-byte packet holding as much of payload as fits; returns the bytes used. */
    private static int packet(ByteArrayOutputStream out, int pid, boolean start, int cc, long pcr, byte[] payload) {
        int field = pcr >= 0 ? 8 : 0; // adaptation field: length byte, flags, 6 bytes of PCR
        int room = 184 - field, used = Math.min(room, payload.length);
        if (used < room && field == 0) field = Math.max(1, room - used); // stuffing only
        else if (used < room) field += room - used;
        byte[] p = new byte[188];
        p[0] = 0x47;
        p[1] = (byte) ((start ? 0x40 : 0) | pid >> 8);
        p[2] = (byte) pid;
        p[3] = (byte) ((field > 0 ? 0x30 : 0x10) | cc);
        if (field > 0) {
            p[4] = (byte) (field - 1);
            if (field > 1) p[5] = (byte) (pcr >= 0 ? 0x10 : 0);
            if (pcr >= 0) {
                p[6] = (byte) (pcr >> 25);
                p[7] = (byte) (pcr >> 17);
                p[8] = (byte) (pcr >> 9);
                p[9] = (byte) (pcr >> 1);
                p[10] = (byte) (pcr << 7 | 0x7E);
                p[11] = 0;
            }
            for (int i = pcr >= 0 ? 12 : 6; i < 4 + field; i++) p[i] = (byte) 0xFF;
        }
        System.arraycopy(payload, 0, p, 4 + field, used);
        out.writeBytes(p);
        return used;
    }

    /** A PSI section (pointer field first) for table id with the given body after program 1's header. */
    private static byte[] section(int tableId, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] s = new byte[1 + 3 + length];
        s[1] = (byte) tableId;
        s[2] = (byte) (0xB0 | length >> 8);
        s[3] = (byte) length;
        s[4] = 0;
        s[5] = 1; // transport stream id or program number 1
        s[6] = (byte) 0xC1; // version 0, current
        System.arraycopy(body, 0, s, 9, body.length);
        int crc = 0xFFFFFFFF;
        for (int i = 1; i < s.length - 4; i++) {
            crc ^= (s[i] & 0xFF) << 24;
            for (int b = 0; b < 8; b++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) s[s.length - 4 + i] = (byte) (crc >> 24 - 8 * i);
        return s;
    }

    /** A small one-colour picture, its colour taken from the path so each image differs. */
    private static byte[] picture(String path, String format) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
