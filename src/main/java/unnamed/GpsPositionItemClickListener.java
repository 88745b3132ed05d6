/*
 * Item-click handler for the saved-positions list. It looks up the tapped entry and asks the
 * activity to navigate to it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.belrovel.cellularline.nfcgenius.activities.gpspositions.GpsPositionsActivity;

import java.util.List;

public class GpsPositionItemClickListener implements AdapterView.OnItemClickListener
{
  final GpsPositionsActivity activity;
  final List positions;
  public GpsPositionItemClickListener(GpsPositionsActivity activity, List positions) {
    this.activity = activity;
    this.positions = positions;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The adapter index is used directly on the list passed at construction. That list must match
    // the order of the rows shown.
    GpsPosition gpsPosition = (GpsPosition)positions.get(position);
    activity.navigateTo(gpsPosition);
  }
}
