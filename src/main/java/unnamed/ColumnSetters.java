/*
 * Builds a map from column name to setter method for an entity class. Classes marked MappedEntity
 * contribute their public one-parameter methods annotated with Column. Other classes get a "set"
 * plus capitalized-name setter for each property BeanUtils reports. DatabaseQueries uses the map
 * to fill each result row into a new object.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ColumnSetters {
	
	public static Map<String, Method> getColumnSetters(Class<?> entityClass) {
		Map<String, Method> columnSetters;
		
		if (entityClass.getAnnotation(MappedEntity.class) != null) {
			columnSetters = new HashMap<String, Method>();
			
			for (Method m : entityClass.getMethods()) {
				Class<?>[] paramsType = m.getParameterTypes();
				if (paramsType != null && paramsType.length == 1) {
					Column column = m.getAnnotation(Column.class);
					if (column != null) {
						String name = column.name();
						// If two methods declare the same column name, the one visited later in
						// getMethods order wins, and that order is not specified.
						columnSetters.put(name, m);
					}
				}
			}
		} else {
			Map<String, Class<?>> propertyTypes = BeanUtils.getPropertyTypes(entityClass);
			columnSetters = new HashMap<String, Method>();
			for (Map.Entry<String, Class<?>> typeEntry : propertyTypes.entrySet()) {
				String name = typeEntry.getKey();
				Class<?> type = typeEntry.getValue();
				
				// For example, a property "name" of type String is looked up as setName(String).
				Method setter = Reflection.findInstanceMethod(entityClass, "set" + StringUtils.capitalize(name), new Class<?>[] { type });
				columnSetters.put(name, setter);
			}
		}
		
		return columnSetters;
	}
}
