/*
 * Stand-in for the platform's DynamicObjectType: a named type with its fields and entries, as the
 * host's metadata describes a bill, an entry or a base data record.
 */
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType implements IDataEntityType {

    private final String name;
    private DynamicObjectType parent;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IDataEntityType getParent() {
        return parent;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    /**
     * Adds plain fields to this type and returns it.
     */
    public DynamicObjectType addFields(String... names) {
        for (String field : names) {
            properties.add(new DynamicProperty(field, null, this));
        }
        return this;
    }

    /**
     * Adds an entry, named after its row type, whose rows belong to this type; returns this type.
     */
    public DynamicObjectType addEntry(DynamicObjectType entryType) {
        entryType.parent = this;
        properties.add(new DynamicProperty(entryType.getName(), entryType, this));
        return this;
    }

    /**
     * This type's own property of that name, matched case-insensitively, or null.
     */
    public DynamicProperty getProperty(String propertyName) {
        for (IDataEntityProperty property : properties) {
            if (((DynamicProperty) property).getName().equalsIgnoreCase(propertyName)) {
                return (DynamicProperty) property;
            }
        }
        return null;
    }
}
