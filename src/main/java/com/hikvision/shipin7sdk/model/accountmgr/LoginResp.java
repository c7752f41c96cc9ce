/*
 * Parses a login response into LoginRespData. After paserCode accepts the result code, it reads
 * session settings from the loginResp object, then a UserDto from the nested userDto object. A
 * HikCloudUser is added only when a hikCloudUser object is present. Required keys are read with
 * get accessors and abort the parse when missing; optional ones fall back to defaults.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.HikCloudUser;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.utils.LogUtils;

import org.json.JSONObject;

public class LoginResp extends BaseResponse {

    private static final String TAG = "LoginResp";

    public static final String LOGINRESP = "loginResp";

    public static final String SESSIONID = "sessionId";

    public static final String MINUTE = "minute";

    public static final String SECOND = "second";

    public static final String ENABLEP2P = "enableP2P";

    public static final String ENABLEUSERCLOUD = "enableUserCloud";

    public static final String HTTPS = "https";

    public static final String USERDTO = "userDto";

    public static final String INDEXCODE = "indexCode";

    public static final String USERTYPE = "userType";

    public static final String LOCATION = "location";

    public static final String EMAIL = "email";

    public static final String CATEGORY = "category";

    public static final String COMPANYADDRESS = "companyAddress";

    public static final String CONTACT = "contact";

    public static final String FIXEDPHONE = "fixedPhone";

    public static final String PHONE = "phone";

    public static final String REGISTERTIME = "registerTime";

    public static final String LASTLOGINTIME = "lastLoginTime";

    public static final String LASTLOGINDEVICE = "lastLoginDevice";

    public static final String HOMETITLE = "homeTitle";

    public static final String AVATARPATH = "avatarPath";

    public static final String SCORE = "score";

    public static final String HIKCLOUDUSER = "hikCloudUser";

    public static final String CREATETIME = "createTime";

    public static final String EXPIRETIME = "expireTime";

    public static final String TOTALDAYS = "totalDays";

    public static final String TOTALSIZE = "totalSize";

    public static final String UPDATETIME = "updateTime";

    public static final String USEDSIZE = "usedSize";

    public static final String USERENABLE = "userEnable";

    public static final String USERID = "userId";

    public static final String USERNAME = "userName";

    public static final String COVERTYPE = "coverType";

    public LoginResp() {
        // Statistics key for this response type, read back through getMobileStatKey.
        mobileStatKey = 4103;
    }

    /**
     * Returns NULL_STRING when the key is absent or holds JSON null, since isNull is true in both
     * cases; otherwise it returns optString's value for the key.
     */
    private String jsonNullString(String key, JSONObject jsonObject) {
        if (jsonObject.isNull(key)) {
            return NULL_STRING;
        }

        return jsonObject.optString(key);
    }

    @Override
    public Object paser(String result) {

        LoginRespData loginRespData = null;
        if (paserCode(result)) {
            loginRespData = new LoginRespData();
            UserDto userDto = new UserDto();
            // Created before parsing but attached to the result only if a hikCloudUser object is
            // found below.
            HikCloudUser hikCloudUser = new HikCloudUser();
            JSONObject respObject = new JSONObject(result);

            // Every login field sits under loginResp; getJSONObject throws if it is missing.
            JSONObject LoginRespObject = respObject.getJSONObject(LOGINRESP);
            // sessionId, enableP2P and enableUserCloud are required: each get accessor throws when
            // its key is absent or has the wrong type.
            loginRespData.setSessionId(LoginRespObject.getString(SESSIONID));
            loginRespData.setEnableP2P(LoginRespObject.getInt(ENABLEP2P));
            loginRespData.setEnableUserCloud(LoginRespObject.getInt(ENABLEUSERCLOUD));
            // https defaults to 1 when absent, while minute and second default to 0.
            loginRespData.setHttps(LoginRespObject.optInt(HTTPS,1));
            loginRespData.setMinute(LoginRespObject.optInt(MINUTE));
            loginRespData.setSecond(LoginRespObject.optInt(SECOND));
            // The user object here is under the key userDto, inside loginResp, not the top-level
            // user key that GetUserInfoResp reads.
            JSONObject userDtoObject = LoginRespObject.getJSONObject(USERDTO);

            userDto.setAvatarPath(jsonNullString(AVATARPATH, userDtoObject));
            userDto.setCategory(userDtoObject.optInt(CATEGORY, 0));
            userDto.setCompanyAddress(jsonNullString(COMPANYADDRESS, userDtoObject));
            userDto.setContact(jsonNullString(CONTACT, userDtoObject));
            userDto.setEmail(jsonNullString(EMAIL, userDtoObject));
            userDto.setFixedPhone(jsonNullString(FIXEDPHONE, userDtoObject));
            userDto.setHomeTitle(jsonNullString(HOMETITLE, userDtoObject));
            // indexCode is the one required user field; a missing value throws and no
            // LoginRespData is returned.
            userDto.setIndexCode(userDtoObject.getString(INDEXCODE));
            userDto.setLastLoginDevice(userDtoObject.optString(LASTLOGINDEVICE, NULL_STRING));
            userDto.setLastLoginTime(userDtoObject.optString(LASTLOGINTIME, NULL_STRING));
            userDto.setLocation(jsonNullString(LOCATION, userDtoObject));
            userDto.setPhone(userDtoObject.optString(PHONE, NULL_STRING));
            userDto.setRegisterTime(userDtoObject.optString(REGISTERTIME, NULL_STRING));
            userDto.setScore(userDtoObject.optInt(SCORE, 0));
            userDto.setUserType(userDtoObject.optInt(USERTYPE, 0));

            loginRespData.setUserInfo(userDto);

            JSONObject hikCloudUserObject = null;
            try {
                // getJSONObject throws when hikCloudUser is absent or not an object; the catch
                // logs the error and leaves the reference null, so login still succeeds without
                // cloud data.
                hikCloudUserObject = LoginRespObject.getJSONObject(HIKCLOUDUSER);
            } catch (Exception e) {
                LogUtils.errorLog(TAG, e.toString());
            }
            if (null != hikCloudUserObject) {
                // Once the object exists, all ten fields are required: any missing key throws out
                // of paser, unlike the absent-object case above.
                hikCloudUser.setCoverType(hikCloudUserObject.getInt(COVERTYPE));
                hikCloudUser.setCreateTime(hikCloudUserObject.getString(CREATETIME));
                hikCloudUser.setExpireTime(hikCloudUserObject.getString(EXPIRETIME));
                hikCloudUser.setTotalDays(hikCloudUserObject.getLong(TOTALDAYS));
                hikCloudUser.setTotalSize(hikCloudUserObject.getLong(TOTALSIZE));
                hikCloudUser.setUpdateTime(hikCloudUserObject.getString(UPDATETIME));
                hikCloudUser.setUsedSize(hikCloudUserObject.getLong(USEDSIZE));
                hikCloudUser.setUserEnable(hikCloudUserObject.getInt(USERENABLE));
                hikCloudUser.setUserId(hikCloudUserObject.getString(USERID));
                hikCloudUser.setUserName(hikCloudUserObject.getString(USERNAME));
                loginRespData.setHikCloudUser(hikCloudUser);
            }

        }

        return loginRespData;
    }
}
