/*
 * Parses a user-info response into a UserDto. paserCode must accept the result code first; the
 * user object is then read from the top-level user key. Optional text fields become empty strings,
 * and numbers default to 0.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONObject;

public class GetUserInfoResp extends BaseResponse {

    public static final String USERDTO = "user";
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


    public GetUserInfoResp() {
        // Statistics key for this response type, read back through getMobileStatKey.
        mobileStatKey = 4108;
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

        // paserCode either returns true or throws, so for a successful code the caller gets a
        // filled UserDto.
        UserDto userDto = null;
        if (paserCode(result)) {
            JSONObject respObject = new JSONObject(result);
            // The payload sits under the top-level key user; getJSONObject throws if it is missing
            // or not an object.
            JSONObject userDtoObject = respObject.getJSONObject(USERDTO);
            userDto = new UserDto();

            userDto.setAvatarPath(jsonNullString(AVATARPATH,userDtoObject));
            userDto.setCategory(userDtoObject.optInt(CATEGORY,0));
            userDto.setCompanyAddress(jsonNullString(COMPANYADDRESS,userDtoObject));
            userDto.setContact(jsonNullString(CONTACT,userDtoObject));
            userDto.setEmail(jsonNullString(EMAIL,userDtoObject));
            userDto.setFixedPhone(jsonNullString(FIXEDPHONE,userDtoObject));
            userDto.setHomeTitle(jsonNullString(HOMETITLE,userDtoObject));
            // indexCode is the one required user field: getString throws when it is absent,
            // aborting the parse.
            userDto.setIndexCode(userDtoObject.getString(INDEXCODE));
            // These fields use optString with an empty default instead of jsonNullString, so only
            // an absent key, not a JSON null value, is checked explicitly.
            userDto.setLastLoginDevice(userDtoObject.optString(LASTLOGINDEVICE,NULL_STRING));
            userDto.setLastLoginTime(userDtoObject.optString(LASTLOGINTIME,NULL_STRING));
            userDto.setLocation(jsonNullString(LOCATION,userDtoObject));
            userDto.setPhone(userDtoObject.optString(PHONE,NULL_STRING));
            userDto.setRegisterTime(userDtoObject.optString(REGISTERTIME,NULL_STRING));
            userDto.setScore(userDtoObject.optInt(SCORE,0));
            userDto.setUserType(userDtoObject.optInt(USERTYPE,0));
        }

        return userDto;
    }
}
