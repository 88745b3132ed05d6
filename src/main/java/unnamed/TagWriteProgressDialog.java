/*
 * Progress dialog shown while the tag init screen waits for a tag; it hands each tag it receives,
 * with its NDEF messages, to that activity.
 */
package unnamed;

import android.nfc.NdefMessage;
import android.nfc.Tag;

import com.belrovel.android.baseapp.BaseActivity;
import com.belrovel.android.baseapp.dialogs.BaseProgressDialog;
import com.belrovel.cellularline.nfcgenius.activities.taginit.TagInitActivity;

public class TagWriteProgressDialog extends BaseProgressDialog
{
  final TagInitActivity activity;

  public TagWriteProgressDialog(TagInitActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onNfcTag(BaseActivity hostActivity, Tag tag, NdefMessage[] messages)
  {
    // Forwards to the stored activity rather than hostActivity, so the tag init screen handles the
    // tag whichever activity hosts the dialog.
    this.activity.onTagDiscovered(tag, messages);
  }
}
