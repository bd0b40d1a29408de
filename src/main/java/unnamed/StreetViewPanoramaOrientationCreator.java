/*
 * Rebuilds a StreetViewPanoramaOrientation from a safe-parcel. It reads the object header to find
 * where the object ends, then reads one field header after another up to that point. Field id 2
 * becomes the tilt and id 3 the bearing, and other ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public final class StreetViewPanoramaOrientationCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // A field absent from the parcel leaves its value at 0.0.
      float tilt = 0.0f;
      float bearing = 0.0f;
      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
            case 2:
               tilt = SafeParcelReader.readFloat(parcel, header);
               break;
            case 3:
               bearing = SafeParcelReader.readFloat(parcel, header);
               break;
            default:
               // Skipping unknown ids lets parcels that carry extra fields still be read.
               SafeParcelReader.skipUnknownField(parcel, header);
               break;
         }
      }
      // Checks that reading stopped exactly at the object's end, so a malformed parcel fails here
      // instead of misaligning later reads.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new StreetViewPanoramaOrientation(tilt, bearing);
   }

   @Override
   public final Object[] newArray(int size) {
      // Typed as an array of StreetViewPanoramaOrientation, so the Parcelable framework can store
      // its results in it.
      return new StreetViewPanoramaOrientation[size];
   }
}
