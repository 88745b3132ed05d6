/*
 * Builds view intents for the contacts list, a local audio file and turn-by-turn navigation, plus
 * package-manager lookups for an app's launch intent and for the single activity that would handle
 * an intent. Each intent builder has a plain form that delegates to its WithFlags form with
 * FLAG_ACTIVITY_NEW_TASK, so the intent can be started from a non-activity context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.File;

public final class IntentHelper {

    /**
     * Driving direction.
     */
    public static final Integer TRAVEL_DRIVING = 1;

    /**
     * Bicycling direction.
     */
    public static final Integer TRAVEL_BICYCLING = 2;

    /**
     * Walking direction.
     */
    public static final Integer TRAVEL_WALKING = 3;

    public static Intent contactsIntent() {
        return contactsIntentWithFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent contactsIntentWithFlags(int flags) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        intent.setFlags(flags);
        return intent;
    }

    public static Intent audioIntent(File file) {
        return audioIntentWithFlags(file, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent audioIntentWithFlags(File file, int flags) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "audio/*");
        intent.setFlags(flags);
        return intent;
    }

    public static Intent navigationIntent(GeoPoint destination, Integer travelMode) {
        return navigationIntentWithFlags(destination, travelMode, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent navigationIntentWithFlags(GeoPoint destination, Integer travelMode, int flags) {
        StringBuilder sb = new StringBuilder();
        // Example: destination 45.0, 9.0 with TRAVEL_WALKING gives
        // google.navigation:ll=45.0,9.0&mode=w. With a null destination the same mode gives
        // google.navigation:mode=w, because first stays true and no ampersand is written.
        sb.append("google.navigation").append(':');
        boolean first = true;
        {
            String coordinates = null;
            if (destination != null) {
                coordinates = coordinatesString(destination);
            }
            if (!StringUtils.isBlank(coordinates)) {
                first = false;
                sb.append("ll").append('=').append(coordinates);
            }
        }
        {
            String mode = null;
            if (travelMode != null) {
                // The case values 1, 2 and 3 match TRAVEL_DRIVING, TRAVEL_BICYCLING and
                // TRAVEL_WALKING; any other value adds no mode parameter.
                switch (travelMode) {
                    case 1:
                        mode = "d";
                        break;
                    case 2:
                        mode = "b";
                        break;
                    case 3:
                        mode = "w";
                        break;
                }
            }
            if (!StringUtils.isBlank(mode)) {
                if (!first) {
                    sb.append('&');
                }
                sb.append("mode").append('=').append(mode);
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.setFlags(flags);
        return intent;
    }

    public static String coordinatesString(GeoPoint coordinates) {
        // The doubles are concatenated in their default decimal form, latitude first, e.g.
        // 45.0,9.0. A null argument fails here, which is why navigationIntentWithFlags checks for
        // null before calling.
        return coordinates.getLatitude() + "," + coordinates.getLongitude();
    }

    public static Intent launchIntent(Context context, String name) {
        Intent result = null;
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher entry, and any
            // exception also leaves the result null.
            result = context.getPackageManager().getLaunchIntentForPackage(name);
        } catch (Exception e) {
            // ignore errors
        }
        return result;
    }

    public static ActivityInfo resolveActivityInfo(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            ActivityInfo activityInfo = info.activityInfo;
            // A match on the platform ResolverActivity means the system would ask the user to pick
            // among several handlers, so it is reported as null, the same as no match.
            if (activityInfo != null && !activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
                return activityInfo;
            }
        }
        return null;
    }

}
