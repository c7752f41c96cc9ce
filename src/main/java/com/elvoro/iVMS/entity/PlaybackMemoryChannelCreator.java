/*
 * Parcelable.Creator for PlaybackMemoryChannel. It rebuilds one instance from a Parcel through the
 * package-private constructor, and newArray allocates a typed array of the requested size.
 */
package com.elvoro.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaybackMemoryChannelCreator implements Parcelable.Creator {
   private PlaybackMemoryChannelCreator() {
   }

   PlaybackMemoryChannelCreator(byte b) {
      this();
   }

   public final Object createFromParcel(Parcel parcel) {
      return new PlaybackMemoryChannel(parcel, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new PlaybackMemoryChannel[size];
   }
}
