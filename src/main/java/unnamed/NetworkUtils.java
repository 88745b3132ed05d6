package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Helper class to work with network */
public final class NetworkUtils {
    /** Check whether network connection is established */
    public static boolean isNetworkConnected(Context context) {
        // Get connectivity manager
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for active network info instance
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        // A connection still being set up counts as connected. With no active network the info is
        // null and the result is false.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Enable or disable 3G or 2G connection.
     *
     * @return True if operation completed successfully
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        // Try to enable or disable access through data connection
        boolean result = false;
        try {
            // Get connectivity manager and set mobile data enabled
            final ConnectivityManager conman = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reaches the private "mService" field by reflection. Any failure, such as a missing
            // field or method or a security error, lands in the catch block.
            final Class<?> conMgrClass = Class.forName(conman.getClass().getName());
            final Field iConnectivityManagerField = conMgrClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(conman);
            final Class<?> iConnectivityManagerClass =  Class.forName(iConnectivityManager.getClass().getName());
            final Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);

            // Indicate that operation completed successfully
            result = true;
        } catch (Exception x) {
            // Ignore possible exceptions
        }

        // False means the call could not be made, not that mobile data is off.
        return result;
    }

    /** Check if mobile access via 3G/2G networks is enabled */
    public static boolean isMobileDataEnabled(Context context) {
        boolean result = false;
        try {
            // Get connectivity manager and query mobile data state
            final ConnectivityManager conman = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final Class<?> conMgrClass = Class.forName(conman.getClass().getName());
            final Field iConnectivityManagerField = conMgrClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(conman);
            final Class<?> iConnectivityManagerClass =  Class.forName(iConnectivityManager.getClass().getName());
            final Method getMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            // A null result fails on unboxing and is caught, so false covers both disabled and
            // unavailable.
            result = (Boolean) getMobileDataEnabledMethod.invoke(iConnectivityManager);
        } catch (Exception x) {
            // Ignore possible exceptions
        }

        return result;
    }
}
