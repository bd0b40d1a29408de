/*
 * Rebuilds a Maps Tile from a SafeParcel-encoded parcel by reading width, height and image bytes
 * by field ID, then constructing the Tile. newArray supplies typed arrays for reading Parcelable
 * arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.Tile;

public final class TileCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Fields missing from the parcel keep these defaults: zero width, zero height and null data.
    int width = 0;
    byte[] data = null;
    int height = 0;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // IDs 2, 3 and 4 carry width, height and bytes; if an ID appears twice, the later value
      // wins.
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          width = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          height = SafeParcelReader.readInt(parcel, header);
          break;
        case 4:
          data = SafeParcelReader.createByteArray(parcel, header);
          break;
        default:
          // Unknown fields are skipped by their encoded length, so extra fields do not stop
          // parsing.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if reading did not stop exactly at the object's end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Tile(width, height, data);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Tile[size];
  }
}
