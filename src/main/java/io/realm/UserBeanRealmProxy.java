/*
 * Describes the twelve-column UserBean table to Realm and routes each JSON, copy and insert call
 * for it to the corresponding generic Realm method. The field list feeds both the expected schema
 * and getFieldNames, and the live column layout is found by the literal name "UserBean". Only
 * createDetachedCopy does work of its own: it uses the caller's cache and depth limits to turn a
 * managed row into a plain UserBean.
 */
package io.realm;


import android.util.JsonReader;

import cn.zalritra.module.business.UserBean;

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
 * Managed UserBean: the stored row is this object's own fields. UserBean has no primary key, so
 * the update variants add a new row like the plain ones.
 */
@SuppressWarnings("all")
public class UserBeanRealmProxy extends UserBean
    implements RealmObjectProxy {

    /**
     * The twelve column names, in schema order. Since the list is unmodifiable, callers of
     * getFieldNames cannot change the schema declared below.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList(
            "id", "name", "headImgId", "gender", "mobile", "email", "intro", "status",
            "registerTime", "department", "position", "company"));
    /**
     * Keyed by the same name that getSimpleClassName returns; renaming one without the other would
     * split the expected schema from the one createColumnInfo looks up.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("UserBean", FIELD_NAMES);

    /**
     * Holds the context that BaseRealm.objectContext returns at construction. It is final, so a
     * proxy keeps that context for good.
     */
    private final transient ProxyState proxyState = new ProxyState(BaseRealm.objectContext.get());

    UserBeanRealmProxy() {
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(UserBean.class, schemaInfo.getObjectSchemaInfo(getSimpleClassName()));
    }

    public static String getSimpleClassName() {
        return "UserBean";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static UserBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        return realm.createRowFromJson(UserBean.class, json);
    }

    public static UserBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        return realm.createRowFromJson(UserBean.class, reader);
    }

    public static UserBean copyOrUpdate(Realm realm, UserBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        return realm.copyRow(UserBean.class, object, cache);
    }

    public static long insert(Realm realm, UserBean object, Map<RealmModel,Long> cache) {
        return realm.insertRow(UserBean.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        while (objects.hasNext()) {
            // Casts and inserts each element in iteration order, sharing one cache. A non-UserBean
            // element throws ClassCastException after the earlier elements were already stored.
            insert(realm, (UserBean) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, UserBean object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        insert(realm, objects, cache);
    }

    public static UserBean createDetachedCopy(UserBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            // Depth is checked before the cache, so even a previously detached source returns null
            // when it is reached beyond maxDepth. Example: depth 2 with maxDepth 1 gives null.
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (UserBean) cachedObject.object;
        }
        UserBean unmanagedObject = new UserBean();
        // Registered ahead of the column copy, so the cache always maps this source to the
        // instance being filled. The source must be a managed proxy, because its proxy state
        // supplies the ColumnInfo used for the copy.
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo().copy(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
