package unnamed;

import android.os.Build;
import android.os.Parcelable;

public class ParcelCreators {
	
	/**
	 * Returns a Parcelable.Creator around the factory: a ClassLoaderCreator (ParcelCreatorAdapter2) from
	 * API 13, else a ParcelCreatorAdapter.
	 */
	public static <T> Parcelable.Creator<T> createCreator(ParcelReader<T> factory) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			return ParcelCreators2.<T>creatorOf(factory);
		
		return new ParcelCreatorAdapter<T>(factory);
	}
}
