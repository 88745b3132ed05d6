package unnamed;

import android.graphics.drawable.Drawable;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;

/**
 * Contact action. A non-null photoUri switches the title to label and the icon to ico_app_7.
 * Otherwise the base title and ico_app_3 are used.
 */
public class ContactAction extends BaseAction {
    private String photoUri = null;
    private String label = "";
    private String contactId;

    public ContactAction(
            final String title,
            final String iconName,
            final ActionMode mode,
            final String taguid,
            final Integer position
    ) {
        super(title, iconName, ActionType.Contact, mode, taguid, position);
    }

    /**
     * Setting only a uri makes getTitle return label, which defaults to "".
     */
    public void setPhotoUri(final String uri) {
        this.photoUri = uri;
    }

    public void setContact(final String photoUri, final String label, final String contactId) {
        this.photoUri = photoUri;
        this.label = label;
        this.contactId = contactId;
    }

    @Override
    public String getTitle() {
        return photoUri == null ? super.getTitle() : label;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Drawable getIcon() {
        return photoUri == null
                ? App.getInstance().getResources().getDrawable(R.drawable.ico_app_3)
                : App.getInstance().getResources().getDrawable(R.drawable.ico_app_7);
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public String getContactId() {
        return contactId;
    }
}
