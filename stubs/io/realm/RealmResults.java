/*
 * In-memory stand-in for Realm (io.realm.RealmResults, realm-android-library 10.19.0). Not Realm's code:
 * live like Realm's results (size and get run the query again, so changes and deletions show at once);
 * iterating walks a snapshot taken when the iterator is made.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<String> sortFields;
    private final List<Sort> sortOrders;

    RealmResults(Realm realm, RealmQuery<E> query, List<String> sortFields, List<Sort> sortOrders) {
        this.realm = realm;
        this.query = query;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
    }

    private List<E> rows() {
        List<E> rows = query.evaluate();
        RealmQuery.sortList(rows, sortFields, sortOrders);
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    @Override
    public ListIterator<E> listIterator(int location) {
        return rows().listIterator(location);
    }

    public List<E> createSnapshot() {
        return rows();
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(rows());
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** A new result in this order; the first key decides, as in Realm where the later sort replaces the earlier. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        List<String> fields = new ArrayList<>();
        List<Sort> orders = new ArrayList<>();
        for (int i = 0; i < fieldNames.length; i++) {
            fields.add(fieldNames[i]);
            orders.add(sortOrders[i]);
        }
        return new RealmResults<>(realm, query, fields, orders);
    }

    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public E first(E defaultValue) {
        List<E> rows = rows();
        return rows.isEmpty() ? defaultValue : rows.get(0);
    }

    public E last() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        for (E e : rows) {
            RealmObject.deleteFromRealm((RealmModel) e);
        }
        return !rows.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            return false;
        }
        RealmObject.deleteFromRealm((RealmModel) rows.get(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            return false;
        }
        RealmObject.deleteFromRealm((RealmModel) rows.get(rows.size() - 1));
        return true;
    }

    public Number max(String fieldName) {
        return aggregate(rows(), fieldName, 1);
    }

    public Number min(String fieldName) {
        return aggregate(rows(), fieldName, -1);
    }

    public Number sum(String fieldName) {
        return aggregate(rows(), fieldName, 0);
    }

    /**
     * max (1), min (-1) or sum (0) of a numeric field: a Long for integer fields, a Double for floating ones;
     * max and min of no rows are null, their sum 0.
     */
    static Number aggregate(List<?> rows, String fieldName, int op) {
        boolean floating = false;
        Number best = null;
        double dsum = 0;
        long lsum = 0;
        for (Object row : rows) {
            // A field that is not numeric fails at this cast with a ClassCastException, where
            // Realm throws an IllegalArgumentException for an aggregate on a field of the wrong
            // type.
            Number n = (Number) RealmStore.value(row, fieldName);
            if (n == null) {
                continue;
            }
            if (n instanceof Double || n instanceof Float) {
                floating = true;
            }
            dsum += n.doubleValue();
            lsum += n.longValue();
            if (best == null || (op > 0 ? n.doubleValue() > best.doubleValue() : n.doubleValue() < best.doubleValue())) {
                best = n;
            }
        }
        if (op == 0) {
            return floating ? (Number) dsum : (Number) lsum;
        }
        if (best == null) {
            return null;
        }
        return floating ? (Number) best.doubleValue() : (Number) best.longValue();
    }
}
