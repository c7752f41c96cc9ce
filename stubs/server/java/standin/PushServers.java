/*
 * Stand-ins for the servers of the alarm push, on StandInServer, keeping while they run what they
 * are told:
 * - the portal (portal.cloud.example): queryServerInfo.do names the push server below;
 *   modifyUserDevice.do adds (type 1) or removes (2) a device serial for a phone's user id, or
 *   removes all of them (3); a user id keeps the password it came with first. Reply ret 0 or 1.
 * - the push server (push.cloud.example): client_api.do registers (token) or logs out (deviceid)
 *   a phone under its user name. Reply "1" or "0".
 * - the devices' own HTTP endpoint: PUT /PSIA/Custom/Event/notification/httpHost/1 sets where a
 *   device of the device SDK stand-in's data file sends its alarms ("host:port", or ":0" cleared).
 *   The device is the one whose address or domain the request names as its host (a name that the
 *   hosts file leads here); it asks for its user and password (Basic) and refuses (401) others.
 * A test starts them with start(), with nothing kept.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushServers {
    public static final String PUSH_HOST = "push.cloud.example";
    /** Portal user id -> device serials. */
    public final Map<String, Set<String>> portalDevices = new HashMap<String, Set<String>>();
    private final Map<String, String> portalPasswords = new HashMap<String, String>();
    /** Push server user name -> token of the registered phone. */
    public final Map<String, String> phones = new HashMap<String, String>();
    /** Device serial -> where it sends its alarms. */
    public final Map<String, String> alarmHosts = new HashMap<String, String>();
    private final Properties devices = new Properties();

    public static PushServers start() throws IOException {
        PushServers servers = new PushServers();
        InputStream in = PushServers.class.getResourceAsStream("/com/hikvision/netsdk/devices.properties");
        servers.devices.load(in);
        in.close();
        servers.serve(StandInServer.get());
        return servers;
    }

    private interface Call {
        String answer(String body, HttpExchange exchange) throws IOException;
    }

    private void on(StandInServer server, String path, final Call call) {
        server.handle(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                String answer;
                synchronized (PushServers.this) {
                    answer = call.answer(body, exchange);
                }
                StandInServer.reply(exchange, answer == null ? 401 : 200, "text/xml; charset=utf-8",
                        (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static String attribute(String xml, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private void serve(StandInServer server) {
        on(server, "/mobileService/queryServerInfo.do", new Call() {
            @Override
            public String answer(String body, HttpExchange exchange) {
                return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>0</ret><server><ip>" + PUSH_HOST
                        + "</ip><port>80</port></server></response>";
            }
        });
        on(server, "/mobileService/modifyUserDevice.do", new Call() {
            @Override
            public String answer(String body, HttpExchange exchange) {
                String user = attribute(body, "userid");
                String password = attribute(body, "password");
                String serial = attribute(body, "serial");
                String type = attribute(body, "type");
                if (!portalPasswords.containsKey(user)) {
                    portalPasswords.put(user, password);
                }
                Set<String> serials = portalDevices.get(user);
                if (serials == null) {
                    portalDevices.put(user, serials = new LinkedHashSet<String>());
                }
                boolean ok = portalPasswords.get(user).equals(password);
                if (ok && "1".equals(type) && serial.length() > 0) {
                    serials.add(serial);
                } else if (ok && "2".equals(type)) {
                    ok = serials.remove(serial);
                } else if (ok && "3".equals(type)) {
                    serials.clear();
                } else {
                    ok = false;
                }
                return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>" + (ok ? 0 : 1) + "</ret></response>";
            }
        });
        on(server, "/client_api.do", new Call() {
            @Override
            public String answer(String body, HttpExchange exchange) throws IOException {
                Map<String, String> form = StandInServer.fields(body);
                String user = form.get("username");
                if ("register".equals(form.get("action")) && !form.get("token").isEmpty()) {
                    phones.put(user, form.get("token"));
                    return "1";
                }
                if ("logout".equals(form.get("action")) && form.get("deviceid").equals(phones.get(user))) {
                    phones.remove(user);
                    return "1";
                }
                return "0";
            }
        });
        on(server, "/PSIA/Custom/Event/notification/httpHost/1", new Call() {
            @Override
            public String answer(String body, HttpExchange exchange) {
                String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
                for (String id : devices.getProperty("devices").split(",")) {
                    if (host.equalsIgnoreCase(devices.getProperty(id + ".address"))
                            || host.equalsIgnoreCase(devices.getProperty(id + ".domain"))) {
                        String credentials = devices.getProperty(id + ".user") + ":" + devices.getProperty(id + ".password");
                        if (!("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
                                .equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                            return null;
                        }
                        String to = element(body, "hostName") + element(body, "ipAddress");
                        alarmHosts.put(devices.getProperty(id + ".serial"), to + ":" + element(body, "portNo"));
                        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus version=\"1.0\">"
                                + "<statusCode>1</statusCode><statusString>OK</statusString></ResponseStatus>";
                    }
                }
                return null;
            }
        });
    }
}
