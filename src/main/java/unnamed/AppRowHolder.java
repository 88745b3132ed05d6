package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's icon and label views, stored as the row's tag.
 */
final class AppRowHolder
{
  public ImageView icon;
  public TextView label;
}
