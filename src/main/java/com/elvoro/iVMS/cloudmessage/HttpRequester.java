/*
 * Sends one HTTP request with a text body and collects the status code and response body into an
 * HttpResponse. Any exception is caught and printed, and the response keeps whatever fields were
 * already set.
 */
package com.elvoro.iVMS.cloudmessage;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.elvoro.iVMS.net.TextHelper;

public final class HttpRequester {
    /**
     * headers and content must be non-null; content is always written, even when empty, as
     * platform default charset bytes.
     */
    public static HttpResponse sendRequest(String strUrl, String method, String[][] headers, String content) {
        final HttpResponse response = new HttpResponse();
        HttpURLConnection conn = null;
        try {

            final URL targetUrl = new URL(strUrl);
            conn = (HttpURLConnection) targetUrl.openConnection();
            // Connect and read each time out after 10 seconds, and a timeout ends up in the catch
            // block.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);

            conn.setRequestMethod(method);
            for (int i = 0; i < headers.length; i++) {
                conn.setRequestProperty(headers[i][0], headers[i][1]);
            }
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(content.getBytes(), 0, content.getBytes().length);
            os.flush();
            os.close();

            response.statusCode = conn.getResponseCode();
            // For error statuses getInputStream throws, so statusCode is kept but body stays null.
            response.body = TextHelper.readStream(new BufferedInputStream(conn.getInputStream()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != conn) {
                try {
                    new StringBuilder("CloudMessageUtil conn: ").append(conn.getResponseCode()).toString();
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }
                // disconnect runs whenever a connection was opened, even after a failure.
                conn.disconnect();
            }
        }

        return response;
    }
}
