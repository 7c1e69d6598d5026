/*
 * A stand-in for the school's back end, which can't be had here. It serves the app's launch,
 * device upload, login, version/download and web-page requests from the data file beside it
 * (school.properties), on 127.0.0.1 only, using nothing but the JDK.
 */
package school;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class SchoolServer {
    static final Path DIR = Path.of("stubs/server/school");
    static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8",
            HTML = "text/html; charset=utf-8", APK = "application/vnd.android.package-archive";
    static final String[] DEVICE_FIELDS = {"deviceId", "address", "type", "systemVersion", "appVersion"};

    public volatile String auto;
    public final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<>());
    private final Properties data = new Properties();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private HttpServer server;

    public static SchoolServer start() throws IOException {
        SchoolServer s = new SchoolServer();
        try (Reader r = new InputStreamReader(Files.newInputStream(DIR.resolve("school.properties")), UTF_8)) {
            s.data.load(r);
        }
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(s.data.getProperty("port"))), 0);
        s.server.createContext("/", s::handle);
        s.server.setExecutor(s.pool);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        SchoolServer s = start();
        System.out.println("School server at http://127.0.0.1:" + s.server.getAddress().getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = ex.getRequestMethod().equals("GET"), post = ex.getRequestMethod().equals("POST");
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            Map<String, String> form = post ? parse(new String(ex.getRequestBody().readAllBytes(), UTF_8)) : q;
            if (get && path.equals("/api/school")) {
                String id = schoolId(q.get("schoolId"), "true".equals(auto = q.get("auto")));
                if (id == null) send(ex, 404, TEXT, "学校不存在");
                else send(ex, 200, JSON, data.getProperty("school." + id));
            } else if (post && path.equals("/api/device")) device(ex, form);
            else if (post && path.equals("/cas/token")) token(ex, form);
            else if (get && path.equals("/api/version")) {
                String id = q.getOrDefault("schoolId", "");
                String v = data.getProperty("version." + (id.isEmpty() ? data.getProperty("default") : id));
                if (v == null) send(ex, 404, TEXT, "没有版本信息");
                else send(ex, 200, JSON, v);
            } else if (get && path.startsWith("/download/")) {
                Path file = DIR.resolve(path.substring("/download/".length())).normalize();
                if (file.startsWith(DIR) && Files.isRegularFile(file)) send(ex, 200, APK, Files.readAllBytes(file));
                else send(ex, 404, TEXT, "Not Found");
            } else if (get && path.equals("/cas/login")) {
                String service = q.getOrDefault("service", "");
                // A CAS server adds a ticket parameter to the service URL when it redirects, but
                // this stub sends the service URL back unchanged. It also accepts a token from
                // /cas/token in place of a login form, and answers a missing or unknown token with
                // 401 rather than a login page.
                if (!service.isEmpty() && tokens.contains(q.getOrDefault("access_token", ""))) {
                    ex.getResponseHeaders().set("Location", service);
                    send(ex, 302, null, new byte[0]);
                } else send(ex, 401, HTML, "<html><body>未登录</body></html>");
            } else if (get && path.matches("/page/[A-Za-z0-9_-]+")) {
                String name = path.substring("/page/".length());
                send(ex, 200, HTML, "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>");
            } else send(ex, 404, TEXT, "Not Found");
        } finally {
            ex.close();
        }
    }

    private void device(HttpExchange ex, Map<String, String> f) throws IOException {
        String id = schoolId(f.get("schoolId"), true), missing = null;
        Map<String, String> device = new HashMap<>();
        for (String field : DEVICE_FIELDS) {
            device.put(field, f.getOrDefault(field, ""));
            if (missing == null && device.get(field).isEmpty()) missing = field;
        }
        if (id == null) send(ex, 200, JSON, "{\"code\":2,\"message\":\"学校不存在\"}");
        else if (missing != null) send(ex, 200, JSON, "{\"code\":1,\"message\":\"缺少参数: " + missing + "\"}");
        else {
            device.put("schoolId", id);
            devices.add(device);
            send(ex, 200, JSON, "{\"code\":0,\"message\":\"上传成功\"}");
        }
    }

    private void token(HttpExchange ex, Map<String, String> f) throws IOException {
        String appKey = "\"appKey\":\"" + f.get("client_id") + "\"";
        boolean known = data.values().stream().anyMatch(v -> v.toString().contains(appKey));
        String password = data.getProperty("user." + f.getOrDefault("username", ""));
        if (!known) send(ex, 401, TEXT, "未知的应用");
        else if (password == null || !password.equals(f.get("password"))) send(ex, 401, TEXT, "用户名或密码错误");
        else {
            // The reply states expires_in 7200, which OAuth 2.0 defines as the token's lifetime in
            // seconds, but this stub keeps each token in memory with no expiry until the server
            // stops.
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            send(ex, 200, JSON, "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\",\"expires_in\":7200}");
        }
    }

    private String schoolId(String id, boolean useDefault) {
        if ((id == null || id.isEmpty()) && useDefault) id = data.getProperty("default");
        return id != null && data.containsKey("school." + id) ? id : null;
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, Object content) throws IOException {
        byte[] body = content instanceof byte[] b ? b : content.toString().getBytes(UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
