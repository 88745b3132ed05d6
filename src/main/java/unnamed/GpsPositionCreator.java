/*
 * Parcelable.Creator for GpsPosition: createFromParcel and newArray forward to typed helpers that
 * call the Parcel constructor and allocate a GpsPosition array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class GpsPositionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return createArray(size);
    }

    public GpsPosition fromParcel(final Parcel parcel) {
        return new GpsPosition(parcel);
    }

    public GpsPosition[] createArray(final int size) {
        return new GpsPosition[size];
    }
}
