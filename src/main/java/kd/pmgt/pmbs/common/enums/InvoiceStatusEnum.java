/*
 * Maps invoice status codes "0" to "4", "6" to "8" and "99" to constants whose display names come
 * from a MultiLangEnumBridge. getName loads the text through the bridge on each call, so the name
 * follows the current language. getEnumByValue turns any object into its string and returns the
 * first constant whose code equals it.
 */
package kd.pmgt.pmbs.common.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 发票状态
 */
public enum InvoiceStatusEnum {

    NORMAL_0("0", new MultiLangEnumBridge("正常","InvoiceStatusEnum_0","pmgt-pmbs-common")),
    NOCONTORL_1("1", new MultiLangEnumBridge("失控","InvoiceStatusEnum_4","pmgt-pmbs-common")),
    CANCEL_2("2", new MultiLangEnumBridge("作废","InvoiceStatusEnum_2","pmgt-pmbs-common")),
    REDPUNCHING_3("3", new MultiLangEnumBridge("红冲","InvoiceStatusEnum_3","pmgt-pmbs-common")),
    ERROR_4("4", new MultiLangEnumBridge("异常","InvoiceStatusEnum_5","pmgt-pmbs-common")),
    REDING_6("6", new MultiLangEnumBridge("红字发票待确认","InvoiceStatusEnum_6","pmgt-pmbs-common")),
    PARTRED_7("7", new MultiLangEnumBridge("部分红冲","InvoiceStatusEnum_7","pmgt-pmbs-common")),
    ALLRED_8("8", new MultiLangEnumBridge("全额红冲","InvoiceStatusEnum_8","pmgt-pmbs-common")),
    OTHER_99("99", new MultiLangEnumBridge("其他","InvoiceStatusEnum_1","pmgt-pmbs-common"));

    private MultiLangEnumBridge bridge;
    private String value;


    InvoiceStatusEnum(String value, MultiLangEnumBridge bridge) {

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
     * Null input returns null. So does a value that matches no code, such as "5". The input's
     * toString is compared, so an Integer 3 finds REDPUNCHING_3 just as "3" does.
     */
    public static InvoiceStatusEnum getEnumByValue(Object value) {
        if(value!=null) {
            for (InvoiceStatusEnum enums : values()) {
                if (StringUtils.equals(value.toString(), enums.getValue())) {
                    return enums;
                }
            }
        }
        return null;
    }
}
