/*
 * Stand-in for the servers the app calls by host name: one HTTP server on port 80 of loopback,
 * with a handler per path. The host names reach it through the hosts file in this folder
 * (-Djdk.net.hosts.file, set in the pom). The cloud SDK's client sends its https:// requests as
 * http:// (RestfulUtils, without the certificate asset), so port 80 serves them too. Each part adds
 * its paths with handle(), e.g. CloudServer.start(). The listener is kept once per JVM (in the
 * system properties), so test classes loaded by another class loader reach the same port and put
 * their handlers in place of the old ones.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StandInServer {
    private static final String KEY = "standin.server";
    private static StandInServer instance;
    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    public static synchronized StandInServer get() {
        if (instance == null) {
            synchronized (System.getProperties()) {
                HttpServer server = (HttpServer) System.getProperties().get(KEY);
                if (server == null) {
                    try {
                        server = HttpServer.create(new InetSocketAddress(
                                InetAddress.getLoopbackAddress(), 80), 0);
                    } catch (IOException e) {
                        throw new IllegalStateException("port 80 on loopback", e);
                    }
                    server.start();
                    System.getProperties().put(KEY, server);
                }
                instance = new StandInServer(server);
            }
        }
        return instance;
    }

    /** Serves path (and all below it) with handler, in place of an earlier one. */
    public synchronized void handle(String path, HttpHandler handler) {
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException notThere) {
            // first handler for this path
        }
        server.createContext(path, handler);
    }

    /** The form fields of a request, from its url-encoded body and query. */
    public static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = fields(exchange.getRequestURI().getRawQuery());
        fields.putAll(fields(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        return fields;
    }

    /** The fields of a url-encoded query or form body. */
    static Map<String, String> fields(String text) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** The folder of this stand-in: where the hosts file that the JVM was given lies. */
    static File folder() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts == null) {
            throw new IllegalStateException("-Djdk.net.hosts.file=stubs/server/hosts is not set");
        }
        return new File(hosts).getAbsoluteFile().getParentFile();
    }
}
