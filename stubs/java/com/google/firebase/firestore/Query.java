// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore): an immutable description of
// filters, order, limit and cursor, run against the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Builder methods never change this object: each one copies the filter or order list and returns a
 * new Query, so one base query can be extended in several ways. get() passes the query to
 * FirebaseFirestore.runQuery; matches tests a document's data against the equality and 'in'
 * filters, and comparator sorts by the ordered fields with the document id as tie-breaker.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private static final class Filter {
        final String field;
        final List<Object> values; // one value for equality, several for "in"

        Filter(String field, List<Object> values) {
            this.field = field;
            this.values = values;
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    final long limit;
    final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders,
                  long limit, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(new Filter(field, Collections.singletonList(ValueMapper.encode(value))));
    }

    public Query whereIn(String field, List<? extends Object> values) {
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        }
        if (values.size() > 30) {
            throw new IllegalArgumentException("Invalid Query. 'in' filters support a maximum of 30 elements "
                    + "in the value array.");
        }
        List<Object> encoded = new ArrayList<>();
        for (Object value : values) encoded.add(ValueMapper.encode(value));
        return withFilter(new Filter(field, encoded));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        if (startAfter != null) {
            throw new IllegalStateException("Invalid query. You must not call Query.startAfter() before "
                    + "calling Query.orderBy().");
        }
        List<Order> newOrders = new ArrayList<>(orders);
        newOrders.add(new Order(field, direction));
        return new Query(firestore, collectionPath, filters, newOrders, limit, startAfter);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. "
                    + "Limit must be positive.");
        }
        return new Query(firestore, collectionPath, filters, orders, limit, startAfter);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot that doesn't exist for startAfter().");
        }
        return new Query(firestore, collectionPath, filters, orders, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        return firestore.runQuery(this);
    }

    // Every read goes to the one in-memory store, whatever the source.
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    private Query withFilter(Filter filter) {
        List<Filter> newFilters = new ArrayList<>(filters);
        newFilters.add(filter);
        return new Query(firestore, collectionPath, newFilters, orders, limit, startAfter);
    }

    // A document matches when it has every filtered field with an accepted value and every ordered field.
    boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!ValueMapper.hasField(data, filter.field)) return false;
            Object value = ValueMapper.getField(data, filter.field);
            boolean found = false;
            for (Object accepted : filter.values) {
                if (ValueMapper.compare(value, accepted) == 0) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        for (Order order : orders) {
            if (!ValueMapper.hasField(data, order.field)) return false;
        }
        return true;
    }

    List<String> orderFields() {
        List<String> fields = new ArrayList<>();
        for (Order order : orders) fields.add(order.field);
        return fields;
    }

    // Ordered fields first, then the document id in the direction of the last ordered field.
    Comparator<DocumentSnapshot> comparator() {
        final Direction keyDirection = orders.isEmpty() ? Direction.ASCENDING : orders.get(orders.size() - 1).direction;
        return (a, b) -> {
            for (Order order : orders) {
                int c = ValueMapper.compare(ValueMapper.getField(a.data(), order.field),
                        ValueMapper.getField(b.data(), order.field));
                if (c != 0) return order.direction == Direction.ASCENDING ? c : -c;
            }
            int c = a.getId().compareTo(b.getId());
            return keyDirection == Direction.ASCENDING ? c : -c;
        };
    }
}
