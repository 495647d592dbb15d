/*
 * Stand-in for the maker's promotion server (a game's server, not rebuilt here). It serves the
 * catalogue in stubs/promotion/catalogue.tsv on http://moreapps.example: /list gives every game,
 * /recommend?package=P recommends the first game that is not P (in RecommendData's format), and
 * /games/<icon> sends an icon file from stubs/promotion/icons.
 */
package com.melverio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionServer implements HttpHandler {

    private static final String[] FIELDS = {"id", "icon", "package", "title", "description", "link"};

    private final List<JSONObject> games = new ArrayList<>();

    private final File iconDir;

    private PromotionServer(File dir) throws IOException, JSONException {
        iconDir = new File(dir, "icons");
        for (String line : Files.readAllLines(new File(dir, "catalogue.tsv").toPath())) {
            if (line.startsWith("#") || line.isEmpty()) {
                continue;
            }
            String[] values = line.split("\t");
            JSONObject game = new JSONObject().put("id", Integer.parseInt(values[0]));
            for (int i = 1; i < FIELDS.length; i++) {
                game.put(FIELDS[i], values[i]);
            }
            games.add(game);
        }
    }

    /**
     * Serves the catalogue in dir on port 80 of the address that the hosts file gives
     * moreapps.example; stop it when done.
     */
    public static HttpServer start(File dir) throws IOException, JSONException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("moreapps.example"), 80), 0);
        server.createContext("/", new PromotionServer(dir));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/list")) {
                send(exchange, "application/json", new JSONObject().put("code", 0)
                        .put("games", new JSONArray(games)).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/recommend")) {
                send(exchange, "application/json", recommend(exchange.getRequestURI().getQuery())
                        .toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File icon = new File(iconDir, new File(path).getName());
                if (path.startsWith("/games/") && icon.isFile()) {
                    send(exchange, "image/png", Files.readAllBytes(icon.toPath()));
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    /**
     * The first game of the catalogue other than the asking package; code 1 when there is none.
     */
    private JSONObject recommend(String query) throws JSONException {
        String asking = query == null ? "" : query.replaceFirst("^package=", "");
        for (JSONObject game : games) {
            if (!game.getString("package").equals(asking)) {
                return new JSONObject(game.toString()).put("code", 0);
            }
        }
        return new JSONObject().put("code", 1);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
