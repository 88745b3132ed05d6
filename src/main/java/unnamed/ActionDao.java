/*
 * Loads, saves and deletes tag-bound action profiles in SQLite, along with their tasks and each
 * task's name/value parameters, keyed by tag UID. A read looks up a profile in the actions table,
 * then its tasks, then each task's parameters, and attaches them to the profile. A save first
 * clears every row for the tag UID and then reinserts the profile tree in one transaction, so a
 * save replaces the stored profile. Each public call opens a database from a new DatabaseHelper
 * and closes it before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.Tag;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ActionDao
{
  public static List<ActionProfile> getDefaultProfiles()
  {
    // Builds new profiles on every call, and each constructor call fills that profile's default
    // tasks; the list from Arrays.asList is fixed-size, so add or remove on it throws.
    return Arrays.asList(new ActionProfile[] { new ActionProfile("car"), new ActionProfile("home"), new ActionProfile("office"), new ActionProfile("sleep"), new ActionProfile("custom") });
  }

  public static ActionProfile findByTag(Tag tag)
  {
    // The tag's ID bytes are matched in the hex form NfcUtils.toHex gives, which must match how
    // saveProfile stored the UID.
    return queryProfile("taguid = ?", new String[] { NfcUtils.toHex(tag.getId()) });
  }

  private static ActionProfile queryProfile(String whereClause, String[] whereArgs)
  {
    // The same handle serves all three levels of queries and is closed only at the end.
    SQLiteDatabase db = new DatabaseHelper().getReadableDatabase();
    StringBuilder profileQuery = new StringBuilder();
    // The caller's where clause is appended as is, and its "?" placeholders take whereArgs in
    // order.
    profileQuery.append("SELECT").append(" ").append("id").append(", ").append("taguid").append(", ").append("profile").append(", ").append("title").append(" FROM ").append("actions").append(" WHERE ").append(whereClause);
    List<ActionProfile> profiles = DatabaseQueries.queryEntities(db, ActionProfile.class, profileQuery.toString(), whereArgs);
    // Only the first matching row is used; with no match the method returns null and runs no task
    // queries.
    ActionProfile profile = CollectionUtils.firstOrNull(profiles);
    if (profile != null)
    {
      StringBuilder tasksQuery = new StringBuilder();
      tasksQuery.append("SELECT").append(" ").append("id").append(", ").append("name").append(" FROM ").append("tasks").append(" WHERE ").append("actionId").append(" = ?");
      String tasksSql = tasksQuery.toString();
      String profileId = profile.getId().toString();
      // One parameter query runs per task, so a profile with n tasks costs n + 2 queries.
      Iterator taskIterator = DatabaseQueries.queryEntities(db, TaskItem.class, tasksSql, new String[] { profileId }).iterator();
      while (taskIterator.hasNext())
      {
        TaskItem task = (TaskItem)taskIterator.next();
        StringBuilder paramsQuery = new StringBuilder();
        paramsQuery.append("SELECT").append(" ").append("name").append(", ").append("value").append(" FROM ").append("taskparams").append(" WHERE ").append("taskId").append(" = ?");
        String paramsSql = paramsQuery.toString();
        String taskId = String.valueOf(task.getId());
        Map columnTypes = new HashMap();
        columnTypes.put("name", String.class);
        columnTypes.put("value", String.class);
        // Each row comes back as an Object[] ordered like the SELECT list, so index 0 is name and
        // 1 is value.
        List paramRows = DatabaseQueries.queryRows(db, columnTypes, paramsSql, new String[] { taskId });
        HashMap params = new HashMap();
        Iterator rowIterator = paramRows.iterator();
        while (rowIterator.hasNext())
        {
          Object[] row = (Object[])rowIterator.next();
          // If a task has two rows with the same name, the later row overwrites the earlier one in
          // the map.
          params.put((String)row[0], (String)row[1]);
        }
        task.setParams(params);
        profile.addTask(task);
      }
    }
    db.close();
    return profile;
  }

  public static void saveProfile(ActionProfile profile)
  {
    SQLiteDatabase db = new DatabaseHelper().getWritableDatabase();
    // If any step below throws, setTransactionSuccessful is skipped, so endTransaction rolls back
    // the delete and any inserts made so far.
    db.beginTransaction();
    try
    {
      // Clearing the old rows first keeps at most one stored profile per tag UID created through
      // this method.
      deleteActionsWhere(db, "taguid = ?", new String[] { profile.getTagUid() });
      // The new row id becomes the profile's id and the actionId of each task row inserted below.
      Long profileId = DatabaseQueries.insertRow(db, "actions", toProfileValues(profile));
      profile.setId(profileId);
      Iterator taskIterator = profile.getTasks().iterator();
      while (taskIterator.hasNext())
      {
        TaskItem task = (TaskItem)taskIterator.next();
        Long taskId = DatabaseQueries.insertRow(db, "tasks", toTaskValues(profileId, task));
        task.setId(taskId);
        Map params = task.getParams();
        // A task whose params map is null is stored with no parameter rows.
        if (params != null)
        {
          Iterator paramIterator = params.entrySet().iterator();
          while (paramIterator.hasNext())
          {
            Map.Entry param = (Map.Entry)paramIterator.next();
            DatabaseQueries.insertRow(db, "taskparams", toParamValues(taskId, (String)param.getKey(), (String)param.getValue()));
          }
        }
      }
      db.setTransactionSuccessful();
      return;
    }
    finally
    {
      // Runs on both success and exception, so the transaction always ends and the database is
      // closed.
      db.endTransaction();
      db.close();
    }
  }

  private static ContentValues toProfileValues(ActionProfile profile)
  {
    ContentValues values = new ContentValues();
    values.put("taguid", profile.getTagUid());
    values.put("profile", profile.getProfile());
    values.put("title", profile.getTitle());
    return values;
  }

  private static ContentValues toTaskValues(Long actionId, TaskItem task)
  {
    ContentValues values = new ContentValues();
    values.put("actionId", actionId);
    values.put("name", task.getName());
    return values;
  }

  private static ContentValues toParamValues(Long taskId, String name, String value)
  {
    ContentValues values = new ContentValues();
    values.put("taskId", taskId);
    values.put("name", name);
    values.put("value", value);
    return values;
  }

  public static void deleteProfile(ActionProfile profile)
  {
    SQLiteDatabase db = new DatabaseHelper().getWritableDatabase();
    db.beginTransaction();
    try
    {
      // The delete runs in its own transaction so that the parameter, task and action rows go
      // together or not at all.
      deleteActionsWhere(db, "taguid = ?", new String[] { profile.getTagUid() });
      db.setTransactionSuccessful();
      return;
    }
    finally
    {
      db.endTransaction();
      db.close();
    }
  }

  // Deletes the task params, the tasks and the actions matching the where clause
  private static void deleteActionsWhere(SQLiteDatabase db, String whereClause, String[] whereArgs)
  {
    StringBuilder paramsDelete = new StringBuilder();
    // Parameter rows go first because their subquery reaches through tasks to actions; deleting
    // those first would empty the subquery and leave parameter rows behind.
    paramsDelete.append("DELETE FROM ").append("taskparams").append(" WHERE ").append("taskId").append(" IN (").append("SELECT ").append("id").append(" FROM ").append("tasks").append(" WHERE ").append("actionId").append(" IN (").append("SELECT ").append("id").append(" FROM ").append("actions").append(" WHERE ").append(whereClause).append("))");
    DatabaseQueries.execute(db, paramsDelete.toString(), whereArgs);
    StringBuilder tasksDelete = new StringBuilder();
    tasksDelete.append("DELETE FROM ").append("tasks").append(" WHERE ").append("actionId").append(" IN (").append("SELECT ").append("id").append(" FROM ").append("actions").append(" WHERE ").append(whereClause).append(")");
    DatabaseQueries.execute(db, tasksDelete.toString(), whereArgs);
    // The actions rows go last, after the two subqueries that read them have run.
    DatabaseQueries.deleteRows(db, "actions", whereClause, whereArgs);
  }
}
