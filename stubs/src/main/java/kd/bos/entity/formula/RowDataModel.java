/*
 * Stand-in for the platform's RowDataModel: the entity whose rows a formula is evaluated on.
 */
package kd.bos.entity.formula;

import kd.bos.entity.MainEntityType;

public class RowDataModel {

    private final String entityKey;
    private final MainEntityType mainEntityType;

    public RowDataModel(String entityKey, MainEntityType mainEntityType) {
        this.entityKey = entityKey;
        this.mainEntityType = mainEntityType;
    }
}
