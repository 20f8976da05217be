/*
 * Maps the MessageStatus table (id, isRead, type, userId) to Realm and delegates its JSON import,
 * copying and inserting to the generic Realm calls, one call per method. Schema identity rests on
 * the literal "MessageStatus", used both in expectedObjectSchemaInfo and in getSimpleClassName.
 * The one method with its own steps is createDetachedCopy, which makes a plain MessageStatus from
 * a managed row and records it in the caller's cache so a source is copied at most once.
 */
package io.realm;


import android.util.JsonReader;

import cn.zalritra.module.dao.MessageStatus;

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
 * Managed MessageStatus: the stored row is this object's own fields. MessageStatus has no primary key, so
 * the update variants add a new row like the plain ones.
 */
@SuppressWarnings("all")
public class MessageStatusRealmProxy extends MessageStatus
    implements RealmObjectProxy {

    /**
     * The four column names, in the order declared to the schema. The list is read-only, so any
     * attempt to change it through getFieldNames throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList(
            "id", "isRead", "type", "userId"));
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("MessageStatus", FIELD_NAMES);

    private final transient ProxyState proxyState = new ProxyState(BaseRealm.objectContext.get());

    MessageStatusRealmProxy() {
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Returns the state created along with this proxy. It is the same object on every call,
        // because the field is final.
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves columns by getSimpleClassName in the given schema. If no table named
        // "MessageStatus" is registered, the result comes from whatever getObjectSchemaInfo does
        // for a missing name.
        return new ColumnInfo(MessageStatus.class, schemaInfo.getObjectSchemaInfo(getSimpleClassName()));
    }

    public static String getSimpleClassName() {
        return "MessageStatus";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static MessageStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        return realm.createRowFromJson(MessageStatus.class, json);
    }

    public static MessageStatus createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        return realm.createRowFromJson(MessageStatus.class, reader);
    }

    public static MessageStatus copyOrUpdate(Realm realm, MessageStatus object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        return realm.copyRow(MessageStatus.class, object, cache);
    }

    public static long insert(Realm realm, MessageStatus object, Map<RealmModel,Long> cache) {
        return realm.insertRow(MessageStatus.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Each element is cast and inserted with the same cache. A non-MessageStatus element
        // throws ClassCastException once the earlier elements have already been inserted.
        while (objects.hasNext()) {
            insert(realm, (MessageStatus) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, MessageStatus object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        insert(realm, objects, cache);
    }

    public static MessageStatus createDetachedCopy(MessageStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cached entry means this source was detached earlier under the same map; its copy is
        // returned as is, whatever depth it was made at.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            return (MessageStatus) cachedObject.object;
        }
        MessageStatus unmanagedObject = new MessageStatus();
        // Stored before the column copy, so the cache entry exists even while the fields are being
        // filled. The copy reads from the source's proxy state, so the source must be a managed
        // proxy.
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo().copy(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
