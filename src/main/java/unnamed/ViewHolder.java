package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Internal helper class to keep views together */
final class ViewHolder {
    /** Stored views */
    public Map<String, View> views = new HashMap<String, View>(8);
}
