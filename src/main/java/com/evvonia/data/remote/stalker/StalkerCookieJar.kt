package com.evvonia.data.remote.stalker

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.internal.canParseAsIpAddress
import okhttp3.internal.publicsuffix.PublicSuffixDatabase

/**
 * Minimal process-local cookie store, keyed by registrable domain (or the raw host for IP
 * addresses and hosts without a known public suffix). The store is never persisted.
 */
internal class StalkerCookieJar : CookieJar {
    private val store = ConcurrentHashMap<String, MutableList<Cookie>>()

    fun clear() = store.clear()

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val host = url.host.registrableDomain()
        val cookies = store[host].orEmpty()
        val now = System.currentTimeMillis()
        val valid = cookies.filter { cookie ->
            cookie.expiresAt > now &&
                    url.host.matchesDomain(cookie.domain, cookie.hostOnly) &&
                    url.encodedPath.matchesPath(cookie.path) &&
                    (!cookie.secure || url.isHttps)
        }
        if (valid.size != cookies.size) {
            store[host] = valid.toMutableList()
        }
        return valid
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (cookies.isEmpty()) return
        val host = url.host.registrableDomain()
        val bucket = store.getOrPut(host) { mutableListOf() }
        for (cookie in cookies) {
            // A new cookie replaces any stored one with the same name, domain and path.
            bucket.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
            // An already expired cookie is not re-added, so it only deletes its stored match.
            if (cookie.expiresAt <= 0 || cookie.expiresAt > System.currentTimeMillis()) {
                bucket.add(cookie)
            }
        }
    }

    fun cookieHeaderFor(url: String): String {
        // An unparseable URL yields an empty header rather than throwing.
        val httpUrl = url.toHttpUrlOrNull() ?: return ""
        return loadForRequest(httpUrl).joinToString("; ") { "${it.name}=${it.value}" }
    }

    /** Effective TLD plus one, or the host itself for IP addresses and unknown suffixes. */
    private fun String.registrableDomain(): String {
        // IP hosts skip the suffix lookup. A null result (unknown or bare public suffix) falls
        // back to the raw host.
        val domain = if (canParseAsIpAddress()) null else PublicSuffixDatabase.get().getEffectiveTldPlusOne(this)
        return domain ?: this
    }

    /** Host-only cookies need an exact match; others also match subdomains of a non-IP host. */
    private fun String.matchesDomain(domain: String, hostOnly: Boolean): Boolean {
        if (hostOnly) return this == domain
        if (this == domain) return true
        // The character before the suffix must be a dot, so "notexample.com" fails to match
        // "example.com". The equality check above keeps that index in range.
        return endsWith(domain) &&
                this[length - domain.length - 1] == '.' &&
                !canParseAsIpAddress()
    }

    /** Exact path, or a prefix that ends at a path segment boundary. */
    private fun String.matchesPath(path: String): Boolean =
        this == path || (startsWith(path) && (path.endsWith("/") || this[path.length] == '/'))
}
