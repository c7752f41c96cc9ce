/*
 * Carries registration data on top of BaseInfo's client fields. It has no constructor of its own,
 * so the implicit BaseInfo constructor fills the client fields. Every registration field starts as
 * an empty string or 0 until its setter is called.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class RestRegistInfo
  extends BaseInfo
{
  private String companyAddress = "";
  private String contact = "";
  private String cuName = "";
  private String domicile = "";
  private String email = "";
  /**
   * Stored as a separate int with no link to featureCode; setting one never changes the other.
   */
  private int enableFeatureCode = 0;
  private String featureCode = "";
  private String fixedPhone = "";
  /**
   * password, userName and userType are protected rather than private, so subclasses can read and
   * assign them directly without going through the setters.
   */
  protected String password = "";
  private String phoneNumber = "";
  private String smsCode = "";
  protected String userName = "";
  protected int userType = 0;
  
  public String getCompanyAddress()
  {
    return this.companyAddress;
  }
  
  public String getContact()
  {
    return this.contact;
  }
  
  public String getCuName()
  {
    return this.cuName;
  }
  
  public String getDomicile()
  {
    return this.domicile;
  }
  
  public String getEmail()
  {
    return this.email;
  }
  
  public int getEnableFeatureCode()
  {
    return this.enableFeatureCode;
  }
  
  public String getFeatureCode()
  {
    return this.featureCode;
  }
  
  public String getFixedPhone()
  {
    return this.fixedPhone;
  }
  
  public String getPassword()
  {
    return this.password;
  }
  
  public String getPhoneNumber()
  {
    return this.phoneNumber;
  }
  
  public String getSmsCode()
  {
    return this.smsCode;
  }
  
  public String getUserName()
  {
    return this.userName;
  }
  
  public int getUserType()
  {
    return this.userType;
  }
  
  public void setCompanyAddress(String companyAddress)
  {
    this.companyAddress = companyAddress;
  }
  
  public void setContact(String contact)
  {
    this.contact = contact;
  }
  
  public void setCuName(String cuName)
  {
    this.cuName = cuName;
  }
  
  public void setDomicile(String domicile)
  {
    this.domicile = domicile;
  }
  
  public void setEmail(String email)
  {
    this.email = email;
  }
  
  public void setEnableFeatureCode(int enableFeatureCode)
  {
    this.enableFeatureCode = enableFeatureCode;
  }
  
  public void setFeatureCode(String featureCode)
  {
    this.featureCode = featureCode;
  }
  
  public void setFixedPhone(String fixedPhone)
  {
    this.fixedPhone = fixedPhone;
  }
  
  /**
   * Unlike LoginInfo, nothing here hashes the password: getPassword returns exactly the string
   * passed in.
   */
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public void setPhoneNumber(String phoneNumber)
  {
    this.phoneNumber = phoneNumber;
  }
  
  /**
   * This getter and setter use the full smsCode name, while LoginInfo exposes the same kind of
   * value as getSmCode and setSmCode.
   */
  public void setSmsCode(String smsCode)
  {
    this.smsCode = smsCode;
  }
  
  public void setUserName(String userName)
  {
    this.userName = userName;
  }
  
  public void setUserType(int userType)
  {
    this.userType = userType;
  }
}
