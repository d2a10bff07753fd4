/*
 * Part of the backend stand-in (see Backend): one parsed call. Query parameters, a JSON body
 * (POST application/json), form fields and uploaded files (multipart or url-encoded POST), and the
 * "token" header (or the older version's JSESSIONID cookie). For login endpoints user() is the caller's user record.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {

    /** One uploaded file of a multipart POST. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static final byte[] HEADER_END = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

    public final String method;
    public final String path;
    public final String token;
    public final Map<String, String> query;
    public final JSONObject body = new JSONObject();
    public final Map<String, String> form = new HashMap<String, String>();
    public final List<Upload> files = new ArrayList<Upload>();
    private final Headers headers;
    JSONObject user;

    private Request(HttpExchange exchange) {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        headers = exchange.getRequestHeaders();
        String cookie = String.valueOf(headers.getFirst("Cookie"));
        token = headers.getFirst("token") != null ? headers.getFirst("token")
                : cookie.contains("JSESSIONID=") ? cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1") : null;
        query = decodePairs(exchange.getRequestURI().getRawQuery());
    }

    static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        byte[] data = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(request.header("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            request.readMultipart(data, contentType.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1"));
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            request.form.putAll(decodePairs(new String(data, StandardCharsets.UTF_8)));
        } else if (new String(data, StandardCharsets.UTF_8).trim().startsWith("{")) {
            request.body.putAll(JSON.parseObject(new String(data, StandardCharsets.UTF_8)));
        }
        return request;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The logged-in caller (only set on endpoints registered with onLogin). */
    public JSONObject user() {
        return user;
    }

    /** A parameter from the query, the JSON body or the form fields, as text; null when absent. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (body.containsKey(name)) {
            return body.getString(name);
        }
        return form.get(name);
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void readMultipart(byte[] data, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(data, delimiter, partStart);
            int headerEnd = indexOf(data, HEADER_END, partStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                return;
            }
            String partHeaders = new String(data, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headerEnd + HEADER_END.length, next - 2);
            String field = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (fileName == null) {
                form.put(field, new String(content, StandardCharsets.UTF_8));
            } else {
                files.add(new Upload(field, fileName, content));
            }
            start = next;
        }
    }

    private static String attribute(String partHeaders, String key) {
        Matcher matcher = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(partHeaders);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, String> decodePairs(String text) {
        Map<String, String> pairs = new HashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return pairs;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            pairs.put(decode(name), equals < 0 ? "" : decode(pair.substring(equals + 1)));
        }
        return pairs;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
