/*
 * Rebuilds a StreetViewPanoramaCamera from a SafeParcel-formatted Parcel. It reads tagged fields
 * until the object's end position, then checks that reading stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaCameraCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these zero defaults; for example, a parcel holding
        // only field 3 with 30.0 yields zoom 0, tilt 30 and bearing 0.
        float zoom = 0.0f;
        float tilt = 0.0f;
        float bearing = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                zoom = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId == 3) {
                tilt = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bearing = SafeParcelReader.readFloat(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StreetViewPanoramaCamera(zoom, tilt, bearing);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The new array has length size, and every slot starts null.
        return new StreetViewPanoramaCamera[size];
    }
}
