/*
 * Fetches a person's credits JSON and returns the film list or null, caching accepted lists in the
 * shared JsonHttpCache map under the slug. invoke builds a fresh instance through create and runs
 * it at once; the OkHttp call blocks, so the body never pauses. A 404 yields and caches an empty
 * list. A body for a different panel, or any other failure, is logged under the CastCredits tag
 * and yields null, and the response is closed on every path that received one.
 */
package app.sync;

import android.util.Log;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a person's filmography JSON by slug. A 404 caches an empty list;
 * a response for another panel is logged and yields null.
 */
public final class FilmographyFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String slug;
    public final JsonHttpCache api;
    public final String personName;
    public final String panelName;

    public FilmographyFetcher(String str, JsonHttpCache jsonHttpCache, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.slug = str;
        this.api = jsonHttpCache;
        this.personName = str2;
        this.panelName = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FilmographyFetcher) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FilmographyFetcher(this.slug, this.api, this.personName, this.panelName, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String personName = this.personName;
        JsonHttpCache api = this.api;
        String slug = this.slug;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Response response;
        String panelName;
        try {
            // For slug "abc" the URL is the base URL followed by cast-credits/abc.json; the slug
            // is inserted as given.
            String url = CastLookup.baseUrl + "cast-credits/" + slug + ".json";
            OkHttpClient client = api.client;
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            // execute blocks the calling thread until the response arrives; connection errors
            // throw and land in the catch below.
            response = client.newCall(builder.build()).execute();
            panelName = this.panelName;
        } catch (Exception e) {
            String simpleName = e.getClass().getSimpleName();
            String message = e.getMessage();
            Log.w("CastCredits",
                    new StringBuilder("Filmography lookup failed for \"").append(personName).append("\": ")
                    .append(simpleName).append(": ").append(message).toString());
            return null;
        }
        ConcurrentHashMap cache = api.cache;
        int code = response.code();
        List films;
        try {
            // A 404 is taken as a definite answer, so the empty list is cached for this slug.
            if (code == 404) {
                films = EmptyList.INSTANCE;
                cache.put(slug, films);
            } else if (!response.isSuccessful()) {
                Log.w("CastCredits", "Filmography for \"" + personName + "\" returned HTTP " + code);
                films = null;
            } else {
                ResponseBody body = response.body();
                String text;
                if (body != null) {
                    text = body.string();
                } else {
                    text = null;
                }
                // A missing body is treated like an empty one, so both end in null below.
                if (text == null) {
                    text = "";
                }
                if (StringsKt.isBlank(text)) {
                    films = null;
                } else {
                    // Decoding errors throw and reach the outer catch, which closes the response
                    // and returns null.
                    CreditsResponse credits = (CreditsResponse) api.json.decodeFromString(
                            CreditsResponse.Companion.serializer(), text);
                    String panel = credits.panel;
                    films = credits.films;
                    // Panel names match ignoring case, so "Movies" and "movies" both accept the
                    // result; only accepted lists are cached.
                    if (StringsKt.equals(panel, panelName, true)) {
                        cache.put(slug, films);
                    } else {
                        Log.w("CastCredits", "Filmography for \"" + personName + "\" is for panel " + credits.panel
                                + ", not " + panelName);
                        films = null;
                    }
                }
            }
        } catch (Throwable t) {
            try {
                CloseableKt.closeFinally(response, t);
                throw t;
            } catch (Exception e) {
                String simpleName = e.getClass().getSimpleName();
                String message = e.getMessage();
                Log.w("CastCredits",
                        new StringBuilder("Filmography lookup failed for \"").append(personName).append("\": ")
                        .append(simpleName).append(": ").append(message).toString());
                return null;
            }
        }
        // On the normal path the response is closed before returning; a failure while closing
        // discards the computed films and returns null.
        try {
            response.close();
            return films;
        } catch (Exception e) {
            String simpleName = e.getClass().getSimpleName();
            String message = e.getMessage();
            Log.w("CastCredits",
                    new StringBuilder("Filmography lookup failed for \"").append(personName).append("\": ")
                    .append(simpleName).append(": ").append(message).toString());
            return null;
        }
    }
}
