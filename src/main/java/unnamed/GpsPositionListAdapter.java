/*
 * Row binder for saved GPS positions. For each position it gives the base binder, set up with the
 * row prefix, a map holding the description and a formatted save time. Its static formatDateTime
 * renders a date in the app locale in one of four styles.
 */
package unnamed;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GpsPositionListAdapter extends DefaultViewBinder<GpsPosition>
{
  public GpsPositionListAdapter()
  {
    super("gps_positions_list_row_");
  }
  
  @Override protected Map<String,Object> getValues(GpsPosition position)
  {
    Map<String,Object> values = new HashMap<>();
    values.put("description", position.getDescription());
    values.put("date", formatDateTime(position.getSaveTimestamp(), 3));
    return values;
  }
  
  public static String formatDateTime(Date date, int format)
  {
    String dateString = "";
    // A null date yields an empty string, so a row with no saved time shows a blank date.
    if (date == null)
      return dateString;
    Locale locale = App.getInstance().getLocale();
    switch (format)
    {
      case 0: // locale date format
        dateString = DateHelper.formatDate(date, DateHelper.getDatePattern(locale));
        break;
      case 1: // date without year
        dateString = DateHelper.formatDate(date, new SimpleDateFormat(dateFormatPattern(), locale));
        break;
      case 2: // date and time without year
        dateString = DateHelper.formatDate(date, new SimpleDateFormat(dateFormatPattern() + " HH:mm", locale));
        break;
      case 3: // time only today, "yesterday" label, else date and time
      {
        // Example: one day apart builds the pattern 'label' HH:mm, and the single quotes make
        // SimpleDateFormat print the label as literal text. Any count other than 0 or 1, including
        // a negative one, falls to d MMMM HH:mm, such as 3 March 14:05.
        int days = DateHelper.daysBetween(date, new Date());
        String pattern = (days == 0) ? "" : (days == 1) ? '\''+App.getInstance().getResources().getString(R.string.yesterday_label)+"' " : dateFormatPattern()+" ";
        pattern += "HH:mm";
        dateString = DateHelper.formatDate(date, new SimpleDateFormat(pattern, locale));
        break;
      }
      default:
        // A format outside 0 to 3 throws.
        throw new IllegalStateException();
    }
    return dateString;
  }
  
  private static String dateFormatPattern()
  {
    return "d MMMM";
  }
}
