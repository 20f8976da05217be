/**
 * Stand-in for the Realm Java 4.x object store (not served): the columns of one model class. Each
 * persisted field named by the class's object schema is reached by reflection, which is how the
 * store reads, writes, copies, filters and sorts objects.
 */
package io.realm.internal;

import io.realm.RealmModel;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Realm's ColumnInfo maps each field name to a column index in the native table; this one holds
 * the model class's reflected fields instead, so values live in the Java objects themselves.
 */
public class ColumnInfo {

    private final Map<String, Field> fields = new LinkedHashMap<>();

    public ColumnInfo(Class<? extends RealmModel> modelClass, OsObjectSchemaInfo objectSchemaInfo) {
        for (String name : objectSchemaInfo.getFieldNames()) {
            try {
                Field field = modelClass.getDeclaredField(name);
                field.setAccessible(true);
                fields.put(name, field);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException("Field '" + name + "' is missing in " + modelClass.getName(), e);
            }
        }
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    public Class<?> getType(String fieldName) {
        return field(fieldName).getType();
    }

    public Object getValue(RealmModel object, String fieldName) {
        try {
            return field(fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(RealmModel object, String fieldName, Object value) {
        try {
            field(fieldName).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * All column values of the object, in schema order. Dates are copied, as a stored Date is a
     * value and not shared with the object it came from.
     */
    public Object[] read(RealmModel object) {
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (String name : fields.keySet()) {
            Object value = getValue(object, name);
            values[i++] = value instanceof Date ? new Date(((Date) value).getTime()) : value;
        }
        return values;
    }

    public void write(RealmModel object, Object[] values) {
        int i = 0;
        for (String name : fields.keySet()) {
            setValue(object, name, values[i++]);
        }
    }

    public void copy(RealmModel from, RealmModel to) {
        write(to, read(from));
    }

    private Field field(String fieldName) {
        Field field = fields.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'.");
        }
        return field;
    }
}
