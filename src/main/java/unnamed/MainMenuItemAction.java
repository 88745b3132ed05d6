package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainMenuItemAction extends ActionItem
{
  final MainActivity activity;

  public MainMenuItemAction(MainActivity activity, String label)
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
