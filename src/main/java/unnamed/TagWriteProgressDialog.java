package unnamed;

import android.nfc.NdefMessage;
import android.nfc.Tag;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.dialogs.BaseProgressDialog;
import com.belrovel.cellularline.nfcgenius.activities.taginit.TagInitActivity;

public class TagWriteProgressDialog extends BaseProgressDialog
{
  final TagInitActivity activity;

  public TagWriteProgressDialog(TagInitActivity paramTagInitActivity)
  {
    this.activity = paramTagInitActivity;
  }

  @Override
  protected void onNfcTag(BaseActivity paramBaseActivity, Tag paramTag, NdefMessage[] paramArrayOfNdefMessage)
  {
    // A tag scanned while this dialog shows goes to the init activity with its NDEF messages, not
    // to the activity passed to this callback.
    this.activity.onTagDiscovered(paramTag, paramArrayOfNdefMessage);
  }
}
