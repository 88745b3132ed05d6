/*
 * Labeled menu action that opens the GPS positions screen by calling openGpsPositions on the
 * activity it is invoked with; the label goes to ActionItem.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainGpsPositionsAction extends ActionItem
{
  final MainActivity activity;

  public MainGpsPositionsAction(MainActivity activity, String label)
  {
    super(label);
    this.activity = activity;
  }

  /**
   * The context passed in must be a MainActivity, or the cast throws.
   */
  @Override public void onMenuSelected(BaseActivity context)
  {
    ((MainActivity)context).openGpsPositions();
  }
}
