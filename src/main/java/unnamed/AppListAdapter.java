/*
 * Adapter over the launcher ResolveInfo entries of SelectApplicationFragment. Every row uses
 * preference_applications_list_row. In getView, the icon and label are loaded through the
 * fragment's packageManager field and handed to AppRowHolder.bindRow along with the recycled view.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.mode.SelectApplicationFragment;

import java.util.List;

/**
 * Rows of the application picker: icon and label of each launcher activity. Items are the
 * ResolveInfo entries themselves, so a list click hands them to ApplicationPickClickListener.
 */
public class AppListAdapter extends ArrayAdapter<ResolveInfo>
{
  /**
   * Kept for its packageManager, which getView needs to load icons and labels.
   */
  final SelectApplicationFragment fragment;

  public AppListAdapter(SelectApplicationFragment fragment, List<ResolveInfo> resolveInfos)
  {
    // fragment.getActivity() must be non-null here, so the adapter has to be built while the
    // fragment is attached.
    super(fragment.getActivity(), R.layout.preference_applications_list_row, resolveInfos);
    this.fragment = fragment;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ResolveInfo resolveInfo = getItem(position);
    // The icon and label are loaded again through the package manager every time a row is bound,
    // not cached.
    return AppRowHolder.bindRow(getContext(), convertView, resolveInfo.loadIcon(this.fragment.packageManager), resolveInfo.loadLabel(this.fragment.packageManager));
  }
}
