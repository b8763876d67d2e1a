/*
 * Wraps a list and a token string for a parcel, writing the list as field 1 and the token as field
 * 2.
 */
package api.result;

import android.os.Parcel;
import android.os.Parcelable;

import api.StatusResult;

import com.google.android.gms.common.api.Status;

import parcel.ParcelWriter;

import safeparcel.ParcelableBase;

import java.util.ArrayList;

public final class StringListResult extends ParcelableBase implements StatusResult {
   public static final Parcelable.Creator<StringListResult> CREATOR = new android.support.v4.media.a_2(6);
   public final ArrayList items;
   public final String token;

   /**
    * Arguments come token first and items second, the reverse of the field order, so callers must
    * not swap them.
    */
   public StringListResult(String token, ArrayList items) {
      this.items = items;
      this.token = token;
   }

   @Override
   public final Status getStatus() {
      // Success rests on the token alone: a non-null token gives Status.q even when items is
      // empty, and null gives Status.u.
      return this.token != null ? Status.q : Status.u;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeList(parcel, 1, this.items);
      ParcelWriter.writeString(parcel, 2, this.token);
      ParcelWriter.finishHeader(parcel, header);
   }
}
