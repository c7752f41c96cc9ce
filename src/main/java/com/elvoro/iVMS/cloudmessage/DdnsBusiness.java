/*
 * Registers a device with a fixed DDNS web service, or removes it, by POSTing a one-element XML
 * request. The request is built from the hardware code, the app name, a derived password and the
 * device serial. The ret value in the reply body decides success, and each failure raises an
 * ErrorReporter code chosen by the operation type.
 */
package com.elvoro.iVMS.cloudmessage;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.net.TextHelper;
import com.elvoro.iVMS.net.error.ErrorReporter;

final class DdnsBusiness {
    private String tag = "DDNSServerBusiness";

    /**
     * Maps an operation type to its failure code: 1 gives 5405, 2 and 3 give 5406, and any other
     * type reports nothing.
     */
    private static void reportResult(final int type) {
        switch (type) {
            case 1: // 新增
                ErrorReporter.getInstance().report(5405);
                break;
            case 2:
            case 3: // 删除
                ErrorReporter.getInstance().report(5406);
                break;
            default:
                break;
        }
    }

    /**
     * 该方法用来向DDNS服务器新增设备或从删除设备(注册或注销)
     * 
     * @param device
     *            camera对象
     * @param type
     *            操作类型 1:新增, 3:删除
     * @return 是否成功
     */
    final boolean modifyDevice(final Camera2 device, final int type) {
        // WEB服务域名
        final String mobileServer = "portal.cloud.example";

        // WEB服务操作接口名称
        final String ddnsService = "/mobileService/modifyUserDevice.do";

        // 调用新增或者删除DDNS操作接口
        final String url = String.format("http://%s%s", mobileServer, ddnsService);

        final String userid = CustomApplication.getInstance().getAppManager().getAppName();
        
        // 硬件编号和应用名组合成注册用户名
        final String hardwareCode = PreferenceStore.getInstance().getHardwareCode();
        // Example: hardware code ABC and app name demo give the user name ABC@#$demo; the password
        // is TextHelper.md5 of this name with a fixed suffix appended.
        final String userName = hardwareCode + "@#$" + userid;
        
        // 注册时使用的密码
        final String userPassword = TextHelper.md5(String.format("%sSALT_PLACEHOLDER", userName));

        // 调用删除DDNS操作接口时，序列号为空字符串
        String serial = "";
        // For type 3 the device is never read, so only other types need a non-null device; they
        // send device.getLocation() as the serial.
        if (3 == type) {
            // 如果是删除，则序列号为空字符串
            serial = "";
        }
        else {
            // 序列号
            serial = device.getLocation();
        }

        // 软件版本号
        String version = CustomApplication.getInstance().getAppManager().getVersionName();
        // POST的XML数据
        String xmlDate = "";
        String chantype = "1";
        String channo = "1";
        // type is written as its integer, and chantype and channo are always 1.
        xmlDate = String.format(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<request type=\"%s\" userid=\"%s\" password=\"%s\" serial=\"%s\" chantype=\"%s\" channo=\"%s\" version=\"%s\"></request>",
                type, userName, userPassword, serial, chantype, channo, version);

        String[][] headers = new String[1][];
        headers[0] = new String[2];
        headers[0][0] = "Content-type";
        headers[0][1] = "text/xml; charset=utf-8";
        final HttpResponse resp = HttpRequester.sendRequest(url, "POST", headers, xmlDate);

        String string = resp.body;
        String optString = null;

        if (1 == type) {
            optString = "新增设备";
        } else {
            optString = " 删除设备";
        }
        
        new StringBuilder()
                .append("向DDNS服务器  ").append(optString).append(" 返回信息： ").append(string).append("  (“0”表示成功)")
                .toString();

        // A null body means HttpRequester got no readable reply, which also happens for error
        // statuses whose input stream throws.
        if (string == null) {
            reportResult(type);
            return false;
        }
        int ret = -1;
        try {
            // A missing ret tag or non-numeric text lands in the catch and leaves ret at -1, so
            // only an explicit 0 counts as success.
            ret = Integer.valueOf(TextHelper.substringBetween(string, "<ret>", "</ret>"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ret == 0) { // 成功
            return true;
        }
        reportResult(type);
        return false;
    }
}
