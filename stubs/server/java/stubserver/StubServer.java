package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers the program talks to (the park REST API, the operations API, the payment
 * gateway, the wifi portal): one small HTTP server on 127.0.0.1, keeping its data in memory, seeded
 * from stubs/server/data.json. Each API registers its paths in its own class.
 * Run: java -cp ... stubserver.StubServer [port]   (default: the port in src/main/res/values/settings.xml)
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8090; // as in src/main/res/values/settings.xml
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as the handlers see it. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public String body = "";
        /** The body as sent (uploads). */
        public byte[] raw = new byte[0];

        /** The body parsed as a JSON object (empty when it is not JSON). */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** Form fields (application/x-www-form-urlencoded body) merged with the query string. */
        public Map<String, String> form() {
            Map<String, String> m = new HashMap<>(query);
            m.putAll(parseParams(body));
            return m;
        }
    }

    /** A handler's answer: a JSON value, a plain string, or a full {@link Response}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer http;
    final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** The in-memory store, seeded from data.json; handlers read and change it. */
    public final JsonObject data;

    public StubServer(int port, JsonObject seed) throws IOException {
        this.data = seed;
        ParkApi.register(this);
        PayGateway.register(this);
        OpsApi.register(this);
        WifiPortal.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts a server on the port with a fresh copy of the seed data. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, loadSeed()).start();
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            in = new java.io.FileInputStream("stubs/server/data.json");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        req.query = parseParams(ex.getRequestURI().getRawQuery());
        for (String h : ex.getRequestHeaders().keySet()) {
            req.headers.put(h.toLowerCase(), ex.getRequestHeaders().getFirst(h));
        }
        req.raw = readAll(ex.getRequestBody());
        req.body = new String(req.raw, StandardCharsets.UTF_8);
        Response res;
        Handler handler = routes.get(req.path);
        try {
            if (handler == null) {
                res = new Response(404, "text/plain; charset=utf-8", "no such path: " + req.path);
            } else {
                Object out = handler.handle(req);
                if (out instanceof Response) {
                    res = (Response) out;
                } else if (out instanceof String) {
                    res = new Response(200, "text/plain; charset=utf-8", (String) out);
                } else {
                    res = new Response(200, "application/json; charset=utf-8", GSON.toJson(out));
                }
            }
        } catch (Exception e) {
            res = new Response(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(res.body);
        }
    }

    static Map<String, String> parseParams(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                try {
                    m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                    // not form data
                }
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
