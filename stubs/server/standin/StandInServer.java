// Stand-in for the app's two servers, which can't be reached here: the sticker image server
// (POST /lwp/c_wall/get_all_images, and the images it lists) and the push registration server
// (POST /gcm_server_php/register.php). The app names fixed hosts; the JVM's proxy settings
// (http.proxyHost, http.proxyPort) bring their requests here.
// Run alone: java stubs/server/standin/StandInServer.java [port] [images folder]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer {
    /** The real server's entries name this host; the app rewrites it to the one that serves them. */
    static final String LISTED_HOST = "oldstudio.example";
    static final String SERVING_HOST = "stickerstudio.example";

    private final HttpServer server;
    private final File images;
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    public StandInServer(int port, File images) throws IOException {
        this.images = images;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/lwp/c_wall/get_all_images", this::listImages);
        server.createContext("/stickers/", this::serveImage);
        server.createContext("/gcm_server_php/register.php", this::register);
        server.start();
    }

    /** Starts a server on a free port with the images under stubs/images, and points this JVM's HTTP proxy at it. */
    public static StandInServer startAsProxy() throws IOException {
        StandInServer standIn = new StandInServer(0, new File("stubs/images"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.server.getAddress().getPort()));
        return standIn;
    }

    /** The form fields of each registration received, in order. */
    public List<Map<String, String>> registrations() {
        return registrations;
    }

    public void stop() {
        server.stop(0);
    }

    /** Lists the images of the posted cat_name's folder; a category with no folder gets status_code 404. */
    private void listImages(HttpExchange exchange) throws IOException {
        String category = readForm(exchange).get("cat_name");
        File folder = category == null ? null : new File(images, category);
        String[] names = folder == null ? null : folder.list();
        if (names == null) {
            send(exchange, 200, "application/json", "{\"status_code\":404,\"info\":[]}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Arrays.sort(names);
        List<String> urls = new ArrayList<>();
        for (String name : names) {
            try {
                urls.add('"' + new URI("http", LISTED_HOST, "/stickers/" + category + "/" + name, null).toASCIIString() + '"');
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        String json = "{\"status_code\":200,\"info\":[" + String.join(",", urls) + "]}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves an image file, only under the host that the app is meant to ask. */
    private void serveImage(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        File file = new File(images, exchange.getRequestURI().getPath().substring("/stickers/".length()));
        if (host == null || !host.split(":")[0].equals(SERVING_HOST) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        registrations.add(form);
        System.out.println("push registration: " + form);
        send(exchange, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File images = new File(args.length > 1 ? args[1] : "stubs/images");
        new StandInServer(port, images);
        System.out.println("Stand-in server on 127.0.0.1:" + port + ", images from " + images
                + "; point the app's HTTP proxy (http.proxyHost, http.proxyPort) here");
    }
}
