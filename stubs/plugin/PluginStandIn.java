// Stand-in for a plugin: another app that exports a service for com.evvonia.plugin.API. This is the
// plugin's side of the exchange (the binder its service returns); the tests and the start command
// register it with Robolectric's package manager (AppHost.installPlugin). It rewrites stream
// addresses through a server of the user's choice, computing every answer from what it is asked:
//   manifest        {manifest_json}: id stand-in.rewriter, capabilities settings and stream_resolver
//   status          {status_label, message}: "Needs setup" until a server is saved, else "Ready"
//   settings        {schema_json, values}: server (URL, required), token (optional), an info note,
//                   version (read-only)
//   test {values}   {message}: asks the server for "/" and says what it answered
//   save {values}   {ok, message, errors}: refuses a server that is not an http(s) URL
//   resolve_stream {url}  {url}: the address with the saved server's scheme, host and port (and
//                   ?token=... when a token is saved)
// A call is a Parcel holding the method name and a Bundle; the answer is a Bundle.
package stubs.plugin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public final class PluginStandIn extends Binder {
    public static final String PACKAGE = "com.evvonia.standin.plugin";
    public static final String SERVICE = PACKAGE + ".PluginService";
    public static final String MANIFEST_JSON = "{\"id\":\"stand-in.rewriter\",\"name\":\"Stream Rewriter\",\"versionName\":\"1.2\",\"versionCode\":3,"
            + "\"description\":\"Plays streams through a server of your choice\",\"capabilities\":[\"settings\",\"stream_resolver\"],\"configurationMode\":\"schema\"}";
    private static final String SCHEMA = "{\"fields\":["
            + "{\"key\":\"server\",\"label\":\"Server URL\",\"type\":\"url\",\"required\":true},"
            + "{\"key\":\"token\",\"label\":\"Access token\",\"type\":\"text\"},"
            + "{\"key\":\"note\",\"label\":\"Streams are fetched through this server.\",\"type\":\"info\"},"
            + "{\"key\":\"version\",\"label\":\"Version\",\"type\":\"text\",\"readOnly\":true}]}";

    private String server;
    private String token = "";

    public PluginStandIn(String server) {
        this.server = server;
    }

    public String server() {
        return server;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != IBinder.FIRST_CALL_TRANSACTION) return false;
        String method = data.readString();
        Bundle args = data.readBundle(getClass().getClassLoader());
        reply.writeBundle(answer(method, args == null ? new Bundle() : args));
        return true;
    }

    private synchronized Bundle answer(String method, Bundle args) {
        Bundle out = new Bundle();
        switch (String.valueOf(method)) {
            case "manifest":
                out.putString("manifest_json", MANIFEST_JSON);
                break;
            case "status":
                boolean ready = server != null && !server.isEmpty();
                out.putString("status_label", ready ? "Ready" : "Needs setup");
                out.putString("message", ready ? "Server " + server : "Set a server URL");
                break;
            case "settings":
                out.putString("schema_json", SCHEMA);
                Bundle values = new Bundle();
                values.putString("server", server == null ? "" : server);
                values.putString("token", token);
                values.putString("version", "1.2");
                out.putBundle("values", values);
                break;
            case "test":
                out.putString("message", test(args.getString("server", "")));
                break;
            case "save":
                String candidate = args.getString("server", "").trim();
                if (!isHttp(candidate)) {
                    Bundle errors = new Bundle();
                    errors.putString("server", "Server URL must start with http:// or https://");
                    out.putBoolean("ok", false);
                    out.putBundle("errors", errors);
                    out.putString("message", "The plugin refused its settings");
                } else {
                    server = candidate;
                    token = args.getString("token", "").trim();
                    out.putBoolean("ok", true);
                    out.putString("message", "Stream Rewriter settings saved");
                }
                break;
            case "resolve_stream":
                out.putString("url", rewrite(args.getString("url", "")));
                break;
            default:
                out.putString("error", "Unknown method " + method);
        }
        return out;
    }

    private static boolean isHttp(String value) {
        try {
            String scheme = URI.create(value).getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && URI.create(value).getHost() != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String test(String target) {
        if (!isHttp(target)) return "Server URL must start with http:// or https://";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target.replaceAll("/+$", "") + "/").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            connection.disconnect();
            return "Server answered HTTP " + status;
        } catch (Exception e) {
            return "Server did not answer: " + e.getMessage();
        }
    }

    private String rewrite(String url) {
        if (server == null || server.isEmpty() || !isHttp(url)) return url;
        URI stream = URI.create(url);
        URI base = URI.create(server);
        String rest = stream.getRawPath() + (stream.getRawQuery() == null ? "" : "?" + stream.getRawQuery());
        String rewritten = base.getScheme() + "://" + base.getRawAuthority() + rest;
        return token.isEmpty() ? rewritten : rewritten + (rest.contains("?") ? "&" : "?") + "token=" + token;
    }
}
