/*
 * Labeled menu action that hands the activity it is invoked with to MainActivity.launchMarketPage;
 * the label goes to the ActionItem superclass.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainVoteAction extends ActionItem
{
  final MainActivity activity;

  public MainVoteAction(MainActivity activity, String label)
  {
    super(label);
    this.activity = activity;
  }

  /**
   * Opens the app's market page; the context must be a MainActivity or the cast throws.
   */
  @Override public void onMenuSelected(BaseActivity context)
  {
    MainActivity.launchMarketPage((MainActivity)context);
  }
}
