/*
 * Parcelable value object for one saved location row: id, latitude, longitude, description and
 * save time. The @Column annotations on the setters name the gpspositions columns that
 * GpsPositionStore selects, so a query row can be mapped onto it through those setters. Parcel
 * writing and reading go through ParcelUtils helpers for the nullable boxed values and the Date,
 * and both sides must keep the same field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

@MappedEntity
public final class GpsPosition implements Parcelable {
    private Long id;
    private Double latitude;
    private Double longitude;
    private String description;
    private Date saveTimestamp;

    public GpsPosition() {
    }

    @Column(name = "id")
    public void setId(final Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    @Column(name = "latitude")
    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    @Column(name = "longitude")
    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Column(name = "description")
    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Column(name = "saveTimestamp")
    public void setSaveTimestamp(final Date saveTimestamp) {
        this.saveTimestamp = saveTimestamp;
    }

    public Date getSaveTimestamp() {
        return saveTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in GpsPosition(Parcel): id, latitude, longitude,
     * description, saveTimestamp.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        ParcelUtils.writeNullableLong(id, parcel);
        ParcelUtils.writeNullableDouble(latitude, parcel);
        ParcelUtils.writeNullableDouble(longitude, parcel);
        parcel.writeString(description);
        ParcelUtils.writeDate(saveTimestamp, parcel);
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel; it delegates to
     * the package-private constructor below.
     */
    public static final Parcelable.Creator<GpsPosition> CREATOR = new GpsPositionCreator();

    /**
     * Package-private and reached through GpsPositionCreator.fromParcel, so instances are rebuilt
     * from a Parcel only within this package.
     */
    GpsPosition(final Parcel parcel) {
        id = ParcelUtils.readNullableLong(parcel);
        latitude = ParcelUtils.readNullableDouble(parcel);
        longitude = ParcelUtils.readNullableDouble(parcel);
        description = parcel.readString();
        saveTimestamp = ParcelUtils.readDate(parcel);
    }
}
