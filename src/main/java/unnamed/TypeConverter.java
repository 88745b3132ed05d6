/*
 * Converts a text value into an instance of a requested wrapper, number, date, character or Class
 * type, with one branch per supported target type. Blank or null input gives null for every
 * supported type. Parse failures are wrapped in AppException, and an unsupported type also throws
 * AppException.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;

public final class TypeConverter {

	public static <T> T parse(String value, Class<T> targetType) throws AppException {
		Preconditions.checkNotNull(targetType);
		// The cast is unchecked; the class of the result is set by the branch that convertValue
		// takes.
		return (T) convertValue(value, targetType);
	}

	private static Object convertValue(String value, Class<?> targetType) throws AppException {
		Preconditions.checkNotNull(targetType);
		Object result = value;
		// Branches compare with equals, so primitive classes such as int.class match none and end
		// in the unsupported-type exception. BigDecimal and Date instead go through
		// ObjectUtils.isAssignable.
		if (targetType.equals(String.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			}
		} else if (targetType.equals(Byte.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					result = Byte.valueOf(value, 10);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (targetType.equals(Short.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					result = Short.valueOf(value, 10);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (targetType.equals(Integer.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					// Parsing is base 10 and range checked: 042 gives 42, while 12a, or 200 for
					// Byte, throws and becomes AppException.
					result = Integer.valueOf(value, 10);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (targetType.equals(Long.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					result = Long.valueOf(value, 10);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (targetType.equals(Float.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					result = Float.valueOf(value);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (targetType.equals(Double.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					result = Double.valueOf(value);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (ObjectUtils.isAssignable(targetType, BigDecimal.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					result = new BigDecimal(value);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (ObjectUtils.isAssignable(targetType, Date.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					result = DateHelper.parseDate(value);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (targetType.equals(Boolean.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					// Boolean.valueOf never throws: only true in any letter case gives TRUE, so
					// yes gives FALSE.
					result = Boolean.valueOf(value);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else if (targetType.equals(Character.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				// Whitespace is not trimmed here, so a space followed by a has length 2 and is
				// rejected.
				if (value.length() != 1) {
					throw new AppException();
				}
				result = Character.valueOf(value.charAt(0));
			}
		}
		else if (targetType.equals(Class.class)) {
			if (StringUtils.isBlank(value)) {
				result = null;
				value = null;
			} else {
				try {
					// Class.forName needs the fully qualified name. An unknown name is wrapped in
					// AppException rather than returning null as Reflection.loadClass does.
					result = Class.forName(value);
				} catch (Exception e) {
					throw new AppException(e);
				}
			}
		} else {
			throw new AppException("Tipo di dato non consentito " + targetType);
		}
		return result;
	}

}
