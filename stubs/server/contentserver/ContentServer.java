/*
 * Stand-in for the launcher's content server, which cannot be had here. It serves from a data
 * folder that its caller gives, and speaks the app's protocol (Logger's URLs):
 *   POST /update          form field "key": the device JSON, AES/CBC with key and IV characters 8..24
 *                         of the MD5 hex of the "utctime" header, Base64; its "mac" must equal the
 *                         "mac" header. Answers recommend.json, AES/ECB with characters 8..24 of the
 *                         MD5 hex of that mac, Base64.
 *   GET  /data/DAY.txt    sport/DAY.txt, a day's games (GameBean JSON)
 *   GET  /data/SID        vod/SID.json, a movie's details, AES/CBC with key and IV characters 8..24
 *                         of the MD5 hex of the live app's package, Base64
 *   GET  /football        football.json (Football_All JSON)
 *   GET  /img/NAME        img/NAME
 * In the JSON and text files, ${server} stands for this server's address.
 * A missing file or any other path is 404, a request that does not decrypt or check out is 403.
 * Run alone: java contentserver.ContentServer DATA_DIR PORT
 */
package contentserver;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ContentServer {

    public static final String LIVE_PACKAGE = "com.bx.live.mobile";

    private final HttpServer server;
    private final String address;
    private volatile File dir;

    public ContentServer(int port, File dir) throws IOException {
        this.dir = dir;
        address = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ContentServer(Integer.parseInt(args[1]), new File(args[0]));
        System.out.println("content server on http://localhost:" + args[1] + "/ serving " + args[0]);
    }

    /**
     * Serves from another data folder from now on.
     */
    public void use(File dir) {
        this.dir = dir;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/update") && exchange.getRequestMethod().equals("POST")) {
                String mac = exchange.getRequestHeaders().getFirst("mac");
                String key = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "key");
                String device = new String(aes("AES/CBC/PKCS5Padding", Cipher.DECRYPT_MODE,
                        keyOf(exchange.getRequestHeaders().getFirst("utctime")), Base64.getDecoder().decode(key)), StandardCharsets.UTF_8);
                if (mac == null || !mac.equals(JsonParser.parseString(device).getAsJsonObject().get("mac").getAsString())) {
                    send(exchange, 403, "mac does not match".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendEncrypted(exchange, "AES/ECB/PKCS5Padding", keyOf(mac), new File(dir, "recommend.json"));
            } else if (path.startsWith("/data/") && path.endsWith(".txt")) {
                sendFile(exchange, new File(dir, "sport/" + name(path, "/data/")));
            } else if (path.startsWith("/data/")) {
                sendEncrypted(exchange, "AES/CBC/PKCS5Padding", keyOf(LIVE_PACKAGE), new File(dir, "vod/" + name(path, "/data/") + ".json"));
            } else if (path.equals("/football")) {
                sendFile(exchange, new File(dir, "football.json"));
            } else if (path.startsWith("/img/")) {
                sendFile(exchange, new File(dir, "img/" + name(path, "/img/")));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 403, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The last part of the path after the prefix; nothing that climbs out of the folder.
     */
    private static String name(String path, String prefix) {
        return new File(path.substring(prefix.length())).getName();
    }

    private static String formField(String form, String field) throws IOException {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals(field)) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        throw new IOException("no form field " + field);
    }

    static byte[] keyOf(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(8, 24).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] aes(String transformation, int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.contains("CBC")) {
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        } else {
            cipher.init(mode, new SecretKeySpec(key, "AES"));
        }
        return cipher.doFinal(data);
    }

    private void sendEncrypted(HttpExchange exchange, String transformation, byte[] key, File file) throws Exception {
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] sealed = aes(transformation, Cipher.ENCRYPT_MODE, key, read(file));
        send(exchange, 200, Base64.getEncoder().encode(sealed));
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, read(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private byte[] read(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json") || file.getName().endsWith(".txt")) {
            return new String(bytes, StandardCharsets.UTF_8).replace("${server}", address).getBytes(StandardCharsets.UTF_8);
        }
        return bytes;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
