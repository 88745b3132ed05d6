/*
 * Stores, reads and deletes GPS positions in the gpspositions table, and keeps a find-car started
 * flag in the findCar shared preferences. Each database method opens its own DatabaseHelper
 * connection, and the writes run inside a transaction that is committed only after every statement
 * succeeds. Rows are read newest first by saveTimestamp, so findLatest and loadAllPositions agree
 * on order. clearFindCarState resets the flag and then wipes all positions, tying the two kinds of
 * state together.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.belrovel.cellularline.nfcgenius.App;

import java.util.Date;
import java.util.List;

public final class GpsPositionStore {
    public static void saveLocation(final Location location) {
        // String.format with %.8g keeps eight significant digits in the default locale, e.g.
        // 45.07033932 becomes 45.070339, so the description reads like 45.070339 - 7.6868565.
        String description = String.format("%.8g", location.getLatitude()) + " - " + String.format("%.8g", location.getLongitude());

        GpsPosition gpsPosition = new GpsPosition();
        gpsPosition.setLatitude(location.getLatitude());
        gpsPosition.setLongitude(location.getLongitude());
        gpsPosition.setDescription(description);
        gpsPosition.setSaveTimestamp(new Date());

        SQLiteDatabase db = new DatabaseHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            final long id = DatabaseQueries.insertRow(
                    db,
                    "gpspositions",
                    toContentValues(gpsPosition)
            );
            // The id returned by the insert is set on the local object only; the method returns
            // nothing, so callers never see it.
            gpsPosition.setId(id);

            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, for example when the insert throws, endTransaction
            // rolls the insert back; the connection is closed either way.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * id is left out so the AUTOINCREMENT column assigns it; saveTimestamp is stored as epoch
     * milliseconds, which makes ORDER BY saveTimestamp sort chronologically, and a null timestamp
     * throws NullPointerException.
     */
    private static ContentValues toContentValues(final GpsPosition gpsPosition) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(
                "latitude",
                gpsPosition.getLatitude()
        );
        contentValues.put(
                "longitude",
                gpsPosition.getLongitude()
        );
        contentValues.put(
                "description",
                gpsPosition.getDescription()
        );
        contentValues.put(
                "saveTimestamp",
                gpsPosition.getSaveTimestamp().getTime()
        );
        return contentValues;
    }

    public static GpsPosition findLatest() {
        SQLiteDatabase db = new DatabaseHelper().getReadableDatabase();

        String sql;
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT");
        sb.append(" ").append("id");
        sb.append(", ").append("latitude");
        sb.append(", ").append("longitude");
        sb.append(", ").append("description");
        sb.append(", ").append("saveTimestamp");

        sb.append(" FROM ").append("gpspositions");
        // Newest first, so firstOrNull picks the most recently saved position from the head of
        // this list.
        sb.append(" ORDER BY ").append("saveTimestamp").append(" DESC");
        sql = sb.toString();

        final List<GpsPosition> positions = DatabaseQueries.queryEntitiesAndClose(
                db,
                GpsPosition.class,
                sql);
        return CollectionUtils.firstOrNull(positions);
    }

    public static List<GpsPosition> loadAllPositions() {
        SQLiteDatabase db = new DatabaseHelper().getReadableDatabase();

        String sql;
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT");
        sb.append(" ").append("id");
        sb.append(", ").append("latitude");
        sb.append(", ").append("longitude");
        sb.append(", ").append("description");
        sb.append(", ").append("saveTimestamp");

        sb.append(" FROM ").append("gpspositions");
        sb.append(" ORDER BY ").append("saveTimestamp").append(" DESC");
        sql = sb.toString();

        return DatabaseQueries.queryEntitiesAndClose(
                db,
                GpsPosition.class,
                sql);
    }

    // Deletes every stored position and prints how many rows were removed
    public static void deleteAllPositions() {
        SQLiteDatabase db = new DatabaseHelper().getWritableDatabase();
        final int rows = DatabaseQueries.deleteAllRows(db, "gpspositions");
        System.out.println(rows);
    }

    public static void deletePositions(final List<GpsPosition> positions) {
        SQLiteDatabase db = new DatabaseHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // One DELETE per id inside a single transaction: if any position has a null id, the
            // toString call throws before the transaction is marked successful, so none of the
            // deletes are kept.
            for (GpsPosition position : positions) {
                DatabaseQueries.deleteRows(
                        db,
                        "gpspositions",
                        "id = ?",
                        new String[]{position.getId().toString()}
                );
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public static void markFindCarStarted() {
        SharedPreferences prefs = App.getInstance().getSharedPreferences("findCar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("started", true);
        // commit writes synchronously and returns only after the preference has been saved.
        editor.commit();
    }

    /**
     * Also removes every stored GPS position through deleteAllPositions.
     */
    public static void clearFindCarState() {
        SharedPreferences prefs = App.getInstance().getSharedPreferences("findCar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("started");
        editor.commit();

        deleteAllPositions();
    }
}
