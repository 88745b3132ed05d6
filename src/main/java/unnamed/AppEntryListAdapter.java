/*
 * List adapter where the base ArrayAdapter owns the CharSequence entries, which set the row count
 * and getItem, while each row is drawn from the AppEntry at the same index. Rows are built by
 * AppRowHolder.bindRow from that entry's icon and label.
 */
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
public class AppEntryListAdapter extends ArrayAdapter<CharSequence>
{
  private List<AppEntry> apps;

  public AppEntryListAdapter(Context context, int resource, CharSequence[] entries, List<AppEntry> apps)
  {
    // getItem and the row count come from entries; apps is used only in getView.
    super(context, resource, entries);
    this.apps = apps;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Throws if apps is shorter than the array the adapter was built with.
    AppEntry app = this.apps.get(position);
    // convertView is passed on so bindRow can reuse an old row rather than inflate a new one.
    return AppRowHolder.bindRow(getContext(), convertView, app.getIcon(), app.getLabel());
  }
}
