package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainActivityClickListener implements View.OnClickListener
{
  final MainActivity activity;
  public MainActivityClickListener(MainActivity activity) { this.activity = activity; }

  /**
   * Any click on this view asks the main activity again for its NFC handler.
   */
  @Override public void onClick(View view)
  {
    activity.findCar();
  }
}
