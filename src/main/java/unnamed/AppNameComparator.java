/*
 * Orders application entries by label in ascending order, using the label's own compareTo. The
 * held preference is stored but plays no part in the comparison.
 */
package unnamed;

import com.belrovel.cellularline.nfcgenius.activities.preferences.ApplicationListPreference;

import java.util.Comparator;

public class AppNameComparator
  implements Comparator<AppEntry>
{
  final ApplicationListPreference preference;

  public AppNameComparator(ApplicationListPreference preference)
  {
    this.preference = preference;
  }

  @Override
  public int compare(AppEntry first, AppEntry second)
  {
    return compareByLabel(first, second);
  }

  public int compareByLabel(AppEntry first, AppEntry second)
  {
    return first.getLabel().compareTo(second.getLabel());
  }
}
