package unnamed;

import android.os.Parcelable;

class ParcelCreators2 {
	/**
	 * Wraps a ParcelReader so it can serve as a Parcelable CREATOR.
	 */
	static <T> Parcelable.Creator<T> creatorOf(ParcelReader<T> reader) {
		return new ParcelCreatorAdapter2<T>(reader);
	}
}
