package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Dispatch is on only while the activity is resumed and searching was requested; init must run
 * before onResume so pendingIntent exists.
 */
public final class NfcForegroundHelper {

    /**
     * Indicates whether the process of dispatching NFC intents has been enabled
     * to the hosting activity.
     */
    private boolean dispatchEnabled;

    /**
     * Pending intent to be attached to the dispatching process.
     */
    private PendingIntent pendingIntent;

    /**
     * Indicates whether the hosting activity is active.
     */
    private boolean resumed;

    /**
     * Indicates whether the client has provided the default filters for NFC TAG
     * discovery.
     */
    private boolean searching;

    /**
     * Filters to be applied in case of foreground dispatch to the hosting
     * activity.
     */
    private IntentFilter[] intentFilters;

    /**
     * Tech lists to be applied in case of foreground dispatch to the hosting
     * activity.
     */
    private String[][] techLists;

    /**
     * Reports only whether NFC hardware exists, not whether it is switched on.
     */
    public static boolean isNfcAvailable(Context context) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter != null;
    }

    public void init(Activity activity) {
        dispatchEnabled = false;
        /*
         * Pending intent that brings the hosting activity back to the top when
         * an NFC intent is dispatched in foreground.
         */
        Intent intentToBeFired = new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(activity, 0, intentToBeFired, 0);
        resumed = false;
        searching = false;
    }

    public void enableForeground(Activity activity) {
        // Null filters and tech lists make the adapter send every discovered tag to this activity.
        enableForegroundWith(activity, null, null);
    }

    public void enableForegroundWith(Activity activity, IntentFilter[] filters, String[][] techLists) {
        searching = true;
        intentFilters = filters;
        this.techLists = techLists;
        // Foreground dispatch may only be enabled while the activity is resumed; otherwise
        // onResume enables it later.
        if (resumed) {
            enableDispatch(activity);
        }
    }

    /**
     * Dispatch must be disabled before the activity leaves the foreground, so this must run from
     * the activity's onPause.
     */
    public void onPause(Activity activity) {
        resumed = false;
        if (dispatchEnabled) {
            disableDispatch(activity);
        }
    }

    public void onResume(Activity activity) {
        resumed = true;
        if (searching) {
            enableDispatch(activity);
        }
    }

    private void enableDispatch(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (dispatchEnabled) {
            // should never happen: programmer error
            adapter.disableForegroundDispatch(activity);
        }
        dispatchEnabled = true;
        adapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techLists);
    }

    private void disableDispatch(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        dispatchEnabled = false;
        adapter.disableForegroundDispatch(activity);
    }

    /**
     * dispatchEnabled and resumed are not saved; onResume rebuilds them. The keys must match those
     * in restoreState.
     */
    public void saveState(Bundle outState) {
        outState.putBoolean("nfcSearching", searching);
        outState.putParcelable("nfcPendingIntent", pendingIntent);
        outState.putParcelableArray("nfcIntentFilters", intentFilters);
        outState.putSerializable("nfcTechLists", techLists);
    }

    public void restoreState(Bundle savedInstanceState) {
        // A missing key reads as false or null, which leaves searching off.
        searching = savedInstanceState.getBoolean("nfcSearching");
        pendingIntent = savedInstanceState.getParcelable("nfcPendingIntent");
        // After process death the array comes back as a Parcelable[], so it is copied, not cast.
        Parcelable[] filters = savedInstanceState.getParcelableArray("nfcIntentFilters");
        intentFilters = filters == null ? null : Arrays.copyOf(filters, filters.length, IntentFilter[].class);
        techLists = (String[][]) savedInstanceState.getSerializable("nfcTechLists");
    }

}
