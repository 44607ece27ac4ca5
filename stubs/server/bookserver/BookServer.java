/*
 * Stand-in for the book server the app talks to, written from the app's calls (the paths its tasks
 * and screens post to, the params they send and the fields they parse into the been classes). It
 * answers on 127.0.0.1 from its own state, seeded from seed.json; recharge and other real-money
 * payments stay unpaid. Start it with BookServer.start(port) in a test, or from the command line:
 *   mvn -q test-compile exec:java -Dexec.mainClass=bookserver.BookServer -Dexec.classpathScope=test
 */
package bookserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BookServer {
    interface Route {
        /** A JsonObject envelope, or a Call.Page for the pages the app shows in a WebView. */
        Object answer(Call call);
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "book-server");
        thread.setDaemon(true);
        return thread;
    });
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();

    private BookServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        ReaderRoutes.register(routes, state);
        AccountRoutes.register(routes, state);
        CommentRoutes.register(routes, state);
        OrderRoutes.register(routes, state);
        AuthorRoutes.register(routes, state);
    }

    public static BookServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BookServer server = new BookServer(http, new State(State.loadSeed()));
        server.state.baseUrl = server.baseUrl();
        http.createContext("/", server::handle);
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The verification code the text message to this number would carry ("" when none was sent). */
    public String sentCode(String mobile) {
        return state.sentCode(mobile);
    }

    /** Releases a newer version of the app, which Version/getNewVersion then offers. */
    public void releaseVersion(int versionCode, String versionName) {
        synchronized (state) {
            state.seed.getAsJsonObject("version").addProperty("versionCode", versionCode);
            state.seed.getAsJsonObject("version").addProperty("versionName", versionName);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BookServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Book server at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            List<String> segments = new ArrayList<>();
            for (String s : exchange.getRequestURI().getPath().split("/")) {
                if (!s.isEmpty()) {
                    segments.add(s);
                }
            }
            if (!segments.isEmpty() && segments.get(0).equals("img")) {
                sendImage(exchange, exchange.getRequestURI().getPath().substring(1));
                return;
            }
            // Controller/action; a path such as User/helpDetail/id/170/ goes to User/helpDetail
            String endpoint = String.join("/", segments.subList(0, Math.min(2, segments.size())));
            Route route = routes.get(endpoint);
            Object answer;
            synchronized (state) {
                answer = route == null ? Call.fail("404", "No such endpoint: " + endpoint, "")
                        : route.answer(new Call(exchange.getRequestMethod(), endpoint, params, files, state));
            }
            if (answer instanceof Call.Page) {
                send(exchange, 200, "text/html; charset=utf-8", ((Call.Page) answer).html().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    Call.fail("500", String.valueOf(e), "").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded images and font files as stored, and a plain coloured picture for any other path (covers, faces). */
    private void sendImage(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        synchronized (state) {
            bytes = state.files.get(path);
        }
        if (bytes == null) {
            BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
            g.fillRect(0, 0, 120, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
        }
        send(exchange, 200, path.endsWith(".ttf") ? "font/ttf" : "image/png", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    /** Text fields go to params; file parts go to files under their field name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
