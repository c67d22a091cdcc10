/*
 * Test helpers that register entity types in EntityMetadataCache and build records from an id plus
 * alternating field-name and value pairs.
 */
package kd.pmgt.pmbs.common;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;

/**
 * The host's part in the tests: registered types and records built from name-value pairs.
 */
public class HostData {

    public static MainEntityType type(String name, String... fields) {
        MainEntityType type = new MainEntityType(name);
        type.addFields(fields);
        EntityMetadataCache.register(type);
        return type;
    }

    /**
     * Pairs must come in twos, names first; the id is set before them, so a pair naming id
     * overrides it.
     */
    public static DynamicObject record(DynamicObjectType type, Long id, Object... values) {
        DynamicObject record = new DynamicObject(type);
        record.set("id", id);
        for (int i = 0; i < values.length; i += 2) {
            record.set((String) values[i], values[i + 1]);
        }
        return record;
    }
}
