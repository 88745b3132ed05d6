/*
 * Click handler for one icon in the picker. It writes the captured icon view's tag as the action's
 * icon name, reports the action to the listener and closes the picker.
 */
package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.mode.SelectIconFragment;

public class IconSelectClickListener implements View.OnClickListener
{
  final SelectIconFragment fragment;
  final View view;
  
  public IconSelectClickListener(SelectIconFragment fragment, View view) { this.fragment = fragment; this.view = view; }

  @Override public void onClick(View v)
  {
    fragment.action.setIconName(view.getTag().toString());
    fragment.listener.onModeSelected(fragment.action);
    fragment.dismiss();
  }
}
