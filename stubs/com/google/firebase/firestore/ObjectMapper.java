// Part of the Firestore stand-in (com.google.firebase.firestore is not served here): turns model
// objects into document fields (add) and documents into model objects (toObjects), through their
// public fields.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ObjectMapper {

    private ObjectMapper() {
    }

    /**
     * Every public instance field, null ones included. Date becomes Timestamp; whole numbers become
     * Long and other numbers Double; enums their name; other objects a map of their fields.
     */
    static Map<String, Object> toFields(Object object) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(DocumentId.class)) {
                continue;
            }
            try {
                fields.put(field.getName(), toValue(field.get(object)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Date) return new Timestamp((Date) value);
        // Firestore's mapper throws on Short, Byte and any Number other than Integer, Long, Float
        // or Double, while this stub stores Short and Byte as Long and every other Number as
        // Double.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toValue(item));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Firestore's mapper throws on a map whose keys are not strings, while this stub
                // turns each key into text with String.valueOf.
                map.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return map;
        }
        return toFields(value);
    }

    /**
     * Fills the public fields that the document has. A field marked @DocumentId gets the
     * document's id; a stored field of that name makes the read fail, as in Firestore. Fields the
     * document lacks keep their default; document fields the class lacks are ignored.
     */
    static <T> T toObject(String documentId, Map<String, Object> fields, Class<T> clazz) {
        T object = newInstance(clazz);
        for (Field field : clazz.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                if (field.isAnnotationPresent(DocumentId.class)) {
                    if (fields.containsKey(field.getName())) {
                        throw new RuntimeException("'" + field.getName() + "' was found from document " + documentId
                                + ", cannot apply @DocumentId on this property for class " + clazz.getName());
                    }
                    field.set(object, documentId);
                } else if (fields.containsKey(field.getName())) {
                    Object value = convert(fields.get(field.getName()), field.getType(), clazz, field.getName());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(object, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + clazz.getName()
                    + " does not define a no-argument constructor.", e);
        }
    }

    private static Object convert(Object value, Class<?> type, Class<?> clazz, String name) {
        if (value == null) return null;
        if (type == String.class && value instanceof String) return value;
        // Firestore's mapper throws when the number lies outside the int range, while this stub
        // truncates it with intValue, so a stored 3000000000 becomes -1294967296.
        if ((type == int.class || type == Integer.class) && value instanceof Number) return ((Number) value).intValue();
        if ((type == long.class || type == Long.class) && value instanceof Number) return ((Number) value).longValue();
        if ((type == double.class || type == Double.class) && value instanceof Number) return ((Number) value).doubleValue();
        if ((type == float.class || type == Float.class) && value instanceof Number) return ((Number) value).floatValue();
        if ((type == boolean.class || type == Boolean.class) && value instanceof Boolean) return value;
        if (type == Timestamp.class && value instanceof Timestamp) return value;
        if (type == Date.class && value instanceof Timestamp) return ((Timestamp) value).toDate();
        if (type.isInstance(value)) return value;
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + type.getSimpleName()
                + " (found in field '" + name + "' of " + clazz.getName() + ")");
    }
}
