/*
 * Contract for an action shown with an icon and title, carrying a type, mode and position, and
 * notified through onSelected and a listener.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Contract for selectable actions shown to the user and persisted with them.
 */
public interface ModeAction {
    public void setListener(ActionListener listener);

    public Drawable getIcon();

    public String getTitle();

    void onSelected();

    public int getTitleResId();

    public ActionType getType();

    public ActionMode getMode();

    public Integer getPosition();

    public String getIconName();
}
