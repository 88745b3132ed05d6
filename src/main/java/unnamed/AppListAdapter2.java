package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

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
    return AppRowHolder.bindRow(getContext(), paramView, localAppEntry.getIcon(), localAppEntry.getLabel());
  }
}
