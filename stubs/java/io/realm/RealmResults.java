/**
 * Stand-in for the Realm Java 4.x object store (not served): the live, optionally sorted result
 * of a query, as a List of the stored (managed) objects. It runs its query again whenever the
 * store has changed since it last did. Sorting is stable; nulls come first in ascending order.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        if (sortField != null) {
            query.getColumnInfo().getType(sortField);
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    /**
     * A new result of the same query, sorted by this field only.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<E>(realm, query, fieldName, sortOrder);
    }

    public void deleteFromRealm(int location) {
        realm.store.remove(get(location));
    }

    /**
     * Deletes every object in this result; false when there was none.
     */
    public boolean deleteAllFromRealm() {
        List<E> current = new ArrayList<>(rows());
        for (E object : current) {
            realm.store.remove(object);
        }
        return !current.isEmpty();
    }

    private List<E> rows() {
        // Any change to the store shows at the next access, even an uncommitted one made through
        // another Realm instance, whereas a Realm result sees another instance's writes only after
        // they are committed and its own Realm has refreshed.
        if (rows == null || rowsVersion != realm.store.version) {
            List<E> found = query.find();
            if (sortField != null) {
                final ColumnInfo columnInfo = query.getColumnInfo();
                final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
                Collections.sort(found, new Comparator<E>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public int compare(E a, E b) {
                        Object left = columnInfo.getValue(a, sortField);
                        Object right = columnInfo.getValue(b, sortField);
                        if (left == null || right == null) {
                            return direction * ((left == null ? 0 : 1) - (right == null ? 0 : 1));
                        }
                        return direction * ((Comparable<Object>) left).compareTo(right);
                    }
                });
            }
            rows = found;
            rowsVersion = realm.store.version;
        }
        return rows;
    }
}
