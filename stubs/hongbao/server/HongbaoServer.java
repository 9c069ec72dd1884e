// Stands in for the app's own backend server, which can't be had: a small working replacement on localhost.
package hongbao.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * POST /<name> runs the endpoint registered under the app's UrlUtils method name; GET /upload/<file> and
 * GET /download/<file> serve uploads and the app update package. Binds 127.0.0.1 only.
 */
public class HongbaoServer {
    private final JSONObject data;
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Api> apis = new ConcurrentHashMap<String, Api>();
    private final Set<String> open = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final byte[] apk;

    private HongbaoServer(int port) throws IOException {
        data = loadData();
        store = new Store(data);
        apk = new byte[data.getIntValue("packageSize")];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + 7);
        }
        String head = data.getString("defaultHeadimg");
        if (head != null && head.startsWith("upload/")) {
            uploads.put(head.substring("upload/".length()), solidPng(0xE04B3A));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);

        // Each app area registers its endpoints here, one line per area class.
        CoreApi.register(this);
        WalletApi.register(this);
        SystemApi.register(this);
        SendApi.register(this);
        CityMasterApi.register(this);
        MapApi.register(this);
        HongbaoApi.register(this);
    }

    public static HongbaoServer start(int port) {
        try {
            HongbaoServer s = new HongbaoServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        HongbaoServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Hongbao server at " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** A full URL for a path on this server ("upload/x.png"); a full URL is returned as it is. */
    public String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.startsWith("http")) {
            return pathOrUrl;
        }
        return baseUrl() + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The whole data file; each area reads its own keys. */
    public JSONObject data() {
        return data;
    }

    /** An endpoint that needs the login token of the uid param. */
    public void register(String name, Api api) {
        open.remove(name);
        apis.put(name, api);
    }

    /** An endpoint that needs no login. */
    public void registerOpen(String name, Api api) {
        open.add(name);
        apis.put(name, api);
    }

    /** Keeps the bytes under a fresh name and returns the URL that serves them. */
    public String storeUpload(String fileName, byte[] bytes) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = "img" + uploadCount.incrementAndGet() + ext;
        uploads.put(name, bytes);
        return url("upload/" + name);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
                String name = path.substring("/upload/".length());
                send(ex, uploads.get(name), URLConnection.guessContentTypeFromName(name));
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/download/")) {
                boolean known = path.substring("/download/".length())
                        .equals(data.getJSONObject("version").getString("android_apk"));
                send(ex, known ? apk : null, "application/vnd.android.package-archive");
            } else {
                String json = JSON.toJSONString(call(ex, path.substring(1)));
                send(ex, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(HttpExchange ex, String name) throws IOException {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        try {
            Api api = apis.get(name);
            if (api == null) {
                System.err.println("hongbao server: no endpoint " + name);
                throw new ApiException("没有这个接口: " + name);
            }
            Request r = new Request(this, new JSONObject());
            Map<String, String> fields = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/") && boundary.find()) {
                parseMultipart(body, boundary.group(1), fields, r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            String wire = fields.remove("data");
            r.params.putAll(fields);
            if (wire != null && !wire.isEmpty()) {
                try {
                    r.params.putAll(JSON.parseObject(Cipher.decrypt(Cipher.fromWire(wire))));
                } catch (RuntimeException e) {
                    throw new ApiException("参数解析失败");
                }
            }
            User user = store.byToken(ex.getRequestHeaders().getFirst("token"));
            String uid = r.params.getString("uid");
            boolean mine = user != null && (uid == null || uid.isEmpty() || uid.equals(user.uid));
            r.user = mine ? user : null;
            if (!mine && !open.contains(name)) {
                throw new ApiException("202", "登录过期，请重新登录");
            }
            Object result = api.call(r);
            out.put("code", "200");
            out.put("msg", r.msg);
            if (result != null) {
                out.put("data", Cipher.toWire(Cipher.encrypt(JSON.toJSONString(result))));
            }
        } catch (ApiException e) {
            out.put("code", e.code);
            out.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.clear();
            out.put("code", "-1");
            out.put("msg", "服务器错误: " + e);
        }
        return out;
    }

    private static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Plain parts go into fields; the part named "file" becomes r.file and r.fileName. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Request r) {
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
        while (pos >= 0) {
            int start = pos + next.length - 2;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(body, blank, start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = headerParam(head, "name");
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            if ("file".equals(name)) {
                r.file = content;
                r.fileName = headerParam(head, "filename");
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] solidPng(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JSONObject loadData() throws IOException {
        InputStream in = HongbaoServer.class.getResourceAsStream("/hongbao/server/server-data.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/hongbao/server/server-data.json"));
        }
        try {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }
}
