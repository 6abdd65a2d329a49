/*
 * In-memory stand-in for Realm (io.realm.RealmList, realm-android-library 10.19.0). Not Realm's code: an
 * ArrayList; it is managed once it sits in a managed object's field.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class RealmList<E> extends AbstractList<E> {
    final ArrayList<E> data = new ArrayList<>();
    RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        data.addAll(Arrays.asList(objects));
    }

    public boolean isManaged() {
        return store != null;
    }

    /**
     * Always true in this stub; in Realm a managed list turns invalid once its Realm is closed or
     * its owning object is deleted.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    @Override
    public E get(int location) {
        return data.get(location);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public E set(int location, E object) {
        return data.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        data.add(location, object);
        modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        modCount++;
        return data.addAll(objects);
    }

    @Override
    public E remove(int location) {
        modCount++;
        return data.remove(location);
    }

    public void move(int oldPos, int newPos) {
        data.add(newPos, data.remove(oldPos));
    }

    public E first() {
        if (data.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return data.get(0);
    }

    public E last() {
        if (data.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return data.get(data.size() - 1);
    }

    /**
     * Works on an unmanaged list too, querying its plain elements, where Realm throws
     * UnsupportedOperationException for a list that is not managed.
     */
    public RealmQuery<E> where() {
        if (store != null) {
            store.adopt();
        }
        return new RealmQuery<>(data);
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    /** Deletes every object of the list from its Realm; the list is left empty. */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        if (data.isEmpty()) {
            return false;
        }
        for (E e : new ArrayList<>(data)) {
            RealmObject.deleteFromRealm((RealmModel) e);
        }
        data.clear();
        return true;
    }

    public void deleteFromRealm(int location) {
        RealmObject.deleteFromRealm((RealmModel) data.get(location));
    }
}
