/*
 * Stand-in for the game's rank server (a game's server, not rebuilt here). It takes the form POSTs
 * that OnlineScoreActivity sends to http://ranks.example/entries, keeps the entries in memory for
 * each app id and subcategory, and answers with pages of that ranking: highest score first, or
 * lowest first when the request says asc. The answer codes are those of score/Code.java.
 */
package com.melverio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankServer implements HttpHandler {

    private static final int PAGE_SIZE = 5;

    private static final int OK = 0;
    private static final int UNKNOWN_ACTION = 1;
    private static final int SUBMIT_FAILED = 2;
    private static final int QUERY_FAILED = 3;

    /** Entries in the order they came, under "appid/subcategory". */
    private final Map<String, List<Entry>> boards = new HashMap<>();

    private static class Entry {
        final String name;
        final int score;

        Entry(String name, int score) {
            this.name = name;
            this.score = score;
        }
    }

    /**
     * Serves on port 80 of the address that the hosts file gives ranks.example; stop it when done.
     */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("ranks.example"), 80), 0);
        server.createContext("/entries", new RankServer());
        server.start();
        return server;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        try {
            String action = form.get("action");
            JSONObject answer;
            if ("submit".equals(action)) {
                answer = submit(form);
            } else if ("query".equals(action)) {
                answer = page(ranking(form), Integer.parseInt(form.get("offset")),
                        Integer.parseInt(form.get("count")));
            } else {
                answer = new JSONObject().put("code", UNKNOWN_ACTION);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    /**
     * Stores the entry when its checksum is right, and answers with the page that holds it.
     */
    private JSONObject submit(Map<String, String> form) throws JSONException {
        if (!checksum(form).equals(form.get("cs"))) {
            return new JSONObject().put("code", SUBMIT_FAILED);
        }
        Entry entry = new Entry(form.get("name"), Integer.parseInt(form.get("score")));
        boards.computeIfAbsent(board(form), key -> new ArrayList<>()).add(entry);
        List<Entry> ranking = ranking(form);
        int rank = ranking.indexOf(entry);
        return page(ranking, rank - rank % PAGE_SIZE, PAGE_SIZE);
    }

    /**
     * The MD5, in hex, of the fields a submit sends: score, name, device id, app id, subcategory.
     */
    private static String checksum(Map<String, String> form) {
        String text = form.get("score") + "|" + form.get("name") + "|" + form.get("deviceid") + "|"
                + form.get("appid") + "|" + form.get("subcategory");
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String board(Map<String, String> form) {
        return form.get("appid") + "/" + form.get("subcategory");
    }

    /**
     * The board sorted for this request; entries with equal scores keep the order they came in.
     */
    private List<Entry> ranking(Map<String, String> form) {
        List<Entry> ranking = new ArrayList<>(boards.getOrDefault(board(form), new ArrayList<>()));
        Comparator<Entry> byScore = Comparator.comparingInt(entry -> entry.score);
        ranking.sort(Boolean.parseBoolean(form.get("asc")) ? byScore : byScore.reversed());
        return ranking;
    }

    private static JSONObject page(List<Entry> ranking, int offset, int count) throws JSONException {
        if (offset < 0 || offset >= ranking.size()) {
            return new JSONObject().put("code", QUERY_FAILED);
        }
        JSONArray result = new JSONArray();
        for (Entry entry : ranking.subList(offset, Math.min(offset + count, ranking.size()))) {
            result.put(new JSONObject().put("name", entry.name).put("score", entry.score));
        }
        return new JSONObject().put("code", OK).put("offset", offset)
                .put("count", result.length()).put("result", result);
    }
}
