/*
 * Stand-in for the cloud account server (a sign-in and device service), on StandInServer's HTTPS
 * port, as the app's server addresses are https:// ones. It keeps, while it runs, the accounts
 * (registered through it or added by a test), their sessions and devices, the codes it "sends" by
 * SMS or e-mail (kept in an outbox that a test reads, as a person reads the phone) and the
 * captchas it draws. The devices that can be added are those of
 * cloud-devices.txt. Replies are the SDK's JSON: resultCode 0, or one of the codes below.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class CloudServer {
    public static final int ERR_SESSION = 1002;
    public static final int ERR_CAPTCHA = 1011;
    public static final int ERR_CODE = 1012;
    public static final int ERR_NO_ACCOUNT = 1013;
    public static final int ERR_PASSWORD = 1014;
    public static final int ERR_NEED_CAPTCHA = 1015;
    public static final int ERR_NAME_USED = 1021;
    public static final int ERR_CONTACT_USED = 1022;
    public static final int ERR_NO_DEVICE = 2003;
    public static final int ERR_VERIFY_CODE = 2004;
    public static final int ERR_DEVICE_ADDED = 2005;
    public static final int ERR_NOT_YOURS = 2006;
    public static final int NEED_SMS_VERIFY = 6002;
    /** Wrong passwords in a row after which login asks for a captcha. */
    public static final int CAPTCHA_AFTER = 3;

    private static CloudServer instance;
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> outbox = new HashMap<String, String>();
    private final Map<String, String> captchas = new HashMap<String, String>();

    public static final class Account {
        public final String userName;
        public String password; // MD5, as the client sends it
        public final String phone;
        public final String email;
        public final String indexCode;
        /** Login from a terminal not seen before needs the code sent to the phone. */
        public boolean bindTerminals;
        final Set<String> terminals = new HashSet<String>();
        final List<Device> devices = new ArrayList<Device>();
        int failures;

        Account(String userName, String password, String phone, String email, String indexCode) {
            this.userName = userName;
            this.password = password;
            this.phone = phone;
            this.email = email;
            this.indexCode = indexCode;
        }

        String contact() {
            return phone.isEmpty() ? email : phone;
        }
    }

    static final class Device {
        String serial, verifyCode, name, encryptPwd;
        int channels;
        boolean online;
        Account owner;
    }

    /** Starts the stand-in (once) with the devices of cloud-devices.txt and no accounts. */
    public static synchronized CloudServer start() throws IOException {
        if (instance == null) {
            instance = new CloudServer();
            instance.serve(StandInServer.secure());
        }
        return instance;
    }

    private CloudServer() throws IOException {
        File file = new File(StandInServer.folder(), "cloud-devices.txt");
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 6) {
                continue;
            }
            Device device = new Device();
            device.serial = f[0];
            device.verifyCode = f[1];
            device.name = f[2];
            device.channels = Integer.parseInt(f[3]);
            device.online = "1".equals(f[4]);
            device.encryptPwd = "-".equals(f[5]) ? "" : md5(md5(f[5]));
            devices.put(device.serial, device);
        }
    }

    /** An account as if registered; password in plain text. */
    public synchronized Account addAccount(String userName, String password, String phone,
            String email) {
        Account account = new Account(userName, md5(password), phone, email,
                Long.toHexString(random.nextLong()).toUpperCase());
        accounts.add(account);
        return account;
    }

    /** Puts a device of cloud-devices.txt in an account, as if the account had added it. */
    public synchronized void addDevice(Account account, String serial) {
        Device device = devices.get(serial);
        device.owner = account;
        account.devices.add(device);
    }

    /** The last code sent to a phone number or e-mail address, or null. */
    public synchronized String sentCode(String contact) {
        return outbox.get(contact);
    }

    /** The text of the last captcha drawn for a key, or null. */
    public synchronized String captcha(String key) {
        return captchas.get(key);
    }

    /** The serials of an account's devices. */
    public synchronized List<String> devicesOf(String userName) {
        List<String> serials = new ArrayList<String>();
        for (Device device : find(userName).devices) {
            serials.add(device.serial);
        }
        return serials;
    }

    private Account find(String name) {
        for (Account account : accounts) {
            if (account.userName.equalsIgnoreCase(name) || account.phone.equals(name)
                    || account.email.equalsIgnoreCase(name) || account.indexCode.equals(name)) {
                return account;
            }
        }
        return null;
    }

    private interface Call {
        Object answer(Map<String, String> form, String host) throws Fail;
    }

    private static final class Fail extends Exception {
        final int code;

        Fail(int code) {
            super("error " + code);
            this.code = code;
        }
    }

    private void on(StandInServer server, String path, final Call call) {
        server.handle(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = StandInServer.form(exchange);
                String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
                Object answer;
                JSONObject json = new JSONObject();
                synchronized (CloudServer.this) {
                    try {
                        answer = call.answer(form, host);
                        json.put("resultCode", 0);
                    } catch (Fail fail) {
                        answer = null;
                        json.put("resultCode", fail.code);
                        json.put("resultDes", fail.getMessage());
                    }
                }
                if (answer instanceof byte[]) {
                    StandInServer.reply(exchange, 200, "image/png", (byte[]) answer);
                    return;
                }
                if (answer instanceof JSONObject) {
                    for (Iterator<String> keys = ((JSONObject) answer).keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        json.put(key, ((JSONObject) answer).get(key));
                    }
                }
                StandInServer.reply(exchange, 200, "application/json;charset=UTF-8",
                        json.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private Account session(Map<String, String> form) throws Fail {
        Account account = sessions.get(form.get("sessionId"));
        if (account == null) {
            throw new Fail(ERR_SESSION);
        }
        return account;
    }

    private Account account(String name) throws Fail {
        Account account = find(name);
        if (account == null) {
            throw new Fail(ERR_NO_ACCOUNT);
        }
        return account;
    }

    private void checkCaptcha(String key, String answer) throws Fail {
        if (answer == null || answer.isEmpty()) {
            throw new Fail(ERR_NEED_CAPTCHA);
        }
        if (!answer.equalsIgnoreCase(captchas.remove(key))) {
            throw new Fail(ERR_CAPTCHA);
        }
    }

    private void checkCode(String account, String code) throws Fail {
        if (code == null || code.isEmpty() || !code.equals(codes.get(account))) {
            throw new Fail(ERR_CODE);
        }
    }

    // "sends" a new code to the contact, to be given back under the account's name
    private void send(String account, String contact) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        outbox.put(contact, code);
    }

    private void serve(StandInServer server) {
        on(server, "/api/user/login", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                Account account = account(f.get("account"));
                if (account.failures >= CAPTCHA_AFTER) {
                    checkCaptcha(f.get("account"), f.get("imageCode"));
                }
                if (!account.password.equalsIgnoreCase(f.get("password"))) {
                    account.failures++;
                    throw new Fail(ERR_PASSWORD);
                }
                String terminal = f.get("featureCode");
                if (account.bindTerminals && !account.terminals.contains(terminal)) {
                    if (f.get("smCode") == null || f.get("smCode").isEmpty()) {
                        throw new Fail(NEED_SMS_VERIFY);
                    }
                    checkCode(f.get("account"), f.get("smCode"));
                    codes.remove(f.get("account"));
                    account.terminals.add(terminal);
                }
                account.failures = 0;
                String session = Long.toHexString(random.nextLong()) + Long.toHexString(
                        random.nextLong());
                sessions.put(session, account);
                JSONObject user = new JSONObject().put("indexCode", account.indexCode)
                        .put("phone", account.phone).put("email", account.email)
                        .put("userType", 0);
                return new JSONObject().put("loginResp", new JSONObject()
                        .put("sessionId", session).put("enableP2P", 0)
                        .put("enableUserCloud", 0).put("userDto", user));
            }
        });
        on(server, "/api/user/logout", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                session(f);
                sessions.remove(f.get("sessionId"));
                return null;
            }
        });
        on(server, "/checkcodeServlet", new Call() {
            public Object answer(Map<String, String> f, String host) {
                String text = String.format("%04d", random.nextInt(10000));
                captchas.put(f.get("indexcode"), text);
                return drawCaptcha(text);
            }
        });
        on(server, "/api/other/smsCode/bind", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                Account account = account(f.get("account"));
                if (!account.password.equalsIgnoreCase(f.get("password"))) {
                    throw new Fail(ERR_PASSWORD);
                }
                send(f.get("account"), account.contact());
                return null;
            }
        });
        on(server, "/api/other/smsCode/register", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                String contact = f.get("account");
                if (contact.contains("@")) {
                    checkCaptcha(f.get("requestId"), f.get("imageCode"));
                }
                if (find(contact) != null) {
                    throw new Fail(ERR_CONTACT_USED);
                }
                send(contact, contact);
                return null;
            }
        });
        on(server, "/api/other/smsCode/reset", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                if (f.get("account").contains("@")) {
                    checkCaptcha(f.get("requestId"), f.get("imageCode"));
                }
                Account account = account(f.get("account"));
                send(f.get("account"), account.contact());
                return new JSONObject().put("phoneNumber", account.phone);
            }
        });
        on(server, "/api/user/sms/check", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                checkCode(f.get("account"), f.get("smsCode"));
                return null;
            }
        });
        on(server, "/api/user/verify", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                if (find(f.get("userName")) != null) {
                    throw new Fail(ERR_NAME_USED);
                }
                return null;
            }
        });
        on(server, "/api/user/regist", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                String phone = f.get("phoneNumber");
                String email = f.get("email");
                String contact = phone.isEmpty() ? email : phone;
                checkCode(contact, f.get("smsCode"));
                if (find(f.get("userName")) != null) {
                    throw new Fail(ERR_NAME_USED);
                }
                if (find(contact) != null) {
                    throw new Fail(ERR_CONTACT_USED);
                }
                codes.remove(contact);
                Account account = new Account(f.get("userName"), f.get("password"), phone, email,
                        Long.toHexString(random.nextLong()).toUpperCase());
                accounts.add(account);
                return new JSONObject().put("userName", account.userName);
            }
        });
        on(server, "/api/user/password/reset", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                Account account = account(f.get("account"));
                checkCode(f.get("account"), f.get("smsCode"));
                codes.remove(f.get("account"));
                account.password = f.get("newPassword");
                account.failures = 0;
                return null;
            }
        });
        on(server, "/api/user/password/modify", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                Account account = session(f);
                if (!account.password.equalsIgnoreCase(f.get("oldPassword"))) {
                    throw new Fail(ERR_PASSWORD);
                }
                account.password = f.get("newPassword");
                return null;
            }
        });
        on(server, "/api/device/list", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                JSONArray list = new JSONArray();
                for (Device device : session(f).devices) {
                    list.put(deviceInfo(device, host));
                }
                return new JSONObject().put("deviceInfos", list);
            }
        });
        on(server, "/api/camera/list", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                JSONArray list = new JSONArray();
                for (Device device : session(f).devices) {
                    cameraInfos(device, list);
                }
                return new JSONObject().put("cameraInfos", list);
            }
        });
        on(server, "/api/device/search", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                session(f);
                Device device = devices.get(f.get("deviceSerialNo"));
                if (device == null) {
                    throw new Fail(ERR_NO_DEVICE);
                }
                return new JSONObject().put("displayName", device.name)
                        .put("availableChannelCount", device.channels);
            }
        });
        on(server, "/api/device/add", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                Account account = session(f);
                Device device = devices.get(f.get("deviceSerialNo"));
                if (device == null) {
                    throw new Fail(ERR_NO_DEVICE);
                }
                if (!device.verifyCode.equalsIgnoreCase(f.get("validateCode"))) {
                    throw new Fail(ERR_VERIFY_CODE);
                }
                if (device.owner != null) {
                    throw new Fail(ERR_DEVICE_ADDED);
                }
                device.owner = account;
                account.devices.add(device);
                return new JSONObject().put("deviceInfo", deviceInfo(device, host))
                        .put("cameraInfos", cameraInfos(device, new JSONArray()));
            }
        });
        on(server, "/api/device/delete", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                Account account = session(f);
                Device device = devices.get(f.get("deviceSerialNo"));
                if (device == null || device.owner != account) {
                    throw new Fail(ERR_NOT_YOURS);
                }
                device.owner = null;
                account.devices.remove(device);
                return null;
            }
        });
        // the streaming servers stand beside this one, under the name it was called by
        on(server, "/api/server/info", new Call() {
            public Object answer(Map<String, String> f, String host) throws Fail {
                session(f);
                return new JSONObject().put("serverResp", new JSONObject()
                        .put("authAddr", host).put("pushAddr", host).put("pushHttpPort", 80)
                        .put("pushHttpsPort", 443).put("stun1Addr", host).put("stun1Port", 6002)
                        .put("stun2Addr", host).put("stun2Port", 6003).put("ttsAddr", host)
                        .put("ttsPort", 6100).put("vtmAddr", host).put("vtmPort", 8554));
            }
        });
    }

    private static JSONObject deviceInfo(Device device, String host) {
        return new JSONObject().put("deviceSerialNo", device.serial).put("name", device.name)
                .put("online", device.online).put("status", device.online ? 1 : 0)
                .put("isEncrypt", device.encryptPwd.isEmpty() ? 0 : 1)
                .put("encryptPwd", device.encryptPwd).put("casIp", host).put("casPort", 6500)
                .put("deviceIP", host).put("devicePort", 8000).put("streamPort", 554);
    }

    private static JSONArray cameraInfos(Device device, JSONArray list) {
        for (int channel = 1; channel <= device.channels; channel++) {
            list.put(new JSONObject().put("cameraID", device.serial + "-" + channel)
                    .put("cameraName", device.channels == 1 ? device.name
                            : device.name + " " + channel)
                    .put("channelNo", channel).put("deviceSerialNo", device.serial)
                    .put("status", device.online ? 1 : 0).put("added", true));
        }
        return list;
    }

    // digits 0-9 in a 3x5 grid, one bit a cell, rows top down
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF,
            0x7249, 0x7BEF, 0x7BCF};

    private static byte[] drawCaptcha(String text) {
        int scale = 6;
        BufferedImage image = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale,
                BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < text.length(); i++) {
            int bits = DIGITS[text.charAt(i) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if ((bits >> (14 - cell) & 1) == 0) {
                    continue;
                }
                int left = (1 + i * 4 + cell % 3) * scale;
                int top = (1 + cell / 3) * scale;
                for (int x = left; x < left + scale; x++) {
                    for (int y = top; y < top + scale; y++) {
                        image.setRGB(x, y, 0x1A237E);
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(
                    text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
