/*
 * Stand-in for the platform's MainEntityType: the type of a bill or a base data record.
 */
package kd.bos.entity;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class MainEntityType extends DynamicObjectType {

    public MainEntityType(String name) {
        super(name);
    }

    /**
     * Finds a field by name in this type, then in its entries and sub-entries; null if none has it.
     */
    public IDataEntityProperty findProperty(String propertyName) {
        return find(this, propertyName);
    }

    private static DynamicProperty find(DynamicObjectType type, String propertyName) {
        DynamicProperty property = type.getProperty(propertyName);
        for (int i = 0; property == null && i < type.getProperties().size(); i++) {
            DynamicObjectType entryType = ((DynamicProperty) type.getProperties().get(i)).getEntryType();
            if (entryType != null) {
                property = find(entryType, propertyName);
            }
        }
        return property;
    }
}
