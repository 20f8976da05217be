/**
 * Stand-in for the Realm Java 4.x object store (not served): what a managed object (a generated
 * *RealmProxy) knows of where it is stored: its Realm, its row and its class's columns.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

/**
 * Its fields are fixed when it is built from the context, whereas Realm's ProxyState is generic,
 * built from the model object and filled in through setters.
 */
public final class ProxyState {

    private final BaseRealm realm;
    private final Row row;
    private final ColumnInfo columnInfo;

    /**
     * Takes what the mediator put in this thread's object context just before building the proxy.
     */
    public ProxyState(BaseRealm.RealmObjectContext context) {
        this.realm = context.realm;
        this.row = context.row;
        this.columnInfo = context.columnInfo;
    }

    public BaseRealm getRealm$realm() {
        return realm;
    }

    public Row getRow$realm() {
        return row;
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }
}
