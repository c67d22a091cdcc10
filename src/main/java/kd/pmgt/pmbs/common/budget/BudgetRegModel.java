/*
 * Holds one registration row as BudgetParam reads it: which budget field it fills, how its value
 * is found, the path, formula or constant for that mode, and the values found on the bill.
 * BudgetParamTest shows the constant expression kept as defaultValue, such as "701", while
 * fieldValue holds what it resolves to.
 */
package kd.pmgt.pmbs.common.budget;

import java.util.List;

import kd.pmgt.pmbs.common.enums.budgetreg.BillFieldTypeEnum;

/**
 * 业务单据-预算注册模型：一个注册字段的取值方式及其在单据上的值
 */
public class BudgetRegModel {
    /**
     * Which budget field the row fills; BudgetParamTest shows BudgetParam appending an ENTRYID
     * model of its own after the registered ones.
     */
    private BillFieldTypeEnum fieldType;
    /**
     * 识别方式，见 IdentifyValueEnum
     */
    private String identify;
    /**
     * 单据字段路径，如 entry.field
     */
    private String fieldRegKey;
    /**
     * 字段公式（CRFormula JSON）
     */
    private String formula;
    /**
     * 默认值表达式
     */
    private Object defaultValue;
    /**
     * 字段在单据上的值：来源于单据字段和公式的值（setFieldRegValue）与常量值（setFieldValue）都存于此
     */
    private List<Object> fieldValue;

    public BillFieldTypeEnum getFieldType() {
        return fieldType;
    }

    public void setFieldType(BillFieldTypeEnum fieldType) {
        this.fieldType = fieldType;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getFieldRegKey() {
        return fieldRegKey;
    }

    public void setFieldRegKey(String fieldRegKey) {
        this.fieldRegKey = fieldRegKey;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<Object> getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(List<Object> fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Writes the same list as setFieldValue, so whichever of the two runs last wins.
     */
    public void setFieldRegValue(List<Object> fieldRegValue) {
        this.fieldValue = fieldRegValue;
    }
}
