package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.custommode.CustomModeActivity;

/**
 * Click handler that asks the custom mode activity to open car mode.
 */
public class CustomModeSecondClickListener implements View.OnClickListener
{
  final CustomModeActivity activity;
  public CustomModeSecondClickListener(CustomModeActivity activity) { this.activity = activity; }

  @Override public void onClick(View v)
  {
    activity.openCarMode();
  }
}
