package com.evvonia.app

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the device's TV provider (TvContract's authority), which a TV has and Robolectric
 * does not: each table (channel, program, preview_program, watch_next_program) is a list of rows in
 * memory; a row's id is in its path, and `?channel=` / `?input=` select by channel or input.
 */
class TvProviderStandIn : ContentProvider() {
    private val tables = mutableMapOf<String, MutableList<ContentValues>>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        tables.getOrPut(uri.pathSegments[0]) { mutableListOf() } += ContentValues(values).apply { put(TvContract.BaseTvColumns._ID, id) }
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val rows = rows(uri)
        val columns = projection ?: rows.flatMap { it.keySet() }.distinct().toTypedArray()
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val rows = rows(uri)
        tables[uri.pathSegments[0]]?.removeAll(rows.toSet())
        return rows.size
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val rows = rows(uri)
        rows.forEach { it.putAll(values) }
        return rows.size
    }

    private fun rows(uri: Uri): List<ContentValues> = tables[uri.pathSegments[0]].orEmpty().filter { row ->
        (uri.pathSegments.size < 2 || row.getAsLong(TvContract.BaseTvColumns._ID) == uri.lastPathSegment!!.toLong()) &&
            (uri.getQueryParameter("channel")?.let { row.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == it } ?: true) &&
            (uri.getQueryParameter("input")?.let { row.getAsString(TvContract.Channels.COLUMN_INPUT_ID) == it } ?: true)
    }

    companion object {
        /** Registers a fresh stand-in under TvContract's authority, with the package manager and the content resolver. */
        fun install() {
            shadowOf(AppHost.app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
                authority = TvContract.AUTHORITY
                name = TvProviderStandIn::class.java.name
                packageName = AppHost.app.packageName
            })
            Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)
        }

        /**
         * The titles in a table of the TV provider (e.g. TvContract.WatchNextPrograms.CONTENT_URI; a channel's
         * is its [column] COLUMN_DISPLAY_NAME), once it has some or after [timeoutMillis] (the activity's
         * start writes them on its own thread).
         */
        fun titles(uri: Uri, timeoutMillis: Long = 5_000L, column: String = TvContract.WatchNextPrograms.COLUMN_TITLE): List<String> {
            fun read() = AppHost.app.contentResolver.query(uri, arrayOf(column), null, null, null)!!.use { c ->
                List(c.count) { c.moveToPosition(it); c.getString(0) }
            }
            val deadline = System.currentTimeMillis() + timeoutMillis
            var titles = read()
            while (titles.isEmpty() && System.currentTimeMillis() < deadline) {
                AppHost.idle(100)
                Thread.sleep(20)
                titles = read()
            }
            return titles
        }
    }
}
