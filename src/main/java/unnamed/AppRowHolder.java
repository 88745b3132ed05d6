/*
 * Builds or reuses a row view for an application list and caches its icon and label views in a
 * holder stored as the view's tag. Later binds on the same row then skip the lookups.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.R;

final class AppRowHolder
{
  public ImageView icon;
  public TextView label;

  /**
   * Shows the icon and label in an application list row, inflating the row when none is recycled.
   */
  static View bindRow(Context context, View convertView, Drawable icon, CharSequence label)
  {
    View row = convertView;
    // A null convertView means the list has no recycled row, so a new one is inflated with no
    // parent.
    if (row == null)
      row = LayoutInflater.from(context).inflate(R.layout.preference_applications_list_row, null);
    AppRowHolder holder = (AppRowHolder)row.getTag();
    // A recycled row already carries its holder, so findViewById runs once per row view, not once
    // per bind.
    if (holder == null)
    {
      holder = new AppRowHolder();
      holder.icon = ((ImageView)row.findViewById(R.id.preference_applications_list_row_icon));
      holder.label = ((TextView)row.findViewById(R.id.preference_applications_list_row_applabel));
      row.setTag(holder);
    }
    // Both fields are reset on every bind so a recycled row never keeps another app's icon or
    // label.
    holder.icon.setImageDrawable(icon);
    holder.label.setText(label);
    return row;
  }
}
