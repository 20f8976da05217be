/*
 * Registers the IMAddFriend table with the Realm runtime and forwards every create, copy and
 * insert request for it to generic Realm calls. FIELD_NAMES feeds both the expected schema and
 * getFieldNames, and createColumnInfo resolves the live schema under the same table name.
 * createDetachedCopy is the only path worked out here: it builds an unmanaged IMAddFriend from a
 * managed one, and the caller's cache map is the only state shared between calls.
 */
package io.realm;


import android.util.JsonReader;

import cn.zalritra.module.dao.IMAddFriend;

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
 * Managed IMAddFriend: the stored row is this object's own fields. IMAddFriend has no primary key, so
 * the update variants add a new row like the plain ones.
 */
@SuppressWarnings("all")
public class IMAddFriendRealmProxy extends IMAddFriend
    implements RealmObjectProxy {

    /**
     * The 11 stored field names, in schema order. The list is unmodifiable, so getFieldNames can
     * hand out this same instance, and any add or set on it throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList(
            "fromImUserId", "fromUserId", "fromName", "fromImageId", "message", "fromCompany",
            "fromPosition", "gender", "userId", "createTime", "status"));
    /**
     * Built once, when the class loads, from the literal table name and FIELD_NAMES. The name must
     * stay equal to getSimpleClassName, or createColumnInfo would look up a different schema from
     * the one declared here.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("IMAddFriend", FIELD_NAMES);

    /**
     * Takes whatever BaseRealm.objectContext holds when the proxy is constructed. Being final and
     * transient, it never changes afterward and Java serialization skips it.
     */
    private final transient ProxyState proxyState = new ProxyState(BaseRealm.objectContext.get());

    IMAddFriendRealmProxy() {
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(IMAddFriend.class, schemaInfo.getObjectSchemaInfo(getSimpleClassName()));
    }

    public static String getSimpleClassName() {
        return "IMAddFriend";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static IMAddFriend createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        return realm.createRowFromJson(IMAddFriend.class, json);
    }

    public static IMAddFriend createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        return realm.createRowFromJson(IMAddFriend.class, reader);
    }

    public static IMAddFriend copyOrUpdate(Realm realm, IMAddFriend object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        return realm.copyRow(IMAddFriend.class, object, cache);
    }

    public static long insert(Realm realm, IMAddFriend object, Map<RealmModel,Long> cache) {
        return realm.insertRow(IMAddFriend.class, object, cache);
    }

    /**
     * Each element is cast to IMAddFriend and inserted with the one shared cache. An element of
     * another type throws ClassCastException after the earlier elements were already inserted, and
     * an empty iterator does nothing.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (IMAddFriend) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, IMAddFriend object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        insert(realm, objects, cache);
    }

    public static IMAddFriend createDetachedCopy(IMAddFriend realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // The depth check runs first. With maxDepth 2, a call at depth 3 returns null, while a
        // call at depth 2 still copies.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (IMAddFriend) cachedObject.object;
        }
        IMAddFriend unmanagedObject = new IMAddFriend();
        // The copy is cached before its fields are filled, so any later lookup of the same source
        // returns this instance. The cast on the next line throws ClassCastException if the source
        // is a plain, unmanaged IMAddFriend.
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo().copy(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
