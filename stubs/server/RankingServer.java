// Stand-in for the game's ranking server (a game's server, not rebuilt): it answers the five calls that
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

	// GET ?publicId=ID: the stored actor without its password, or one with an empty public_id;
	// GET /login?publicId=ID&password=P: 200 when P is the stored password, else 401;
	// POST: stores the actor sent (no body back)
	private synchronized void actors(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			Actor actor = json.readValue(exchange.getRequestBody(), Actor.class);
			actors.put(actor.getPublic_id(), actor);
			reply(exchange, null);
			return;
		}
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length < 2 ? "" : URLDecoder.decode(parts[1], "UTF-8"));
		}
		Actor actor = actors.get(query.get("publicId"));
		if (exchange.getRequestURI().getPath().endsWith("/login")) {
			boolean ok = actor != null && actor.getCryptedPassword().equals(query.get("password"));
			exchange.sendResponseHeaders(ok ? 200 : 401, -1);
			exchange.close();
			return;
		}
		Actor shown = new Actor();
		shown.setPublic_id(actor == null ? "" : actor.getPublic_id());
		shown.setNationality(actor == null ? null : actor.getNationality());
		reply(exchange, shown);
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
