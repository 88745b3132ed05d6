/*
 * Rebuilds GeoPoint objects from a Parcel and allocates typed arrays for Android's Parcelable
 * unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoPointCreator implements Parcelable.Creator<GeoPoint> {
  @Override
  public GeoPoint createFromParcel(Parcel source) {
    return new GeoPoint(source);
  }

  @Override
  public GeoPoint[] newArray(int size) {
    return new GeoPoint[size];
  }
}
