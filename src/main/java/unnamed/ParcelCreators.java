package unnamed;

import android.os.Build;
import android.os.Parcelable;

public class ParcelCreators {
	
	/**
	 * Returns a Parcelable.Creator backed by a ParcelCreatorAdapter around the factory.
	 */
	public static <T> Parcelable.Creator<T> createCreator(ParcelFactory<T> factory) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			ParcelCreators2.<T>creatorOf(factory);
		
		return new ParcelCreatorAdapter<T>(factory);
	}
}
