/*
 * Stand-in for the platform's DataEntityPropertyCollection: the properties of a type, in the
 * order they were added.
 */
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DataEntityPropertyCollection extends ArrayList<IDataEntityProperty> {
}
