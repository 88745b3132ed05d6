/*
 * Click listener that ignores the clicked view and calls findCar on the main activity given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainFindCarClickListener implements View.OnClickListener
{
  final MainActivity activity;
  public MainFindCarClickListener(MainActivity activity) { this.activity = activity; }

  /**
   * A click on the find-car button starts walking navigation to the parked car.
   */
  @Override public void onClick(View view)
  {
    activity.findCar();
  }
}
