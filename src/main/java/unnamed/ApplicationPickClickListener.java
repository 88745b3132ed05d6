/*
 * Item-click handler for the app list. It reads the tapped ResolveInfo, reports its label and
 * package name to the fragment's listener when one is set, and always closes the picker.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.belrovel.cellularline.nfcgenius.activities.mode.SelectApplicationFragment;

public class ApplicationPickClickListener implements AdapterView.OnItemClickListener
{
  final SelectApplicationFragment fragment;
  
  public ApplicationPickClickListener(SelectApplicationFragment fragment) { this.fragment = fragment; }

  @Override public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
  {
    ResolveInfo appInfo = (ResolveInfo)parent.getItemAtPosition(pos);

    if (fragment.listener != null)
      fragment.listener.onApplicationSelected(String.valueOf(appInfo.loadLabel(fragment.packageManager)), appInfo.activityInfo.packageName);
    fragment.dismiss();
  }
}
