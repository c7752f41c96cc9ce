/*
 * Carries the data of a registration request: account, contact and feature code fields, mostly
 * strings, with an int user type and an int feature code flag. Both constructors first set every
 * string to empty, the numbers to 0 and the client type to the string "3", so a default instance
 * returns no null from its getters. The getters and setters follow the get/set naming that
 * BeanConverter relies on to build and fill maps.
 */
package com.hikvision.shipin7sdk;

public class SDKRegistInfo {
    /**
     * Unlike in SDKLoginRequest, the client type is kept as a String.
     */
    private String mClientType;
    private String mCompanyAddress;
    protected String mContact;
    private String mCuName;
    protected String mDomicile;
    private String mEmail;
    private int mEnableFeatureCode;
    private String mFeatureCode;
    private String mFixedPhone;
    protected String mPassword;
    protected String mPhoneNum;
    private String mPlainPwd;
    protected String mUserName;
    protected int mUserType;
    protected String mVcode;

    public SDKRegistInfo() {
        this.mUserName = "";
        this.mPassword = "";
        this.mPlainPwd = "";
        this.mUserType = 0;
        this.mContact = "";
        this.mDomicile = "";
        this.mPhoneNum = "";
        this.mVcode = "";
        this.mCompanyAddress = "";
        this.mFixedPhone = "";
        this.mEmail = "";
        this.mEnableFeatureCode = 0;
        this.mFeatureCode = "";
        this.mCuName = "";
        this.mClientType = "3";
    }

    /**
     * The defaults are assigned first and then overwritten by the arguments, so a null argument
     * replaces the empty default with null.
     */
    public SDKRegistInfo(String userName, String password, String plainPwd, int userType, String contact, String domicile, String phoneNum, String vcode, String companyAddress, String fixedPhone, String email, String featureCode, String cuName) {
        this.mUserName = "";
        this.mPassword = "";
        this.mPlainPwd = "";
        this.mUserType = 0;
        this.mContact = "";
        this.mDomicile = "";
        this.mPhoneNum = "";
        this.mVcode = "";
        this.mCompanyAddress = "";
        this.mFixedPhone = "";
        this.mEmail = "";
        // Enable feature code and client type have no parameter, so they keep 0 and "3" after this
        // constructor.
        this.mEnableFeatureCode = 0;
        this.mFeatureCode = "";
        this.mCuName = "";
        this.mClientType = "3";
        this.mUserName = userName;
        this.mPassword = password;
        this.mPlainPwd = plainPwd;
        this.mUserType = userType;
        this.mContact = contact;
        this.mDomicile = domicile;
        this.mPhoneNum = phoneNum;
        this.mVcode = vcode;
        this.mCompanyAddress = companyAddress;
        this.mFixedPhone = fixedPhone;
        this.mEmail = email;
        this.mFeatureCode = featureCode;
        this.mCuName = cuName;
    }

    /**
     * Returns "3" until setClientType is called, since neither constructor takes a client type.
     */
    public String getClientType() {
        return this.mClientType;
    }

    public String getContact() {
        return this.mContact;
    }

    public String getCuName() {
        return this.mCuName;
    }

    public String getDomicile() {
        return this.mDomicile;
    }

    public String getEmail() {
        return this.mEmail;
    }

    /**
     * This is stored as an int; BeanConverter.toMap turns it into a String, which the int setter
     * cannot take back through toJavaBean.
     */
    public int getEnableFeatureCode() {
        return this.mEnableFeatureCode;
    }

    public String getFeatureCode() {
        return this.mFeatureCode;
    }

    /**
     * Password and plain password are separate fields, and neither setter derives one from the
     * other.
     */
    public String getPassword() {
        return this.mPassword;
    }

    public String getPhoneNum() {
        return this.mPhoneNum;
    }

    public String getPlainPwd() {
        return this.mPlainPwd;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public int getUserType() {
        return this.mUserType;
    }

    public String getVcode() {
        return this.mVcode;
    }

    /**
     * BeanConverter lowers only the first letter of "mCompanyAddress", so this getter and
     * setmCompanyAddress both map to the key "mCompanyAddress"; the fixed phone pair works the
     * same way.
     */
    public String getmCompanyAddress() {
        return this.mCompanyAddress;
    }

    public String getmFixedPhone() {
        return this.mFixedPhone;
    }

    public void setClientType(String clientType) {
        this.mClientType = clientType;
    }

    public void setContact(String contact) {
        this.mContact = contact;
    }

    public void setCuName(String cuName) {
        this.mCuName = cuName;
    }

    public void setDomicile(String domicile) {
        this.mDomicile = domicile;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setEnableFeatureCode(int enableFeatureCode) {
        this.mEnableFeatureCode = enableFeatureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.mFeatureCode = featureCode;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public void setPhoneNum(String phoneNum) {
        this.mPhoneNum = phoneNum;
    }

    public void setPlainPwd(String plainPwd) {
        this.mPlainPwd = plainPwd;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * User type starts at 0 in both constructors unless the full constructor's userType argument
     * replaces it.
     */
    public void setUserType(int userType) {
        this.mUserType = userType;
    }

    public void setVcode(String vcode) {
        this.mVcode = vcode;
    }

    public void setmCompanyAddress(String mCompanyAddress) {
        this.mCompanyAddress = mCompanyAddress;
    }

    public void setmFixedPhone(String mFixedPhone) {
        this.mFixedPhone = mFixedPhone;
    }
}
