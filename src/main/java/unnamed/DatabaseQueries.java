/*
 * Static helpers over SQLiteDatabase that query rows into entity objects or plain value arrays,
 * insert, delete and execute SQL. Both query paths run a raw query, walk the cursor, convert each
 * column with readValue to the Java type a setter or the caller's map asks for, and close the
 * cursor in a finally block. The Internal variants take a closeDb flag, and only
 * queryEntitiesAndClose and deleteAllRows pass true, so only those close the database, both on
 * success and on failure.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class DatabaseQueries {
	private static final String[] noArgs = new String[0]; 
	
	/**
	 * Params bind to the query's ? placeholders in order; calling with none passes an empty array.
	 */
	public static <T> List<T> queryEntities(SQLiteDatabase db, 
			Class<T> entityClass,
			String query,
			String... params) {
		return queryEntitiesInternal(db, entityClass, query, params, false);
	}
	
	/**
	 * Takes no bind parameters, so the query must contain no placeholders; the database is closed
	 * when this returns or throws.
	 */
	public static <T> List<T> queryEntitiesAndClose(SQLiteDatabase db, 
			Class<T> entityClass,
			String query) {
		return queryEntitiesInternal(db, entityClass, query, null, true);
	}
	
	private static <T> List<T> queryEntitiesInternal(SQLiteDatabase db, 
			Class<T> entityClass,
			String query,
			String[] params,
			boolean closeDb) {
		Preconditions.checkNotNull(db);
		Preconditions.checkNotNull(query);
		Preconditions.checkNotNull(entityClass);
		
		// The setter map is built once per call, before the query runs, and is reused for every
		// row.
		Map<String, Method> columnSetters = ColumnSetters.getColumnSetters(entityClass);
		
		List<T> entities = null;
		
		Cursor c = null;
		try {
			c = db.rawQuery(query, params);
			
			String[] columnNames = c.getColumnNames();
			
			// The list is sized from the row count, and an empty result gives an empty list rather
			// than null.
			entities = new ArrayList<T>(c.getCount());
			while (c.moveToNext()) {
				T obj;
				try {
					// Each row needs its own instance, so the entity class needs an accessible
					// no-argument constructor; otherwise the reflective error is rethrown as
					// RuntimeException.
					obj = entityClass.newInstance();
				} catch (InstantiationException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				
				// Result columns with no matching setter are skipped. Each value is read as the
				// setter's single parameter type, so a setter taking Long reads its column with
				// getLong.
				for (String name : columnNames) {
					Method setter = columnSetters.get(name);
					if (setter != null) {
						Class<?> paramType = setter.getParameterTypes()[0];
						
						Object value = readValue(c, c.getColumnIndex(name), paramType);
						Object[] args = new Object[] {value};
						try {
							setter.invoke(obj, args);
						} catch (IllegalArgumentException e) {
							throw new RuntimeException(e);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						} catch (InvocationTargetException e) {
							throw new RuntimeException(e);
						}
					}
				}
				
				entities.add(obj);
			}
		} finally {
			if (c != null) {
				// Errors from closing the cursor are swallowed so they cannot replace an exception
				// already thrown by the query or the row loop.
				try {
					c.close();
				} catch (Exception e) {
				}
			}
			
			// The database is closed only after the cursor has been closed.
			if (closeDb)
				db.close();
		}
		
		return entities;
	}

	/**
	 * Each row becomes an Object array in the query's column order, with each value typed by
	 * looking up its column name in columns.
	 */
	public static List<Object[]> queryRows(SQLiteDatabase db, 
			Map<String, Class<?>> columns,
			String query,
			String... params) {
		return queryRowsInternal(db, columns, query, params, false);
	}
	
	private static List<Object[]> queryRowsInternal(SQLiteDatabase db, 
			Map<String, Class<?>> columns,
			String query,
			String[] params,
			boolean closeDb) {
		Preconditions.checkNotNull(db);
		Preconditions.checkNotNull(query);
		
		List<Object[]> table = null;
		
		Cursor c = null;
		try {
			c = db.rawQuery(query, params);

			String[] columnNames = c.getColumnNames();
			
			table = new ArrayList<Object[]>(c.getCount());
			while (c.moveToNext()) {
				Object[] values = new Object[columnNames.length];
				for (int i=0, m = columnNames.length; i<m; i++) {
					String name = columnNames[i];
					// Every result column needs an entry in columns; a column with no entry only
					// gets through readValue when its value is SQL NULL, because the null check
					// comes before any type test.
					Class<?> paramType = columns.get(name);
					
					Object value = readValue(c, c.getColumnIndex(name), paramType);
					values[i] = value;
				}
				
				table.add(values);
			}
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
			
			if (closeDb)
				db.close();
		}
		
		return table;
	}
	
	/**
	 * SQL NULL gives null for any type and is checked first. Only boxed wrappers, String, byte[]
	 * and Date are accepted, so primitive classes such as int.class fall through to
	 * IllegalArgumentException. Date reads the column as epoch milliseconds, and Boolean treats
	 * any nonzero integer as true, so 2 reads as true.
	 */
	private static <T> T readValue(Cursor c, int i, Class<T> paramType) {
		Object value;
		
		if (c.isNull(i)) {
			value = null;
		} else if (paramType.equals(String.class)) {
			value = c.getString(i);
		} else if (paramType.equals(Integer.class)) {
			value = c.getInt(i);
		} else if (paramType.equals(Long.class)) {
			value = c.getLong(i);
		} else if (paramType.equals(byte[].class)) {
			value = c.getBlob(i);
		} else if (paramType.equals(Short.class)) {
			value = c.getShort(i);
		} else if (paramType.equals(Float.class)) {
			value = c.getFloat(i);
		} else if (paramType.equals(Double.class)) {
			value = c.getDouble(i);
		} else if (paramType.equals(Date.class)) {
			value = new Date(c.getLong(i));
		} else if (paramType.equals(Boolean.class)) {
			value = c.getInt(i) == 0 ? false : true;
		} else
			throw new IllegalArgumentException("Tipo di dato non consentito " + paramType);
		
		// The unchecked cast holds because the branch taken produced a value of paramType.
		return (T)value;
	}

	public static long insertRow(SQLiteDatabase db,
			String table,
			ContentValues values) {
		return insertRowInternal(db, table, values, false);
	}
	
	/**
	 * db.insert reports failure by returning -1 instead of throwing, so that case is turned into
	 * SQLException; otherwise the new row ID is returned.
	 */
	private static long insertRowInternal(SQLiteDatabase db,
			String table,
			ContentValues values,
			boolean closeDb) {
		Preconditions.checkNotNull(db);
		Preconditions.checkNotNull(table);
		Preconditions.checkNotNull(values);
		
		long result;
		
		try {
			result = db.insert(table, null, values);
			
			if (result == -1)
				throw new SQLException();
		} finally {
			if (closeDb)
				db.close();
		}
		
		return result;
	}

	/**
	 * Requires an explicit where clause and argument array, and returns the number of rows
	 * deleted.
	 */
	public static int deleteRows(SQLiteDatabase db, 
			String table, 
			String whereClause,
            String... whereArgs) {
		Preconditions.checkNotNull(whereClause);
		Preconditions.checkNotNull(whereArgs);
		
		return deleteRowsInternal(db, table, whereClause, whereArgs, false);
	}
	
	public static int deleteAllRows(SQLiteDatabase db, 
			String table) {
		// The where clause "1" is true for every row, so the whole table is emptied and the
		// database is closed afterwards.
		return deleteRowsInternal(db, table, "1", null, true);
	}
	
	private static int deleteRowsInternal(SQLiteDatabase db, 
			String table, 
			String whereClause,
            String[] whereArgs,
            boolean closeDb) {
		Preconditions.checkNotNull(db);
		Preconditions.checkNotNull(table);
		
		try {
			return db.delete(table, whereClause, whereArgs);
		} finally {
			if (closeDb)
				db.close();
		}
	}
	
	/**
	 * Runs a statement through execSQL with bind arguments and returns no rows; an explicit null
	 * array fails the precondition check.
	 */
	public static void execute(SQLiteDatabase db, String sql, String... args) {
		Preconditions.checkNotNull(db);
		Preconditions.checkNotNull(sql);
		
		executeInternal(db, sql, args, false);
	}
	
	private static void executeInternal(SQLiteDatabase db, String sql, String[] args, boolean closeDb) {
		Preconditions.checkNotNull(db);
		Preconditions.checkNotNull(sql);
		Preconditions.checkNotNull(args);
		
		try {
			db.execSQL(sql, args);
		} finally {
			if (closeDb)
				db.close();
		}
	}
}
