/**
 * Part of the stand-in for the Realm Java 4.x object store (not served): the in-memory data of
 * one configuration, shared by all its Realm instances in this process. A table per model class
 * holds the managed objects (generated *RealmProxy instances built through the schema mediator),
 * in insertion order. A write transaction saves the tables and every row's values when it
 * begins, so cancelling it puts them back.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {

    /**
     * Stores live for the whole process and are found by file name alone, so a later configuration
     * with the same name reuses the first one's data and mediator, whereas Realm throws
     * IllegalArgumentException when a file that is still open is opened with a different
     * configuration.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final RealmProxyMediator mediator;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();
    private final Map<Class<? extends RealmModel>, List<RealmModel>> tables = new HashMap<>();
    /** Bumped on every change, so live RealmResults know to run their query again. */
    long version;
    private long nextRowIndex;
    /** The tables and row values as they were when the open write transaction began; null when none is open. */
    private Map<Class<? extends RealmModel>, List<RealmModel>> savedTables;
    private Map<RealmModel, Object[]> savedValues;

    static synchronized RealmStore forConfiguration(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new RealmStore(configuration.getSchemaMediator());
            STORES.put(configuration.getRealmFileName(), store);
        }
        return store;
    }

    private RealmStore(RealmProxyMediator mediator) {
        this.mediator = mediator;
        OsSchemaInfo schemaInfo = new OsSchemaInfo(mediator.getExpectedObjectSchemaInfoMap().values());
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            columnInfos.put(clazz, mediator.createColumnInfo(clazz, schemaInfo));
            tables.put(clazz, new ArrayList<RealmModel>());
        }
    }

    RealmProxyMediator getMediator() {
        return mediator;
    }

    ColumnInfo columnInfo(Class<?> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
        }
        return columnInfo;
    }

    /**
     * The stored objects of a model class, in insertion order.
     */
    List<RealmModel> table(Class<?> clazz) {
        columnInfo(clazz);
        return tables.get(clazz);
    }

    /**
     * Whether the object is a live row of this store (not an unmanaged object, a deleted row or a
     * row of another configuration).
     */
    boolean contains(RealmModel object) {
        if (!(object instanceof RealmObjectProxy)) {
            return false;
        }
        ProxyState state = ((RealmObjectProxy) object).realmGet$proxyState();
        return state.getRealm$realm() != null && state.getRealm$realm().store == this
                && state.getRow$realm().isAttached();
    }

    /**
     * Adds an empty row (a new managed object built by the mediator) to the class's table.
     */
    <E extends RealmModel> E newRow(BaseRealm realm, Class<E> clazz) {
        checkInTransaction();
        E object = mediator.newInstance(clazz, realm, new StoredRow(nextRowIndex++), columnInfo(clazz), false,
                Collections.<String>emptyList());
        tables.get(clazz).add(object);
        version++;
        return object;
    }

    void remove(RealmModel object) {
        checkInTransaction();
        if (!contains(object)) {
            throw new IllegalStateException("The object is not a stored row of this Realm.");
        }
        tables.get(object.getClass().getSuperclass()).remove(object);
        row(object).attached = false;
        version++;
    }

    void removeAll(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        for (RealmModel object : table(clazz)) {
            row(object).attached = false;
        }
        tables.get(clazz).clear();
        version++;
    }

    boolean isInTransaction() {
        return savedTables != null;
    }

    /**
     * Realm's beginTransaction waits for the file's write lock while another thread holds it; this
     * begin takes no lock and only snapshots each table and every row's values.
     */
    void begin() {
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<? extends RealmModel>, List<RealmModel>> entry : tables.entrySet()) {
            savedTables.put(entry.getKey(), new ArrayList<RealmModel>(entry.getValue()));
            for (RealmModel object : entry.getValue()) {
                savedValues.put(object, columnInfos.get(entry.getKey()).read(object));
            }
        }
    }

    void commit() {
        savedTables = null;
        savedValues = null;
        version++;
    }

    void rollback() {
        for (Map.Entry<Class<? extends RealmModel>, List<RealmModel>> entry : tables.entrySet()) {
            for (RealmModel object : entry.getValue()) {
                row(object).attached = false;
            }
            entry.getValue().clear();
            for (RealmModel object : savedTables.get(entry.getKey())) {
                columnInfos.get(entry.getKey()).write(object, savedValues.get(object));
                row(object).attached = true;
                entry.getValue().add(object);
            }
        }
        commit();
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static StoredRow row(RealmModel object) {
        return (StoredRow) ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm();
    }

    private static final class StoredRow implements Row {
        private final long index;
        private boolean attached = true;

        StoredRow(long index) {
            this.index = index;
        }

        @Override
        public long getIndex() {
            return index;
        }

        @Override
        public boolean isAttached() {
            return attached;
        }
    }
}
