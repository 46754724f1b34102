/*
 * Serves each request path's entry from data.json, wrapped with a status code and timestamp, on
 * loopback; settings answers 703 unless the Basic Authorization header matches an account's login,
 * and then adds the days until expiry and whether the query's appversion is below the upgrade
 * version.
 */
package com.braradex.braradex.webtv

import com.google.gson.*
import com.sun.net.httpserver.*
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.*

/**
 * Stand-in for the app's server, on this machine only, serving stubs/server/data.json.
 * An account's "expires" is a date, or days from today ("+3", "-2").
 */
class StubServer(port: Int) {
    private val data = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/", ::reply)
        server.start()
    }

    fun url() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun reply(exchange: HttpExchange) {
        val path = exchange.requestURI.path.substring(1)
        val answer = JsonObject()
        answer.addProperty("status_code", 200)
        answer.addProperty("timestamp", System.currentTimeMillis() / 1000)
        answer.add("response_object", data[path])
        if (path == "settings") {
            answer.addProperty("status_code", 703)
            answer.addProperty("extra_data", "Wrong username or password")
            answer.add("response_object", JsonArray())
            for (account in data.getAsJsonArray("accounts").map { it.asJsonObject }) {
                val login = "Basic " + Base64.getEncoder().encodeToString(account["login"].asString.toByteArray())
                if (login == exchange.requestHeaders.getFirst("Authorization")) {
                    val expires = account["expires"].asString
                    val today = LocalDate.now()
                    val end = if (expires.matches(Regex("[+-]\\d+"))) today.plusDays(expires.toLong()) else LocalDate.parse(expires)
                    val settings = data.getAsJsonArray(path)[0].asJsonObject.deepCopy()
                    settings.addProperty("daysleft", ChronoUnit.DAYS.between(today, end))
                    val appversion = exchange.requestURI.query.replace(Regex(".*appversion=([\\d.]*).*"), "$1")
                    val latest = data.getAsJsonArray("upgrade")[0].asJsonObject["version"].asString
                    settings.addProperty("available_upgrade", Arrays.compare(parts(appversion), parts(latest)) < 0)
                    answer.addProperty("status_code", 200)
                    answer.getAsJsonArray("response_object").add(settings)
                }
            }
        }
        val bytes = answer.toString().toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
        exchange.close()
    }

    private fun parts(version: String) = version.split(".").map { it.toInt() }.toIntArray()
}
