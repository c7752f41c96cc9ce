/*
 * Request bean for editing a user's profile: nickname, contact, phone, fixed phone, email,
 * location, company address and a category. The class has only getters, so nothing in it assigns
 * these values.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ModifyUserInfo extends BaseInfo {
    /**
     * category is an int code, the only field here that is not a String.
     */
    private int category;
    private String companyAddress;
    private String contact;
    private String email;
    private String fixedPhone;
    private String location;
    private String nickName;
    private String phone;

    public int getCategory() {
        return category;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public String getLocation() {
        return location;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
