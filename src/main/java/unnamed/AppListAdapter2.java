package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.R;

import java.util.List;

/**
 * The row count comes from the CharSequence array given to super, but each row's content comes
 * from apps at the same position, so the two lists must line up.
 */
public class AppListAdapter2 extends ArrayAdapter<CharSequence>
{
  private List<AppEntry> apps;

  public AppListAdapter2(Context paramContext, int paramInt, CharSequence[] paramArrayOfCharSequence, List<AppEntry> paramList)
  {
    super(paramContext, paramInt, paramArrayOfCharSequence);
    this.apps = paramList;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Throws if apps is shorter than the array the adapter was built with.
    AppEntry localAppEntry = (AppEntry)this.apps.get(paramInt);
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
    localAppRowHolder.icon.setImageDrawable(localAppEntry.getIcon());
    localAppRowHolder.label.setText(localAppEntry.getLabel());
    return localView;
  }
}
