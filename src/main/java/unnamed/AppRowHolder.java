package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.R;

/**
 * Caches a row's icon and label views, stored as the row's tag.
 */
final class AppRowHolder
{
  public ImageView icon;
  public TextView label;

  /**
   * Shows the icon and label in an application list row, inflating the row when none is recycled.
   */
  static View bindRow(Context context, View paramView, Drawable icon, CharSequence label)
  {
    View localView = paramView;
    if (localView == null)
      localView = LayoutInflater.from(context).inflate(R.layout.preference_applications_list_row, null);
    // A recycled row already carries its holder, so findViewById runs once per row view.
    AppRowHolder localAppRowHolder = (AppRowHolder)localView.getTag();
    if (localAppRowHolder == null)
    {
      localAppRowHolder = new AppRowHolder();
      localAppRowHolder.icon = ((ImageView)localView.findViewById(R.id.preference_applications_list_row_icon));
      localAppRowHolder.label = ((TextView)localView.findViewById(R.id.preference_applications_list_row_applabel));
      localView.setTag(localAppRowHolder);
    }
    localAppRowHolder.icon.setImageDrawable(icon);
    localAppRowHolder.label.setText(label);
    return localView;
  }
}
