/*
 * Menu item that opens a fixed contact web page through MainActivity.openUri.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainContactLinkAction extends ActionItem
{
  final MainActivity activity;

  public MainContactLinkAction(MainActivity activity, String label)
  {
    super(label);
    this.activity = activity;
  }

  @Override public void onMenuSelected(BaseActivity context)
  {
    // The context is cast to MainActivity, so this item only works in menus hosted by that
    // activity.
    MainActivity.openUri((MainActivity)context, "http://www.company.example/it/azienda_it/contatti_it.html");
  }
}
