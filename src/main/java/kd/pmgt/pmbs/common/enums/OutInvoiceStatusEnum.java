/*
 * Maps outbound invoice status codes "0", "3", "6", "7" and "99" to constants with bridge-loaded
 * display names. getEnumByValue resolves any object by its string form. It returns null for null
 * input or for a code with no constant, for example "1".
 */
package kd.pmgt.pmbs.common.enums;

import org.apache.commons.lang3.StringUtils;

public enum OutInvoiceStatusEnum {

    NORMAL_0("0", new MultiLangEnumBridge("正常","OutInvoiceStatusEnum_0","pmgt-pmbs-common")),

    REDPUNCHING_3("3", new MultiLangEnumBridge("红冲","OutInvoiceStatusEnum_1","pmgt-pmbs-common")),
    CANCEL_6("6", new MultiLangEnumBridge("作废","OutInvoiceStatusEnum_2","pmgt-pmbs-common")),
    CANCELING_7("7", new MultiLangEnumBridge("作废中","OutInvoiceStatusEnum_3","pmgt-pmbs-common")),

    OTHER_99("99", new MultiLangEnumBridge("其他","OutInvoiceStatusEnum_4","pmgt-pmbs-common"));

    private MultiLangEnumBridge bridge;
    private String value;


    OutInvoiceStatusEnum(String value, MultiLangEnumBridge bridge) {

        this.value = value;
        this.bridge = bridge;
    }

    public String getName() {
        return bridge.loadKDString();
    }

    public String getValue() {
        return value;
    }

    /**
     * The input's toString is compared exactly, so an Integer 6 gives CANCEL_6.
     */
    public static OutInvoiceStatusEnum getEnumByValue(Object value) {
        if(value!=null) {
            for (OutInvoiceStatusEnum enums : values()) {
                if (StringUtils.equals(value.toString(), enums.getValue())) {
                    return enums;
                }
            }
        }
        return null;
    }
}
