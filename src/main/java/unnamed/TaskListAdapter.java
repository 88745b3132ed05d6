/*
 * Row binder for task items. Each row's icon, title and description come from the setting handler
 * registered under the task's name, and the checkbox is hidden unless the adapter was created as
 * checkable.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;

import java.util.HashMap;
import java.util.Map;

public class TaskListAdapter extends DefaultViewBinder<TaskItem> {
	private final boolean checkable;
	
	public TaskListAdapter(boolean checkable) {
		super("tasks_list_row_");
		this.checkable = checkable;
	}

	@Override
	protected Map<String, Object> getValues(TaskItem task) {
		Map<String, Object> rowData = new HashMap<String, Object>();
		// The handler is looked up on every bind, and the icon and description ids are computed
		// from the task itself, while the title depends only on the handler.
		SettingType settingType = SettingRegistry.getHandler(task.getName());
		rowData.put("image", settingType.getSummaryIconResId(task));
		rowData.put("title", App.getInstance().getResources().getString(settingType.getTitleResId()));
		rowData.put("description", App.getInstance().getResources().getString(settingType.getDescriptionResId(task)));
		return rowData;
	}

	@Override
	public void bindView(ListView listView, int position, View rowView, TaskItem task, boolean enabled) {
		super.bindView(listView, position, rowView, task, enabled);
		
		// The checkbox is hidden after the base binding, so hiding is the last step applied; this
		// code never makes it visible again.
		if (!checkable) {
			rowView.findViewById(R.id.checkbox_item_checked).setVisibility(View.GONE);
		}
	}
}
