/*
 * Thread whose run calls App.loadAppEntries, so the app list loads off the thread that starts it.
 * The MainActivity reference is stored and not used by run.
 */
package unnamed;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class AppEntriesPreloadThread extends Thread
{
  final MainActivity activity;
  public AppEntriesPreloadThread(MainActivity activity) { this.activity = activity; }

  /**
   * Once started, the app entries load on this thread, not on the caller's.
   */
  @Override public void run()
  {
    // Runs once per start; a Thread can't be started twice.
    App.getInstance().loadAppEntries();
  }
}
