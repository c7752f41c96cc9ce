/*
 * Holds process-wide client state in static fields and reaches it through one lazily created
 * instance. init must run before any cloud call, because post hands the stored context to
 * RestfulUtils. Each operation wraps its arguments in a bean from bean.req and lets the matching
 * Req class turn it into a parameter list. post then sends that list to the Req URL with a fresh
 * Resp parser, and the caller casts the parsed object to its return type. login stores the session
 * id that getSessionId exposes, and logout clears it. The static getters give other code device
 * and client facts without needing an instance.
 */
package com.hikvision.shipin7sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.AddDev;
import com.hikvision.shipin7sdk.bean.req.CheckSmsCode;
import com.hikvision.shipin7sdk.bean.req.DelDev;
import com.hikvision.shipin7sdk.bean.req.GetImageCode;
import com.hikvision.shipin7sdk.bean.req.GetSmsBind;
import com.hikvision.shipin7sdk.bean.req.GetSmsCode;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyPwdInfo;
import com.hikvision.shipin7sdk.bean.req.ResetPwdInfo;
import com.hikvision.shipin7sdk.bean.req.RestRegistInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.req.UserNameEableInfo;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.model.accountmgr.LoginReq;
import com.hikvision.shipin7sdk.model.accountmgr.LoginResp;
import com.hikvision.shipin7sdk.model.accountmgr.LogoutReq;
import com.hikvision.shipin7sdk.model.accountmgr.LogoutResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdReq;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterReq;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterResp;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdReq;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeReq;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableReq;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableResp;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevReq;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevReq;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.GetCameraListReq;
import com.hikvision.shipin7sdk.model.devicemgr.GetCameraListResp;
import com.hikvision.shipin7sdk.model.devicemgr.GetDeviceListReq;
import com.hikvision.shipin7sdk.model.devicemgr.GetDeviceListResp;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialReq;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialResp;
import com.hikvision.shipin7sdk.model.other.GetImageCodeReq;
import com.hikvision.shipin7sdk.model.other.GetImageCodeResp;
import com.hikvision.shipin7sdk.model.other.GetServerInfoReq;
import com.hikvision.shipin7sdk.model.other.GetServerInfoResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdReq;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdResp;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.RestfulUtils;
import com.hikvision.shipin7sdk.utils.Utils;

import java.io.InputStream;
import java.util.List;

/**
 * 萤石云平台接口: every cloud call builds its request bean and Req parameters, posts them through
 * RestfulUtils to the server given to init, and returns what the Resp class parsed. A failed call
 * throws VideoGoNetSDKException. Passwords leave the client only as MD5Util.md5Crypto of the text.
 */
public class Shipin7NetSDK {
    /**
     * Created on the first getInstace call and kept for the process; since every field is static,
     * each instance shares the same state.
     */
    private static Shipin7NetSDK instance = null;
    /**
     * The application context is kept, not the caller's, so an Activity passed to init is not
     * pinned by this static field.
     */
    private static Context context;
    /**
     * Empty strings until init runs; nothing in this class checks that init was called.
     */
    private static String serverAddr = "";
    private static String clientNo = "";
    // 登录后的会话, empty before login and after logout
    private static String sessionId = "";

    /**
     * Can be called again to point at another server; later calls use the new values, while
     * sessionId is left as it was.
     */
    public static void init(Context ctx, String serverUrl, String appId) {
        context = ctx.getApplicationContext();
        serverAddr = serverUrl;
        clientNo = appId;
    }

    public static Shipin7NetSDK getInstace() {
        // Locking on the class means concurrent first calls all get the same instance.
        synchronized (Shipin7NetSDK.class) {
            if (instance == null) {
                instance = new Shipin7NetSDK();
            }
            return instance;
        }
    }

    public static String getServerAddr() {
        return serverAddr;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getClientType() {
        return "3";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the context stored by init, so it depends on init having run.
     */
    public static String getClientVersion() {
        return Utils.getVersionName(context);
    }

    public static String getNetType() {
        return Utils.getTypeName(context);
    }

    public static String getClientNo() {
        return clientNo;
    }

    /**
     * Uses the context it is given, not the stored one, so it also works before init.
     */
    public static String getHarewareCode(Context ctx) {
        return Utils.getHardwareCode(ctx);
    }

    // A reply that was never parsed (no connection, unreadable body) fails like an unreachable
    // server.
    private Object post(List params, String url, BaseResponse response) {
        // The response object is passed in so that its result code can be read after the call
        // returns.
        Object result = RestfulUtils.getInstace(context).postData(params, url, response);
        // Only a null result paired with a non-success code throws. A null result with a success
        // code is returned as null, and a non-null result is returned whatever the code says.
        if (result == null && response.getResultCode() != BaseResponse.RESP_SUSCCEED) {
            throw new VideoGoNetSDKException(BaseResponse.DESC_SERVER_EXCEPTION, 99991);
        }
        return result;
    }

    public LoginRespData login(LoginInfo info) {
        // The parsed reply is cast to LoginRespData, and its session id then replaces any earlier
        // one in the static field.
        LoginRespData data = (LoginRespData) post(new LoginReq().buidParams(info), LoginReq.URL,
                new LoginResp());
        sessionId = data.getSessionId();
        return data;
    }

    public void logout() {
        try {
            // new BaseInfo() stands in for calls that have no arguments of their own; the same is
            // done for the list and server-info calls.
            post(new LogoutReq().buidParams(new BaseInfo()), LogoutReq.URL, new LogoutResp());
        } finally {
            // Clearing in finally drops the local session even when the logout request fails; the
            // exception still propagates to the caller.
            sessionId = "";
        }
    }

    /**
     * The captcha picture for the key (the account, or a request id), as the server draws it.
     */
    public Drawable getImageCode(String key) {
        // For this call the Resp parser yields a raw InputStream of the picture, not a bean.
        InputStream image = (InputStream) post(new GetImageCodeReq().buidParams(
                new GetImageCode(key)), GetImageCodeReq.URL, new GetImageCodeResp());
        // Drawable.createFromStream decodes the bytes into a drawable; the string argument serves
        // only as a source name.
        return Drawable.createFromStream(image, "checkcode");
    }

    /**
     * Copies the caller's form into the request bean one field at a time. The phone number comes
     * from getPhoneNum and the SMS code from getVcode.
     */
    public RegisterRespInfo registUser(SDKRegistInfo info) {
        RestRegistInfo regist = new RestRegistInfo();
        regist.setUserName(info.getUserName());
        regist.setPassword(MD5Util.md5Crypto(info.getPassword()));
        regist.setUserType(info.getUserType());
        regist.setEmail(info.getEmail());
        regist.setContact(info.getContact());
        regist.setDomicile(info.getDomicile());
        regist.setPhoneNumber(info.getPhoneNum());
        regist.setSmsCode(info.getVcode());
        regist.setCompanyAddress(info.getmCompanyAddress());
        regist.setFixedPhone(info.getmFixedPhone());
        regist.setEnableFeatureCode(info.getEnableFeatureCode());
        regist.setFeatureCode(info.getFeatureCode());
        regist.setCuName(info.getCuName());
        return (RegisterRespInfo) post(new RegisterReq().buidParams(regist), RegisterReq.URL,
                new RegisterResp());
    }

    /**
     * Asks for a register code to be sent to the account (a phone number or an e-mail address).
     */
    public boolean getVerifyCodeExt(String requestId, String account, String imageCode) {
        post(new GetSmsCodeForRegisterReq().buidParams(new GetSmsCode(account, requestId,
                imageCode)), GetSmsCodeForRegisterReq.URL, new GetSmsCodeForRegisterResp());
        // Returns true whenever post returns. A rejected request shows up only as the exception
        // thrown by post, and the other boolean calls below work the same way.
        return true;
    }

    public RetrievePwdRespInfo getSmsForResetPwd(String account, String requestId,
            String imageCode) {
        // Parameter order differs from getVerifyCodeExt: account comes first here. The parsed
        // reply is returned, cast to RetrievePwdRespInfo.
        return (RetrievePwdRespInfo) post(new GetSmsCodeForResetPwdReq().buidParams(
                new GetSmsCode(account, requestId, imageCode)), GetSmsCodeForResetPwdReq.URL,
                new GetSmsCodeForResetPwdResp());
    }

    public boolean getSMSCodeForBind(String account, String password) {
        // The password is hashed before GetSmsBind is built, and the reply is discarded.
        post(new GetSmsCodeForBindReq().buidParams(new GetSmsBind(account,
                MD5Util.md5Crypto(password))), GetSmsCodeForBindReq.URL,
                new GetSmsCodeForBindResp());
        return true;
    }

    public boolean verifySmsCode(String account, String smsCode) {
        // The code is sent as typed with its account, and any reply content is ignored.
        post(new VerifySmsCodeReq().buidParams(new CheckSmsCode(account, smsCode)),
                VerifySmsCodeReq.URL, new VerifySmsCodeResp());
        return true;
    }

    public boolean verifyUserName(String userName) {
        post(new VerifyUserNameEnableReq().buidParams(new UserNameEableInfo(userName)),
                VerifyUserNameEnableReq.URL, new VerifyUserNameEnableResp());
        return true;
    }

    /**
     * Returns nothing, so success means only that no exception was thrown.
     */
    public void resetPassword(String account, String smsCode, String newPassword) {
        post(new ResetPwdReq().buidParams(new ResetPwdInfo(account, smsCode,
                MD5Util.md5Crypto(newPassword))), ResetPwdReq.URL, new ResetPwdResp());
    }

    public boolean modifyPassword(String oldPassword, String newPassword) {
        // Takes no account argument; the bean carries just the two hashes, old before new.
        post(new ModifyPwdReq().buidParams(new ModifyPwdInfo(MD5Util.md5Crypto(oldPassword),
                MD5Util.md5Crypto(newPassword))), ModifyPwdReq.URL, new ModifyPwdResp());
        return true;
    }

    public List getDeviceList() {
        // Returns a raw List whose element type is decided by GetDeviceListResp, so callers cast
        // the elements themselves.
        return (List) post(new GetDeviceListReq().buidParams(new BaseInfo()),
                GetDeviceListReq.URL, new GetDeviceListResp());
    }

    public List getCameraList() {
        // Same pattern as getDeviceList, with GetCameraListResp deciding what the elements are.
        return (List) post(new GetCameraListReq().buidParams(new BaseInfo()),
                GetCameraListReq.URL, new GetCameraListResp());
    }

    public SearchDevice searchBySerial(SearchInfo info) {
        // The caller's SearchInfo goes straight to the Req builder, whereas most calls here build
        // their bean themselves.
        return (SearchDevice) post(new SearchBySerialReq().buidParams(info),
                SearchBySerialReq.URL, new SearchBySerialResp());
    }

    public Object addCamera(String deviceSerial, String validateCode) {
        // The parsed reply is returned untyped, as Object.
        return post(new AddDevReq().buidParams(new AddDev(deviceSerial, validateCode)),
                AddDevReq.URL, new AddDevResp());
    }

    public void deleteDevice(String deviceSerial, String featureCode) {
        // The feature code is sent together with the serial in DelDev, and the reply is discarded.
        post(new DelDevReq().buidParams(new DelDev(deviceSerial, featureCode)), DelDevReq.URL,
                new DelDevResp());
    }

    public ServerInfo getServerInfo() {
        return (ServerInfo) post(new GetServerInfoReq().buidParams(new BaseInfo()),
                GetServerInfoReq.URL, new GetServerInfoResp());
    }
}
