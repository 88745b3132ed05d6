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
  final SelectApplicationFragment fragment;

  public AppListAdapter(SelectApplicationFragment paramSelectApplicationFragment, List<ResolveInfo> paramList)
  {
    super(paramSelectApplicationFragment.getActivity(), R.layout.preference_applications_list_row, paramList);
    this.fragment = paramSelectApplicationFragment;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ResolveInfo localResolveInfo = getItem(paramInt);
    return AppRowHolder.bindRow(getContext(), paramView, localResolveInfo.loadIcon(this.fragment.packageManager), localResolveInfo.loadLabel(this.fragment.packageManager));
  }
}
