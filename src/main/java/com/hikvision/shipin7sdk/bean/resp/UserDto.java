/*
 * Plain holder for a user's profile, filled field by field by GetUserInfoResp and LoginResp. A
 * fresh instance has every String field set to empty and every int field at 0, so nothing reads as
 * null before parsing. The setters store whatever they are given, null included, so that holds
 * only until a setter runs. The parsers pass only non-null strings: jsonNullString and optString
 * with a NULL_STRING default both fall back to empty. getString either returns a value or throws.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class UserDto {

    private String avatarPath;
    /**
     * Not touched by the constructor; it starts at Java's int default of 0 until the parsers copy
     * the category key, which also defaults to 0.
     */
    private int category;
    private String companyAddress;
    private String contact;
    private String email;
    private String fixedPhone;
    private String homeTitle;
    /**
     * Both the field initializers and the constructor assign these defaults; the constructor runs
     * after the initializers, so its values are the ones an instance starts with.
     */
    private String indexCode = "";
    private String lastLoginDevice;
    /**
     * Login and registration times stay as the server's strings and are never parsed into dates
     * here.
     */
    private String lastLoginTime;
    private String location = ""; // 所在地
    private String phone = ""; // 手机号码
    private String registerTime;
    private int score;
    /**
     * Read and written only through getUserType and setUserType, which take their value from the
     * userType JSON key; only toString prints this field's own name.
     */
    private int userType_microportal;

    /**
     * Resets the twelve String fields to empty and score and userType to 0; category is left at
     * its default 0.
     */
    public UserDto() {
        super();
        this.indexCode = "";
        this.location = "";
        this.phone = "";
        this.email = "";
        this.contact = "";
        this.companyAddress = "";
        this.fixedPhone = "";
        this.registerTime = "";
        this.lastLoginTime = "";
        this.lastLoginDevice = "";
        this.homeTitle = "";
        this.avatarPath = "";
        this.score = 0;
        this.userType_microportal = 0;
    }

    /**
     * 获取 头像地址
     */
    public String getAvatarPath() {
        return this.avatarPath;
    }

    /**
     * 获取 用户类别
     */
    public int getCategory() {
        return this.category;
    }

    /**
     * 获取 公司地址
     */
    public String getCompanyAddress() {
        return this.companyAddress;
    }

    /**
     * 获取 联系人
     */
    public String getContact() {
        return this.contact;
    }

    /**
     * 获取 电子邮件
     */
    public String getEmail() {
        return this.email;
    }

    /**
     * 获取 固话
     */
    public String getFixedPhone() {
        return this.fixedPhone;
    }

    /**
     * 获取 主页标题
     */
    public String getHomeTitle() {
        return this.homeTitle;
    }

    /**
     * 获取 UserCode
     */
    public String getIndexCode() {
        return this.indexCode;
    }

    /**
     * 获取 上一次登录设备
     */
    public String getLastLoginDevice() {
        return this.lastLoginDevice;
    }

    /**
     * 获取 最后一次登录时间
     */
    public String getLastLoginTime() {
        return this.lastLoginTime;
    }

    /**
     * 获取 所在地
     */
    public String getLocation() {
        return this.location;
    }

    /**
     * 获取 手机号码
     */
    public String getPhone() {
        return this.phone;
    }

    /**
     * 获取 注册时间
     */
    public String getRegisterTime() {
        return this.registerTime;
    }

    /**
     * 获取 Score
     */
    public int getScore() {
        return this.score;
    }

    /**
     * 获取 用户类型
     */
    public int getUserType() {
        return this.userType_microportal;
    }

    /**
     * 设置 头像地址
     */
    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * 设置 用户类别
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * 设置 公司地址
     */
    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * 设置 联系人
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * 设置 电子邮件
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 设置 固话
     */
    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    /**
     * 设置 主页标题
     */
    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    /**
     * 设置 UserCode
     */
    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    /**
     * 设置 上一次登录设备
     */
    public void setLastLoginDevice(String lastLoginDevice) {
        this.lastLoginDevice = lastLoginDevice;
    }

    /**
     * 设置 最后一次登录时间
     */
    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * 设置 所在地
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * 设置 手机号码
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 设置 注册时间
     */
    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * 设置 Score
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 设置 用户类型
     */
    public void setUserType(int userType) {
        this.userType_microportal = userType;
    }

    @Override
    public String toString() {
        // Builds the fields in a fixed order that differs from declaration order, with indexCode
        // first. For example, a fresh instance gives "UserDto [indexCode=, location=, category=0,
        // ..., score=0, userType_microportal=0]". A null set through a setter prints as the text
        // null.
        StringBuilder builder = new StringBuilder();
        builder.append("UserDto [");
        builder.append("indexCode=");
        builder.append(this.indexCode);
        builder.append(", location=");
        builder.append(this.location);
        builder.append(", category=");
        builder.append(this.category);
        builder.append(", phone=");
        builder.append(this.phone);
        builder.append(", email=");
        builder.append(this.email);
        builder.append(", contact=");
        builder.append(this.contact);
        builder.append(", companyAddress=");
        builder.append(this.companyAddress);
        builder.append(", fixedPhone=");
        builder.append(this.fixedPhone);
        builder.append(", registerTime=");
        builder.append(this.registerTime);
        builder.append(", lastLoginTime=");
        builder.append(this.lastLoginTime);
        builder.append(", lastLoginDevice=");
        builder.append(this.lastLoginDevice);
        builder.append(", homeTitle=");
        builder.append(this.homeTitle);
        builder.append(", avatarPath=");
        builder.append(this.avatarPath);
        builder.append(", score=");
        builder.append(this.score);
        builder.append(", userType_microportal=");
        builder.append(this.userType_microportal);
        builder.append("]");
        return builder.toString();
    }
}
