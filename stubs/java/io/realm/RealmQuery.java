/**
 * Stand-in for the Realm Java 4.x object store (not served): a query on one model class, the
 * equalTo conditions all have to hold. Numbers compare by value whatever their boxed type.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final ColumnInfo columnInfo;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.columnInfo = realm.store.columnInfo(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    /**
     * The matching objects in insertion order; the result is live (it runs the query again after
     * each change to the data).
     */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, this, null, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<E>(realm, this, fieldName, sortOrder);
    }

    /**
     * The first matching object in insertion order, or null.
     */
    public E findFirst() {
        realm.checkIfValid();
        for (RealmModel object : realm.store.table(clazz)) {
            if (matches(object)) {
                return clazz.cast(object);
            }
        }
        return null;
    }

    ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    List<E> find() {
        realm.checkIfValid();
        List<E> result = new ArrayList<>();
        for (RealmModel object : realm.store.table(clazz)) {
            if (matches(object)) {
                result.add(clazz.cast(object));
            }
        }
        return result;
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        // Only the field's existence is checked here, so a String value on a number field, or a
        // number on a String field, simply matches nothing, whereas Realm throws
        // IllegalArgumentException when the value's type does not fit the field.
        columnInfo.getType(fieldName);
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    private boolean matches(RealmModel object) {
        for (int i = 0; i < fieldNames.size(); i++) {
            Object actual = columnInfo.getValue(object, fieldNames.get(i));
            Object expected = values.get(i);
            if (actual instanceof Number && expected instanceof Number) {
                if (((Number) actual).longValue() != ((Number) expected).longValue()) {
                    return false;
                }
            } else if (actual == null ? expected != null : !actual.equals(expected)) {
                return false;
            }
        }
        return true;
    }
}
