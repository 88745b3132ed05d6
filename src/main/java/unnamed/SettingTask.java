package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of a task: image id, task class and string arguments. The class is sent by name
 * and loaded again on the reading side.
 */
public final class SettingTask implements Parcelable {
	private final int imageId;
	private final Class<? extends BaseSettingTask> taskClass;
	private final String[] args;

	SettingTask(Class<? extends BaseSettingTask> taskClass, String... args) {
		// The image id defaults to 0.
		this(0, taskClass, args);
	}

	SettingTask(int imageId, Class<? extends BaseSettingTask> taskClass, String... args) {
		this.imageId = imageId;
		this.taskClass = taskClass;
		// The array is kept as passed, so later changes by the caller show through getArgs.
		this.args = args;
	}

	public int getImageId() {
		return imageId;
	}

	public Class<? extends BaseSettingTask> getTaskClass() {
		return taskClass;
	}

	public String[] getArgs() {
		return args;
	}

	SettingTask(Parcel in) {
		// Reads in exactly the order writeToParcel writes: image id, class name, args.
		imageId = in.readInt();
		taskClass = (Class<? extends BaseSettingTask>) Reflection.loadClass(in.readString());
		args = in.createStringArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(imageId);
		out.writeString(taskClass.getName());
		out.writeStringArray(args);
	}

	public static final Parcelable.Creator<SettingTask> CREATOR = new SettingTaskCreator();

}
