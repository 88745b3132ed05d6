/*
 * Parcelable creator for SettingTask, rebuilding each task through the SettingTask(Parcel)
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingTaskCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createTask(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTaskArray(size);
	}

	public SettingTask createTask(Parcel in) {
		return new SettingTask(in);
	}

	/**
	 * Returns an array of nulls of the given size, as the Creator contract expects.
	 */
	public SettingTask[] newTaskArray(int size) {
		return new SettingTask[size];
	}

}
