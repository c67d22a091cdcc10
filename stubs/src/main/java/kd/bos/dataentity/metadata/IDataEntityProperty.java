/*
 * Stand-in for the platform's IDataEntityProperty: a field of a type.
 */
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    /**
     * The type that holds this field.
     */
    IDataEntityType getParent();
}
