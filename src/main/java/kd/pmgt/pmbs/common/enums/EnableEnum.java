/*
 * Stored value of an enabled enable field; the budget mapping records carry "1".
 */
package kd.pmgt.pmbs.common.enums;

/**
 * 启用状态：enable 字段的存储值
 */
public enum EnableEnum {

    ENABLE("1");

    private String value;

    EnableEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
