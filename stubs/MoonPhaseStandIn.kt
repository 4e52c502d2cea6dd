// Stand-in for the Astronomy API (https://api.astronomyapi.com), which renders the moon images and
// can't be had here. Not the real service: a small HTTP server on 127.0.0.1 (a free port) that
// answers POST api/v2/studio/moon-phase, given any Basic Authorization header, with an imageUrl on
// itself named after the request's observer.date, and serves one solid placeholder disc there.
// The tests and the README's start command run it and point the howllog.api.url setting at url.
package stubs

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class MoonPhaseStandIn : AutoCloseable {
	private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

	/** The base address for the howllog.api.url setting. */
	val url: String get() = "http://127.0.0.1:${server.address.port}/"

	/** Paths of the images served so far, e.g. "/moon/2024-03-05.png". */
	val imagesServed = CopyOnWriteArrayList<String>()

	init {
		server.createContext("/api/v2/studio/moon-phase") { exchange ->
			val authorization = exchange.requestHeaders.getFirst("Authorization") ?: ""
			// Any Basic header passes here, while the real service checks its credentials.
			if (exchange.requestMethod != "POST" || !authorization.startsWith("Basic ")) {
				exchange.reply(401, "text/plain", "Basic authorization and POST required".toByteArray())
			} else {
				val request = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString())
				val date = request.asJsonObject.getAsJsonObject("observer").get("date").asString
				exchange.reply(200, "application/json", """{"data":{"imageUrl":"${url}moon/$date.png"}}""".toByteArray())
			}
		}
		server.createContext("/moon/") { exchange ->
			imagesServed += exchange.requestURI.path
			// Every date gets the same disc, unlike the real, phase-specific image.
			exchange.reply(200, "image/png", disc())
		}
		server.start()
	}

	/** A light disc, so it shows on the daily view's dark background. */
	private fun disc(): ByteArray {
		val image = BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB)
		val graphics = image.createGraphics()
		graphics.color = Color(0xE8E6D8)
		graphics.fillOval(4, 4, 120, 120)
		graphics.dispose()
		return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
	}

	private fun HttpExchange.reply(status: Int, type: String, body: ByteArray) {
		responseHeaders.set("Content-Type", type)
		sendResponseHeaders(status, body.size.toLong())
		responseBody.use { it.write(body) }
	}

	override fun close() = server.stop(0)
}
