/**
 * Stand-in for the Realm Java 4.x object store (not served): the write transactions and closing
 * of a Realm instance, and the per-thread object context the generated mediator fills before it
 * builds a managed object. The data itself is in the RealmStore of the instance's configuration.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {

    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forConfiguration(configuration);
    }

    /**
     * Starts a write transaction. Only one can be open at a time on a configuration's data.
     */
    public void beginTransaction() {
        checkIfValid();
        if (store.isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        checkIfInTransaction();
        store.commit();
    }

    /**
     * Undoes every change made since beginTransaction: rows added, deleted or changed.
     */
    public void cancelTransaction() {
        checkIfValid();
        checkIfInTransaction();
        store.rollback();
    }

    /**
     * Closes this instance; the data stays in the store for the next instance of the same
     * configuration.
     */
    @Override
    public void close() {
        closed = true;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkIfInTransaction() {
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public static final class RealmObjectContext {
        BaseRealm realm;
        Row row;
        ColumnInfo columnInfo;

        /**
         * acceptDefaultValue and excludeFields are dropped in this stub. Realm instead keeps both
         * in the context next to realm, row and columnInfo, so its generated mediator can read
         * them back while it builds the object.
         */
        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
        }

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
        }
    }
}
