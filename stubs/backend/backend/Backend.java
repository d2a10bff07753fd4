/*
 * Stand-in for the app's backend hosts (they do not exist here): a small HTTP server on 127.0.0.1
 * that answers the app's calls from the data in seed.json. Dispatch is by URL path only; the host
 * the app wrote is ignored. Replies are one JSON object {code, msg, payload...}, code 200 = success,
 * -3 = token taken over by a newer login, -4 = not logged in.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    /** One endpoint: takes the parsed request, returns the reply object. */
    public interface Handler {
        JSONObject handle(Request request);
    }

    /** A route answered with a stored file: names the file for the request (null = none). */
    public interface FileHandler {
        String fileName(Request request);
    }

    private static final String FILES_PREFIX = "/files/";

    private final HttpServer server;
    private final State state;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, Boolean> needsLogin = new HashMap<String, Boolean>();
    private final Map<String, FileHandler> fileHandlers = new HashMap<String, FileHandler>();

    private Backend(HttpServer server, State state) {
        this.server = server;
        this.state = state;
    }

    /** Loads the seed, registers every endpoint group and starts serving on 127.0.0.1:port (0 = any free port). */
    public static Backend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final Backend backend = new Backend(server, State.load());
        AccountEndpoints.register(backend);
        ProjectEndpoints.register(backend);
        PatientEndpoints.register(backend);
        MeEndpoints.register(backend);
        PointsEndpoints.register(backend);
        OldEndpoints.register(backend);
        server.createContext("/", exchange -> backend.serve(exchange));
        server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        System.out.println(start(port).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Address under which a stored file (upload or seed picture) is served back. */
    public String fileUrl(String name) {
        return url() + FILES_PREFIX + name;
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an endpoint open to anyone. Old endpoints use the key "task:NAME". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
        needsLogin.put(path, false);
    }

    /** Registers an endpoint that needs the "token" header of a current login. */
    public void onLogin(String path, Handler handler) {
        handlers.put(path, handler);
        needsLogin.put(path, true);
    }

    /** Registers a route open to anyone that answers with the stored file the handler names. */
    public void onFile(String path, FileHandler handler) {
        fileHandlers.put(path, handler);
    }

    public static JSONObject ok() {
        return ok("成功");
    }

    public static JSONObject ok(String msg) {
        return reply(200, msg);
    }

    /** Success with the payload under the key the app's model reads (list, data, map, ...). */
    public static JSONObject ok(String key, Object payload) {
        return ok().fluentPut(key, payload);
    }

    public static JSONObject fail(int code, String msg) {
        return reply(code, msg);
    }

    /** The reply to a token that is not a current login: -3 (taken over) or -4 (not logged in). */
    public static JSONObject loginFailure(int tokenCode) {
        return tokenCode == -3 ? fail(-3, "您的账号已在其他设备登录") : fail(-4, "请先登录");
    }

    private static JSONObject reply(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.contains(FILES_PREFIX)) {
                sendFile(exchange, path.substring(path.indexOf(FILES_PREFIX) + FILES_PREFIX.length()));
            } else if (fileHandlers.containsKey(path)) {
                Request request = Request.parse(exchange);
                String name;
                synchronized (state) {
                    name = fileHandlers.get(path).fileName(request);
                }
                sendFile(exchange, name == null ? "" : name);
            } else {
                byte[] body = JSON.toJSONString(dispatch(Request.parse(exchange))).getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", body);
            }
        } finally {
            exchange.close();
        }
    }

    private JSONObject dispatch(Request request) {
        String key = request.path.endsWith("mobile.do") ? "task:" + request.query.get("task") : request.path;
        Handler handler = handlers.get(key);
        if (handler == null) {
            return fail(404, "没有这个接口: " + key);
        }
        synchronized (state) {
            if (needsLogin.get(key)) {
                int tokenCode = state.tokenCode(request.token);
                if (tokenCode != 200) {
                    return loginFailure(tokenCode);
                }
                request.user = state.userOfToken(request.token);
            }
            try {
                return handler.handle(request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return fail(500, "服务器错误: " + e);
            }
        }
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = state.storedFile(name);
        if (file == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
