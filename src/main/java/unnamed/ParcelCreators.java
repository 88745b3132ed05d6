package unnamed;

import android.os.Build;
import android.os.Parcelable;

public class ParcelCreators {
	
	/**
	 * Returns a Parcelable.Creator around the factory: a ClassLoaderCreator (ClassLoaderCreatorAdapter) from
	 * API 13, else a ParcelCreatorAdapter.
	 */
	public static <T> Parcelable.Creator<T> createCreator(ParcelReader<T> factory) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			return creatorOf(factory);
		
		return new ParcelCreatorAdapter<T>(factory);
	}

	/**
	 * Wraps a ParcelReader so it can serve as a Parcelable CREATOR.
	 */
	static <T> Parcelable.Creator<T> creatorOf(ParcelReader<T> reader) {
		return new ClassLoaderCreatorAdapter<T>(reader);
	}
}
