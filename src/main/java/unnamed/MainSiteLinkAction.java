/*
 * Labeled menu action that passes one fixed web address to MainActivity.openUri together with the
 * activity it is invoked with.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainSiteLinkAction extends ActionItem
{
  final MainActivity activity;

  public MainSiteLinkAction(MainActivity activity, String label)
  {
    super(label);
    this.activity = activity;
  }

  /**
   * Opens a fixed site web page; the context must be a MainActivity or the cast throws.
   */
  @Override public void onMenuSelected(BaseActivity context)
  {
    MainActivity.openUri((MainActivity)context, "http://portal.example/situations");
  }
}
