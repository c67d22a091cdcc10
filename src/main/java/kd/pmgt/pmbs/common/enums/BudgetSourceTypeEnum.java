/*
 * Lists the two budget source types, each with a stored code and a localized label; getEnumByValue
 * turns a stored code back into its constant.
 */
package kd.pmgt.pmbs.common.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 预算来源类型：立项的收入预算（budgetin）与支出预算（budgetout）
 */
public enum BudgetSourceTypeEnum {

    IN("IN", new MultiLangEnumBridge("收入","BudgetSourceTypeEnum_0","pmgt-pmbs-common")),
    OUT("OUT", new MultiLangEnumBridge("支出","BudgetSourceTypeEnum_1","pmgt-pmbs-common"));

    private MultiLangEnumBridge bridge;
    private String value;


    BudgetSourceTypeEnum(String value, MultiLangEnumBridge bridge) {

        this.value = value;
        this.bridge = bridge;
    }

    /**
     * Loads the label through ResManager on each call, so it follows the current language.
     */
    public String getName() {
        return bridge.loadKDString();
    }

    public String getValue() {
        return value;
    }

    /**
     * Null or an unlisted value returns null.
     */
    public static BudgetSourceTypeEnum getEnumByValue(Object value) {
        if(value!=null) {
            for (BudgetSourceTypeEnum enums : values()) {
                // Compares the argument's toString with the code, so the string "OUT" or any
                // object printing as OUT matches.
                if (StringUtils.equals(value.toString(), enums.getValue())) {
                    return enums;
                }
            }
        }
        return null;
    }
}
