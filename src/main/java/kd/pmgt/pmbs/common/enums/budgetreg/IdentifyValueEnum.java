/*
 * Codes for how a registration row's value is found: bill field path, formula or constant, stored
 * as "1", "2" and "3".
 */
package kd.pmgt.pmbs.common.enums.budgetreg;

/**
 * 预算注册字段的识别方式：identify 字段的存储值
 */
public enum IdentifyValueEnum {

    SOURCEBILLFIELD("1"),//来源单据字段
    FORMULA("2"),//公式
    CONSTANT("3");//常量

    private String value;

    IdentifyValueEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
