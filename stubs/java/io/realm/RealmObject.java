/**
 * Stand-in for the Realm Java 4.x object store (not served): the base class the app's model
 * classes extend. Managed objects are the generated *RealmProxy subclasses kept in the store.
 */
package io.realm;

/**
 * It is empty here, whereas Realm's RealmObject has isValid, isManaged and deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
