/*
 * Immutable latitude and longitude pair that can travel in a Parcel; the Parcel constructor reads
 * the two doubles back in the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point in decimal degrees.
 */
public class GeoPoint implements Parcelable {
	private final double latitude;
	private final double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	GeoPoint(Parcel in) {
		// Same order as writeToParcel.
		latitude = in.readDouble();
		longitude = in.readDouble();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(latitude);
		out.writeDouble(longitude);
	}

	/**
	 * Android looks up this static field by name to recreate points from a parcel.
	 */
	public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();
}
