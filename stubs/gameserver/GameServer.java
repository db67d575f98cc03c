// Stand-in for the game server: java stubs/gameserver/GameServer.java [port] (8080 by default).
// /wd/game/init gives a known channel its gameId, channelId and gameUrl; /test/msg_data prints what it got.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    static final Map<String, Integer> CHANNELS = Map.of("yxchannelmain", 1);
    public static volatile String lastMessage;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/wd/game/init", ex -> {
            Map<String, String> form = form(ex);
            Integer channelId = CHANNELS.get(form.get("channelCode"));
            reply(ex, channelId == null ? "{\"status\":0,\"msg\":\"unknown channel " + form.get("channelCode") + "\"}"
                    : "{\"status\":1,\"gameId\":7,\"channelId\":" + channelId + ",\"gameUrl\":\"http://localhost:"
                    + ex.getLocalAddress().getPort() + "/game?channelId=" + channelId + "&deviceId=" + form.get("deviceId") + "\"}");
        });
        server.createContext("/test/msg_data", ex -> {
            lastMessage = form(ex).toString();
            System.out.println("msg_data " + lastMessage);
            reply(ex, "{\"status\":1}");
        });
        server.start();
        return server;
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("game server started");
    }
}
