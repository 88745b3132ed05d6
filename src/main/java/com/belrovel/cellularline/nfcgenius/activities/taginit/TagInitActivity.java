package com.belrovel.cellularline.nfcgenius.activities.taginit;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.Button;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.dialogs.BaseProgressDialog;
import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.activities.actionprofiles.ActionProfilesActivity;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

import unnamed.NfcTagChecker;
import unnamed.TagInitClickListener;
import unnamed.TagWriteProgressDialog;
import unnamed.ViewUtils;

/**
 * Tag initialization activity.<br>
 * The tag initialization is done in two steps: first, a button must be
 * clicked by the user to activate the initialization behaviour; second, the user
 * is asked to tap the tag that has to be initialized on the device facility.
 * Once the tag initialization succeeds, the action profiles activity is opened.
 */
public class TagInitActivity extends BaseActivity {

    public static final Intent createIntent(Context context) {
        return new Intent(context, TagInitActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Foreground dispatch and NFC are enabled at creation, so tags tapped while this screen is
        // shown are delivered here.
        enableNfcForegroundDispatch();
        setNfcEnabled(true);
        setDisplayHomeAsUp(true);
        setContentView(R.layout.tag_init);
        Button initButton = (Button)findViewById(R.id.inittag_button);
        initButton.setOnClickListener(new TagInitClickListener(this));
    }

    /**
     * Up opens MainActivity instead of the parent activity. Returning true reports that Up was
     * handled here.
     */
    @Override
    protected boolean onHomeUp() {
        // Starts the main app activity instead of returning to the parent activity
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so going back from MainActivity does not return to it.
        finish();
        return true;
    }

    /**
     * Shows a dialog waiting for a tag to be tapped.
     */
    public void showSearchTagDialog() {
        BaseProgressDialog dialog = new TagWriteProgressDialog(this);
        // Cancelable, so the user can stop waiting for a tag.
        dialog.setCancelable(true);
        dialog.setMessage(R.string.dialog_searchTag_message);
        showNfcDialog(dialog);
    }

    /**
     * Handles a discovered tag.
     *
     * @param tag        the tag passed to the activity
     * @param ndefExtra  the tag NFC data, encoded as {@link NdefMessage}
     */
    public void onTagDiscovered(Tag tag, NdefMessage[] ndefExtra) {

        // Writes this application's records to the tag
        if (NfcTagChecker.writeAppRecords(tag)) {
            // The tag is supported. So shows a notification and then launches the action profile activity
            ViewUtils.showLongToast(R.string.message_inittag_success);
            // Both the tag and its NDEF messages are passed to the action profiles screen.
            Intent intent = ActionProfilesActivity.createIntent(this, tag, ndefExtra);
            startActivity(intent);
        } else {
            // The tag is not supported, a notification about this is shown to the user
            ViewUtils.showLongToast(R.string.message_inittag_failure);
        }
    }

}
