/*
 * Menu item that opens a fixed news web page through MainActivity.openUri.
 */
package unnamed;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainNewsAction extends ActionItem
{
  final MainActivity activity;

  public MainNewsAction(MainActivity activity, String label)
  {
    super(label);
    this.activity = activity;
  }

  /**
   * The parameter shadows the field of the same name, and the cast applies to the parameter.
   */
  @Override public void onMenuSelected(BaseActivity activity)
  {
    MainActivity.openUri((MainActivity)activity, "http://portal.example/news");
  }
}
