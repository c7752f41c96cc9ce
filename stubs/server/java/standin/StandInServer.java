/*
 * Stand-in for the servers the app calls by host name: an HTTP server on port 80 of loopback
 * (get()) and an HTTPS server on port 443 (secure()), with a handler per path. The host names reach
 * them through the hosts file in this folder (-Djdk.net.hosts.file, set in the pom). The HTTPS
 * server's key and certificate are those of the trust store that the pom gives the JVM
 * (-Djavax.net.ssl.trustStore, made by the build with keytool), so the app's https:// requests
 * trust it. Each part adds its paths with handle(), e.g. CloudServer.start(). The listeners are
 * kept once per JVM (in the system properties), so test classes loaded by another class loader
 * reach the same ports and put their handlers in place of the old ones.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    private static final String KEY = "standin.server.";
    private static StandInServer plain;
    private static StandInServer secure;
    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** The HTTP server on port 80. */
    public static synchronized StandInServer get() {
        if (plain == null) {
            plain = new StandInServer(listener(80));
        }
        return plain;
    }

    /** The HTTPS server on port 443. */
    public static synchronized StandInServer secure() {
        if (secure == null) {
            secure = new StandInServer(listener(443));
        }
        return secure;
    }

    private static HttpServer listener(int port) {
        synchronized (System.getProperties()) {
            HttpServer server = (HttpServer) System.getProperties().get(KEY + port);
            if (server == null) {
                InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
                try {
                    if (port == 443) {
                        HttpsServer https = HttpsServer.create(address, 0);
                        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
                        server = https;
                    } else {
                        server = HttpServer.create(address, 0);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("port " + port + " on loopback", e);
                }
                server.start();
                System.getProperties().put(KEY + port, server);
            }
            return server;
        }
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

    /** TLS with the key of the JVM's trust store, whose certificate names the host names. */
    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
        try {
            keys.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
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
