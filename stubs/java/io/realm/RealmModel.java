/**
 * Stand-in for the Realm Java 4.x object store (not served): the marker interface of model
 * classes.
 */
package io.realm;

public interface RealmModel {
}
