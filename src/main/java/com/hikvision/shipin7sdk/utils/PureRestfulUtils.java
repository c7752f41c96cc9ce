/*
 * Sends form-encoded POST requests to the base address given to getInstace and returns the reply
 * either parsed by PaserProxy or, for image codes, as a raw stream. getInstace stores the Context
 * and base URL in static fields and must run before postData, because building a client reads the
 * certificate asset through that Context. Each postData call builds a fresh HttpClient through
 * getClient. Because isHttpsClient always answers true, every request goes through getHttpClient,
 * whose trust store holds only the bundled certificate. MySSLSocketFactory supplies the TLS
 * sockets for that client.
 */
package com.hikvision.shipin7sdk.utils;

import android.content.Context;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.model.other.GetImageCodeResp;
import com.hikvision.shipin7sdk.parser.PaserProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class PureRestfulUtils {
    public static final String TAG = "PureRestfulUtils";
    /**
     * Both timeouts are in milliseconds and are written onto each new client in postData, so a
     * request waits up to 30 s to connect and up to 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int RESPONSE_TIMEOUT = 30000;
    /**
     * Created once by getInstace; mContext and mServUrl are static, so every holder of the
     * instance sees the values from the latest getInstace call.
     */
    private static PureRestfulUtils mHttpUtils = null;
    private static Context mContext;
    /**
     * Joined to servUri by plain concatenation in postData, with no separator added.
     */
    private static String mServUrl;

    /**
     * Picks a client for each request; because isHttpsClient returns true for every response, the
     * result is always the client from getHttpClient.
     */
    private HttpClient getClient(BaseResponse response) {
        HttpClient client;

        if (!isHttpsClient(response)) {
            client = new DefaultHttpClient();
        } else {
            client = getHttpClient();
        }

        return client;
    }

    /**
     * @return HttpClient 可做ssl校验的HttpClient
     */
    private HttpClient getHttpCerClient() {
        // Builds a client whose https scheme on port 443 uses the stock SSLSocketFactory over a
        // key store holding only the bundled certificate as entry "ca"; plain http stays on port
        // 80.
        LogUtils.debugLog(TAG, "validate cer");
        HttpClient client = null;
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open("shipin7.cer");
            CertificateFactory cf = null;
            HttpParams params = null;
            Certificate cer = null;
            cf = CertificateFactory.getInstance("X.509");
            cer = cf.generateCertificate(inputStream);
            // 密匙库
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty store of the default type; entries can be
            // added only after this call.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", cer);
            SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore);
            params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            // 注册
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", socketFactory, 443));
            // ThreadSafeClientConnManager lets one client serve concurrent requests using the
            // scheme registry above.
            ClientConnectionManager manager = new ThreadSafeClientConnManager(
                    params, schemeRegistry);
            client = new DefaultHttpClient(manager, params);

        } catch (Exception e) {
            // Any failure, including a null mContext, a missing asset or an unparsable
            // certificate, yields a DefaultHttpClient with its default schemes, so callers never
            // receive null.
            client = new DefaultHttpClient();
        } finally {
            // Closes the asset stream on both success and failure; a close error is ignored
            // because the client is already built or replaced by then.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    /* ingore buz it has catch error*/
                }
            }
        }

        return client;
    }

    /**
     * Overwrites the context and base URL on every call, even when the instance already exists, so
     * the last caller's values apply to all users; the instance itself is created only once.
     */
    public static PureRestfulUtils getInstace(Context context, String servUrl) {
        mContext = context;
        mServUrl = servUrl;
        if (mHttpUtils == null) {
            mHttpUtils = new PureRestfulUtils();
        }

        return mHttpUtils;
    }

    /**
     * 获取已经实例化的对象
     *
     * @return
     */
    public static PureRestfulUtils getInstance() {
        // Returns null until getInstace(Context, String) has run at least once.
        return mHttpUtils;
    }

    /**
     * 是否用https方式
     *
     * @param response
     * @return
     */
    private boolean isHttpsClient(BaseResponse response) {
        // Every response type is sent over the https-capable client.
        return true;
    }

    /**
     * Builds a thread-safe client whose https sockets come from MySSLSocketFactory and trust only
     * the certificate read from the shipin7.cer asset. Any exception, including the
     * NullPointerException from a missing mContext, returns a plain DefaultHttpClient instead.
     */
    public HttpClient getHttpClient() {
        LogUtils.debugLog(TAG, "ignore cer");

        HttpClient client = null;
        InputStream inputStream = null;

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);
            inputStream = mContext.getAssets().open("shipin7.cer");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The certificate is parsed directly from the asset stream and stored as a trusted
            // entry under the alias "ca".
            trustStore.setCertificateEntry("ca", cf.generateCertificate(inputStream));

            SSLSocketFactory socketFactory = new MySSLSocketFactory(trustStore);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", socketFactory, 443));

            ClientConnectionManager manager = new ThreadSafeClientConnManager(
                    params, schemeRegistry);
            client = new DefaultHttpClient(manager, params);

        } catch (Exception e) {
            client = new DefaultHttpClient();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    /* ingore buz it has catch error*/
                }
            }
        }
        return client;

    }

    /**
     * Posts paramList as a UTF-8 form body to mServUrl + servUri. It returns either the open
     * response stream or PaserProxy's parse result. Most failures return null, but the remaining
     * IOExceptions become VideoGoNetSDKException 99991.
     */
    public Object postData(List paramList, String servUri,
                           BaseResponse response) {
        HttpClient client = getClient(response);
        String url = mServUrl + servUri;

        if (!isHttpsClient(response)
                && client.getConnectionManager() instanceof SingleClientConnManager) {
            url = url.replace("https", "http");
        }

        // The client is new for each call, so these timeouts are set on every request rather than
        // once.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                CONNECT_TIMEOUT);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                RESPONSE_TIMEOUT);

        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
            LogUtils.debugLog(TAG, post.getURI().toURL().toString());
            HttpResponse responds = client.execute(post);

            InputStream inputStream = responds.getEntity().getContent();
            // Image-code replies are returned unread, and the caller then owns the open stream.
            if (response instanceof GetImageCodeResp) {
                return inputStream;
            }
            // Other replies are read fully into one string before parsing, so the whole body is
            // held in memory.
            String ret = Utils.inputStreamToString(inputStream);
            return PaserProxy.paser(ret, response);
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException and ClientProtocolException are IOException subclasses
            // caught before the IOException clause, so they end in a null return rather than the
            // exception thrown below.
            e.printStackTrace();
            LogUtils.debugLog(TAG, "UnsupportedEncodingException");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            LogUtils.debugLog(TAG, "ClientProtocolException");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.debugLog(TAG, "IllegalStateException");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils.debugLog(TAG, "IllegalArgumentException");
        } catch (SecurityException e) {
            e.printStackTrace();
            LogUtils.debugLog(TAG, "SecurityException");
        } catch (OutOfMemoryError e) {
            // Even an OutOfMemoryError raised while reading the body is swallowed, and it is
            // reported only through the null return.
            e.printStackTrace();
            LogUtils.debugLog(TAG, "OutOfMemoryError");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debugLog(TAG, "IOException");
            // Only the other IOExceptions, such as connect or read timeouts, reach this clause;
            // they become the SDK's unchecked exception with code 99991.
            throw new VideoGoNetSDKException("serv addr exception",
                    99991);
        }

        // Reached only after one of the swallowed exceptions above.
        LogUtils.debugLog(TAG, "return null");

        return null;
    }

    /**
     * Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext, set up with
     * trust managers built from the given store.
     */
    static class MySSLSocketFactory
        extends SSLSocketFactory
    {
        private SSLContext sslContext;

        public MySSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
        {
            super(truststore);
            this.sslContext = SSLContext.getInstance("TLS");
            // Trust managers backed by the given key store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(truststore);
            SSLContext context = this.sslContext;
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Null key managers mean no client certificate is offered; a null SecureRandom leaves
            // randomness to the provider default.
            context.init(null, trustManagers, null);
        }

        public Socket createSocket()
            throws IOException
        {
            // Returns an unconnected socket from the custom context rather than from the parent
            // factory's context.
            return this.sslContext.getSocketFactory().createSocket();
        }

        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException
        {
            // Layers TLS over an existing socket, then checks the peer certificate against host
            // with the parent's hostname verifier, which throws an IOException on a mismatch
            // before the socket is returned.
            SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }
    }
}
