/*
 * Stand-in for the platform's QueryServiceHelper, reading the store of BusinessDataServiceHelper.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    /**
     * The first match or null; the stand-in returns every field, not only the selected ones.
     */
    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        return BusinessDataServiceHelper.loadSingle(entityName, filters);
    }
}
