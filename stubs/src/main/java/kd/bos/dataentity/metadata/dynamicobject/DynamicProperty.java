/*
 * Stand-in for the platform's DynamicProperty: a named field of a type. An entry property also
 * carries the type of its entry's rows.
 */
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class DynamicProperty implements IDataEntityProperty {

    private final String name;
    private final DynamicObjectType entryType;
    private final DynamicObjectType parent;

    DynamicProperty(String name, DynamicObjectType entryType, DynamicObjectType parent) {
        this.name = name;
        this.entryType = entryType;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    /**
     * The row type of an entry property, null for a plain field.
     */
    public DynamicObjectType getEntryType() {
        return entryType;
    }

    @Override
    public IDataEntityType getParent() {
        return parent;
    }
}
