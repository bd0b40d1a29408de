// Stand-in for the marketplace's backend: the base of the handlers, one per API area.
package nl.brisabex.backend.handlers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.brisabex.backend.Store;

/**
 * Routes a request by method and path template ("/api/category/{id}.json") to a function that returns
 * the body to send as JSON (null answers 404; map keys are sent as written, record fields follow the
 * handler's naming). Subclasses list the server contexts they serve and add
 * their routes in the constructor.
 */
public abstract class ApiHandler implements HttpHandler {

    /** The classic API names its fields in snake_case, the BFF APIs in camelCase. */
    protected static final Gson SNAKE_CASE = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls()
        .disableHtmlEscaping().create();
    protected static final Gson CAMEL_CASE = new GsonBuilder().disableHtmlEscaping().create();

    public interface Route {
        Object answer(Request request) throws IOException;
    }

    /** A request: its path parameters, query parameters and body. */
    public record Request(String method, Map<String, String> pathParams, Map<String, String> query, String body,
                          String userId, byte[] bytes, String serverUrl) {
        public String param(String name) {
            return pathParams.get(name);
        }

        public String query(String name, String fallback) {
            return query.getOrDefault(name, fallback);
        }

        public Integer queryInt(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : Integer.valueOf(value);
        }

        public Double queryDouble(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : Double.valueOf(value);
        }
    }

    /** An answer that is not JSON: the bytes of a file (an image sent in a chat) with their content type. */
    public record Binary(String contentType, byte[] bytes) {}

    /** Refuses a request with the status and a {"code", "message"} body. */
    public static final class HttpError extends RuntimeException {
        final int status;
        final String code;

        public HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private record Entry(String method, Pattern pattern, List<String> names, Route route) {}

    protected final Store store;
    private final Gson gson;
    private final List<Entry> routes = new ArrayList<>();

    protected ApiHandler(Store store, Gson gson) {
        this.store = store;
        this.gson = gson;
    }

    /** The path prefixes this handler is registered under. */
    public abstract List<String> contexts();

    protected final void route(String method, String template, Route route) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([a-zA-Z]+)}").matcher(template);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+?)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        routes.add(new Entry(method, Pattern.compile(regex + "/?"), names, route));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            answer(exchange);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            for (Entry entry : routes) {
                Matcher m = entry.pattern().matcher(path);
                if (!entry.method().equals(exchange.getRequestMethod()) || !m.matches()) continue;
                Map<String, String> pathParams = new HashMap<>();
                for (int i = 0; i < entry.names().size(); i++) {
                    pathParams.put(entry.names().get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                byte[] bytes = exchange.getRequestBody().readAllBytes();
                String body = new String(bytes, StandardCharsets.UTF_8);
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String userId = userId(exchange);
                if (userId == null && query.containsKey("oauth_token")) {
                    userId = store.accounts().userIdForToken(query.get("oauth_token"));
                }
                String serverUrl = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":"
                    + exchange.getLocalAddress().getPort();
                Request request = new Request(exchange.getRequestMethod(), pathParams, query, body, userId, bytes,
                    serverUrl);
                Object answer = entry.route().answer(request);
                if (answer instanceof Binary binary) {
                    exchange.getResponseHeaders().set("Content-Type", binary.contentType());
                    exchange.sendResponseHeaders(200, binary.bytes().length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(binary.bytes());
                    }
                } else if (answer == null) {
                    send(exchange, 404, "{\"error\":\"not found\"}");
                } else {
                    send(exchange, 200, gson.toJson(answer));
                }
                return;
            }
            send(exchange, 404, "{\"error\":\"no route\"}");
        } catch (HttpError e) {
            Map<String, String> error = Map.of("code", e.code, "message", e.getMessage());
            // The classic API (/api/) wraps its errors in the shape its ApiError model reads.
            send(exchange, e.status, CAMEL_CASE.toJson(!path.startsWith("/api/") ? error
                : Map.of("api_base_error", Map.of("http_status_code", e.status, "errors", List.of(error)))));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":" + CAMEL_CASE.toJson(String.valueOf(e.getMessage())) + "}");
        }
    }

    /** The X-User-Id header, else the user of the bearer token the app sends. */
    private String userId(HttpExchange exchange) {
        String userId = exchange.getRequestHeaders().getFirst("X-User-Id");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (userId == null && authorization != null && authorization.startsWith("Bearer ")) {
            userId = store.accounts().userIdForToken(authorization.substring("Bearer ".length()).trim());
        }
        return userId;
    }

    protected final <T> T fromJson(String body, Class<T> type) {
        return gson.fromJson(body, type);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8),
                (first, next) -> first + "," + next);
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
