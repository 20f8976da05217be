/*
 * Tells Realm about the nine-column ParkNoticeBean table and hands its create, copy and insert
 * operations to the matching generic Realm methods. The literal table name appears both in
 * expectedObjectSchemaInfo and in getSimpleClassName, and createColumnInfo uses the latter to find
 * the live columns. createDetachedCopy builds an unmanaged ParkNoticeBean through the source
 * proxy's ColumnInfo, honouring the caller's depth limit and cache.
 */
package io.realm;


import android.util.JsonReader;

import cn.zalritra.module.business.ParkNoticeBean;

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
 * Managed ParkNoticeBean: the stored row is this object's own fields. ParkNoticeBean has no primary key, so
 * the update variants add a new row like the plain ones.
 */
@SuppressWarnings("all")
public class ParkNoticeBeanRealmProxy extends ParkNoticeBean
    implements RealmObjectProxy {

    /**
     * Nine column names, in schema order. The unmodifiable wrapper lets getFieldNames share this
     * instance without risk of the declared schema changing.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList(
            "msgId", "id", "creater", "userId", "title", "content", "createTime", "isRead", "scheme"));
    /**
     * Created once per class load. The name passed here must equal getSimpleClassName, or
     * createColumnInfo would resolve a different table.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("ParkNoticeBean", FIELD_NAMES);

    /**
     * Set from BaseRealm.objectContext when the proxy is constructed, and never reassigned. Being
     * transient, it is skipped by Java serialization.
     */
    private final transient ProxyState proxyState = new ProxyState(BaseRealm.objectContext.get());

    ParkNoticeBeanRealmProxy() {
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(ParkNoticeBean.class, schemaInfo.getObjectSchemaInfo(getSimpleClassName()));
    }

    public static String getSimpleClassName() {
        return "ParkNoticeBean";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static ParkNoticeBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        return realm.createRowFromJson(ParkNoticeBean.class, json);
    }

    public static ParkNoticeBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        return realm.createRowFromJson(ParkNoticeBean.class, reader);
    }

    public static ParkNoticeBean copyOrUpdate(Realm realm, ParkNoticeBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        return realm.copyRow(ParkNoticeBean.class, object, cache);
    }

    public static long insert(Realm realm, ParkNoticeBean object, Map<RealmModel,Long> cache) {
        return realm.insertRow(ParkNoticeBean.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Every element is cast to ParkNoticeBean and inserted in turn with one shared cache. A
        // mismatched element throws ClassCastException after the earlier inserts have already
        // happened.
        while (objects.hasNext()) {
            insert(realm, (ParkNoticeBean) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, ParkNoticeBean object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        insert(realm, objects, cache);
    }

    public static ParkNoticeBean createDetachedCopy(ParkNoticeBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Gives null for a null source, or when currentDepth exceeds maxDepth. For example, depth
        // 5 with maxDepth 4 gives null, while 4 with 4 copies.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (ParkNoticeBean) cachedObject.object;
        }
        ParkNoticeBean unmanagedObject = new ParkNoticeBean();
        // The cache entry is added before the fields are copied, so a repeat request for this
        // source returns the same instance. The next line casts the source to RealmObjectProxy,
        // which fails for an unmanaged ParkNoticeBean.
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo().copy(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
