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
    // Builds new instances on each call, each with its type's default tasks. Arrays.asList gives a
    // fixed-size list.
    return Arrays.asList(new ActionProfile[] { new ActionProfile("car"), new ActionProfile("home"), new ActionProfile("office"), new ActionProfile("sleep"), new ActionProfile("custom") });
  }

  public static ActionProfile findByTag(Tag paramTag)
  {
    // The tag id bytes are matched as hex text, so saved taguid values must use the same
    // NfcUtils.toHex form.
    return queryProfile("taguid = ?", new String[] { NfcUtils.toHex(paramTag.getId()) });
  }

  /**
   * Loads the first action matching the where clause, then its tasks and each task's params.
   * Returns null when no row matches. The clause is appended verbatim, so values belong in the
   * args.
   */
  private static ActionProfile queryProfile(String paramString, String[] paramArrayOfString)
  {
    SQLiteDatabase localSQLiteDatabase = new DatabaseHelper().getReadableDatabase();
    Object localObject1 = new StringBuilder();
    ((StringBuilder)localObject1).append("SELECT").append(" ").append("id").append(", ").append("taguid").append(", ").append("profile").append(", ").append("title").append(" FROM ").append("actions").append(" WHERE ").append(paramString);
    Object localObject2 = DatabaseQueries.queryEntities(localSQLiteDatabase, ActionProfile.class, ((StringBuilder)localObject1).toString(), paramArrayOfString);
    // Only the first row is used if several rows match the clause.
    ActionProfile localActionProfile = (ActionProfile)CollectionUtils.firstOrNull((List)localObject2);
    if (localActionProfile != null)
    {
      localObject2 = new StringBuilder();
      ((StringBuilder)localObject2).append("SELECT").append(" ").append("id").append(", ").append("name").append(" FROM ").append("tasks").append(" WHERE ").append("actionId").append(" = ?");
      String str1 = ((StringBuilder)localObject2).toString();
      // The profile's id must have been mapped from the id column, or toString throws.
      String str2 = localActionProfile.getId().toString();
      Iterator localIterator = DatabaseQueries.queryEntities(localSQLiteDatabase, TaskItem.class, str1, new String[] { str2 }).iterator();
      while (localIterator.hasNext())
      {
        TaskItem localTaskItem = (TaskItem)localIterator.next();
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("SELECT").append(" ").append("name").append(", ").append("value").append(" FROM ").append("taskparams").append(" WHERE ").append("taskId").append(" = ?");
        String str3 = localStringBuilder.toString();
        String str4 = String.valueOf(localTaskItem.getId());
        // Each param row is read as two string columns; for a duplicate name, the last row read
        // wins.
        Map localMap = new HashMap();
        localMap.put("name", String.class);
        localMap.put("value", String.class);
        List localList = DatabaseQueries.queryRows(localSQLiteDatabase, localMap, str3, new String[] { str4 });
        HashMap localHashMap = new HashMap();
        Iterator localIterator2 = localList.iterator();
        while (localIterator2.hasNext())
        {
          Object[] arrayOfObject = (Object[])localIterator2.next();
          localHashMap.put((String)arrayOfObject[0], (String)arrayOfObject[1]);
        }
        localTaskItem.setParams(localHashMap);
        localActionProfile.addTask(localTaskItem);
      }
    }
    localSQLiteDatabase.close();
    return localActionProfile;
  }

  public static void saveProfile(ActionProfile paramActionProfile)
  {
    // Replaces any action stored for the same tag UID, together with its tasks and params, then
    // inserts the profile, its tasks and their params. All of it runs in one transaction.
    SQLiteDatabase localSQLiteDatabase = new DatabaseHelper().getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      deleteTasksWhere(localSQLiteDatabase, "taguid = ?", new String[] { paramActionProfile.getTagUid() });
      Long localLong1 = DatabaseQueries.insertRow(localSQLiteDatabase, "actions", toProfileValues(paramActionProfile));
      // The new row ids are written back onto the profile and each task.
      paramActionProfile.setId(localLong1);
      Iterator localIterator1 = paramActionProfile.getTasks().iterator();
      while (localIterator1.hasNext())
      {
        TaskItem localTaskItem = (TaskItem)localIterator1.next();
        Long localLong2 = DatabaseQueries.insertRow(localSQLiteDatabase, "tasks", toTaskValues(localLong1, localTaskItem));
        localTaskItem.setId(localLong2);
        Map localMap = localTaskItem.getParams();
        // A task with null params gets no taskparams rows.
        if (localMap != null)
        {
          Iterator localIterator2 = localMap.entrySet().iterator();
          while (localIterator2.hasNext())
          {
            Map.Entry localEntry = (Map.Entry)localIterator2.next();
            DatabaseQueries.insertRow(localSQLiteDatabase, "taskparams", toParamValues(localLong2, (String)localEntry.getKey(), (String)localEntry.getValue()));
          }
        }
      }
      // Without this, endTransaction rolls back every delete and insert above.
      localSQLiteDatabase.setTransactionSuccessful();
      return;
    }
    finally
    {
      // Runs even when an insert throws, so the transaction always ends and the handle always
      // closes.
      localSQLiteDatabase.endTransaction();
      localSQLiteDatabase.close();
    }
  }

  private static ContentValues toProfileValues(ActionProfile paramActionProfile)
  {
    ContentValues localContentValues = new ContentValues();
    // id is not among these values, so the profile's own id is never written on insert.
    localContentValues.put("taguid", paramActionProfile.getTagUid());
    localContentValues.put("profile", paramActionProfile.getProfile());
    localContentValues.put("title", paramActionProfile.getTitle());
    return localContentValues;
  }

  private static ContentValues toTaskValues(Long paramLong, TaskItem paramTaskItem)
  {
    ContentValues localContentValues = new ContentValues();
    // Only the owning action id and the name go here; params go to taskparams separately.
    localContentValues.put("actionId", paramLong);
    localContentValues.put("name", paramTaskItem.getName());
    return localContentValues;
  }

  private static ContentValues toParamValues(Long paramLong, String paramString1, String paramString2)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("taskId", paramLong);
    localContentValues.put("name", paramString1);
    localContentValues.put("value", paramString2);
    return localContentValues;
  }

  public static void deleteProfile(ActionProfile paramActionProfile)
  {
    // Removes the action for the profile's tag UID with its tasks and params; when nothing
    // matches, nothing is deleted.
    SQLiteDatabase localSQLiteDatabase = new DatabaseHelper().getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      deleteTasksWhere(localSQLiteDatabase, "taguid = ?", new String[] { paramActionProfile.getTagUid() });
      localSQLiteDatabase.setTransactionSuccessful();
      return;
    }
    finally
    {
      localSQLiteDatabase.endTransaction();
      localSQLiteDatabase.close();
    }
  }

  // Deletes the task params, the tasks and the actions matching the where clause
  private static void deleteTasksWhere(SQLiteDatabase paramSQLiteDatabase, String paramString, String[] paramArrayOfString)
  {
    // Order matters: params first, then tasks, then actions, because each subquery finds its rows
    // through parent rows that must still exist.
    StringBuilder localStringBuilder1 = new StringBuilder();
    localStringBuilder1.append("DELETE FROM ").append("taskparams").append(" WHERE ").append("taskId").append(" IN (").append("SELECT ").append("id").append(" FROM ").append("tasks").append(" WHERE ").append("actionId").append(" IN (").append("SELECT ").append("id").append(" FROM ").append("actions").append(" WHERE ").append(paramString).append("))");
    // The same clause and args are used in all three statements, so the clause may refer only to
    // actions columns.
    DatabaseQueries.execute(paramSQLiteDatabase, localStringBuilder1.toString(), paramArrayOfString);
    StringBuilder localStringBuilder2 = new StringBuilder();
    localStringBuilder2.append("DELETE FROM ").append("tasks").append(" WHERE ").append("actionId").append(" IN (").append("SELECT ").append("id").append(" FROM ").append("actions").append(" WHERE ").append(paramString).append(")");
    DatabaseQueries.execute(paramSQLiteDatabase, localStringBuilder2.toString(), paramArrayOfString);
    DatabaseQueries.deleteRows(paramSQLiteDatabase, "actions", paramString, paramArrayOfString);
  }
}
