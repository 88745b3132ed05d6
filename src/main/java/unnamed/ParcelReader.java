package unnamed;

import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Reads a T from a parcel with an optional class loader (ParcelCreators).
 */
interface ParcelReader<T> extends ParcelableCompatCreatorCallbacks<T> {
}
