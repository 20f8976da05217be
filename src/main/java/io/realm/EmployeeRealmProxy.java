/*
 * Realm proxy for Employee whose static helpers each hand the work to one generic Realm method:
 * createRowFromJson for JSON objects and streams, copyRow for copyOrUpdate, and insertRow for
 * inserts. The update flags are accepted and ignored, and insertOrUpdate simply runs insert. Only
 * createDetachedCopy does its own work, copying a managed object's columns into a new plain
 * Employee.
 */
package io.realm;


import android.util.JsonReader;

import cn.zalritra.module.adapter.Employee;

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
 * Managed Employee: the stored row is this object's own fields. Employee has no primary key, so
 * the update variants add a new row like the plain ones.
 */
@SuppressWarnings("all")
public class EmployeeRealmProxy extends Employee
    implements RealmObjectProxy {

    /**
     * Column names in schema order. The list is unmodifiable, so callers of getFieldNames cannot
     * alter it.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(Arrays.asList(
            "id", "employeeUserId", "headImgId", "name", "mobile", "gender", "imUserId",
            "isPublic", "company", "userId", "createTime"));
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("Employee", FIELD_NAMES);

    /**
     * Takes whatever BaseRealm.objectContext holds when the proxy is built, so that context must
     * be set before a proxy is created.
     */
    private final transient ProxyState proxyState = new ProxyState(BaseRealm.objectContext.get());

    EmployeeRealmProxy() {
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Looks up the schema by getSimpleClassName, which must match the name given to
        // expectedObjectSchemaInfo.
        return new ColumnInfo(Employee.class, schemaInfo.getObjectSchemaInfo(getSimpleClassName()));
    }

    public static String getSimpleClassName() {
        return "Employee";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Employee createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        return realm.createRowFromJson(Employee.class, json);
    }

    public static Employee createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        return realm.createRowFromJson(Employee.class, reader);
    }

    public static Employee copyOrUpdate(Realm realm, Employee object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        return realm.copyRow(Employee.class, object, cache);
    }

    public static long insert(Realm realm, Employee object, Map<RealmModel,Long> cache) {
        return realm.insertRow(Employee.class, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        while (objects.hasNext()) {
            // Each item is cast to Employee, so any other model type in the iterator throws
            // ClassCastException.
            insert(realm, (Employee) objects.next(), cache);
        }
    }

    public static long insertOrUpdate(Realm realm, Employee object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        insert(realm, objects, cache);
    }

    public static Employee createDetachedCopy(Employee realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null for a null object or once currentDepth passes maxDepth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // The cache maps each managed object to its single copy, so an object met twice yields the
        // same unmanaged copy.
        if (cachedObject != null) {
            return (Employee) cachedObject.object;
        }
        Employee unmanagedObject = new Employee();
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        ((RealmObjectProxy) realmObject).realmGet$proxyState().getColumnInfo().copy(realmObject, unmanagedObject);
        return unmanagedObject;
    }
}
