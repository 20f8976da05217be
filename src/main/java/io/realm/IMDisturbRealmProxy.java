/*
 * Declares the two-column IMDisturb table to Realm and turns each create, copy or insert request
 * into a single generic Realm call on the supplied instance. Both the expected schema and the
 * field list come from FIELD_NAMES, and the live columns are resolved by the literal "IMDisturb".
 * createDetachedCopy is the only method with logic of its own: it uses the caller's cache and
 * depth limits to build a plain IMDisturb from a managed one.
 */
package io.realm;


import android.util.JsonReader;

import cn.zalritra.module.dao.IMDisturb;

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
 * Managed IMDisturb: the stored row is this object's own fields. IMDisturb has no primary key, so
 * the update variants add a new row like the plain ones.
 */
@SuppressWarnings("all")
public class IMDisturbRealmProxy extends IMDisturb
    implements RealmObjectProxy {

    /**
     * The two column names, in schema order. The list is unmodifiable, so returning it from
     * getFieldNames cannot let a caller change the declared schema.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList(
            "imUserId", "userId"));
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("IMDisturb", FIELD_NAMES);

    /**
     * Bound once, at construction, to the context found in BaseRealm.objectContext. It is final,
     * so a proxy stays tied to that context for its whole life.
     */
    private final transient ProxyState proxyState = new ProxyState(BaseRealm.objectContext.get());

    IMDisturbRealmProxy() {
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(IMDisturb.class, schemaInfo.getObjectSchemaInfo(getSimpleClassName()));
    }

    public static String getSimpleClassName() {
        return "IMDisturb";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static IMDisturb createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        return realm.createRowFromJson(IMDisturb.class, json);
    }

    public static IMDisturb createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        return realm.createRowFromJson(IMDisturb.class, reader);
    }

    public static IMDisturb copyOrUpdate(Realm realm, IMDisturb object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The update flag is never read. The cache map goes to copyRow unchanged, so whatever
        // copyRow records in it is visible to the caller afterward.
        return realm.copyRow(IMDisturb.class, object, cache);
    }

    public static long insert(Realm realm, IMDisturb object, Map<RealmModel,Long> cache) {
        return realm.insertRow(IMDisturb.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The loop casts every element to IMDisturb and reuses one cache for all of them. A
        // foreign element throws ClassCastException midway, with the earlier elements already
        // inserted.
        while (objects.hasNext()) {
            insert(realm, (IMDisturb) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, IMDisturb object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        insert(realm, objects, cache);
    }

    public static IMDisturb createDetachedCopy(IMDisturb realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Null input and currentDepth above maxDepth both yield null; currentDepth equal to
        // maxDepth still produces a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (IMDisturb) cachedObject.object;
        }
        IMDisturb unmanagedObject = new IMDisturb();
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo().copy(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
