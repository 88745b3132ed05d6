package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Parcelable utility */
public final class ParcelUtils {
    /** Empty array of string */
    private static final String[] EMPTY_STRINGS = new String[] { };

    /** Read nullable date instance from the parcel */
    public static Date readDate(Parcel parcel) {
        // Check input data
        Preconditions.checkNotNull(parcel);

        // Read date instance from parcel
        Date date = null;
        // An int flag precedes the value, 0 for null. Reads must follow exactly the order the
        // writer used.
        if (parcel.readInt() != 0) {
            // Read date instance
            date = new Date(parcel.readLong());
        }

        return date;
    }

    /** Write nullable date instance to the parcel */
    public static void writeDate(Date date, Parcel parcel) {
        // Check input data
        Preconditions.checkNotNull(parcel);

        // Check if date is null or not
        if (date == null) {
            // Write null flag
            parcel.writeInt(0);
        } else {
            // Write entry of the non-null
            parcel.writeInt(1);
            // Stored as epoch milliseconds, so no time zone travels with the date.
            parcel.writeLong(date.getTime());
        }
    }

    /** Read nullable long value from the parcel */
    public static Long readNullableLong(Parcel parcel) {
        // Check input data
        Preconditions.checkNotNull(parcel);

        // Read long value from parcel
        Long value = null;
        if (parcel.readInt() != 0) {
            // Read long value
            value = Long.valueOf(parcel.readLong());
        }

        return value;
    }

    /** Write nullable long value to the parcel */
    public static void writeNullableLong(Long value, Parcel parcel) {
        // Check input data
        Preconditions.checkNotNull(parcel);

        // Check if value is null or not
        if (value == null) {
            // Write null flag
            parcel.writeInt(0);
        } else {
            // Write entry of the non-null
            parcel.writeInt(1);
            parcel.writeLong(value);
        }
    }

    /** Read nullable double value from parcel */
    public static Double readNullableDouble(Parcel parcel) {
        // Check input data
        Preconditions.checkNotNull(parcel);

        // Read double value from parcel
        Double value = null;
        // Same layout as the nullable long: a flag, then the value only when the flag is non-zero.
        if (parcel.readInt() != 0) {
            // Read double value
            value = Double.valueOf(parcel.readDouble());
        }

        return value;
    }

    /** Write nullable double value to parcel */
    public static void writeNullableDouble(Double value, Parcel parcel) {
        // Check input data
        Preconditions.checkNotNull(parcel);

        // Check if value is null or not
        if (value == null) {
            // Write null flag
            parcel.writeInt(0);
        } else {
            // Write entry of the non-null
            parcel.writeInt(1);
            parcel.writeDouble(value);
        }
    }

    /** Read string map from parcel */
    public static Map<String, String> readStringMap(Parcel parcel) {
        // Check input data
        Preconditions.checkNotNull(parcel);

        // Check if map is not null
        Map<String, String> map = null;
        // A flag of 0 yields null. Otherwise a key array and a bundle always follow, even for an
        // empty map.
        if (parcel.readInt() != 0) {
            // Read serialized map container from parcel
            map = new HashMap<String, String>();
            String[] keys = parcel.createStringArray();
            // The bundle is read after the keys, matching the writer's order.
            Bundle bundle = parcel.readBundle();

            // Iterate over keys
            for (String key : keys) {
                // A key missing from the bundle maps to null, so null values round-trip as null.
                map.put(key, bundle.getString(key));
            }
        }

        return map;
    }

    /** Write string map to parcel */
    public static void writeStringMap(Map<String, String> map, Parcel parcel) {
        // Check input data
        Preconditions.checkNotNull(parcel);

        // Check case with null, empty and non-empty map
        if (map == null) {
            // Write null identifier to parcel
            parcel.writeInt(0);
        } else if (map.size() == 0) {
            // Write non-null identifier to parcel
            parcel.writeInt(1);
            // The empty map uses the same layout as a non-empty one, so the reader consumes the
            // same fields either way.
            parcel.writeStringArray(EMPTY_STRINGS);
            parcel.writeBundle(Bundle.EMPTY);
        } else {
            // Write non-null identifier to parcel
            parcel.writeInt(1);

            // Convert map to bundle by saving map keys and values separately
            Set<String> keys = map.keySet();
            Bundle bundle = new Bundle();
            for (String key : keys) {
                // Write key and value to bundle
                bundle.putString(key, map.get(key));
            }

            // Write string array and map to parcel
            parcel.writeStringArray(ArrayUtils.toStringArray(keys));
            // Keys are written before the bundle for the reader. Values are looked up by key, so
            // key order does not matter.
            parcel.writeBundle(bundle);
        }
    }
}
