/*
 * Click handler that replaces the action picker with an app picker. It carries over the picker's
 * mode, position and tag id, then closes the action picker.
 */
package unnamed;

import android.view.View;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.cellularline.nfcgenius.activities.mode.SelectApplicationFragment;
import com.belrovel.cellularline.nfcgenius.activities.mode.SelectModeActionFragment;

public class AppSelectClickListener implements View.OnClickListener
{
  final SelectModeActionFragment fragment;
  final BaseActivity activity;
  
  public AppSelectClickListener(SelectModeActionFragment fragment, BaseActivity activity) { this.fragment = fragment; this.activity = activity; }

  @Override public void onClick(View view)
  {
    // The icon launcher wraps this listener so the next step can reach it. The fragment manager
    // comes from the current fragment's host activity, read before dismiss is called.
    SelectApplicationFragment.newInstance(fragment.mode, fragment.position, fragment.tagUid,
      new IconPickerLauncher(this))
        .show(fragment.getActivity().getSupportFragmentManager(), "appFragment");
    fragment.dismiss();
  }
}
