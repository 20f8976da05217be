/**
 * Stand-in for the Realm Java 4.x object store (not served): the sort orders of
 * RealmQuery.findAllSorted and RealmResults.sort.
 */
package io.realm;

/**
 * It lacks the getValue method of Realm's Sort.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
