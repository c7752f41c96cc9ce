/*
 * Points a camera's event-notification HTTP host at a fixed cloud server, or clears it, by sending
 * a PSIA XML document with an HTTP PUT to the camera. The camera's address and port build the
 * target URL and its stored credentials go into a Basic Authorization header. The status code from
 * HttpRequester decides the boolean result and which ErrorReporter code is raised.
 */
package com.elvoro.iVMS.cloudmessage;

import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.net.IpValidator;
import com.elvoro.iVMS.encoding.Base64Encoder;
import com.elvoro.iVMS.net.error.ErrorReporter;

final class AlarmHostBusiness {
    /**
     * Returns true only for a 2xx reply; isReporting true installs the cloud server and port as
     * the target, and false sends the same document with an empty host and port 0.
     */
    static boolean setAlarmHost(final Camera2 camera, final boolean isReporting) {
        // Runs before the URL is formatted, so the URL reads camera.ftpPath and camera.mainPort
        // after this update.
        LocalDeviceBusiness.getInstance().updateHttpPort(camera);
        final String url = String.format("http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost/1", camera.ftpPath,
                camera.mainPort);
        // The Basic credentials are camera.getNote() and camera.getUrl() joined by a colon,
        // Base64-encoded from platform default charset bytes.
        final String authorization = String.format("Basic %s", new Base64Encoder().encode(
                String.format("%s:%s", camera.getNote(), camera.getUrl()).getBytes()));

        // Each row is a name/value pair; HttpRequester sets row[0] as the header name and row[1]
        // as its value.
        String[][] headers = new String[2][];
        headers[0] = new String[2];
        headers[0][0] = "Content-type";
        headers[0][1] = "text/xml; charset=utf-8";
        headers[1] = new String[2];
        headers[1][0] = "Authorization";
        headers[1][1] = authorization;

        final String cloudServer = "notify.cloud.example";
        final int cloudServerPort = 7200;
        final String interval = "30";
        String body = "";
        String host = "";
        int port = 0;
        if (isReporting) {
            host = cloudServer;
            port = cloudServerPort;
        }

        String method = "";
        // Both branches PUT the same document and differ only in addressing: an IPv4 literal goes
        // in ipAddress with format ipaddress, and anything else goes in hostName with format
        // hostname.
        if (IpValidator.isValidIpv4(host)) {
            method = "PUT";

            // intervalBetweenEvents is always 30, and portNo comes from the int port, so clearing
            // sends 0.
            body = String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">" + "<id>1</id>"
                    + "<url>/</url>" + "<protocolType>HTTP</protocolType>" + "<parameterFormatType>XML</parameterFormatType>"
                    + "<addressingFormatType>ipaddress</addressingFormatType>" + "<ipAddress>%1$s</ipAddress>"
                    + "<portNo>%2$s</portNo>" + "<userName></userName>"
                    + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                    + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                    + "<intervalBetweenEvents>%3$s</intervalBetweenEvents>" + "</Extensions>"
                    + "</HttpHostNotification>", host, port, interval);
        } else {
            method = "PUT";

            body = String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">" + "<id>1</id>"
                    + "<url>/</url>" + "<protocolType>HTTP</protocolType>" + "<parameterFormatType>XML</parameterFormatType>"
                    + "<addressingFormatType>hostname</addressingFormatType>" + "<hostName>%1$s</hostName>"
                    + "<portNo>%2$s</portNo>" + "<userName></userName>"
                    + "<httpAuthenticationMethod>none</httpAuthenticationMethod>"
                    + "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">"
                    + "<intervalBetweenEvents>%3$s</intervalBetweenEvents>" + "</Extensions>"
                    + "</HttpHostNotification>", host, port, interval);
        }

        final int statusCode = HttpRequester.sendRequest(url, method, headers, body).statusCode;
        
        String operatePort = null;

        if (isReporting) {
            operatePort = "设置报警服务器地址";
        } else {
            operatePort = "清除报警服务器地址";
        }
        
        new StringBuilder()
                .append("向设备 ").append(operatePort).append("  返回值：").append(statusCode).append(" (“200-300”表示成功)")
                .toString();

        boolean success = false;
        // 2xx is success; -1 is HttpResponse's default, meaning no status was read (for example,
        // the connection failed), and is reported as 7; any other code, such as 401 or 500, is
        // reported as 23.
        if (statusCode >= 200 && statusCode < 300) {
            success = true;
        } else if (statusCode == -1) {
            ErrorReporter.getInstance().report(7);
        } else {
            ErrorReporter.getInstance().report(23);
        }
        return success;
    }
}
