/*
 * Holds the data of one selectable action (title, icon, type, mode, tag id and position) and
 * resolves its title and icon through the App instance's resources. It forwards selection to an
 * optional listener and turns itself into ContentValues for the intents table. The title comes
 * either from a string resource id or from a plain string, and the value -1 marks that no resource
 * id is set. The icon drawable is resolved once, when the icon name is set, and is not looked up
 * again on each getIcon call.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;

import com.belrovel.cellularline.nfcgenius.App;

public class BaseAction implements ModeAction {
    /**
     * -1 means no resource id; the String constructor leaves it at -1, so getTitle returns the
     * plain title field instead of a resource lookup.
     */
    private int titleResId = -1;
    private Drawable icon;
    private ActionType type;
    ActionListener listener;
    String taguid;
    ActionMode mode;
    Integer position;

    private String title;
    private String iconName;

    public BaseAction() {
    }

    public BaseAction(
            final int titleResId,
            final String iconName,
            final ActionType type,
            final ActionMode mode,
            final String taguid,
            final Integer position
    ) {
        setIconName(iconName);
        this.titleResId = titleResId;
        this.type = type;
        this.taguid = taguid;
        this.mode = mode;
        this.position = position;
    }

    public BaseAction(
            final String title,
            final String iconName,
            final ActionType type,
            final ActionMode mode,
            final String taguid,
            final Integer position
    ) {
        setIconName(iconName);
        this.title = title;
        this.type = type;
        this.taguid = taguid;
        this.mode = mode;
        this.position = position;
    }

    @Override
    public String getTitle() {
        // Example: an action built with titleResId -1 and title "Music" returns "Music"; any other
        // id is looked up as a string resource and the title field is ignored.
        return titleResId == -1
                ? title
                : App.getInstance().getResources().getString(titleResId);
    }

    @Override
    public int getTitleResId() {
        return titleResId;
    }

    public void setIconName(String name) {
        iconName = name;
        // A null name sets iconName to null but keeps whatever drawable was resolved before, which
        // is null on a new object.
        if (iconName != null)
            icon = ResourceHelper.getDrawableByName(App.getInstance(), iconName);
    }

    @Override
    public ActionType getType() {
        return type;
    }

    @Override
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected() {
        if (listener != null) {
            // The listener receives this action itself, so subclasses pass their own type through
            // the callback.
            listener.onActionSelected(this);
        }
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    public ContentValues toContentValues() {
        ContentValues actionValues = new ContentValues();
        // Enum ordinals are stored, so reordering ActionMode or ActionType constants changes the
        // meaning of saved rows; a null mode or type throws NullPointerException here.
        actionValues.put("mode", mode.ordinal());
        actionValues.put("position", position);
        actionValues.put("taguid", taguid);
        actionValues.put("icon", iconName);
        actionValues.put("title", title);
        actionValues.put("title_id", titleResId);
        actionValues.put("type", type.ordinal());
        return actionValues;
    }

    @Override
    public ActionMode getMode() {
        return mode;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public String getIconName() {
        return iconName;
    }
}
