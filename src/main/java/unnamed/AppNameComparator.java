package unnamed;

import com.belrovel.cellularline.nfcgenius.activities.preferences.ApplicationListPreference;

import java.util.Comparator;

/**
 * Orders application entries by their label.
 */
public class AppNameComparator
  implements Comparator<AppEntry>
{
  final ApplicationListPreference preference;

  public AppNameComparator(ApplicationListPreference paramApplicationListPreference)
  {
    this.preference = paramApplicationListPreference;
  }

  @Override
  public int compare(AppEntry paramAppEntry1, AppEntry paramAppEntry2)
  {
    return compareByLabel(paramAppEntry1, paramAppEntry2);
  }

  public int compareByLabel(AppEntry paramAppEntry1, AppEntry paramAppEntry2)
  {
    // Compares labels with compareTo, so a null label on the first entry throws.
    return paramAppEntry1.getLabel().compareTo(paramAppEntry2.getLabel());
  }
}
