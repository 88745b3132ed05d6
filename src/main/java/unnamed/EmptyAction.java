/*
 * Placeholder action of type Empty whose title is the configure_empty_action string and whose icon
 * is always ico_app_12, whatever icon name is passed in.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;

public class EmptyAction extends BaseAction {
    public EmptyAction(
            final String iconName,
            final ActionMode mode,
            final String taguid,
            final Integer position
    ) {
        super(
                App.getInstance().getResources().getString(R.string.configure_empty_action),
                iconName,
                ActionType.Empty,
                mode,
                taguid,
                position
        );
        // Runs after the super constructor's setIconName, so the passed iconName is replaced and
        // toContentValues stores ico_app_12.
        this.setIconName("ico_app_12");
    }

    public EmptyAction() {
        this.setIconName("ico_app_12");
    }

    @Override
    public Drawable getIcon() {
        // The drawable is looked up again on every call rather than read from the field cached by
        // setIconName.
        return ResourceHelper.getDrawableByName(App.getInstance(), "ico_app_12");
    }

    @Override
    public String getTitle() {
        return App.getInstance().getResources().getString(R.string.configure_empty_action);
    }
}
