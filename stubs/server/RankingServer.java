// Stand-in for the game's ranking server (a game's server, not rebuilt): it answers the four calls that
// Aplicacao makes, on loopback, and keeps its players and highscores in memory while it runs.
package server;

import Business.Actor;
import Business.Highscore;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingServer {

	private final HttpServer http;
	private final ObjectMapper json = new ObjectMapper();
	private final Map<String, Actor> actors = new HashMap<String, Actor>();
	private final Map<String, Highscore> highscores = new HashMap<String, Highscore>();

	/** Serves on 127.0.0.1 at the port of an endpoint such as Aplicacao.endpointWs ("host:port"). */
	public RankingServer(String endpoint) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(endpoint.split(":")[1])), 0);
		http.createContext("/web/rest/actors", this::actors);
		http.createContext("/web/rest/highscores", this::highscores);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	// GET ?publicId=ID: the stored actor, or one with an empty public_id; POST: stores the actor sent (no body back)
	private synchronized void actors(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			Actor actor = json.readValue(exchange.getRequestBody(), Actor.class);
			actors.put(actor.getPublic_id(), actor);
			reply(exchange, null);
			return;
		}
		String query = exchange.getRequestURI().getRawQuery();
		String publicId = URLDecoder.decode(query == null ? "" : query.replaceFirst("^publicId=", ""), "UTF-8");
		Actor actor = actors.get(publicId);
		if (actor == null) {
			actor = new Actor();
			actor.setPublic_id("");
		}
		reply(exchange, actor);
	}

	// POST: stores or replaces the actor's highscore, stamped now; GET /getall: every one, highest first
	private synchronized void highscores(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			Highscore highscore = json.readValue(exchange.getRequestBody(), Highscore.class);
			highscore.setCreationDate(new Date());
			highscores.put(highscore.getActorId(), highscore);
			reply(exchange, null);
			return;
		}
		List<Highscore> all = new ArrayList<Highscore>(highscores.values());
		all.sort(Comparator.comparingInt(Highscore::getPoints).reversed());
		reply(exchange, all);
	}

	private void reply(HttpExchange exchange, Object body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : json.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body == null ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
