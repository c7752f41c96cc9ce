/*
 * Builds a login request on top of BaseInfo's client fields. It adds the account, an MD5-hashed
 * password, the image and SMS codes, and a hardware code and hardware name that Utils reads from
 * the device using the given Context.
 */
package com.hikvision.shipin7sdk.bean.req;

import android.content.Context;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.Utils;

public class LoginInfo
  extends BaseInfo
{
  private String account = "";
  private String cuName = "";
  private String featureCode = "";
  private String imageCode = "";
  private String password = "";
  private String smsCode = "";
  
  public LoginInfo(Context context, String account, String plainPassword, String imageCode, String smsCode)
  {
    this.account = account;
    // The password is hashed only here; setPassword stores its argument unchanged, so a caller
    // replacing it must pass an already hashed value to keep the field in the same form.
    this.password = MD5Util.md5Crypto(plainPassword);
    this.imageCode = imageCode;
    this.smsCode = smsCode;
    this.featureCode = Utils.getHardwareCode(context);
    this.cuName = Utils.getHardwareName();
  }
  
  public String getAccount()
  {
    return this.account;
  }
  
  public String getCuName()
  {
    return this.cuName;
  }
  
  public String getFeatureCode()
  {
    return this.featureCode;
  }
  
  public String getImageCode()
  {
    return this.imageCode;
  }
  
  public String getPassword()
  {
    return this.password;
  }
  
  public String getSmCode()
  {
    return this.smsCode;
  }
  
  public void setAccount(String account)
  {
    this.account = account;
  }
  
  public void setImageCode(String imageCode)
  {
    this.imageCode = imageCode;
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public void setSmCode(String smsCode)
  {
    this.smsCode = smsCode;
  }
  
  public String toString()
  {
    // Lists only the four login fields, one per line; featureCode, cuName and the inherited
    // BaseInfo fields are left out.
    return "account:" + this.account + "\n" + "password:" + this.password + "\n" + "imageCode:" + this.imageCode + "\n" + "smsCode:" + this.smsCode;
  }
}
