/*
 * In-memory stand-in for Realm (io.realm, realm-android-library 10.19.0), whose native library can't load
 * outside Android. Not Realm's code: the store behind one RealmConfiguration path, held in memory. Managed
 * objects are the model instances themselves; their fields are read and written by reflection.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Object, RealmStore> OWNERS = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Map<Object, Boolean> DELETED = Collections.synchronizedMap(new IdentityHashMap<>());

    final String path;
    long schemaVersion;
    int openCount;
    final RealmSchema schema = new RealmSchema();
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private Map<Class<?>, List<Object>> savedTables;
    private IdentityHashMap<Object, Object[]> savedFields;

    private RealmStore(String path) {
        this.path = path;
    }

    static synchronized RealmStore get(String path) {
        return STORES.get(path);
    }

    static synchronized RealmStore open(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore(path);
            STORES.put(path, store);
        }
        return store;
    }

    static synchronized void drop(String path) {
        RealmStore store = STORES.remove(path);
        if (store != null) {
            store.clear();
        }
    }

    static RealmStore ownerOf(Object object) {
        return OWNERS.get(object);
    }

    // ---- reflection -------------------------------------------------------------------------

    static boolean isDeleted(Object object) {
        return DELETED.containsKey(object);
    }

    static boolean isModel(Object value) {
        return value instanceof RealmModel;
    }

    static synchronized List<Field> fields(Class<?> cls) {
        List<Field> list = FIELDS.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(cls, list);
        }
        return list;
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field '" + name + "' in class " + cls.getSimpleName());
    }

    static Field primaryKey(Class<?> cls) {
        for (Field f : fields(cls)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Object object, Field f) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field f, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a field, following links for a dotted name ("icon.uuid"). */
    static Object value(Object object, String name) {
        Object current = object;
        for (String part : name.split("\\.")) {
            if (current == null) {
                return null;
            }
            current = get(current, field(current.getClass(), part));
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static <E> Class<E> modelClass(Class<?> cls) {
        // A subclass standing for a model (a proxy) counts as the model itself.
        Class<?> c = cls;
        while (c.getSuperclass() != null && c.getSuperclass() != RealmObject.class && c.getSuperclass() != Object.class) {
            c = c.getSuperclass();
        }
        return (Class<E>) c;
    }

    static <E> E newInstance(Class<E> cls) {
        try {
            java.lang.reflect.Constructor<E> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + cls.getName(), e);
        }
    }

    // ---- tables ----------------------------------------------------------------------------

    synchronized List<Object> table(Class<?> cls) {
        Class<?> model = modelClass(cls);
        List<Object> table = tables.get(model);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(model, table);
        }
        return table;
    }

    synchronized <E> List<E> snapshot(Class<E> cls) {
        adopt();
        @SuppressWarnings("unchecked")
        List<E> list = (List<E>) new ArrayList<>(table(cls));
        return list;
    }

    synchronized boolean isEmpty() {
        for (List<Object> table : tables.values()) {
            if (!table.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    synchronized Object findByPrimaryKey(Class<?> cls, Object key) {
        Field pk = primaryKey(modelClass(cls));
        if (pk == null) {
            return null;
        }
        for (Object o : table(cls)) {
            Object v = get(o, pk);
            if (v == null ? key == null : v.equals(key)) {
                return o;
            }
        }
        return null;
    }

    /** Puts a new object into its table; its list fields become managed lists. */
    synchronized void manage(Object object) {
        table(object.getClass()).add(object);
        OWNERS.put(object, this);
        for (Field f : fields(object.getClass())) {
            if (RealmList.class.isAssignableFrom(f.getType())) {
                RealmList<?> list = (RealmList<?>) get(object, f);
                if (list == null) {
                    list = new RealmList<>();
                    set(object, f, list);
                }
                list.store = this;
            }
        }
    }

    synchronized <E> E createObject(Class<E> cls, Object primaryKeyValue, boolean hasKey) {
        Class<E> model = modelClass(cls);
        E object = newInstance(model);
        // When hasKey is false, the object is created even if its model has a primary key, and the
        // key keeps the field's default. Realm's createObject(Class) throws for a model that has a
        // primary key.
        if (hasKey) {
            Field pk = primaryKey(model);
            if (pk == null) {
                throw new IllegalStateException(model.getSimpleName() + " does not have a primary key");
            }
            if (findByPrimaryKey(model, primaryKeyValue) != null) {
                throw new io.realm.exceptions.RealmPrimaryKeyConstraintException(
                        "Primary key value already exists: " + primaryKeyValue);
            }
            set(object, pk, primaryKeyValue);
        }
        manage(object);
        return object;
    }

    /**
     * Copies an unmanaged object graph in, as copyToRealm(OrUpdate) does: an object whose primary key is
     * already stored updates the stored one when update is set; managed objects are kept as they are.
     */
    synchronized Object copyIn(Object source, boolean update, IdentityHashMap<Object, Object> done) {
        if (source == null || ownerOf(source) == this) {
            return source;
        }
        Object copied = done.get(source);
        if (copied != null) {
            return copied;
        }
        Class<?> model = modelClass(source.getClass());
        Field pk = primaryKey(model);
        Object target = null;
        if (pk != null) {
            target = findByPrimaryKey(model, get(source, pk));
            if (target != null && !update) {
                throw new io.realm.exceptions.RealmPrimaryKeyConstraintException(
                        "Primary key value already exists: " + get(source, pk));
            }
        }
        if (target == null) {
            target = newInstance(model);
            if (pk != null) {
                set(target, pk, get(source, pk));
            }
            manage(target);
        }
        done.put(source, target);
        for (Field f : fields(model)) {
            Object v = get(source, f);
            if (v instanceof RealmList || RealmList.class.isAssignableFrom(f.getType())) {
                // a managed object's list is never null: an unset list comes in empty
                RealmList<Object> list = new RealmList<>();
                for (Object e : v == null ? new RealmList<>() : (RealmList<?>) v) {
                    list.add(isModel(e) ? copyIn(e, update, done) : e);
                }
                @SuppressWarnings("unchecked")
                RealmList<Object> mine = (RealmList<Object>) get(target, f);
                if (mine == null) {
                    mine = new RealmList<>();
                    mine.store = this;
                    set(target, f, mine);
                }
                mine.data.clear();
                mine.data.addAll(list.data);
            } else if (isModel(v)) {
                set(target, f, copyIn(v, update, done));
            } else if (f != pk) {
                set(target, f, v);
            }
        }
        return target;
    }

    /**
     * Brings in what the app linked to managed objects since the last look: a plain list set on a
     * managed object becomes its managed list, and unmanaged objects in links or lists are copied in.
     */
    synchronized void adopt() {
        // In Realm, setting an unmanaged object on a managed link or list copies it in at once, so
        // the field then holds the managed copy. Here fields are plain Java fields, so the copy
        // happens only when a query or snapshot calls this method. Until then the field still
        // holds the app's unmanaged object.
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<Object> all = new ArrayList<>();
        for (List<Object> table : tables.values()) {
            all.addAll(table);
        }
        for (int i = 0; i < all.size(); i++) {
            Object object = all.get(i);
            for (Field f : fields(object.getClass())) {
                Object v = get(object, f);
                if (v instanceof RealmList) {
                    @SuppressWarnings("unchecked")
                    RealmList<Object> list = (RealmList<Object>) v;
                    list.store = this;
                    for (int j = 0; j < list.data.size(); j++) {
                        Object e = list.data.get(j);
                        if (isModel(e) && ownerOf(e) != this) {
                            Object m = copyIn(e, true, done);
                            list.data.set(j, m);
                            all.add(m);
                        }
                    }
                } else if (isModel(v) && ownerOf(v) != this) {
                    Object m = copyIn(v, true, done);
                    set(object, f, m);
                    all.add(m);
                }
            }
        }
    }

    /** Removes an object and every link or list entry pointing at it. */
    synchronized void delete(Object object) {
        if (ownerOf(object) != this) {
            return;
        }
        table(object.getClass()).remove(object);
        OWNERS.remove(object);
        DELETED.put(object, Boolean.TRUE);
        for (List<Object> table : tables.values()) {
            for (Object other : table) {
                for (Field f : fields(other.getClass())) {
                    Object v = get(other, f);
                    if (v == object) {
                        set(other, f, null);
                    } else if (v instanceof RealmList) {
                        List<?> data = ((RealmList<?>) v).data;
                        for (int i = data.size() - 1; i >= 0; i--) {
                            if (data.get(i) == object) {
                                data.remove(i);
                            }
                        }
                    }
                }
            }
        }
    }

    synchronized void deleteAll(Class<?> cls) {
        for (Object o : new ArrayList<>(table(cls))) {
            delete(o);
        }
    }

    synchronized void clear() {
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                OWNERS.remove(o);
                DELETED.put(o, Boolean.TRUE);
            }
            table.clear();
        }
    }

    // ---- write transactions ------------------------------------------------------------------

    /** Remembers every table and field so that cancel can put them back. */
    synchronized void save() {
        savedTables = new LinkedHashMap<>();
        savedFields = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (Object o : e.getValue()) {
                List<Field> fs = fields(o.getClass());
                Object[] values = new Object[fs.size() * 2];
                for (int i = 0; i < fs.size(); i++) {
                    Object v = get(o, fs.get(i));
                    values[2 * i] = v;
                    values[2 * i + 1] = v instanceof RealmList ? new ArrayList<>(((RealmList<?>) v).data) : null;
                }
                savedFields.put(o, values);
            }
        }
    }

    synchronized void discardSaved() {
        savedTables = null;
        savedFields = null;
    }

    @SuppressWarnings("unchecked")
    synchronized void restore() {
        if (savedTables == null) {
            return;
        }
        clear();
        tables.clear();
        tables.putAll(savedTables);
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                OWNERS.put(o, this);
                DELETED.remove(o);
                List<Field> fs = fields(o.getClass());
                Object[] values = savedFields.get(o);
                for (int i = 0; i < fs.size(); i++) {
                    set(o, fs.get(i), values[2 * i]);
                    if (values[2 * i] instanceof RealmList) {
                        RealmList<Object> list = (RealmList<Object>) values[2 * i];
                        list.data.clear();
                        list.data.addAll((List<Object>) values[2 * i + 1]);
                    }
                }
            }
        }
        discardSaved();
    }
}
