/*
 * Stand-in for the platform's QFilter: a condition on a record's property, with the conditions
 * joined to it by and(). A property holding a record compares by that record's id, and values
 * compare as text, so 5L matches "5".
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public QFilter and(String property, String compare, Object value) {
        ands.add(new QFilter(property, compare, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * Whether the record meets this condition and every condition joined to it.
     */
    public boolean test(DynamicObject record) {
        Object actual = record.get(property);
        boolean met = QCP.is_notnull.equals(compare) ? actual != null : Objects.equals(text(actual), text(value));
        return met && ands.stream().allMatch(filter -> filter.test(record));
    }

    private static String text(Object value) {
        if (value instanceof DynamicObject) {
            return text(((DynamicObject) value).getPkValue());
        }
        return value == null ? null : value.toString();
    }
}
