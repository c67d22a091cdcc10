/*
 * Stand-in for the platform's BusinessDataServiceHelper over an in-memory store of records by
 * entity name, which the host fills through save(). Every load hands out fresh copies, as a read
 * from the database does.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    private static final Map<String, Map<Object, DynamicObject>> STORE = new ConcurrentHashMap<>();

    /**
     * The host's part: stores copies of the records under their type's name, replacing a stored
     * record of the same id.
     */
    public static void save(DynamicObject... records) {
        for (DynamicObject record : records) {
            STORE.computeIfAbsent(record.getDataEntityType().getName(), name -> new LinkedHashMap<>())
                    .put(record.getPkValue(), record.copy());
        }
    }

    /**
     * Copies of the entity's records that meet every filter, in saved order.
     */
    private static List<DynamicObject> find(String entityName, QFilter[] filters) {
        return STORE.getOrDefault(entityName, Map.of()).values().stream()
                .filter(record -> Arrays.stream(filters).allMatch(filter -> filter.test(record)))
                .map(DynamicObject::copy).collect(Collectors.toList());
    }

    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        return find(entityName, filters).stream().findFirst().orElse(null);
    }

    public static DynamicObject loadSingle(String entityName, String selectFields, QFilter[] filters) {
        return loadSingle(entityName, filters);
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        return loadSingle(entityName, new QFilter("id", "=", pk).toArray());
    }

    public static DynamicObject loadSingle(Object pk, DynamicObjectType type) {
        return loadSingle(pk, type.getName());
    }

    /**
     * Id to record for every match, in saved order.
     */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        return find(entityName, filters).stream().collect(Collectors.toMap(DynamicObject::getPkValue,
                record -> record, (first, second) -> first, LinkedHashMap::new));
    }
}
