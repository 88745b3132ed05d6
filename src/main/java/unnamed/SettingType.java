/*
 * Abstract contract for one kind of setting. It converts the setting's value to and from TaskItem,
 * builds a SettingTask from a context or a string map, and supplies title, description and summary
 * icon resources.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public abstract class SettingType {
	public abstract Class<?> getValueClass();

	public abstract SettingTask createTask(Context context);

	public abstract Object encode(TaskItem value);

	public abstract TaskItem decode(Object value);

	public abstract SettingTask createTaskFromMap(Map<String, String> values);

	public abstract int getTitleResId();

	public abstract int getDescriptionResId(TaskItem value);

	public abstract int getSummaryIconResId(TaskItem value);

	public abstract boolean hasOwnEditor();
}
