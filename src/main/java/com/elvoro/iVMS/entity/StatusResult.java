/*
 * Carries a result code, a success flag and a message. The constructor first resets every field,
 * then overwrites it, so the result is just the three arguments with initialized set to true.
 */
package com.elvoro.iVMS.entity;

public final class StatusResult {
   public int code;
   public String message;
   private boolean initialized;
   public boolean success;

   public StatusResult(int code, boolean success, String message) {
      this.initialized = false;
      this.success = false;
      this.message = null;
      this.code = -1;
      this.code = code;
      this.initialized = true;
      this.success = success;
      this.message = message;
   }
}
