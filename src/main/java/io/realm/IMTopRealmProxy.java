/*
 * Supplies Realm with the schema of the IMTop table (imUserId, userId, createTime) and hands its
 * JSON, copy and insert work to the generic Realm methods. createColumnInfo matches the live
 * schema by the same literal name used to build expectedObjectSchemaInfo. Detaching is done
 * locally: createDetachedCopy checks depth, consults the caller's cache, registers a fresh IMTop
 * and then copies the columns into it through the source's ColumnInfo.
 */
package io.realm;


import android.util.JsonReader;

import cn.zalritra.module.dao.IMTop;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed IMTop: the stored row is this object's own fields. IMTop has no primary key, so
 * the update variants add a new row like the plain ones.
 */
@SuppressWarnings("all")
public class IMTopRealmProxy extends IMTop
    implements RealmObjectProxy {

    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList(
            "imUserId", "userId", "createTime"));
    /**
     * Must name the same table as getSimpleClassName. Otherwise createColumnInfo resolves columns
     * for a table other than the one declared here.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("IMTop", FIELD_NAMES);

    private final transient ProxyState proxyState = new ProxyState(BaseRealm.objectContext.get());

    /**
     * Package-private, so instances can only be created from within io.realm. Each new instance
     * builds its ProxyState from the current BaseRealm.objectContext.
     */
    IMTopRealmProxy() {
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(IMTop.class, schemaInfo.getObjectSchemaInfo(getSimpleClassName()));
    }

    public static String getSimpleClassName() {
        return "IMTop";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static IMTop createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        return realm.createRowFromJson(IMTop.class, json);
    }

    public static IMTop createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        return realm.createRowFromJson(IMTop.class, reader);
    }

    public static IMTop copyOrUpdate(Realm realm, IMTop object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        return realm.copyRow(IMTop.class, object, cache);
    }

    public static long insert(Realm realm, IMTop object, Map<RealmModel,Long> cache) {
        // Adds one IMTop row through insertRow. The cache map is passed on unchanged, so callers
        // inserting many objects should reuse the same map.
        return realm.insertRow(IMTop.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The iterator is drained in order, one insert per element. An empty iterator inserts
        // nothing, and a non-IMTop element throws ClassCastException partway through.
        while (objects.hasNext()) {
            insert(realm, (IMTop) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, IMTop object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        insert(realm, objects, cache);
    }

    public static IMTop createDetachedCopy(IMTop realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, depth 0 and depth 1 copy, while depth 2 returns null. A null
        // source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (IMTop) cachedObject.object;
        }
        IMTop unmanagedObject = new IMTop();
        // Registered before the column copy on the next line, so later lookups for this source
        // return this instance. That line casts the source to RealmObjectProxy and fails for an
        // unmanaged IMTop.
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo().copy(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
