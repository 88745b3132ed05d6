package unnamed;

import com.belrovel.cellularline.nfcgenius.App;
import com.belrovel.cellularline.nfcgenius.activities.main.MainActivity;

public class MainActivityRefreshThread extends Thread
{
  final MainActivity activity;
  public MainActivityRefreshThread(MainActivity activity) { this.activity = activity; }

  /**
   * Once started, metadata loads on this thread, not on the caller's.
   */
  @Override public void run()
  {
    App.getInstance().loadAppEntries();
  }
}
