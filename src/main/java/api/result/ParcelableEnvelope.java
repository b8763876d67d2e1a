/*
 * Packs an int code, a payload and a callback into a parcel as fields 1 to 3, wrapped by one
 * begin/finish header pair. The CREATOR built from a_2 with argument 7 reads it back.
 */
package api.result;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;

import payload.EnvelopePayload;

import remote.EnvelopeCallback;

import safeparcel.ParcelableBase;

public final class ParcelableEnvelope extends ParcelableBase {
   public static final Parcelable.Creator<ParcelableEnvelope> CREATOR = new android.support.v4.media.a_2(7);
   public final int code;
   public final EnvelopePayload payload;
   public final EnvelopeCallback callback;

   public ParcelableEnvelope(int code, EnvelopePayload payload, EnvelopeCallback callback) {
      this.code = code;
      this.payload = payload;
      this.callback = callback;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeFieldHeader(parcel, 1, 4);
      parcel.writeInt(this.code);
      // Payload and callback go through writeParcelable with the flags i the caller passed in,
      // under ids 2 and 3 that the reading side must match.
      ParcelWriter.writeParcelable(parcel, 2, this.payload, i);
      ParcelWriter.writeParcelable(parcel, 3, this.callback, i);
      ParcelWriter.finishHeader(parcel, header);
   }
}
