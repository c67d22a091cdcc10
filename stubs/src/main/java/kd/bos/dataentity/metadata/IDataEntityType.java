/*
 * Stand-in for the platform's IDataEntityType: the type of a bill, an entry or a sub-entry.
 */
package kd.bos.dataentity.metadata;

public interface IDataEntityType {

    String getName();

    /**
     * The type this one belongs to (an entry's bill, a sub-entry's entry), or null for a bill.
     */
    IDataEntityType getParent();
}
