/*
 * Selection mode for deleting tasks from the action being edited. Removing loads the stored
 * profile, drops each task that is in the selection and saves the profile. Any change in the
 * selection makes the activity refresh its task list.
 */
package unnamed;

import android.widget.ListView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;

import java.util.Iterator;
import java.util.List;

public class TaskRemoveSelectionMode extends ListSelectionMode<TaskItem> {
	final ActionEditActivity activity;

	public TaskRemoveSelectionMode(ActionEditActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public boolean removeSelected(BaseActivity targetActivity, ListView list, List<TaskItem> selectedItems) {
		ActionEditActivity activty = (ActionEditActivity) targetActivity;
		
		// Works on a freshly loaded profile rather than the list's items, so matching depends on
		// how TaskItem compares in contains.
		ActionProfile tag = activty.loadTagInfo();
		List<TaskItem> tasks = tag.getTasks();
		
		// Removing through the iterator avoids ConcurrentModificationException while deleting
		// inside the loop.
		for (Iterator<TaskItem> taskIt = tasks.iterator(); taskIt.hasNext(); ) {
			TaskItem task = taskIt.next();
			if (selectedItems.contains(task))
				taskIt.remove();
		}
		
		activty.saveTag(tag);
		
		// Returns true even when no selected task was found in the profile.
		return true;
	}
	
	@Override
	protected void onSelectionChanged(BaseActivity targetActivity, ListView list, List<TaskItem> selectedItems) {
		ActionEditActivity activty = (ActionEditActivity) targetActivity;
		
		activty.refreshTaskList();
	}
}
