package unnamed;

import android.view.View;

import com.belrovel.cellularline.nfcgenius.activities.taginit.TagInitActivity;

public class TagInitClickListener
  implements View.OnClickListener
{
  final TagInitActivity activity;

  public TagInitClickListener(TagInitActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The click shows the search-tag dialog; the view is ignored.
    this.activity.showSearchTagDialog();
  }
}
