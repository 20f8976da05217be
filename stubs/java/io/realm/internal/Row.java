/**
 * Stand-in for the Realm Java 4.x object store (not served): the handle of one stored row. A row
 * is detached when it is deleted (and attached again if the deleting transaction is cancelled).
 */
package io.realm.internal;

/**
 * Declares only the row index and the attachment check; Realm's Row also declares column and value
 * accessors.
 */
public interface Row {

    long getIndex();

    boolean isAttached();
}
