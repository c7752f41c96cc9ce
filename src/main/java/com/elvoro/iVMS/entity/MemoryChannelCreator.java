/*
 * Parcelable.Creator for MemoryChannel. createFromParcel rebuilds one instance from a Parcel, and
 * newArray allocates a typed array of the requested size.
 */
package com.elvoro.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MemoryChannelCreator implements Parcelable.Creator {
   private MemoryChannelCreator() {
   }

   MemoryChannelCreator(byte b) {
      this();
   }

   public final Object createFromParcel(Parcel parcel) {
      return new MemoryChannel(parcel, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new MemoryChannel[size];
   }
}
