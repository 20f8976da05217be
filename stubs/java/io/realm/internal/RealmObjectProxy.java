/**
 * Stand-in for the Realm Java 4.x object store (not served): what every generated *RealmProxy
 * (a managed object) implements, and the cache entry of detached copies.
 */
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {

    ProxyState realmGet$proxyState();

    /**
     * It lacks Realm's minDepth field and the matching constructor argument.
     */
    class CacheData<E extends RealmModel> {
        public final E object;

        public CacheData(E object) {
            this.object = object;
        }
    }
}
