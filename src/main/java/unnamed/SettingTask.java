package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of a task: id, task class and string arguments. The class is sent by name
 * and loaded again on the reading side.
 */
public final class SettingTask implements Parcelable {
	private final int id;
	private final Class<? extends BaseSettingTask> taskClass;
	private final String[] args;

	SettingTask(Class<? extends BaseSettingTask> taskClass, String... args) {
		// The id defaults to 0.
		this(0, taskClass, args);
	}

	SettingTask(int id, Class<? extends BaseSettingTask> taskClass, String... args) {
		this.id = id;
		this.taskClass = taskClass;
		// The array is kept as passed, so later changes by the caller show through getArgs.
		this.args = args;
	}

	public int getId() {
		return id;
	}

	public Class<? extends BaseSettingTask> getTaskClass() {
		return taskClass;
	}

	public String[] getArgs() {
		return args;
	}

	SettingTask(Parcel in) {
		// Reads in exactly the order writeToParcel writes: id, class name, args.
		id = in.readInt();
		taskClass = (Class<? extends BaseSettingTask>) Reflection.loadClass(in.readString());
		args = in.createStringArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(taskClass.getName());
		out.writeStringArray(args);
	}

	public static final Parcelable.Creator<SettingTask> CREATOR = new SettingTaskCreator();

}
