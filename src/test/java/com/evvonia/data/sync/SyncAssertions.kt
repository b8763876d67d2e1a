/*
 * Helpers shared by the sync tests: raw query readers over the Room database's open helper, and a
 * factory for active provider rows.
 */
package com.evvonia.data.sync

import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.domain.model.ProviderType
import kotlinx.coroutines.runBlocking

/** The first column of every row of [sql]. */
fun EvvoNiaDatabase.column(sql: String, vararg args: Any?): List<String?> =
    openHelper.readableDatabase.query(sql, args).use { c ->
        generateSequence { if (c.moveToNext()) (if (c.isNull(0)) null else c.getString(0)) else null }.toList()
    }

/**
 * Requires exactly one row with a non-null first column, and parses that value as an Int.
 */
fun EvvoNiaDatabase.count(sql: String, vararg args: Any?): Int = column(sql, *args).single()!!.toInt()

/**
 * Inserts an active provider named after its type; Stalker rows get empty credentials, and every
 * other type gets "demo" for both username and password.
 */
fun EvvoNiaDatabase.addProvider(type: ProviderType, server: String, m3uUrl: String = "", mac: String = ""): Long = runBlocking {
    providerDao().insertProvider(
        ProviderEntity(
            name = type.name, type = type, serverUrl = server, username = if (type == ProviderType.STALKER_PORTAL) "" else "demo",
            password = if (type == ProviderType.STALKER_PORTAL) "" else "demo", m3uUrl = m3uUrl, stalkerMacAddress = mac, isActive = true,
        ),
    )
}
