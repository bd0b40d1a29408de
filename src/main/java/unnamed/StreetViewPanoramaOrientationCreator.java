package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public final class StreetViewPanoramaOrientationCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // The returned value is the parcel position where this object ends, and fields are read
      // until that position.
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
      // A field missing from the parcel keeps 0. Field 2 becomes the first constructor argument
      // and field 3 the second.
      float f = 0.0f;
      float f2 = 0.0f;
      while (parcel.dataPosition() < validateObjectHeader) {
         int readHeader = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(readHeader)) {
            case 2:
               f = SafeParcelReader.readFloat(parcel, readHeader);
               break;
            case 3:
               f2 = SafeParcelReader.readFloat(parcel, readHeader);
               break;
            // Unknown field ids are skipped, so parcels carrying extra fields still read.
            default:
               SafeParcelReader.skipUnknownField(parcel, readHeader);
               break;
         }
      }
      // Throws if the position does not land exactly on the object's end.
      SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
      return new StreetViewPanoramaOrientation(f, f2);
   }

   @Override
   public final Object[] newArray(int i) {
      return new StreetViewPanoramaOrientation[i];
   }
}
