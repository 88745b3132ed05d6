/*
 * Item click listener for the action editor's task list: it takes the clicked row's adapter item
 * and asks the activity to open that task for editing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.belrovel.cellularline.nfcgenius.activities.actionedit.ActionEditActivity;

public class ActionItemClickListener implements AdapterView.OnItemClickListener {
	final ActionEditActivity activity;

	public ActionItemClickListener(ActionEditActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must hold TaskItem objects, or this cast throws ClassCastException.
		TaskItem task = (TaskItem)parent.getItemAtPosition(position);
		activity.startTaskEdit(task);
	}
}
