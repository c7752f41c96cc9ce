/*
 * Registers or unregisters a phone with a push server in two steps. First it asks a fixed portal
 * for the push server's IP and port and caches them in this instance. Then it POSTs a form to that
 * server. register and logout run the steps in that order, and each failure raises its own
 * ErrorReporter code before false is returned.
 */
package com.elvoro.iVMS.cloudmessage;

import android.text.TextUtils;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.net.TextHelper;
import com.elvoro.iVMS.net.error.ErrorReporter;

final class PushServerBusiness {
    private static String TAG = "PushServerBusiness";
    /**
     * serverIp and serverPort are filled by queryServerAddress and read by sendRegistration to
     * build the push server URL; they live per instance.
     */
    private String serverIp = null;
    private String serverPort = null;

    /**
     * 获取服务器地址，已获取过则不再请求
     * 
     * @return 是否成功
     */
    private boolean queryServerAddress() {
        boolean success = true;
        // The query runs only while either value is null or empty, so after a reply carrying both
        // tags later calls skip the network; if a tag was missing, the next call asks again.
        if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
            final String mobileServer = "portal.cloud.example";
            final String ddnsService = "/mobileService/queryServerInfo.do";
            final String url = String.format("http://%s%s", mobileServer, ddnsService);
            final String xmlDate = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request servertype=\"6\" version=\"1.0\"></request>";
            String[][] headers = new String[1][];
            headers[0] = new String[2];
            headers[0][0] = "Content-type";
            headers[0][1] = "text/xml; charset=utf-8";
            final HttpResponse resp = HttpRequester.sendRequest(url, "POST", headers, xmlDate);
            final String returnString = resp.body;
            
            new StringBuilder()
                    .append("获取推送服务器地址      ").append("返回值：").append(returnString).append(" (“0”表示成功)").toString();

            // Only a null body counts as failure and is reported as 5401; a body without the tags
            // still returns true.
            if (returnString == null) {
                success = false;
                ErrorReporter.getInstance().report(5401);
            } else {
                serverIp = TextHelper.substringBetween(returnString, "<ip>", "</ip>");
                serverPort = TextHelper.substringBetween(returnString, "<port>", "</port>");
            }
        }
        return success;
    }

    /**
     * @param isRegister
     *            true为注册，false为注销
     * @param registrationId
     *            手机token标识号
     * @return 是否成功
     */
    private boolean sendRegistration(final boolean isRegister, final String registrationId) {
        boolean success = true;
        // A null or empty id fails with 5400 before any request is sent.
        if (TextUtils.isEmpty(registrationId)) {
            ErrorReporter.getInstance().report(5400);
            return false;
        }

        final String userId = PreferenceStore.getInstance().getHardwareCode();
        // 软件版本号
        String version = CustomApplication.getInstance().getAppManager().getVersionName();
        // POST参数
        StringBuffer buffer = new StringBuffer();
        if (isRegister) {
            buffer.append("action=register");
        } else {
            buffer.append("action=logout");
        }
        buffer.append("&");
        buffer.append("username=");
        buffer.append(userId);

        // 客户端类型
        buffer.append("&");
        buffer.append("type=4");

        // SIM卡标识
        buffer.append("&");
        buffer.append("sim=");

        // 客户端标识,注册时为token，注销时为deviceid
        buffer.append("&");
        if (isRegister) {
            buffer.append("token=");
        } else {
            buffer.append("deviceid=");
        }
        buffer.append(registrationId);

        // 软件版本号
        buffer.append("&");
        buffer.append("ver=");
        buffer.append(version);

        // 应用名称
        buffer.append("&");
        buffer.append("app=");
        final String cid = CustomApplication.getInstance().getAppManager().getAppName();
        buffer.append(cid);

        // Relies on queryServerAddress having filled serverIp and serverPort; register and logout
        // always make that call first.
        final String url = String.format("http://%s:%s/client_api.do", serverIp, serverPort);
        String[][] headers = new String[1][];
        headers[0] = new String[2];
        headers[0][0] = "Content-type";
        headers[0][1] = "application/x-www-form-urlencoded";

        final HttpResponse resp = HttpRequester.sendRequest(url, "POST", headers, buffer.toString());
        String optString = null;
        final String returnString = resp.body;
        if (isRegister) {
            optString = "向推送服务器注册手机    ";
        } else {
            optString = " 向推送服务器注销手机 ";
        }
        
        new StringBuilder()
                .append(optString).append("返回值：").append(returnString).append("  (“1”表示成功)").toString();

        // Success needs the body to be exactly 1; a null or any other body reports 5402 for
        // register and 5403 for logout.
        if (returnString == null) {
            success = false;
            if (isRegister) {
                ErrorReporter.getInstance().report(5402);
            } else {
                ErrorReporter.getInstance().report(5403);
            }
        } else if (!"1".equals(returnString)) {
            success = false;
            if (isRegister) {
                ErrorReporter.getInstance().report(5402);
            } else {
                ErrorReporter.getInstance().report(5403);
            }
        }
        return success;
    }

    /**
     * 向服务器注册手机
     * 
     * @param registrationId
     *            手机token标识号
     * @return 成功为true，失败为false
     */
    public final boolean register(final String registrationId) {
        // If the address lookup fails, its own code is already reported and no registration is
        // attempted.
        boolean isResult = queryServerAddress();
        if (!isResult) {
            return false;
        }
        return sendRegistration(true, registrationId);
    }

    /**
     * 向服务器注销手机
     * 
     * @param registrationId
     *            手机token标识号
     * @return 成功为true，失败为false
     */
    public final boolean logout(final String registrationId) {
        // Same order as register: the lookup runs first, and the logout request is sent only if it
        // succeeds.
        boolean isResult = queryServerAddress();
        if (isResult) {
            isResult = sendRegistration(false, registrationId);
        }
        return isResult;
    }

}
