// Stand-in for the app's own server (not available): answers the requests the app makes, on loopback (127.0.0.1) only.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class AppServer {
    public static final class Request {
        public final String path;
        public final Map<String, String> fields;
        Request(String path, Map<String, String> fields) { this.path = path; this.fields = fields; }
        @Override public String toString() { return path + " " + fields; }
    }

    /** The data file of the answers that are not made from the request: path (no leading /) = data. */
    public static final File ANSWERS = new File("stubs/server/answers.properties");

    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    public volatile File answers = ANSWERS;
    private final HttpServer http;
    private final File filesDir;

    private AppServer(int port, File filesDir) throws IOException {
        this.filesDir = filesDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start(int port, File filesDir) throws IOException { return new AppServer(port, filesDir); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dir = new File(args.length > 1 ? args[1] : "target/server-files");
        start(port, dir);
        System.out.println("AppServer on http://127.0.0.1:" + port + " files " + dir.getAbsolutePath());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            received.add(new Request(path, f));
            System.out.println(ex.getRequestMethod() + " " + path + " " + obj(f));
            if (path.startsWith("/download/")) { download(ex, path.substring("/download/".length())); return; }
            String answer = answers().getProperty(path.substring(1));
            if (answer != null) { ok(ex, answer); return; }
            switch (path) {
                case "/api/ad/error" -> ok(ex, "{\"play_ad_type\":[" + str(f.get("ad_code")) + "]}");
                case "/api/result/upload" -> ok(ex, "{\"version\":" + str(f.get("version")) + ",\"count\":" + countArray(f.get("data")) + "}");
                case "/api/ad/cache", "/api/ad/event", "/api/ad/click" -> ok(ex, obj(f));
                default -> send(ex, 200, "application/json", base(404, "unknown path " + path, "null").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private Properties answers() throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(answers.toPath(), StandardCharsets.UTF_8)) { p.load(r); }
        return p;
    }

    private void download(HttpExchange ex, String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.isEmpty() || name.contains("..") || !file.isFile()) {
            send(ex, 404, "application/json", base(404, "file not found " + name, "null").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
    }

    private static void ok(HttpExchange ex, String data) throws IOException {
        send(ex, 200, "application/json", base(200, "success", data).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? type + "; charset=utf-8" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length); // sets Content-Length
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    static String base(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":" + str(message) + ",\"data\":" + data + "}";
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Number of top-level elements of a JSON array text; 0 if absent or not an array. */
    static int countArray(String json) {
        if (json == null || !json.strip().startsWith("[")) return 0;
        int depth = 0, count = 0;
        boolean inStr = false, esc = false, seen = false;
        for (char c : json.strip().toCharArray()) {
            if (inStr) {
                if (esc) esc = false; else if (c == '\\') esc = true; else if (c == '"') inStr = false;
                continue;
            }
            if (c == '"') inStr = true;
            if (depth == 1 && !Character.isWhitespace(c)) { if (c == ',') count++; else if (c != ']') seen = true; }
            if (c == '[' || c == '{') depth++;
            else if (c == ']' || c == '}') depth--;
        }
        return seen ? count + 1 : 0;
    }

    static String obj(Map<String, String> m) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        m.forEach((k, v) -> j.add(str(k) + ":" + str(v)));
        return j.toString();
    }

    static String str(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> { if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c); }
            }
        }
        return b.append('"').toString();
    }
}
