package com.evvonia.data.remote

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import stubs.provider.ProviderServer

/**
 * The provider stand-in (stubs/provider) on 127.0.0.1, serving [catalogue] (stubs/provider/catalogue.json
 * unless given), optionally changed by [edit] first. [base] is its address; [stop] ends it.
 */
class ProviderStandIn(catalogue: Path = CATALOGUE, edit: (JsonObject) -> Unit = {}) {
    private val server = ProviderServer()
    val base: String

    init {
        val json = JsonParser.parseString(Files.readString(catalogue)).asJsonObject
        edit(json)
        base = "http://127.0.0.1:" + server.start(0, json.toString())
    }

    fun stop() = server.stop()

    private companion object {
        val CATALOGUE: Path = Path.of("stubs/provider/catalogue.json")
    }
}
