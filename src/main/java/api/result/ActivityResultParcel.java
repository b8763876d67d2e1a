/*
 * Carries an int status code, an int result code and an optional Intent, written as three numbered
 * fields inside one header block. Its status comes from the result code alone. The CREATOR, built
 * from a_2 with argument 5, is the read side.
 */
package api.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import api.StatusResult;

import com.google.android.gms.common.api.Status;

import parcel.ParcelWriter;

import safeparcel.ParcelableBase;

public final class ActivityResultParcel extends ParcelableBase implements StatusResult {
   public static final Parcelable.Creator<ActivityResultParcel> CREATOR = new android.support.v4.media.a_2(5);
   public final int statusCode;
   public final int resultCode;
   public final Intent data;

   public ActivityResultParcel(int statusCode, int resultCode, Intent data) {
      this.statusCode = statusCode;
      this.resultCode = resultCode;
      this.data = data;
   }

   @Override
   public final Status getStatus() {
      // Only resultCode decides: 0 gives Status.q, and any other value, such as -1, gives
      // Status.u. statusCode plays no part here.
      return this.resultCode == 0 ? Status.q : Status.u;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeFieldHeader(parcel, 1, 4);
      parcel.writeInt(this.statusCode);
      ParcelWriter.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(this.resultCode);
      ParcelWriter.writeParcelable(parcel, 3, this.data, i);
      ParcelWriter.finishHeader(parcel, header);
   }
}
