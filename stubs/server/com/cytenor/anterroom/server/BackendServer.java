package com.cytenor.anterroom.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 over an
 * in-memory H2 database. POST /<Service>/<method> with form-encoded params answers
 * {"code":0,"data":...} or {"code":N,"message":"..."}; GET /files/<key> serves the files folder.
 * Schema and seed come from the sql/ folder beside this class, loaded in name order; each area
 * adds a Handler to HANDLERS.
 */
public class BackendServer {

    /** One area's routes; register() calls on() and open(). */
    public interface Handler {
        void register();
    }

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An answer with a non-zero code. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final List<Handler> HANDLERS = Arrays.asList(
            new ProductHandler(), new UserHandler(), new GroupHandler(), new CompanyHandler(),
            new ProjectHandler(), new MaterialHandler(), new PlanHandler(), new ChatHandler(),
            new ContactsHandler(), new ProjectModuleHandler(), new EnterpriseHandler(), new MemoHandler());

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Set<String> OPEN = new HashSet<>();
    private static Connection connection;
    private static String baseUrl;

    public static void on(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** The route on path, so that a test can watch its calls. */
    public static Route route(String path) {
        return ROUTES.get(path);
    }

    /** A route that needs no token. */
    public static void open(String path, Route route) {
        on(path, route);
        OPEN.add(path);
    }

    public static synchronized String start() {
        return start(0);
    }

    static synchronized String start(int port) {
        if (baseUrl != null) {
            return baseUrl;
        }
        try {
            connection = DriverManager.getConnection(
                    "jdbc:h2:mem:anterroom;MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE;NON_KEYWORDS=VALUE,KEY,YEAR,MONTH,DAY;DB_CLOSE_DELAY=-1");
            loadSql();
            for (Handler handler : HANDLERS) {
                handler.register();
            }
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::serve);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return baseUrl;
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8960));
        Thread.currentThread().join();
    }

    public static Connection db() {
        start();
        return connection;
    }

    /**
     * Drops every table and loads the schema and seed again, so that each test starts from the seed.
     */
    public static synchronized void reset() throws IOException, SQLException {
        start();
        connection.createStatement().execute("DROP ALL OBJECTS");
        loadSql();
    }

    static String baseUrl() {
        return baseUrl;
    }

    static File filesDir() {
        return new File(System.getProperty("anterroom.files",
                new File(System.getProperty("java.io.tmpdir"), "anterroom-files").getPath()));
    }

    private static void loadSql() throws IOException, SQLException {
        Path dir = Paths.get(System.getProperty("anterroom.sql", "stubs/server/com/cytenor/anterroom/server/sql"));
        try (Stream<Path> files = Files.list(dir)) {
            for (Object file : files.filter(p -> p.toString().endsWith(".sql")).sorted().toArray()) {
                String text = new String(Files.readAllBytes((Path) file), StandardCharsets.UTF_8)
                        .replaceAll("(?m)^\\s*--.*$", "");
                for (String statement : text.split(";\\s*(\\r?\\n|$)")) {
                    if (!statement.trim().isEmpty()) {
                        connection.createStatement().execute(statement);
                    }
                }
            }
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                sendFile(exchange, path.substring("files/".length()));
                return;
            }
            Route route = ROUTES.get(path);
            if (route == null) {
                throw new Fail(404, "未知的方法: /" + path);
            }
            Map<String, String> params = new LinkedHashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Call call = new Call(params);
            if (!OPEN.contains(path)) {
                JsonObject user = Db.one("SELECT Id FROM RUser WHERE Token=? AND Token<>''", call.p("token"));
                if (user == null) {
                    throw new Fail(401, "登录已过期，请重新登录");
                }
                call.userId = user.get("Id").getAsString();
            }
            Object data = route.handle(call);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", toJson(data));
            send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            int code = e instanceof Fail ? ((Fail) e).code : 500;
            if (code == 500) {
                e.printStackTrace();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code);
            answer.addProperty("message", String.valueOf(e.getMessage()));
            send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonElement toJson(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        } else if (data instanceof JsonElement) {
            return (JsonElement) data;
        } else if (data instanceof Boolean) {
            return new JsonPrimitive((Boolean) data);
        } else if (data instanceof Number) {
            return new JsonPrimitive((Number) data);
        }
        return new JsonPrimitive(data.toString());
    }

    private static void sendFile(HttpExchange exchange, String key) throws IOException {
        Path root = filesDir().toPath().toAbsolutePath().normalize();
        Path file = root.resolve(URLDecoder.decode(key, "UTF-8")).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
