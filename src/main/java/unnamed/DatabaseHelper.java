/*
 * Creates and migrates the app's SQLite database, named nfcgenius.db at schema version 6, through
 * Android's SQLiteOpenHelper callbacks. A fresh install runs onCreate, which builds the current
 * schema in one go and seeds the intents table with the defaults from IntentRepository. An
 * existing older database runs onUpgrade, which applies one migrate step per version above the old
 * one, so each upgradeToVn only has to turn version n-1 into version n. The table SQL builders are
 * shared between onCreate and the migrations, so the fresh and upgraded intents tables match.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrovel.cellularline.nfcgenius.App;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper() {
        // Raising the version number (6) makes SQLiteOpenHelper call onUpgrade for existing
        // databases; a matching case must then be added to migrate, or it throws.
        super(App.getInstance(), "nfcgenius.db", null, 6);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(actionsTableSql());
        db.execSQL(tasksTableSql());
        db.execSQL(taskParamsTableSql());
        db.execSQL(gpsTableSql());
        db.execSQL(intentsTableSql());
        // Defaults are inserted in the same call as the table creation, so a new database starts
        // with the default intents rows already present.
        insertDefaultIntents(db);
    }

    private String actionsTableSql() {
        return "CREATE TABLE \"actions\" ("
                + "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", \"taguid\" TEXT NOT NULL"
                + ", \"profile\" TEXT NOT NULL"
                + ", \"title\" TEXT NULL"
                + ")";
    }

    private String tasksTableSql() {
        return "CREATE TABLE \"tasks\" ("
                + "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", \"actionId\" INT NOT NULL"
                + ", \"name\" TEXT NOT NULL"
                + ")";
    }

    private String taskParamsTableSql() {
        return "CREATE TABLE \"taskparams\" ("
                + "\"taskId\" INT NOT NULL"
                + ", \"name\" TEXT NOT NULL"
                + ", \"value\" TEXT NOT NULL"
                + ")";
    }

    private String gpsTableSql() {
        return "CREATE TABLE \"gpspositions\" ("
                + "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", \"latitude\" REAL NOT NULL"
                + ", \"longitude\" REAL NOT NULL"
                + ", \"description\" TEXT NOT NULL"
                + ", \"saveTimestamp\" TIMESTAMP NOT NULL"
                + ")";
    }

    private String intentsTableSql() {
        // title_id defaults to -1, the same value BaseAction uses for no title resource; these
        // column names match the keys written by BaseAction.toContentValues.
        return "CREATE TABLE \"intents\" (" + "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT" + ", \"taguid\" TEXT NOT NULL" + ", \"mode\" INTEGER NOT NULL" + ", \"position\" INTEGER NOT NULL" + ", \"type\" INTEGER NOT NULL" + ", \"packageName\" TEXT" + ", \"contactId\" TEXT" + ", \"icon\" TEXT NOT NULL" + ", \"title\" TEXT" + ", \"title_id\" INTEGER DEFAULT -1" + ", \"isDefault\" INTEGER DEFAULT 0"
                + ")";
    }

    private void insertDefaultIntents(final SQLiteDatabase db) {
        for (ContentValues dbDefaultIntent : IntentRepository.getInstance().createDefaultIntents()) {
            DatabaseQueries.insertRow(db, "intents", dbDefaultIntent);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Apply every migration step between the two versions in order
        int migrateTo = oldVersion + 1;
        // Example: oldVersion 3 and newVersion 6 runs migrate for 4, 5 and 6 in that order.
        while (migrateTo <= newVersion) {
            migrate(db, migrateTo);
            migrateTo++;
        }
    }

    private void migrate(final SQLiteDatabase db, final int migrateTo) {
        switch (migrateTo) {
            case 2:
                upgradeToV2(db);
                break;
            case 3:
                upgradeToV3(db);
                break;
            case 4:
                upgradeToV4(db);
                break;
            case 5:
                upgradeToV5(db);
                break;
            case 6:
                upgradeToV6(db);
                break;
            default:
                // Any target without a case, such as 1 or anything above 6, aborts the upgrade.
                throw new IllegalStateException();
        }
    }

    private void upgradeToV2(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE \"tasks\"");
        db.execSQL("DROP TABLE \"taskparams\"");
        db.execSQL("DROP TABLE \"menus\"");

        db.execSQL("CREATE TABLE \"actions\" ("
                + "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", \"taguid\" TEXT NOT NULL"
                + ", \"profile\" TEXT NOT NULL"
                + ", \"title\" TEXT NULL"
                + ", \"unsaved\" INT NOT NULL"
                + ")");

        db.execSQL("CREATE TABLE \"tasks\" ("
                + "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", \"actionId\" INT NOT NULL"
                + ", \"name\" TEXT NOT NULL"
                + ")");

        db.execSQL("CREATE TABLE \"taskparams\" ("
                + "\"taskId\" INT NOT NULL"
                + ", \"name\" TEXT NOT NULL"
                + ", \"value\" TEXT NOT NULL"
                + ")");
    }

    private void upgradeToV3(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE \"gpspositions\" ("
                + "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", \"latitude\" REAL NOT NULL"
                + ", \"longitude\" REAL NOT NULL"
                + ", \"description\" TEXT NOT NULL"
                + ", \"saveTimestamp\" TIMESTAMP NOT NULL"
                + ")");
    }

    private void upgradeToV4(final SQLiteDatabase db) {
        // Dropping actions discards its rows; the recreated table has no unsaved column, matching
        // the one onCreate builds.
        db.execSQL("DROP TABLE \"actions\"");

        db.execSQL("CREATE TABLE \"actions\" ("
                + "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", \"taguid\" TEXT NOT NULL"
                + ", \"profile\" TEXT NOT NULL"
                + ", \"title\" TEXT NULL"
                + ")");
    }

    private void upgradeToV5(final SQLiteDatabase db) {
        // Version 5 adds the intents table in its current form and seeds it with the defaults.
        db.execSQL(intentsTableSql());
        insertDefaultIntents(db);
    }

    private void upgradeToV6(final SQLiteDatabase db) {
        // Dropping the table discards every intents row, including any added after version 5,
        // before the defaults are inserted again.
        db.execSQL("DROP TABLE \"intents\"");
        db.execSQL(intentsTableSql());
        insertDefaultIntents(db);
    }
}
