/*
 * Stand-in for the device SDK (HCNetSDK), which can't be had here. Nothing goes over a network: it
 * serves the devices listed in devices.properties (stubs/resources/com/hikvision/netsdk/), which
 * NET_DVR_Init loads. Login checks the address (or domain) and port, activation and credentials;
 * configs (with each channel's compression, kept while the process runs), DDNS resolution,
 * activation, alarm outputs, record search, live and playback streams, voice talk and PTZ act on
 * those devices' data. A failure sets the code NET_DVR_GetLastError
 * returns: 1 wrong user or password, 3 not initialised, 4 no such channel, 7 no device at that
 * address, 12 no such handle, 17 bad parameter, 23 not supported, 47 not logged in, 250 not
 * activated, 252 already activated.
 *
 * Streams run on a thread of their own and call the given callback: live and playback first send
 * a header (dataType 1), then every 40 ms of stream time a frame (dataType 2) of its stream time
 * and the channel number, both as the player stand-in's StreamData lays them out; live packets
 * come every 40 ms, playback packets as fast as the callback
 * takes them (at most eight times the pace). A playback stream starts on control 1, stops sending on 3 and goes on
 * on 4; NET_DVR_GetPlayBackPos follows its stream time from 0 to 100 over the range. Voice talk
 * sends silent frames of the device's encoding (80 bytes every 40 ms, or 160 every 20 ms for
 * encodings 1 and 2). Logging out stops the user's streams, and reports exception 0x8001 for a
 * voice talk and 0x8010 for a playback that was running.
 */
package com.hikvision.netsdk;

import org.MediaPlayer.PlayM4.StreamData;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class HCNetSDK {
    private static final int IP_CHANNEL_START = 33;
    private static final int LIVE = 0;
    private static final int PLAYBACK = 1;
    private static final int VOICE = 2;

    private static HCNetSDK instance = null;

    public static HCNetSDK getInstance() {
        synchronized (HCNetSDK.class) {
            if (instance == null) {
                instance = new HCNetSDK();
            }
            return instance;
        }
    }

    private boolean initialised = false;
    private int lastError = 0;
    private ExceptionCallBack exceptionCallBack = null;
    private final List<Device> devices = new ArrayList<Device>();
    private final List<String> resolveServers = new ArrayList<String>();
    private final Map<Integer, Device> users = new HashMap<Integer, Device>();
    private final Map<Integer, Stream> streams = new HashMap<Integer, Stream>();
    private final Map<Integer, Search> searches = new HashMap<Integer, Search>();
    private int nextId = 0;

    private HCNetSDK() {
    }

    /** One device of the data file. */
    private static final class Device {
        String address, domain, lanAddress, user, password, serial;
        int port, httpPort, upnpHttpPort, audio;
        boolean activated, zero, ptz;
        String[] analog, ip, alarmOutNames;
        byte[] alarmOutState;
        List<Integer> disabled = new ArrayList<Integer>();
        List<int[]> records = new ArrayList<int[]>();
        List<Integer> presets = new ArrayList<Integer>();
        int[] mainResolutions, subResolutions;
        /** compression per channel: main resolution, fps, bitrate, then the same of the sub stream */
        Map<Integer, int[]> compression = new HashMap<Integer, int[]>();

        boolean hasChannel(int channel) {
            boolean analogChannel = channel >= 1 && channel <= analog.length;
            boolean ipChannel = channel >= IP_CHANNEL_START && channel < IP_CHANNEL_START + ip.length;
            return (analogChannel || ipChannel) && !disabled.contains(channel);
        }

        String channelName(int channel) {
            return channel < IP_CHANNEL_START ? analog[channel - 1] : ip[channel - IP_CHANNEL_START];
        }
    }

    private static String[] list(Properties data, String key) {
        String value = data.getProperty(key, "").trim();
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    private static int[] numbers(String[] values, String fallback) {
        String[] all = values.length == 0 ? fallback.split(",") : values;
        int[] numbers = new int[all[0].equals("-") ? 0 : all.length];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = Integer.parseInt(all[i]);
        }
        return numbers;
    }

    public synchronized boolean NET_DVR_Init() {
        stopAll();
        devices.clear();
        resolveServers.clear();
        Properties data = new Properties();
        try (InputStream in = HCNetSDK.class.getResourceAsStream("devices.properties")) {
            data.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("devices.properties of the device SDK stand-in", e);
        }
        for (String server : list(data, "resolveServers")) {
            resolveServers.add(server);
        }
        for (String id : list(data, "devices")) {
            Device device = new Device();
            device.address = data.getProperty(id + ".address");
            device.domain = data.getProperty(id + ".domain", "");
            device.lanAddress = data.getProperty(id + ".lanAddress", device.address);
            device.port = Integer.parseInt(data.getProperty(id + ".port", "8000"));
            device.user = data.getProperty(id + ".user", "admin");
            device.password = data.getProperty(id + ".password", "");
            device.serial = data.getProperty(id + ".serial", "");
            device.activated = Boolean.parseBoolean(data.getProperty(id + ".activated", "true"));
            device.analog = list(data, id + ".analog");
            device.ip = list(data, id + ".ip");
            for (String channel : list(data, id + ".disabled")) {
                device.disabled.add(Integer.valueOf(channel));
            }
            device.zero = "1".equals(data.getProperty(id + ".zero"));
            device.alarmOutNames = list(data, id + ".alarmOutputs");
            device.alarmOutState = new byte[device.alarmOutNames.length];
            device.httpPort = Integer.parseInt(data.getProperty(id + ".httpPort", "80"));
            device.upnpHttpPort = Integer.parseInt(data.getProperty(id + ".upnpHttpPort", "0"));
            for (String range : list(data, id + ".records")) {
                String[] t = range.split("[-:]");
                device.records.add(new int[] {Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]),
                        Integer.parseInt(t[2]) * 60 + Integer.parseInt(t[3])});
            }
            device.audio = Integer.parseInt(data.getProperty(id + ".audio", "1"));
            device.ptz = "1".equals(data.getProperty(id + ".ptz"));
            device.mainResolutions = numbers(list(data, id + ".resolutions"), "3,2");
            device.subResolutions = numbers(list(data, id + ".subResolutions"), "2,1");
            devices.add(device);
        }
        initialised = true;
        return true;
    }

    public synchronized boolean NET_DVR_Cleanup() {
        stopAll();
        initialised = false;
        return true;
    }

    private void stopAll() {
        for (Stream stream : streams.values()) {
            stream.running = false;
        }
        streams.clear();
        users.clear();
        searches.clear();
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    private int failId(int error) {
        lastError = error;
        return -1;
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        exceptionCallBack = callBack;
        return true;
    }

    /**
     * The wait time is ignored and the call always succeeds, as nothing connects here; the SDK
     * uses it as the timeout for connecting to a device.
     */
    public synchronized boolean NET_DVR_SetConnectTime(int millis) {
        return true;
    }

    public synchronized boolean NET_DVR_SetSimAbilityPath(String abilityPath, String storagePath) {
        return true;
    }

    /**
     * cfg is left as it is here, where the SDK fills it with its local settings.
     */
    public synchronized boolean NET_DVR_GetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        return true;
    }

    /**
     * cfg is ignored here, where the SDK applies it to its local settings.
     */
    public synchronized boolean NET_DVR_SetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        return true;
    }

    private Device findDevice(String address, int port) {
        for (Device device : devices) {
            boolean sameHost = device.address.equalsIgnoreCase(address) || device.domain.equalsIgnoreCase(address);
            if (initialised && sameHost && device.port == port) {
                return device;
            }
        }
        return null;
    }

    private Device user(int userId) {
        Device device = users.get(userId);
        if (device == null) {
            lastError = initialised ? 47 : 3;
        }
        return device;
    }

    private static void putString(byte[] target, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length - 1));
    }

    public synchronized int NET_DVR_Login_V30(String address, int port, String user, String password,
            NET_DVR_DEVICEINFO_V30 info) {
        Device device = findDevice(address, port);
        if (device == null) {
            return failId(initialised ? 7 : 3);
        }
        if (!device.activated) {
            return failId(250);
        }
        if (!device.user.equals(user) || !device.password.equals(password)) {
            return failId(1);
        }
        // Only these fields of info are set. The others, such as the device type, keep their
        // values here, where the SDK fills them from the device.
        putString(info.sSerialNumber, device.serial);
        info.byAlarmOutPortNum = device.alarmOutNames.length;
        info.byChanNum = device.analog.length;
        info.byStartChan = 1;
        info.byIPChanNum = device.ip.length % 256;
        info.byHighDChanNum = device.ip.length / 256;
        info.byStartDChan = IP_CHANNEL_START;
        info.byZeroChanNum = device.zero ? 1 : 0;
        users.put(nextId, device);
        return nextId++;
    }

    public boolean NET_DVR_Logout_V30(int userId) {
        List<Stream> stopped = new ArrayList<Stream>();
        ExceptionCallBack callBack;
        synchronized (this) {
            if (users.remove(userId) == null) {
                return fail(47);
            }
            for (Iterator<Stream> it = streams.values().iterator(); it.hasNext();) {
                Stream stream = it.next();
                if (stream.userId == userId) {
                    stream.running = false;
                    stopped.add(stream);
                    it.remove();
                }
            }
            callBack = exceptionCallBack;
        }
        for (Stream stream : stopped) {
            if (callBack != null && stream.kind != LIVE && (stream.kind == VOICE || stream.started)) {
                callBack.fExceptionCallBack(stream.kind == VOICE ? 0x8001 : 0x8010, userId, stream.handle);
            }
        }
        return true;
    }

    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_CONFIG out) {
        Device device = user(userId);
        if (device == null) {
            return false;
        }
        // Only these commands with these config classes are answered, and each fills just a few
        // fields of out. Any other command gives 23 here, where the SDK serves many more commands
        // and fills the whole structure.
        if (command == 1000 && out instanceof NET_DVR_NETCFG_V30) {
            NET_DVR_NETCFG_V30 cfg = (NET_DVR_NETCFG_V30) out;
            cfg.wHttpPortNo = device.httpPort;
            putString(cfg.struEtherNet[0].struDVRIP.sIpV4, device.lanAddress);
            putString(cfg.struEtherNet[1].struDVRIP.sIpV4, "0.0.0.0");
            putString(cfg.struPPPoE.struPPPoEIP.sIpV4, "0.0.0.0");
        } else if (command == 1002 && out instanceof NET_DVR_PICCFG_V30) {
            if (!device.hasChannel(channel)) {
                return fail(4);
            }
            putString(((NET_DVR_PICCFG_V30) out).sChanName, device.channelName(channel));
        } else if (command == 1026 && out instanceof NET_DVR_ALARMOUTCFG_V30) {
            if (channel < 0 || channel >= device.alarmOutNames.length) {
                return fail(17);
            }
            putString(((NET_DVR_ALARMOUTCFG_V30) out).sAlarmOutName, device.alarmOutNames[channel]);
        } else if (command == 1062 && out instanceof NET_DVR_IPPARACFG_V40) {
            NET_DVR_IPPARACFG_V40 cfg = (NET_DVR_IPPARACFG_V40) out;
            if (channel < 0 || channel * 64 >= Math.max(device.analog.length, device.ip.length)) {
                return fail(17);
            }
            for (int i = 0; i < 64; i++) {
                cfg.byAnalogChanEnable[i] = (byte) (device.hasChannel(1 + channel * 64 + i) ? 1 : 0);
                cfg.struIPChanInfo[i].byEnable = (byte) (device.hasChannel(IP_CHANNEL_START + channel * 64 + i) ? 1 : 0);
            }
        } else if (command == 1040 && out instanceof NET_DVR_COMPRESSIONCFG_V30) {
            if (!device.hasChannel(channel)) {
                return fail(4);
            }
            int[] c = compression(device, channel);
            NET_DVR_COMPRESSIONCFG_V30 cfg = (NET_DVR_COMPRESSIONCFG_V30) out;
            cfg.struNormHighRecordPara.byResolution = c[0];
            cfg.struNormHighRecordPara.dwVideoFrameRate = c[1];
            cfg.struNormHighRecordPara.dwVideoBitrate = c[2];
            cfg.struNetPara.byResolution = c[3];
            cfg.struNetPara.dwVideoFrameRate = c[4];
            cfg.struNetPara.dwVideoBitrate = c[5];
        } else if (command == 1042 && out instanceof NET_DVR_COMPRESSION_ABILITY) {
            if (!device.hasChannel(channel)) {
                return fail(4);
            }
            ((NET_DVR_COMPRESSION_ABILITY) out).mainResolutions = device.mainResolutions.clone();
            ((NET_DVR_COMPRESSION_ABILITY) out).subResolutions = device.subResolutions.clone();
        } else if (command == 1102 && out instanceof NET_DVR_ZEROCHANCFG) {
            if (!device.zero) {
                return fail(23);
            }
            ((NET_DVR_ZEROCHANCFG) out).byEnable = 1;
        } else {
            return fail(23);
        }
        return true;
    }

    /** A channel's compression, first its best resolution at 25 fps and 2048 kbit/s, sub at 15 fps and 512. */
    private static int[] compression(Device device, int channel) {
        if (!device.compression.containsKey(channel)) {
            int sub = device.subResolutions.length > 0 ? device.subResolutions[0] : 0;
            device.compression.put(channel, new int[] {device.mainResolutions[0], 25, 23, sub, 15, 15});
        }
        return device.compression.get(channel);
    }

    /** Command 1041 writes a channel's compression (NET_DVR_COMPRESSIONCFG_V30). */
    public synchronized boolean NET_DVR_SetDVRConfig(int userId, int command, int channel, NET_DVR_CONFIG in) {
        Device device = user(userId);
        if (device == null) {
            return false;
        }
        if (command != 1041 || !(in instanceof NET_DVR_COMPRESSIONCFG_V30)) {
            return fail(23);
        }
        if (!device.hasChannel(channel)) {
            return fail(4);
        }
        NET_DVR_COMPRESSIONCFG_V30 cfg = (NET_DVR_COMPRESSIONCFG_V30) in;
        device.compression.put(channel, new int[] {cfg.struNormHighRecordPara.byResolution,
                cfg.struNormHighRecordPara.dwVideoFrameRate, cfg.struNormHighRecordPara.dwVideoBitrate,
                cfg.struNetPara.byResolution, cfg.struNetPara.dwVideoFrameRate, cfg.struNetPara.dwVideoBitrate});
        return true;
    }

    public synchronized boolean NET_DVR_GetDVRIPByResolveSvr_EX(String server, short serverPort, String name,
            short nameLength, String serial, short serialLength, NET_DVR_RESOLVE_DEVICEINFO out) {
        if (!initialised) {
            return fail(3);
        }
        if (!resolveServers.contains(server + ":" + (serverPort & 0xFFFF))) {
            return fail(7);
        }
        for (Device device : devices) {
            boolean byName = nameLength > 0 && device.domain.equals(name);
            boolean bySerial = serialLength > 0 && device.serial.equals(serial);
            if (byName || bySerial) {
                putString(out.sGetIP, device.address);
                out.dwPort = device.port;
                return true;
            }
        }
        return fail(17);
    }

    public synchronized boolean NET_DVR_ActivateDevice(String address, int port, NET_DVR_ACTIVATECFG cfg) {
        Device device = findDevice(address, port);
        if (device == null) {
            return fail(initialised ? 7 : 3);
        }
        if (device.activated) {
            return fail(252);
        }
        int length = 0;
        while (length < cfg.sPassword.length && cfg.sPassword[length] != 0) {
            length++;
        }
        if (length == 0) {
            return fail(17);
        }
        device.password = new String(cfg.sPassword, 0, length, StandardCharsets.UTF_8);
        device.activated = true;
        return true;
    }

    public synchronized boolean NET_DVR_GetUpnpNatState(int userId, NET_DVR_UPNP_NAT_STATE out) {
        Device device = user(userId);
        if (device == null) {
            return false;
        }
        if (device.upnpHttpPort == 0) {
            return fail(23);
        }
        out.strUpnpPort[0].dwStatus = 3;
        out.strUpnpPort[0].wExternalPort = device.upnpHttpPort;
        return true;
    }

    public synchronized boolean NET_DVR_GetAlarmOut_V30(int userId, NET_DVR_ALARMOUTSTATUS_V30 out) {
        Device device = user(userId);
        if (device == null) {
            return false;
        }
        System.arraycopy(device.alarmOutState, 0, out.Output, 0, device.alarmOutState.length);
        return true;
    }

    public synchronized boolean NET_DVR_SetAlarmOut(int userId, int output, int value) {
        Device device = user(userId);
        if (device == null) {
            return false;
        }
        if (output < 0 || output >= device.alarmOutState.length || (value != 0 && value != 1)) {
            return fail(17);
        }
        device.alarmOutState[output] = (byte) value;
        return true;
    }

    /** A live, playback or voice-talk stream of one user. */
    private final class Stream extends Thread {
        final int handle, userId, kind, channel;
        volatile boolean running = true, started, paused;
        volatile Object callBack;
        volatile long time;
        final long start, end;
        final int frameSize, interval;

        Stream(int userId, int kind, int channel, Object callBack, long start, long end, int frameSize, int interval) {
            this.handle = nextId++;
            this.userId = userId;
            this.kind = kind;
            this.channel = channel;
            this.callBack = callBack;
            this.time = start;
            this.start = start;
            this.end = end;
            this.frameSize = frameSize;
            this.interval = interval;
            setDaemon(true);
            streams.put(handle, this);
        }

        void begin() {
            started = true;
            start();
        }

        private void send(int dataType, byte[] data) {
            if (!running) {
                return;
            }
            if (kind == VOICE) {
                ((VoiceDataCallBack) callBack).fVoiceDataCallBack(channel, data, data.length, 1);
            } else if (kind == LIVE) {
                ((RealPlayCallBack) callBack).fRealDataCallBack(handle, dataType, data, data.length);
            } else if (callBack != null) {
                ((PlaybackCallBack) callBack).fPlayDataCallBack(handle, dataType, data, data.length);
            }
        }

        @Override
        public void run() {
            if (kind != VOICE) {
                send(1, StreamData.header(704, 576));
            }
            while (running && (kind != PLAYBACK || time < end)) {
                try {
                    // a recording is sent as fast as the receiver takes it, up to eight times its pace
                    Thread.sleep(kind == PLAYBACK ? interval / 8 : interval);
                } catch (InterruptedException e) {
                    return;
                }
                if (!paused) {
                    long now = kind == LIVE ? System.currentTimeMillis() : time;
                    time = Math.min(now + interval, end);
                    send(2, kind == VOICE ? new byte[frameSize] : StreamData.frame(now, channel));
                }
            }
        }
    }

    private Stream stream(int handle, int kind) {
        Stream stream = streams.get(handle);
        if (stream == null || stream.kind != kind) {
            lastError = 12;
            return null;
        }
        return stream;
    }

    private boolean stop(int handle, int kind) {
        Stream stream = stream(handle, kind);
        if (stream == null) {
            return false;
        }
        stream.running = false;
        streams.remove(handle);
        return true;
    }

    public synchronized int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callBack,
            boolean blocked) {
        Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (!device.hasChannel(clientInfo.lChannel)) {
            return failId(4);
        }
        // blocked is ignored here, and the stream always starts at once on its own thread. In the
        // SDK it chooses whether the call waits for the connection.
        Stream stream = new Stream(userId, LIVE, clientInfo.lChannel, callBack, 0, Long.MAX_VALUE, 512, 40);
        stream.begin();
        return stream.handle;
    }

    public synchronized int NET_DVR_ZeroStartPlay(int userId, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callBack,
            boolean blocked) {
        Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (!device.zero || clientInfo.lChannel != 1) {
            return failId(23);
        }
        Stream stream = new Stream(userId, LIVE, 0, callBack, 0, Long.MAX_VALUE, 512, 40);
        stream.begin();
        return stream.handle;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int handle) {
        return stop(handle, LIVE);
    }

    public synchronized boolean NET_DVR_PTZControlWithSpeed(int realHandle, int command, int stop, int speed) {
        Stream stream = stream(realHandle, LIVE);
        if (stream == null) {
            return false;
        }
        if (!users.get(stream.userId).ptz) {
            return fail(23);
        }
        // command is never checked and nothing moves: a valid speed and stop flag give true here,
        // where the SDK sends the command to the camera.
        return (speed >= 1 && speed <= 7 && (stop == 0 || stop == 1)) || fail(17);
    }

    /** Preset commands of a live stream's camera: 8 sets, 9 clears, 39 goes to a preset (1-256). */
    public synchronized boolean NET_DVR_PTZPreset(int realHandle, int command, int preset) {
        Stream stream = stream(realHandle, LIVE);
        if (stream == null) {
            return false;
        }
        Device device = users.get(stream.userId);
        if (!device.ptz) {
            return fail(23);
        }
        if (preset < 1 || preset > 256 || (command == 39 && !device.presets.contains(preset))) {
            return fail(17);
        }
        if (command == 8 && !device.presets.contains(preset)) {
            device.presets.add(preset);
        } else if (command == 9) {
            device.presets.remove(Integer.valueOf(preset));
        } else if (command != 8 && command != 39) {
            return fail(17);
        }
        return true;
    }

    /** The record files that one search found, and the next one to hand out. */
    private static final class Search {
        final List<long[]> files = new ArrayList<long[]>();
        int next = 0;
    }

    private static long toMillis(NET_DVR_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return calendar.getTimeInMillis();
    }

    private static void setTime(NET_DVR_TIME time, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        time.dwYear = calendar.get(Calendar.YEAR);
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
    }

    public synchronized int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME end) {
        Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (!device.hasChannel(channel)) {
            return failId(4);
        }
        if (toMillis(start) >= toMillis(end)) {
            return failId(17);
        }
        return new Stream(userId, PLAYBACK, channel, null, toMillis(start), toMillis(end), 512, 40).handle;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int handle, PlaybackCallBack callBack) {
        Stream stream = stream(handle, PLAYBACK);
        if (stream == null) {
            return false;
        }
        stream.callBack = callBack;
        return true;
    }

    public synchronized boolean NET_DVR_PlayBackControl_V40(int handle, int command, byte[] in, int inLength,
            byte[] out) {
        Stream stream = stream(handle, PLAYBACK);
        if (stream == null) {
            return false;
        }
        // Only start, pause and resume are served. Other commands give 23 here, as does a second
        // start, and in and out are never read or written. The SDK also handles commands such as
        // fast play, slow play or setting the position.
        if (command == 1 && !stream.started) {
            stream.begin();
        } else if (command == 3 || command == 4) {
            stream.paused = command == 3;
        } else {
            return fail(23);
        }
        return true;
    }

    public synchronized int NET_DVR_GetPlayBackPos(int handle) {
        Stream stream = stream(handle, PLAYBACK);
        if (stream == null) {
            return -1;
        }
        return (int) (100 * (stream.time - stream.start) / (stream.end - stream.start));
    }

    public synchronized boolean NET_DVR_StopPlayBack(int handle) {
        return stop(handle, PLAYBACK);
    }

    public synchronized int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND cond) {
        Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (!device.hasChannel(cond.lChannel)) {
            return failId(4);
        }
        long from = toMillis(cond.struStartTime);
        long to = toMillis(cond.struStopTime);
        Search search = new Search();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(from);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (; day.getTimeInMillis() < to; day.add(Calendar.DAY_OF_MONTH, 1)) {
            for (int[] range : device.records) {
                long fileStart = day.getTimeInMillis() + range[0] * 60000L;
                long fileEnd = day.getTimeInMillis() + range[1] * 60000L;
                if (fileStart < to && fileEnd > from) {
                    search.files.add(new long[] {fileStart, fileEnd});
                }
            }
        }
        searches.put(nextId, search);
        return nextId++;
    }

    public synchronized int NET_DVR_FindNextFile_V30(int handle, NET_DVR_FINDDATA_V30 out) {
        Search search = searches.get(handle);
        if (search == null) {
            return failId(12);
        }
        // The only results here are 1000 for a file, 1001 for none found and 1003 for no more. The
        // stub never answers 1002, which the SDK gives while a search is still running. It also
        // fills only the times of out, where the SDK also gives the file name and size.
        if (search.files.isEmpty()) {
            return 1001;
        }
        if (search.next == search.files.size()) {
            return 1003;
        }
        long[] file = search.files.get(search.next++);
        setTime(out.struStartTime, file[0]);
        setTime(out.struStopTime, file[1]);
        return 1000;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int handle) {
        return searches.remove(handle) != null || fail(12);
    }

    public synchronized boolean NET_DVR_GetCurrentAudioCompress(int userId, NET_DVR_COMPRESSION_AUDIO out) {
        Device device = user(userId);
        if (device == null) {
            return false;
        }
        out.byAudioEncType = (byte) device.audio;
        return true;
    }

    public synchronized int NET_DVR_StartVoiceCom_MR_V30(int userId, int voiceChannel, VoiceDataCallBack callBack) {
        Device device = user(userId);
        if (device == null) {
            return -1;
        }
        boolean narrow = device.audio == 1 || device.audio == 2;
        Stream stream = new Stream(userId, VOICE, voiceChannel, callBack, 0, Long.MAX_VALUE, narrow ? 160 : 80,
                narrow ? 20 : 40);
        stream.begin();
        return stream.handle;
    }

    public synchronized boolean NET_DVR_VoiceComSendData(int handle, byte[] data, int length) {
        // data is never read or sent here, and only length is checked; the SDK sends it to the
        // device as voice.
        return stream(handle, VOICE) != null && (length > 0 || fail(17));
    }

    /** Returns once the voice callback has ended, so the caller may release what it feeds. */
    public boolean NET_DVR_StopVoiceCom(int handle) {
        Stream stream;
        synchronized (this) {
            stream = streams.get(handle);
            if (!stop(handle, VOICE)) {
                return false;
            }
        }
        try {
            if (stream != Thread.currentThread()) {
                stream.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }
}
