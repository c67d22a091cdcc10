/*
 * Stand-in for the platform's DynamicObject: a record of a type, holding its values by property
 * name (matched case-insensitively) and its id under "id".
 */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    /**
     * A reference field "x" also answers "x_id" with the referenced record's id.
     */
    public Object get(String name) {
        Object value = values.get(name);
        if (value == null && name.toLowerCase().endsWith("_id")) {
            Object reference = values.get(name.substring(0, name.length() - 3));
            if (reference instanceof DynamicObject) {
                value = ((DynamicObject) reference).getPkValue();
            }
        }
        return value;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public int getInt(String name) {
        Object value = get(name);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    /**
     * The rows of an entry of this record's type; an entry with no rows yet gets an empty list.
     */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object rows = values.get(name);
        if (rows == null) {
            rows = new DynamicObjectCollection(type.getProperty(name).getEntryType());
            values.put(name, rows);
        }
        return (DynamicObjectCollection) rows;
    }

    public LocaleString getLocaleString(String name) {
        Object value = get(name);
        return value instanceof LocaleString ? (LocaleString) value : new LocaleString((String) value);
    }

    public Object getPkValue() {
        return get("id");
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    /**
     * A deep copy, as a fresh read of the record from the database gives: its entries' rows and
     * the records it references are copied too.
     */
    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(type);
        values.forEach((name, value) -> copy.values.put(name, copyOf(value)));
        return copy;
    }

    private static Object copyOf(Object value) {
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection rows = (DynamicObjectCollection) value;
            DynamicObjectCollection copy = new DynamicObjectCollection(rows.getDynamicObjectType());
            rows.forEach(row -> copy.add(row.copy()));
            return copy;
        }
        return value instanceof DynamicObject ? ((DynamicObject) value).copy() : value;
    }
}
