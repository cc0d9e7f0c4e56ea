// Stand-in for the app's back end (not the real server; that can't be had). A small HTTP server on
// 127.0.0.1: the JVM's proxy settings (http.proxyHost/http.proxyPort) send the app's named hosts
// here. It answers each path with the envelope the app's parsers expect (servlets: status/msg/result,
// /cactus: code/text/data), from an in-memory store seeded by seed.json beside this file; it keeps
// what the app writes, issues log-in tokens after the SMS code it "sent", refuses unknown tokens with
// code 100000, refuses a route of the app's API that has neither a record nor a handler (code 000001,
// naming the route), and records every request so a test can see what the app sent.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StubServer {

    /** One request as the app sent it. */
    public static class Req {
        public final String method, host, path, key, body;
        public final Map<String, String> params;
        /** The body's bytes as sent (uploaded files). */
        public final byte[] bytes;

        Req(String method, String host, String path, String key, byte[] bytes, Map<String, String> params) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.key = key;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.params = params;
        }
    }

    /** A stateful answer: returns the data of the reply, or throws Refused for an error code. */
    public interface Handler {
        JsonElement handle(StubServer s, Req r);
    }

    public static class Refused extends RuntimeException {
        final String code;

        public Refused(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** A file sent as it is (a download), with its content type. */
    public static class Bytes extends RuntimeException {
        final String type;
        final byte[] body;

        public Bytes(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A reply sent as it is, without the envelope (the live service's LVB answers). */
    public static class Raw extends RuntimeException {
        final JsonObject body;

        public Raw(JsonObject body) {
            this.body = body;
        }
    }

    /** A success with the text the app shows (msg/text) and its data (data/result). */
    public static class Ok extends RuntimeException {
        final String text;
        final JsonElement data;

        public Ok(String text, JsonElement data) {
            super(text);
            this.text = text;
            this.data = data;
        }
    }

    private static StubServer running;

    public final List<Req> requests = Collections.synchronizedList(new ArrayList<Req>());
    /** Data by route key ("/path" for /cactus, "Servlet:action" for servlets), from seed.json. */
    public final Map<String, JsonElement> routes = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;

    /** Starts the stand-in once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer s = new StubServer();
            s.load(new File("stubs/server/seed.json"));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::serve);
            s.http.start();
            running = s;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.http.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return running;
    }

    public void reset() throws IOException {
        requests.clear();
        smsCodes.clear();
        tokens.clear();
        routes.clear();
        load(new File("stubs/server/seed.json"));
    }

    void load(File seed) throws IOException {
        JsonObject o = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("routes").entrySet()) {
            routes.put(e.getKey(), e.getValue());
        }
        Handlers.install(this);
    }

    /** The last request whose key is the given one, or null. */
    public Req last(String key) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).key.equals(key)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    public String issueToken(String userId) {
        String t = Long.toHexString(random.nextLong());
        tokens.put(t, userId);
        return t;
    }

    public String newSmsCode(String mobile) {
        String c = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, c);
        return c;
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        String path = uri.getRawPath();
        byte[] raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(uri.getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(body, params);
        } else if (body.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: the body stays as it came
            }
        }
        boolean servlet = path.contains("/servlet/");
        String key;
        if (servlet) {
            key = path.substring(path.lastIndexOf('/') + 1) + ":" + params.get("action");
        } else {
            key = path.replaceFirst("^/cactus", "");
        }
        Req r = new Req(ex.getRequestMethod(), host, path, key, raw, params);
        requests.add(r);

        JsonObject reply = new JsonObject();
        try {
            String token = params.get("token");
            if (token != null && !token.isEmpty() && !tokens.containsKey(token)) {
                throw new Refused("100000", "登录已失效，请重新登录");
            }
            Handler h = handlers.get(key);
            if (h == null) {
                h = handlers.get(key.substring(0, key.lastIndexOf('/') + 1) + "*"); // e.g. "/captchas/apply_v1/*"
            }
            // an API route (servlet or /cactus) with neither handler nor record is refused, so a route left out shows at once;
            // other paths (images, downloads, the live service) get their handler's answer or an empty success
            if (h == null && (servlet || path.startsWith("/cactus/")) && !routes.containsKey(key)) {
                throw new Refused("000001", "no record or handler for route " + key);
            }
            JsonElement data;
            String text = "";
            try {
                data = h != null ? h.handle(this, r) : routes.get(key);
            } catch (Ok e) {
                data = e.data;
                text = e.text;
            }
            if (data == null) {
                data = JsonNull.INSTANCE;
            }
            reply.addProperty("status", true);
            reply.addProperty("code", "000000");
            reply.addProperty("msg", text);
            reply.addProperty("text", text);
            reply.add("data", data);
            reply.add("result", data);
        } catch (Raw e) {
            reply = e.body;
        } catch (Refused e) {
            reply.addProperty("status", false);
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
            reply.addProperty("text", e.getMessage());
        } catch (Bytes e) {
            ex.getResponseHeaders().set("Content-Type", e.type);
            ex.sendResponseHeaders(200, e.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(e.body);
            }
            return;
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }
}
