// Stand-in for the app's release server and a speed-test host, in the provider stand-in
// (ProviderServer): the update check reads /release.json, the update download fetches the APK it
// names, and the settings screen's speed test downloads /speedtest.
//   /release.json                the latest release: {tag_name, name, body, published_at, prerelease,
//                                version_code, assets: [{name, browser_download_url}]}, from the
//                                catalogue's optional "release": {version, versionCode, notes,
//                                prerelease} (default 1.1.0, code 2: newer than the app's 1.0.0)
//   /releases/<name>.apk         that release's package (a small zip built here)
//   /speedtest?bytes=N           N bytes (default 2 000 000, at most 50 000 000)
package stubs.provider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Updates {
    private Updates() {}

    /** Answers the request when it is one of the paths above. */
    static boolean handle(ProviderServer.Req r, Catalogue catalogue) throws IOException {
        Catalogue.Release release = catalogue.release != null ? catalogue.release : new Catalogue.Release();
        String apk = "app-" + release.version + ".apk";
        switch (r.path) {
            case "/release.json":
                r.json(200, ProviderServer.obj(
                        "tag_name", "v" + release.version,
                        "name", "EvvoNia " + release.version,
                        "body", release.notes,
                        "published_at", "2026-01-15T10:00:00Z",
                        "prerelease", release.prerelease,
                        "version_code", release.versionCode,
                        "assets", List.of(ProviderServer.obj("name", apk, "browser_download_url", r.base + "/releases/" + apk))));
                return true;
            case "/speedtest":
                long asked = r.param("bytes") != null ? Long.parseLong(r.param("bytes")) : 2_000_000L;
                byte[] body = new byte[(int) Math.max(0, Math.min(asked, 50_000_000L))];
                new Random(asked).nextBytes(body);
                r.bytes(200, "application/octet-stream", body);
                return true;
            default:
                if (!r.path.equals("/releases/" + apk)) return false;
                r.bytes(200, "application/vnd.android.package-archive", apk(release));
                return true;
        }
    }

    /** A zip holding one text entry that names the release. */
    private static byte[] apk(Catalogue.Release release) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("EvvoNia " + release.version + " (" + release.versionCode + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
