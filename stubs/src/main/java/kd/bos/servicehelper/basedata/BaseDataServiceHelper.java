/*
 * Stand-in for the platform's BaseDataServiceHelper. It keeps no base data control rules, so
 * every record of an entity is visible to every org.
 */
package kd.bos.servicehelper.basedata;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

public class BaseDataServiceHelper {

    public static QFilter getBaseDataFilter(String entityName, Long orgId) {
        return new QFilter("id", QCP.is_notnull, null);
    }
}
