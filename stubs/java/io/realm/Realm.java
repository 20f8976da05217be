/**
 * Stand-in for the Realm Java 4.x object store (not served): a small working in-memory object
 * store. Entry points: Realm.init(context), Realm.setDefaultConfiguration(config) (optional; init
 * sets a default one), Realm.getDefaultInstance() or Realm.getInstance(config), close().
 * Managed objects are the generated *RealmProxy subclasses of the model classes, kept in the
 * configuration's RealmStore: queries return those objects themselves, so setters called on them
 * inside a write transaction are stored (and undone by cancelTransaction). Copies and inserts go
 * through the generated AllRealmModuleMediator and its proxies, which call back into this class.
 */
package io.realm;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each getDefaultInstance or getInstance call here builds a new Realm, whereas Realm hands back
 * this thread's cached, reference-counted instance for that configuration.
 */
public class Realm extends BaseRealm {

    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Must be called once (from Application.onCreate) before getDefaultInstance; sets the default
     * configuration unless one was set already.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /**
     * Stores a copy of an unmanaged object and returns the managed copy; an object already stored
     * in this Realm is returned as it is.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        // There is no null check before the mediator runs, whereas Realm throws
        // IllegalArgumentException for a null object here, and in insert and insertOrUpdate too.
        return store.getMediator().copyOrUpdate(this, object, false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /**
     * Stores a copy of the object; the object itself stays unmanaged.
     */
    public void insert(RealmModel object) {
        checkIfValid();
        store.getMediator().insert(this, object, new HashMap<RealmModel, Long>());
    }

    /**
     * Inserts like insert: an update needs a primary key, and the schema's classes declare none
     * (so each call adds a row, as Realm does for such classes).
     */
    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        store.getMediator().insertOrUpdate(this, object, new HashMap<RealmModel, Long>());
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.removeAll(clazz);
    }

    // Called by the generated proxies.

    <E extends RealmModel> E copyRow(Class<E> clazz, E object, Map<RealmModel, RealmObjectProxy> cache) {
        if (store.contains(object)) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return clazz.cast(cached);
        }
        E row = store.newRow(this, clazz);
        store.columnInfo(clazz).copy(object, row);
        cache.put(object, (RealmObjectProxy) row);
        return row;
    }

    <E extends RealmModel> long insertRow(Class<E> clazz, E object, Map<RealmModel, Long> cache) {
        Long cached = cache.get(object);
        if (cached != null) {
            return cached;
        }
        E row = copyRow(clazz, object, new HashMap<RealmModel, RealmObjectProxy>());
        long index = ((RealmObjectProxy) row).realmGet$proxyState().getRow$realm().getIndex();
        cache.put(object, index);
        return index;
    }

    /**
     * A new row with the fields the JSON object names (String, int, long, boolean, and Date as
     * milliseconds); the others keep the model's defaults.
     */
    <E extends RealmModel> E createRowFromJson(Class<E> clazz, JSONObject json) throws JSONException {
        E row = store.newRow(this, clazz);
        ColumnInfo columnInfo = store.columnInfo(clazz);
        for (String name : columnInfo.getFieldNames()) {
            if (!json.has(name)) {
                continue;
            }
            Class<?> type = columnInfo.getType(name);
            Object value;
            if (json.isNull(name)) {
                if (type.isPrimitive()) {
                    throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
                }
                value = null;
            } else if (type == String.class) {
                value = json.getString(name);
            } else if (type == long.class) {
                value = json.getLong(name);
            } else if (type == int.class) {
                value = json.getInt(name);
            } else if (type == boolean.class) {
                value = json.getBoolean(name);
            } else if (type == Date.class) {
                // Only a number of milliseconds becomes a Date here, whereas Realm's JSON import
                // also reads a date given as a string.
                value = new Date(json.getLong(name));
            } else {
                throw new IllegalArgumentException("Unsupported type " + type.getName() + " of field '" + name + "'.");
            }
            columnInfo.setValue(row, name, value);
        }
        return row;
    }

    <E extends RealmModel> E createRowFromJson(Class<E> clazz, JsonReader reader) throws IOException {
        JSONObject json = new JSONObject();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                JsonToken token = reader.peek();
                if (token == JsonToken.NULL) {
                    reader.nextNull();
                    json.put(name, JSONObject.NULL);
                } else if (token == JsonToken.BOOLEAN) {
                    json.put(name, reader.nextBoolean());
                } else if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                    json.put(name, reader.nextString());
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return createRowFromJson(clazz, json);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
