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
    private var server = ProviderServer()
    private val json = JsonParser.parseString(Files.readString(catalogue)).asJsonObject.also(edit).toString()
    private val port = server.start(0, json)
    val base: String = "http://127.0.0.1:$port"

    fun stop() = server.stop()

    /** Serves again on the same port after [stop] (a provider back after an outage). */
    fun restart() {
        server = ProviderServer()
        server.start(port, json)
    }

    private companion object {
        val CATALOGUE: Path = Path.of("stubs/provider/catalogue.json")
    }
}
