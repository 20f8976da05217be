/*
 * Describes the three-column IMBaseUserInfo table to Realm and routes its JSON, copy and insert
 * operations to createRowFromJson, copyRow and insertRow on the given Realm. Schema lookup keys on
 * getSimpleClassName, which must match the name in expectedObjectSchemaInfo. The only conversion
 * performed locally is createDetachedCopy, which turns a managed row into a plain IMBaseUserInfo
 * through the source proxy's ColumnInfo, with the caller's cache preventing duplicate copies.
 */
package io.realm;


import android.util.JsonReader;

import cn.zalritra.module.dao.IMBaseUserInfo;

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
 * Managed IMBaseUserInfo: the stored row is this object's own fields. IMBaseUserInfo has no primary key, so
 * the update variants add a new row like the plain ones.
 */
@SuppressWarnings("all")
public class IMBaseUserInfoRealmProxy extends IMBaseUserInfo
    implements RealmObjectProxy {

    /**
     * Three column names, in schema order. The same unmodifiable instance backs both the expected
     * schema and getFieldNames.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList(
            "imUserId", "userName", "imageId"));
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("IMBaseUserInfo", FIELD_NAMES);

    private final transient ProxyState proxyState = new ProxyState(BaseRealm.objectContext.get());

    IMBaseUserInfoRealmProxy() {
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Looks up the live schema by getSimpleClassName, so it only finds a table registered
        // under "IMBaseUserInfo". The ColumnInfo built here is what createDetachedCopy later reads
        // from the source proxy.
        return new ColumnInfo(IMBaseUserInfo.class, schemaInfo.getObjectSchemaInfo(getSimpleClassName()));
    }

    public static String getSimpleClassName() {
        return "IMBaseUserInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static IMBaseUserInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        return realm.createRowFromJson(IMBaseUserInfo.class, json);
    }

    public static IMBaseUserInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        return realm.createRowFromJson(IMBaseUserInfo.class, reader);
    }

    public static IMBaseUserInfo copyOrUpdate(Realm realm, IMBaseUserInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        return realm.copyRow(IMBaseUserInfo.class, object, cache);
    }

    public static long insert(Realm realm, IMBaseUserInfo object, Map<RealmModel,Long> cache) {
        return realm.insertRow(IMBaseUserInfo.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        while (objects.hasNext()) {
            insert(realm, (IMBaseUserInfo) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, IMBaseUserInfo object, Map<RealmModel,Long> cache) {
        // Delegates straight to insert, so a second call with an equal object adds another row.
        // The returned value is whatever insertRow returns.
        return insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        insert(realm, objects, cache);
    }

    public static IMBaseUserInfo createDetachedCopy(IMBaseUserInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null for a null source or once currentDepth passes maxDepth. For example, depth
        // 4 with maxDepth 3 gives null, while 3 with 3 still copies.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A hit means this source was already detached under the same cache, so the earlier copy
        // is returned and no second instance is made.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (IMBaseUserInfo) cachedObject.object;
        }
        IMBaseUserInfo unmanagedObject = new IMBaseUserInfo();
        // The entry is stored before the column copy runs, so the cache never holds a source
        // without its result. The source must be a managed proxy, because the next line casts it
        // to RealmObjectProxy.
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo().copy(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
