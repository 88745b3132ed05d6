/*
 * Selection-mode action for the positions list. Removal deletes the selected positions from the
 * store, and a selection change makes the activity reload its list.
 */
package unnamed;

import android.widget.ListView;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.gpspositions.GpsPositionsActivity;

import java.util.List;

public class GpsPositionsListAction extends ListSelectionMode<GpsPosition>
{
  final GpsPositionsActivity activity;
  
  public GpsPositionsListAction(GpsPositionsActivity activity, String name)
  {
    super(name);
    this.activity = activity;
  }

  @Override public boolean removeSelected(BaseActivity context, ListView listView, List<GpsPosition> selectedItems)
  {
    // The whole selected list goes to the store in one call, and true is returned unconditionally.
    GpsPositionStore.deletePositions(selectedItems);
    return true;
  }

  @Override protected void onSelectionChanged(BaseActivity context, ListView listView, List<GpsPosition> selectedItems)
  {
    // Reloads the list so the deleted positions leave the screen.
    activity.refreshPositions();
  }
}
