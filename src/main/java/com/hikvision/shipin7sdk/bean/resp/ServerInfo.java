/*
 * Holds a set of server endpoints: two stun address and port pairs, an auth address, a push
 * address with separate http and https ports, and tts and vtm address and port pairs. Addresses
 * are strings and ports ints; setters store values as given and getters return them unchanged,
 * with no format or range check. toString dumps all of them, one label:value per line.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * No field has an initializer, so each port starts at Java's default 0 and each address at null; a
 * port of 0 can therefore simply mean it was never set.
 */
public class ServerInfo {

  /**
   * The stun1 and stun2 pairs are independent fields; nothing here links them or falls back from
   * one to the other.
   */
  private String stun1Addr;
  private int stun1Port;
  private String stun2Addr;
  private int stun2Port;

  /**
   * The auth address has no port field of its own, unlike every other address here.
   */
  private String authAddr;
  private String pushAddr;
  /**
   * Push has one address but two ports; nothing here picks between the http and https port, so
   * that choice rests with the caller.
   */
  private int pushHttpPort;
  private int pushHttpsPort;

  private String ttsAddr;
  private int ttsPort;
  private String vtmAddr;
  private int vtmPort;

  public ServerInfo () {

  }

  public String getAuthAddr() {
    return authAddr;
  }

  public String getPushAddr() {
    return pushAddr;
  }

  public int getPushHttpPort() {
    return pushHttpPort;
  }

  public int getPushHttpsPort() {
    return pushHttpsPort;
  }

  /**
   * @return the stun1Addr
   */

  public String getStun1Addr() {
    return stun1Addr;
  }

  /**
   * @return the stun1Port
   */

  public int getStun1Port() {
    return stun1Port;
  }

  /**
   * @return the stun2Addr
   */

  public String getStun2Addr() {
    return stun2Addr;
  }

  /**
   * @return the stun2Port
   */

  public int getStun2Port() {
    return stun2Port;
  }

  public String getTtsAddr() {
    return ttsAddr;
  }

  public int getTtsPort() {
    return ttsPort;
  }

  public String getVtmAddr() {
    return vtmAddr;
  }

  public int getVtmPort() {
    return vtmPort;
  }

  public void setAuthAddr(String authAddr) {
    this.authAddr = authAddr;
  }

  public void setPushAddr(String pushAddr) {
    this.pushAddr = pushAddr;
  }

  public void setPushHttpPort(int pushHttpPort) {
    this.pushHttpPort = pushHttpPort;
  }

  public void setPushHttpsPort(int pushHttpsPort) {
    this.pushHttpsPort = pushHttpsPort;
  }

  /**
   * @param stun1Addr
   *          the stun1Addr to set
   */
  public void setStun1Addr(String stun1Addr) {
    this.stun1Addr = stun1Addr;
  }

  /**
   * @param stun1Port
   *          the stun1Port to set
   */
  public void setStun1Port(int stun1Port) {
    this.stun1Port = stun1Port;
  }

  /**
   * @param stun2Addr
   *          the stun2Addr to set
   */
  public void setStun2Addr(String stun2Addr) {
    this.stun2Addr = stun2Addr;
  }

  /**
   * @param stun2Port
   *          the stun2Port to set
   */
  public void setStun2Port(int stun2Port) {
    this.stun2Port = stun2Port;
  }

  public void setTtsAddr(String ttsAddr) {
    this.ttsAddr = ttsAddr;
  }

  public void setTtsPort(int ttsPort) {
    this.ttsPort = ttsPort;
  }

  public void setVtmAddr(String vtmAddr) {
    this.vtmAddr = vtmAddr;
  }

  public void setVtmPort(int vtmPort) {
    this.vtmPort = vtmPort;
  }

  
  /**
   * Output order is stun, tts, vtm, auth, then push, not declaration order; a fresh object begins
   * stun1Addr:null then stun1Port:0, and the closing pushHttpsPort line has no trailing newline.
   */
  public String toString() {

    StringBuilder sb = new StringBuilder("");

    sb.append("stun1Addr:").append(this.stun1Addr).append("\n");
    sb.append("stun1Port:").append(this.stun1Port).append("\n");
    sb.append("stun2Addr:").append(this.stun2Addr).append("\n");
    sb.append("stun2Port:").append(this.stun2Port).append("\n");
    sb.append("ttsAddr:").append(this.ttsAddr).append("\n");
    sb.append("ttsPort:").append(this.ttsPort).append("\n");
    sb.append("vtmAddr:").append(this.vtmAddr).append("\n");
    sb.append("vtmPort:").append(this.vtmPort).append("\n");
    sb.append("authAddr:").append(this.authAddr).append("\n");
    sb.append("pushAddr:").append(this.pushAddr).append("\n");
    sb.append("pushHttpPort:").append(this.pushHttpPort).append("\n");
    sb.append("pushHttpsPort:").append(this.pushHttpsPort);
    
    return sb.toString();
  }
}
