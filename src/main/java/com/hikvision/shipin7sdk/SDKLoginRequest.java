/*
 * Holds the fields of a login request as strings plus an int client type, exposed through getters
 * and setters that BeanConverter can reflect over. Both constructors start every string at empty
 * and the client type at 3.
 */
package com.hikvision.shipin7sdk;

public class SDKLoginRequest {
    protected String mCheckCode;
    protected String mCheckFeatureCode;
    protected int mClientType;
    protected String mCuName;
    protected String mFeatureCode;
    protected String mPwd;
    protected String mUserName;

    public SDKLoginRequest() {
        this.mUserName = "";
        this.mPwd = "";
        this.mCheckCode = "";
        this.mFeatureCode = "";
        this.mCuName = "";
        this.mCheckFeatureCode = "";
        this.mClientType = 3;
    }

    /**
     * This constructor is package-private. After the defaults are set, only feature code, cu name,
     * check code and client type are overwritten, so user name, password and check feature code
     * stay empty.
     */
    SDKLoginRequest(String featureCode, String cuName, String checkCode, int clientType) {
        this.mUserName = "";
        this.mPwd = "";
        this.mCheckCode = "";
        this.mFeatureCode = "";
        this.mCuName = "";
        this.mCheckFeatureCode = "";
        this.mClientType = 3;
        this.mFeatureCode = featureCode;
        this.mCuName = cuName;
        this.mCheckCode = checkCode;
        this.mClientType = clientType;
    }

    public String getCheckCode() {
        return this.mCheckCode;
    }

    public String getCheckFeatureCode() {
        return this.mCheckFeatureCode;
    }

    public int getClientType() {
        return this.mClientType;
    }

    public String getCuName() {
        return this.mCuName;
    }

    /**
     * Through BeanConverter.toMap this getter yields the key "featureCodeD", while setFeatureCode
     * reads "featureCode", so the two keys differ.
     */
    public String getFeatureCodeD() {
        return this.mFeatureCode;
    }

    public String getPwd() {
        return this.mPwd;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public void setCheckCode(String checkCode) {
        this.mCheckCode = checkCode;
    }

    public void setCheckFeatureCode(String featureCode) {
        this.mCheckFeatureCode = featureCode;
    }

    /**
     * BeanConverter.toMap turns the int into a String such as "3"; passing that String back here
     * through toJavaBean makes invoke throw, so this setter is skipped.
     */
    public void setClientType(int clientType) {
        this.mClientType = clientType;
    }

    public void setCuName(String cuName) {
        this.mCuName = cuName;
    }

    public void setFeatureCode(String featureCode) {
        this.mFeatureCode = featureCode;
    }

    public void setPwd(String pwd) {
        this.mPwd = pwd;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }
}
