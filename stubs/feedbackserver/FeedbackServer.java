// Small working replacement for the app's feedback server (the real one behind Globals.getFBurl can't be had):
// it takes the POST that sendFeedbackHTTP makes, keeps each feedback (e-mail, message, sender) and answers
// SUCCESS, or 400 with an error when the message is missing. Run: java stubs/feedbackserver/FeedbackServer.java [port]
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackServer {
    /** One feedback as received. */
    public static class Feedback {
        public final String email, message, sender;

        Feedback(String email, String message, String sender) {
            this.email = email;
            this.message = message;
            this.sender = sender;
        }
    }

    private final HttpServer server;
    private final List<Feedback> received = Collections.synchronizedList(new ArrayList<>());

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Feedback> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String message = query.get("feedbackpaz");
        int status;
        String reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = "ERROR: POST only";
        } else if (message == null || message.isEmpty()) {
            status = 400;
            reply = "ERROR: the message is missing";
        } else {
            received.add(new Feedback(query.getOrDefault("feedbackpazemail", ""), message, query.getOrDefault("whoIsIt", "")));
            System.out.println("feedback from " + query.get("whoIsIt") + " <" + query.get("feedbackpazemail") + ">: " + message);
            status = 200;
            reply = "{\"result\":\"SUCCESS\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null) {
            return out;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Feedback server on http://127.0.0.1:" + server.port() + "/ (point Globals.getFBurl here)");
    }
}
