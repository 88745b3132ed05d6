package unnamed;

import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
    View localView = paramView;
    if (localView == null)
      localView = LayoutInflater.from(getContext()).inflate(R.layout.preference_applications_list_row, null);
    // A recycled row already carries its holder, so findViewById runs once per row view.
    AppRowHolder localAppRowHolder = (AppRowHolder)localView.getTag();
    if (localAppRowHolder == null)
    {
      localAppRowHolder = new AppRowHolder();
      localAppRowHolder.icon = ((ImageView)localView.findViewById(R.id.preference_applications_list_row_icon));
      localAppRowHolder.label = ((TextView)localView.findViewById(R.id.preference_applications_list_row_applabel));
      localView.setTag(localAppRowHolder);
    }
    localAppRowHolder.icon.setImageDrawable(localResolveInfo.loadIcon(this.fragment.packageManager));
    localAppRowHolder.label.setText(localResolveInfo.loadLabel(this.fragment.packageManager));
    return localView;
  }
}
