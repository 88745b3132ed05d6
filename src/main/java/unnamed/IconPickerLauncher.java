package unnamed;

import com.belrovel.cellularline.nfcgenius.activities.mode.SelectIconFragment;

class IconPickerLauncher
  implements ApplicationSelectListener
{
  private static final long serialVersionUID = 2339050538006916346L;
  final AppSelectClickListener host;

  IconPickerLauncher(AppSelectClickListener host)
  {
    this.host = host;
  }

  @Override
  public void onApplicationSelected(String label, String packageName)
  {
    // Wraps both selected strings with the host fragment's mode, tag UID and position into an
    // AppAction, then opens the icon picker under the tag "iconFragment".
    SelectIconFragment.newInstance(new AppAction(label, null, this.host.fragment.mode, this.host.fragment.tagUid, this.host.fragment.position, packageName)).show(this.host.activity.getSupportFragmentManager(), "iconFragment");
  }
}
