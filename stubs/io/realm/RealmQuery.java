/*
 * In-memory stand-in for Realm (io.realm.RealmQuery, realm-android-library 10.19.0). Not Realm's code:
 * conditions are tested in Java over the store's objects (or a list's); consecutive conditions are joined
 * by AND, or() splits a group into alternatives, not() negates the next condition or group.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class RealmQuery<E> {
    interface Condition {
        boolean test(Object object);
    }

    /** One group: alternatives joined by OR, each a list of conditions joined by AND. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();
        boolean negated;

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        @Override
        public boolean test(Object object) {
            boolean any = false;
            for (List<Condition> all : alternatives) {
                boolean ok = true;
                for (Condition c : all) {
                    if (!c.test(object)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    any = true;
                    break;
                }
            }
            return any != negated;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    private final ArrayList<Group> groups = new ArrayList<>();
    private boolean negateNext;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private boolean distinct;
    private String distinctField;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = null;
        groups.add(new Group());
    }

    RealmQuery(List<E> source) {
        this.realm = null;
        this.clazz = null;
        this.source = source;
        groups.add(new Group());
    }

    private List<E> candidates() {
        if (source != null) {
            return new ArrayList<>(source);
        }
        return realm.store.snapshot(clazz);
    }

    private RealmQuery<E> add(final Condition condition) {
        final boolean negate = negateNext;
        negateNext = false;
        Group current = groups.get(groups.size() - 1);
        List<Condition> all = current.alternatives.get(current.alternatives.size() - 1);
        all.add(negate ? new Condition() {
            @Override
            public boolean test(Object object) {
                return !condition.test(object);
            }
        } : condition);
        return this;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number || a instanceof Boolean && b instanceof Boolean
                || a instanceof Date && b instanceof Date) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    private RealmQuery<E> value(final String fieldName, final Object value, final int op) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                Object v = RealmStore.value(object, fieldName);
                switch (op) {
                    case 0: return same(v, value);
                    case 1: return !same(v, value);
                    case 2: return v != null && compare(v, value) > 0;
                    case 3: return v != null && compare(v, value) >= 0;
                    case 4: return v != null && compare(v, value) < 0;
                    default: return v != null && compare(v, value) <= 0;
                }
            }
        });
    }

    private RealmQuery<E> text(final String fieldName, final String value, final Case casing, final int op) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                Object v = RealmStore.value(object, fieldName);
                if (v == null || value == null) {
                    // Both notEqualTo with a null value and notEqualTo on an object whose field is
                    // null give false here, whatever the other side holds. In Realm,
                    // notEqualTo(field, null) matches the objects whose field is set, and
                    // notEqualTo(field, "a") also matches objects whose field is null.
                    return op == 0 && v == value;
                }
                String s = v.toString();
                String t = value;
                if (casing == Case.INSENSITIVE) {
                    s = s.toLowerCase(Locale.ROOT);
                    t = t.toLowerCase(Locale.ROOT);
                }
                switch (op) {
                    case 0: return s.equals(t);
                    case 1: return !s.equals(t);
                    case 2: return s.startsWith(t);
                    case 3: return s.endsWith(t);
                    case 4: return s.contains(t);
                    default: return matches(s, t);
                }
            }
        });
    }

    /** Realm's like: '*' any run of characters, '?' one character. */
    private static boolean matches(String s, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(s).matches();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return value(fieldName, value, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return value(fieldName, value, 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return value(fieldName, value, 0);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 1);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return value(fieldName, value, 1);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return value(fieldName, value, 1);
    }

    public RealmQuery<E> in(final String fieldName, final String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                return Arrays.asList(values).contains(RealmStore.value(object, fieldName));
            }
        });
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 2);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 3);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 4);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 4);
    }

    public RealmQuery<E> like(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 5);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return value(fieldName, value, 2);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return value(fieldName, value, 2);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return value(fieldName, value, 3);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return value(fieldName, value, 3);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return value(fieldName, value, 4);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return value(fieldName, value, 4);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return value(fieldName, value, 5);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return value(fieldName, value, 5);
    }

    public RealmQuery<E> isNull(final String fieldName) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                return RealmStore.value(object, fieldName) == null;
            }
        });
    }

    public RealmQuery<E> isNotNull(final String fieldName) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                return RealmStore.value(object, fieldName) != null;
            }
        });
    }

    private static boolean empty(Object v) {
        return v == null ? false : v instanceof String ? ((String) v).isEmpty() : v instanceof List && ((List<?>) v).isEmpty();
    }

    public RealmQuery<E> isEmpty(final String fieldName) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                return empty(RealmStore.value(object, fieldName));
            }
        });
    }

    public RealmQuery<E> isNotEmpty(final String fieldName) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                return !empty(RealmStore.value(object, fieldName));
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        group.negated = negateNext;
        negateNext = false;
        groups.add(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Missing beginGroup()");
        }
        Group group = groups.remove(groups.size() - 1);
        return add(group);
    }

    public RealmQuery<E> or() {
        Group current = groups.get(groups.size() - 1);
        current.alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (int i = 0; i < fieldNames.length; i++) {
            sort(fieldNames[i], sortOrders[i]);
        }
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        distinct = true;
        distinctField = fieldName;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    static <T> void sortList(List<T> list, final List<String> fields, final List<Sort> orders) {
        if (fields.isEmpty()) {
            return;
        }
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                for (int i = 0; i < fields.size(); i++) {
                    int c = RealmQuery.compare(RealmStore.value(a, fields.get(i)), RealmStore.value(b, fields.get(i)));
                    if (c != 0) {
                        return orders.get(i) == Sort.DESCENDING ? -c : c;
                    }
                }
                return 0;
            }
        });
    }

    /** Runs the query now; RealmResults calls it again on every read, so results stay live. */
    List<E> evaluate() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        Group root = groups.get(0);
        List<E> out = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (E e : candidates()) {
            if (RealmStore.isDeleted(e) || !root.test(e)) {
                continue;
            }
            if (distinct) {
                Object key = RealmStore.value(e, distinctField);
                boolean dup = false;
                for (Object s : seen) {
                    if (same(s, key)) {
                        dup = true;
                        break;
                    }
                }
                if (dup) {
                    continue;
                }
                seen.add(key);
            }
            out.add(e);
        }
        sortList(out, sortFields, sortOrders);
        if (limit >= 0 && out.size() > limit) {
            out = new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, new ArrayList<String>(), new ArrayList<Sort>());
    }

    public E findFirst() {
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number max(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, 1);
    }

    public Number min(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, -1);
    }

    public Number sum(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, 0);
    }

    public double average(String fieldName) {
        List<E> all = evaluate();
        // The sum skips null fields, but it is divided by the count of all matching rows, nulls
        // included. Realm's average ignores objects whose value is null, and it gives 0 when all
        // the values are null.
        return all.isEmpty() ? 0 : RealmResults.aggregate(all, fieldName, 0).doubleValue() / all.size();
    }
}
