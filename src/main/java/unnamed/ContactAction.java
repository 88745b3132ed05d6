package unnamed;

import android.graphics.drawable.Drawable;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;

/**
 * Contact action. A non-null contact id switches the title to label and the icon to ico_app_7.
 * Otherwise the base title and ico_app_3 are used.
 */
public class ContactAction extends BaseAction {
    private String contactId = null;
    private String label = "";
    private String phoneNumber;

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
     * Setting only a contact id makes getTitle return label, which defaults to "".
     */
    public void setContactId(final String contactId) {
        this.contactId = contactId;
    }

    public void setContact(final String contactId, final String label, final String phoneNumber) {
        this.contactId = contactId;
        this.label = label;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getTitle() {
        return contactId == null ? super.getTitle() : label;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Drawable getIcon() {
        return contactId == null
                ? App.getInstance().getResources().getDrawable(R.drawable.ico_app_3)
                : App.getInstance().getResources().getDrawable(R.drawable.ico_app_7);
    }

    public String getContactId() {
        return contactId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
