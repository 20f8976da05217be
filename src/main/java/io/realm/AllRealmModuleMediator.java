/*
 * Sends each persistence request for eight fixed model classes to the matching generated proxy
 * class. Every dispatching method compares the incoming Class with each model class in turn using
 * equals, then calls that proxy's static method of the same role; a class that matches none
 * reaches getMissingProxyClassException. Methods that take an instance work out the model class
 * first: a managed instance is a proxy subclass, so its superclass is used, while an unmanaged one
 * is its own class. newInstance fills a shared object context before it builds a proxy and clears
 * it afterwards, and the batch inserts choose their proxy from the first element alone.
 */
package io.realm;

import android.util.JsonReader;

import cn.zalritra.module.adapter.Employee;
import cn.zalritra.module.business.ParkNoticeBean;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.module.dao.IMAddFriend;
import cn.zalritra.module.dao.IMBaseUserInfo;
import cn.zalritra.module.dao.IMDisturb;
import cn.zalritra.module.dao.IMTop;
import cn.zalritra.module.dao.MessageStatus;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no instance state. Its only field is the static set built once when the class
 * loads, so any number of callers can use one instance.
 */
@RealmModule
class AllRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the eight model classes this mediator accepts. getModelClasses returns this same
     * object on every call, and its iteration order is not defined because it wraps a HashSet.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 8 is only an initial capacity. With HashSet's default 0.75 load factor the threshold
        // is 6, so the table grows to 16 buckets when the seventh class is added.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(8);
        modelClasses.add(IMAddFriend.class);
        modelClasses.add(IMTop.class);
        modelClasses.add(UserBean.class);
        modelClasses.add(ParkNoticeBean.class);
        modelClasses.add(IMDisturb.class);
        modelClasses.add(Employee.class);
        modelClasses.add(IMBaseUserInfo.class);
        modelClasses.add(MessageStatus.class);
        // Only the unmodifiable view is kept and the local set is never stored anywhere else, so
        // the published set cannot change after this block runs.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, with one entry per model class whose value comes from that
     * proxy's expected schema info. Changing the returned map does not affect MODEL_CLASSES or
     * later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // As with the set above, 8 is a starting capacity, and the map resizes once when the
        // seventh entry is put.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(8);
        infoMap.put(IMAddFriend.class, IMAddFriendRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(IMTop.class, IMTopRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserBean.class, UserBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ParkNoticeBean.class, ParkNoticeBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(IMDisturb.class, IMDisturbRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Employee.class, EmployeeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(IMBaseUserInfo.class, IMBaseUserInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MessageStatus.class, MessageStatusRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info built by the proxy for clazz from the given schema info.
     * Class.equals matches exactly, so a subclass of a model class matches no branch here.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before the comparison chain, so its checks apply before any proxy is
        // called.
        checkClass(clazz);

        if (clazz.equals(IMAddFriend.class)) {
            return IMAddFriendRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(IMTop.class)) {
            return IMTopRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserBean.class)) {
            return UserBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ParkNoticeBean.class)) {
            return ParkNoticeBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(IMDisturb.class)) {
            return IMDisturbRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Employee.class)) {
            return EmployeeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            return IMBaseUserInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MessageStatus.class)) {
            return MessageStatusRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // The helper only builds the exception, and this line throws it. A class reaches this
            // point only if checkClass lets it through and it is not one of the eight listed.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field name list that the matching proxy reports. The result comes straight from
     * the proxy, with no copy made here.
     */
    @SuppressWarnings("cast")
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(IMAddFriend.class)) {
            return IMAddFriendRealmProxy.getFieldNames();
        } else if (clazz.equals(IMTop.class)) {
            return IMTopRealmProxy.getFieldNames();
        } else if (clazz.equals(UserBean.class)) {
            return UserBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(ParkNoticeBean.class)) {
            return ParkNoticeBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(IMDisturb.class)) {
            return IMDisturbRealmProxy.getFieldNames();
        } else if (clazz.equals(Employee.class)) {
            return EmployeeRealmProxy.getFieldNames();
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            return IMBaseUserInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(MessageStatus.class)) {
            return MessageStatusRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name reported by the proxy's getSimpleClassName, not Class.getSimpleName. Code
     * that persists or compares these names should use this method.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(IMAddFriend.class)) {
            return IMAddFriendRealmProxy.getSimpleClassName();
        } else if (clazz.equals(IMTop.class)) {
            return IMTopRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UserBean.class)) {
            return UserBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(ParkNoticeBean.class)) {
            return ParkNoticeBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(IMDisturb.class)) {
            return IMDisturbRealmProxy.getSimpleClassName();
        } else if (clazz.equals(Employee.class)) {
            return EmployeeRealmProxy.getSimpleClassName();
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            return IMBaseUserInfoRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MessageStatus.class)) {
            return MessageStatusRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new proxy for clazz over the given row. baseRealm is typed as Object and cast to
     * BaseRealm inside the try, so a wrong type throws ClassCastException and the finally block
     * still runs.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once, before the try, so the finally block clears the same object
        // that was filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any constructor runs. If
            // checkClass or the constructor throws, finally still clears the context, so no realm,
            // row or column info is left in it.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(IMAddFriend.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of E. This holds
                // because each proxy class is used as a subclass of its model class elsewhere in
                // this mediator.
                return clazz.cast(new IMAddFriendRealmProxy());
            } else if (clazz.equals(IMTop.class)) {
                return clazz.cast(new IMTopRealmProxy());
            } else if (clazz.equals(UserBean.class)) {
                return clazz.cast(new UserBeanRealmProxy());
            } else if (clazz.equals(ParkNoticeBean.class)) {
                return clazz.cast(new ParkNoticeBeanRealmProxy());
            } else if (clazz.equals(IMDisturb.class)) {
                return clazz.cast(new IMDisturbRealmProxy());
            } else if (clazz.equals(Employee.class)) {
                return clazz.cast(new EmployeeRealmProxy());
            } else if (clazz.equals(IMBaseUserInfo.class)) {
                return clazz.cast(new IMBaseUserInfoRealmProxy());
            } else if (clazz.equals(MessageStatus.class)) {
                return clazz.cast(new MessageStatusRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing after every call means a later newInstance on the same context starts empty
            // and never reuses an earlier row or realm.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set, so callers that try to add or remove classes get an
     * UnsupportedOperationException.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Unlike the class-taking methods, this one does not call checkClass. The model class is
     * derived from obj itself, and update and cache are passed to the proxy unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // For example, a managed UserBean is a UserBeanRealmProxy at run time, so getSuperclass
        // gives UserBean, while an unmanaged UserBean gives UserBean directly. A null obj fails
        // the instanceof test and then throws NullPointerException at getClass.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(IMAddFriend.class)) {
            return clazz.cast(IMAddFriendRealmProxy.copyOrUpdate(realm, (IMAddFriend) obj, update, cache));
        } else if (clazz.equals(IMTop.class)) {
            return clazz.cast(IMTopRealmProxy.copyOrUpdate(realm, (IMTop) obj, update, cache));
        } else if (clazz.equals(UserBean.class)) {
            return clazz.cast(UserBeanRealmProxy.copyOrUpdate(realm, (UserBean) obj, update, cache));
        } else if (clazz.equals(ParkNoticeBean.class)) {
            return clazz.cast(ParkNoticeBeanRealmProxy.copyOrUpdate(realm, (ParkNoticeBean) obj, update, cache));
        } else if (clazz.equals(IMDisturb.class)) {
            return clazz.cast(IMDisturbRealmProxy.copyOrUpdate(realm, (IMDisturb) obj, update, cache));
        } else if (clazz.equals(Employee.class)) {
            return clazz.cast(EmployeeRealmProxy.copyOrUpdate(realm, (Employee) obj, update, cache));
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            return clazz.cast(IMBaseUserInfoRealmProxy.copyOrUpdate(realm, (IMBaseUserInfo) obj, update, cache));
        } else if (clazz.equals(MessageStatus.class)) {
            return clazz.cast(MessageStatusRealmProxy.copyOrUpdate(realm, (MessageStatus) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object with the proxy chosen from its model class. The caller owns the cache
     * map, which is handed on unchanged so that nested inserts in the same operation see the same
     * map.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // The class is resolved the same way as in copyOrUpdate. A subclass of a model that is not
        // a proxy keeps its own class, matches no branch and throws.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(IMAddFriend.class)) {
            IMAddFriendRealmProxy.insert(realm, (IMAddFriend) object, cache);
        } else if (clazz.equals(IMTop.class)) {
            IMTopRealmProxy.insert(realm, (IMTop) object, cache);
        } else if (clazz.equals(UserBean.class)) {
            UserBeanRealmProxy.insert(realm, (UserBean) object, cache);
        } else if (clazz.equals(ParkNoticeBean.class)) {
            ParkNoticeBeanRealmProxy.insert(realm, (ParkNoticeBean) object, cache);
        } else if (clazz.equals(IMDisturb.class)) {
            IMDisturbRealmProxy.insert(realm, (IMDisturb) object, cache);
        } else if (clazz.equals(Employee.class)) {
            EmployeeRealmProxy.insert(realm, (Employee) object, cache);
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            IMBaseUserInfoRealmProxy.insert(realm, (IMBaseUserInfo) object, cache);
        } else if (clazz.equals(MessageStatus.class)) {
            MessageStatusRealmProxy.insert(realm, (MessageStatus) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a batch using one proxy for all of it. An empty collection does nothing: no insert
     * runs and no exception is thrown, although the empty cache map is still created.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection and shared by the first insert and the
        // iterator-based insert below, so both calls write into one map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  remember the first object to figure out the real class of the object
            object = iterator.next();
            // Only the first element decides the class. The elements after it are not inspected
            // here, so the whole batch goes to the proxy that matches this first object.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(IMAddFriend.class)) {
                IMAddFriendRealmProxy.insert(realm, (IMAddFriend) object, cache);
            } else if (clazz.equals(IMTop.class)) {
                IMTopRealmProxy.insert(realm, (IMTop) object, cache);
            } else if (clazz.equals(UserBean.class)) {
                UserBeanRealmProxy.insert(realm, (UserBean) object, cache);
            } else if (clazz.equals(ParkNoticeBean.class)) {
                ParkNoticeBeanRealmProxy.insert(realm, (ParkNoticeBean) object, cache);
            } else if (clazz.equals(IMDisturb.class)) {
                IMDisturbRealmProxy.insert(realm, (IMDisturb) object, cache);
            } else if (clazz.equals(Employee.class)) {
                EmployeeRealmProxy.insert(realm, (Employee) object, cache);
            } else if (clazz.equals(IMBaseUserInfo.class)) {
                IMBaseUserInfoRealmProxy.insert(realm, (IMBaseUserInfo) object, cache);
            } else if (clazz.equals(MessageStatus.class)) {
                MessageStatusRealmProxy.insert(realm, (MessageStatus) object, cache);
            } else {
                // If the first element's class is unknown, this throws before this method has
                // inserted anything.
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the proxy's iterator
            // overload gets only the remaining elements. For a collection of three, one object is
            // inserted above and two are handed on here; a one-element collection stops at this
            // test.
            if (iterator.hasNext()) {
                if (clazz.equals(IMAddFriend.class)) {
                    IMAddFriendRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IMTop.class)) {
                    IMTopRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserBean.class)) {
                    UserBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ParkNoticeBean.class)) {
                    ParkNoticeBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IMDisturb.class)) {
                    IMDisturbRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Employee.class)) {
                    EmployeeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IMBaseUserInfo.class)) {
                    IMBaseUserInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MessageStatus.class)) {
                    MessageStatusRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Does the same as the single-object insert, but calls each proxy's insertOrUpdate. The
     * caller's cache is passed through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(IMAddFriend.class)) {
            IMAddFriendRealmProxy.insertOrUpdate(realm, (IMAddFriend) obj, cache);
        } else if (clazz.equals(IMTop.class)) {
            IMTopRealmProxy.insertOrUpdate(realm, (IMTop) obj, cache);
        } else if (clazz.equals(UserBean.class)) {
            UserBeanRealmProxy.insertOrUpdate(realm, (UserBean) obj, cache);
        } else if (clazz.equals(ParkNoticeBean.class)) {
            ParkNoticeBeanRealmProxy.insertOrUpdate(realm, (ParkNoticeBean) obj, cache);
        } else if (clazz.equals(IMDisturb.class)) {
            IMDisturbRealmProxy.insertOrUpdate(realm, (IMDisturb) obj, cache);
        } else if (clazz.equals(Employee.class)) {
            EmployeeRealmProxy.insertOrUpdate(realm, (Employee) obj, cache);
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            IMBaseUserInfoRealmProxy.insertOrUpdate(realm, (IMBaseUserInfo) obj, cache);
        } else if (clazz.equals(MessageStatus.class)) {
            MessageStatusRealmProxy.insertOrUpdate(realm, (MessageStatus) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Follows the same steps as the batch insert: nothing happens for an empty collection, the
     * first element fixes the proxy, and the rest follow through the shared iterator and cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  remember the first object to figure out the real class of the object
            object = iterator.next();
            // As in the batch insert, the elements after the first are not checked against this
            // class here.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(IMAddFriend.class)) {
                IMAddFriendRealmProxy.insertOrUpdate(realm, (IMAddFriend) object, cache);
            } else if (clazz.equals(IMTop.class)) {
                IMTopRealmProxy.insertOrUpdate(realm, (IMTop) object, cache);
            } else if (clazz.equals(UserBean.class)) {
                UserBeanRealmProxy.insertOrUpdate(realm, (UserBean) object, cache);
            } else if (clazz.equals(ParkNoticeBean.class)) {
                ParkNoticeBeanRealmProxy.insertOrUpdate(realm, (ParkNoticeBean) object, cache);
            } else if (clazz.equals(IMDisturb.class)) {
                IMDisturbRealmProxy.insertOrUpdate(realm, (IMDisturb) object, cache);
            } else if (clazz.equals(Employee.class)) {
                EmployeeRealmProxy.insertOrUpdate(realm, (Employee) object, cache);
            } else if (clazz.equals(IMBaseUserInfo.class)) {
                IMBaseUserInfoRealmProxy.insertOrUpdate(realm, (IMBaseUserInfo) object, cache);
            } else if (clazz.equals(MessageStatus.class)) {
                MessageStatusRealmProxy.insertOrUpdate(realm, (MessageStatus) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The second dispatch is skipped when the collection held only one object, so the
            // iterator overload never receives an exhausted iterator from this method.
            if (iterator.hasNext()) {
                if (clazz.equals(IMAddFriend.class)) {
                    IMAddFriendRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IMTop.class)) {
                    IMTopRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserBean.class)) {
                    UserBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ParkNoticeBean.class)) {
                    ParkNoticeBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IMDisturb.class)) {
                    IMDisturbRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Employee.class)) {
                    EmployeeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IMBaseUserInfo.class)) {
                    IMBaseUserInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MessageStatus.class)) {
                    MessageStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Hands the JSONObject and the update flag to the matching proxy. Any JSONException the proxy
     * throws reaches the caller unchanged, and clazz.cast checks the returned object's type.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Because checkClass runs first, its checks apply before the JSON object is read.
        checkClass(clazz);

        if (clazz.equals(IMAddFriend.class)) {
            return clazz.cast(IMAddFriendRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IMTop.class)) {
            return clazz.cast(IMTopRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserBean.class)) {
            return clazz.cast(UserBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ParkNoticeBean.class)) {
            return clazz.cast(ParkNoticeBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IMDisturb.class)) {
            return clazz.cast(IMDisturbRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Employee.class)) {
            return clazz.cast(EmployeeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            return clazz.cast(IMBaseUserInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessageStatus.class)) {
            return clazz.cast(MessageStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Passes the JsonReader to the matching proxy, which reads from it; IOException reaches the
     * caller. Unlike the JSONObject variant, this method takes no update flag.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before the reader is handed on, so an error it raises comes before the
        // proxy reads any input.
        checkClass(clazz);

        if (clazz.equals(IMAddFriend.class)) {
            return clazz.cast(IMAddFriendRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IMTop.class)) {
            return clazz.cast(IMTopRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserBean.class)) {
            return clazz.cast(UserBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ParkNoticeBean.class)) {
            return clazz.cast(ParkNoticeBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IMDisturb.class)) {
            return clazz.cast(IMDisturbRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Employee.class)) {
            return clazz.cast(EmployeeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            return clazz.cast(IMBaseUserInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessageStatus.class)) {
            return clazz.cast(MessageStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy with the matching proxy. The class is always taken from the
     * superclass, with no instanceof test, so realmObject must be a proxy instance; a
     * UserBeanRealmProxy, for example, resolves to UserBean.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With an unmanaged plain model instance, the superclass is the model's parent type, which
        // matches no branch and leads to the exception below.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(IMAddFriend.class)) {
            // Every branch passes the same constant 0 ahead of maxDepth and forwards the caller's
            // cache unchanged.
            return clazz.cast(IMAddFriendRealmProxy.createDetachedCopy((IMAddFriend) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IMTop.class)) {
            return clazz.cast(IMTopRealmProxy.createDetachedCopy((IMTop) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserBean.class)) {
            return clazz.cast(UserBeanRealmProxy.createDetachedCopy((UserBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ParkNoticeBean.class)) {
            return clazz.cast(ParkNoticeBeanRealmProxy.createDetachedCopy((ParkNoticeBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IMDisturb.class)) {
            return clazz.cast(IMDisturbRealmProxy.createDetachedCopy((IMDisturb) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Employee.class)) {
            return clazz.cast(EmployeeRealmProxy.createDetachedCopy((Employee) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IMBaseUserInfo.class)) {
            return clazz.cast(IMBaseUserInfoRealmProxy.createDetachedCopy((IMBaseUserInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessageStatus.class)) {
            return clazz.cast(MessageStatusRealmProxy.createDetachedCopy((MessageStatus) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns true on every call, with no check of any class or state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
