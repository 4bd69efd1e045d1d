// Part of the Cloud Firestore stand-in: turns app objects into stored values and back by field name
// (no-argument constructor, then fields or setters), and orders stored values for queries.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ValueMapper {

    private ValueMapper() {
    }

    // --- app value -> stored value (null, Boolean, Long, Double, String, Timestamp, List, Map)

    static Map<String, Object> toData(Object object) {
        Object encoded = encode(object);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable "
                    + "POJO object, but it was of type: " + (object == null ? "null" : object.getClass().getName()));
        }
        @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) encoded;
        return map;
    }

    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp) {
            return value;
        }
        // Short and Byte are widened to Long here, while Firestore's class mapper rejects number
        // types other than int, long, float and double.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        // A Character becomes a one-letter String here, while Firestore's class mapper refuses
        // characters and asks for Strings.
        if (value instanceof Character) return value.toString();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                map.put((String) entry.getKey(), encode(entry.getValue()));
            }
            return map;
        }
        // Any Collection, a Set included, is stored as a list here, while Firestore's class mapper
        // serializes only Lists.
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) list.add(encode(element));
            return list;
        }
        // Arrays are stored as lists here, while Firestore's class mapper refuses to serialize
        // arrays and asks for Lists.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) list.add(encode(java.lang.reflect.Array.get(value, i)));
            return list;
        }
        // Every non-static, non-transient field, private ones included, is written under its own
        // name, while Firestore's class mapper reads only public fields and public getters.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!isProperty(field) || map.containsKey(field.getName())) continue;
                try {
                    field.setAccessible(true);
                    map.put(field.getName(), encode(field.get(value)));
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Cannot read " + field, e);
                }
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static Object deepCopy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), deepCopy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<Object>) value) list.add(deepCopy(element));
            return list;
        }
        return encode(value);
    }

    // --- stored value -> app object

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        @SuppressWarnings("unchecked") T result = (T) decode(data, type);
        return result;
    }

    private static Object newBean(Map<?, ?> data, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName()
                    + " does not define a no-argument constructor.");
        } catch (Exception e) {
            throw new RuntimeException("Could not deserialize object. Cannot create " + type.getName(), e);
        }
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            String name = (String) entry.getKey();
            Field field = findField(type, name);
            try {
                if (field != null) {
                    Object value = decode(entry.getValue(), field.getGenericType());
                    if (value == null && field.getType().isPrimitive()) continue;
                    field.setAccessible(true);
                    field.set(bean, value);
                    continue;
                }
                Method setter = findSetter(type, name);
                if (setter != null) {
                    Object value = decode(entry.getValue(), setter.getGenericParameterTypes()[0]);
                    if (value == null && setter.getParameterTypes()[0].isPrimitive()) continue;
                    setter.invoke(bean, value);
                }
                // a field the class does not have is left out
            } catch (RuntimeException e) {
                throw new RuntimeException("Could not deserialize object. " + e.getMessage()
                        + " (found in field '" + name + "')", e);
            } catch (Exception e) {
                throw new RuntimeException("Could not deserialize object. Cannot set " + name, e);
            }
        }
        return bean;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && isProperty(field)) return field;
            }
        }
        return null;
    }

    private static Method findSetter(Class<?> type, String name) {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) return method;
        }
        return null;
    }

    private static boolean isProperty(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object decode(Object value, Type type) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        Class<?> raw;
        Type[] arguments = null;
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            arguments = ((ParameterizedType) type).getActualTypeArguments();
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            raw = Object.class;
        }
        if (value == null) return null;
        if (raw == Object.class) return deepCopy(value);
        if (raw == String.class) {
            if (value instanceof String) return value;
        } else if (raw == Boolean.class || raw == boolean.class) {
            if (value instanceof Boolean) return value;
        } else if (raw == Double.class || raw == double.class) {
            if (value instanceof Number) return ((Number) value).doubleValue();
        } else if (raw == Float.class || raw == float.class) {
            if (value instanceof Number) return ((Number) value).floatValue();
        } else if (raw == Long.class || raw == long.class) {
            if (value instanceof Long) return value;
            // A fractional double fails here, while Firestore's class mapper truncates any double
            // that lies in range.
            if (value instanceof Double && isWhole((Double) value)) return ((Double) value).longValue();
        } else if (raw == Integer.class || raw == int.class) {
            if (value instanceof Long && (Long) value == ((Long) value).intValue()) return ((Long) value).intValue();
            // As with long, a fractional double fails here, where Firestore's class mapper
            // truncates it when it fits in an int.
            if (value instanceof Double && isWhole((Double) value)) return ((Double) value).intValue();
        } else if (raw == Timestamp.class) {
            if (value instanceof Timestamp) return value;
            // the seed file keeps dates as epoch seconds
            if (value instanceof Number) return new Timestamp(((Number) value).longValue(), 0);
        } else if (raw == Date.class) {
            if (value instanceof Timestamp) return ((Timestamp) value).toDate();
            // Firestore's class mapper does not turn a number into a Date either and fails
            // instead.
            if (value instanceof Number) return new Date(((Number) value).longValue() * 1000L);
        } else if (raw.isEnum()) {
            if (value instanceof String) return Enum.valueOf((Class<Enum>) raw, (String) value);
        } else if (Collection.class.isAssignableFrom(raw) || raw == Iterable.class) {
            if (value instanceof List) {
                Type element = arguments != null ? arguments[0] : Object.class;
                List<Object> list = new ArrayList<>();
                for (Object item : (List<Object>) value) list.add(decode(item, element));
                return list;
            }
        } else if (Map.class.isAssignableFrom(raw)) {
            if (value instanceof Map) {
                Type element = arguments != null ? arguments[1] : Object.class;
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    map.put(e.getKey(), decode(e.getValue(), element));
                }
                return map;
            }
        } else if (value instanceof Map) {
            return newBean((Map<?, ?>) value, raw);
        }
        throw new RuntimeException("Failed to convert value of type " + value.getClass().getName()
                + " to " + raw.getName());
    }

    private static boolean isWhole(double d) {
        return d == Math.rint(d) && !Double.isInfinite(d);
    }

    // --- field access and ordering

    static boolean hasField(Map<String, Object> data, String fieldPath) {
        Object current = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(part)) return false;
            current = ((Map<?, ?>) current).get(part);
        }
        return true;
    }

    static Object getField(Map<String, Object> data, String fieldPath) {
        Object current = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map)) return null;
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    private static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 5;
        return 6;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) return Integer.compare(ta, tb);
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                // Double.compare puts NaN above every other number, while Firestore orders NaN
                // before all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5: {
                List<Object> la = (List<Object>) a;
                List<Object> lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default: {
                Iterator<Map.Entry<String, Object>> ia = new java.util.TreeMap<>((Map<String, Object>) a).entrySet().iterator();
                Iterator<Map.Entry<String, Object>> ib = new java.util.TreeMap<>((Map<String, Object>) b).entrySet().iterator();
                while (ia.hasNext() && ib.hasNext()) {
                    Map.Entry<String, Object> ea = ia.next();
                    Map.Entry<String, Object> eb = ib.next();
                    int c = ea.getKey().compareTo(eb.getKey());
                    if (c != 0) return c;
                    c = compare(ea.getValue(), eb.getValue());
                    if (c != 0) return c;
                }
                return Boolean.compare(ia.hasNext(), ib.hasNext());
            }
        }
    }
}
