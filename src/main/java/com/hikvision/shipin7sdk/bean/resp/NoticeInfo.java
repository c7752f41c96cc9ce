package com.hikvision.shipin7sdk.bean.resp;

import java.io.Serializable;

/**
 * Serializable notice record. The explicit initialisers match Java's own defaults of 0 and null.
 */
public class NoticeInfo implements Serializable {

  /**
   * Held at 1L. Changing it makes instances serialized under the old value fail to deserialize.
   */
  private static final long serialVersionUID = 1L;
  private int infoType = 0;
  private String infoContant = null;
  private String url1 = null;
  private String url2 = null;

  public NoticeInfo () {

  }
  /**
   * @return the infoContant
   */
  
  public String getInfoContant() {
    return infoContant;
  }

  /**
   * @return the infoType
   */
  
  public int getInfoType() {
    return infoType;
  }

  /**
   * @return the url1
   */
  
  public String getUrl1() {
    return url1;
  }

  /**
   * @return the url2
   */
  
  public String getUrl2() {
    return url2;
  }

  /**
   * @param infoContant the infoContant to set
   */
  public void setInfoContant(String infoContant) {
    this.infoContant = infoContant;
  }

  /**
   * @param infoType the infoType to set
   */
  public void setInfoType(int infoType) {
    this.infoType = infoType;
  }

  /**
   * @param url1 the url1 to set
   */
  public void setUrl1(String url1) {
    this.url1 = url1;
  }

  /**
   * @param url2 the url2 to set
   */
  public void setUrl2(String url2) {
    this.url2 = url2;
  }
}
