/*
 * Lists the bill fields and operations that budget registration can map. Each constant carries a
 * localized display name, a number code, a numeric index, a type of "field" or "operation", and a
 * necessary flag. The static lookups find a constant by index or by number and throw
 * KDBizException when nothing matches. The type filters return names, numbers or constants in
 * declaration order. getName reloads its text through BillFieldTypeEnumMulHelper on each call, so
 * the name captured when the class loads is only a fallback.
 */
package kd.pmgt.pmbs.common.enums.budgetreg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.pmgt.pmbs.common.enums.budgetreg.EnumMulHelper.BillFieldTypeEnumMulHelper;

/**
 * 单据字段类型
 */
public enum BillFieldTypeEnum {

    /**
     * Field indexes run 1 to 7 and 10 to 16, and operation indexes run 20 to 25. Among the fields,
     * only BUDGETTYPE, PROJECT, CURRENCY and AMOUNT pass necessary as true.
     */
    BUDGETTYPE(getBudgetType(), "BUDGETTYPE", 1, "field",true),//预算类型
    PROJECT(getProject(), "PROJECT",2, "field",true),//项目
    BUDGET(getBudget(), "BUDGET",3, "field",false),//预算项
    PERIOD(getPeriod(), "PERIOD",4, "field",false),//期间
    CURRENCY(getCurrency(), "CURRENCY", 5,"field",true),//币别
    AMOUNT(getAmount(), "AMOUNT",6, "field",true),//金额
    ENTRYID(getEntryId(), "ENTRYID",7, "field",false),//分录ID
    BILL_NO(getBillNo(), "BILLNO", 10,"field",false),//单据编码
    BILL_NAME(getBillName(), "BILLNAME", 11,"field",false),//单据名称
    CREATOR(getCreator(), "CREATOR", 12,"field",false),//创建人
    CREATE_TIME(getCreateTime(), "CREATETIME", 13,"field",false),//创建时间
    AUDITOR(getAuditor(), "AUDITOR", 14,"field",false),//审核人
    AUDIT_TIME(getAuditTime(), "AUDITDATE", 15,"field",false),//审核时间
    CONTRACT(getContract(), "CONTRACT",16, "field",false),//合同
    /**
     * These use the four-argument constructor, which leaves necessary at its default true, so
     * every operation reports isNecessary as true.
     */
    TAKE_OPERATION(getTakeOperation(), "TAKEOPERATION", 20,"operation"),//占用
    EXEC_OPERATION(getExecOperation(), "EXECOPERATION", 21,"operation"),//执行
    TAKEANDEXEC_OPERATION(getTakeAndExecOperation(), "TAKEANDEXECOPERATION", 22,"operation"),//占用并执行
    RETURN_OPERATION(getReturnOperation(), "RETURNOPERATION", 23,"operation"),//返还
    CLEAR_OPERATION(getClearOperation(), "CLEAROPERATION", 24,"operation"),//释放
    RETURNANDCLEAR_OPERATION(getReturnAndClearOperation(), "RETURNANDCLEAROPERATION", 25,"operation");//返还并释放

    /**
     * These strings equal the type literals given to the constants, so passing FIELD_TYPE or
     * OPERATION_TYPE to the type filters selects the fourteen fields or the six operations.
     */
    public static final String FIELD_TYPE = "field";
    public static final String OPERATION_TYPE = "operation";
    public static final String OTHER_TYPE = "other";
    /**
     * Set once while the constants are created, from the static loaders below, and read only as
     * getName's fallback.
     */
    private String name;
    private String number;
    private int index;
    private String type;
    /**
     * The default only matters for the four-argument constructor; the five-argument one overwrites
     * it.
     */
    private boolean necessary = true;
    BillFieldTypeEnum(String name,String number,int index,String type) {
        this.name = name;
        this.number = number;
        this.index = index;
        this.type = type;
    }
    BillFieldTypeEnum(String name, String number, int index, String type, boolean necessary) {
        this.name = name;
        this.number = number;
        this.index = index;
        this.type = type;
        this.necessary = necessary;
    }

    /**
     * Each loader returns the text for its resource key in the pmgt-pmbs-common set, with the
     * Chinese literal as the default. They are called while the constants are built, so they use
     * only literals and no static fields.
     */
    private static String getBudget() {
        return ResManager.loadKDString("预算项", "BillFieldTypeEnum_7", "pmgt-pmbs-common");
    }

    private static String getCurrency() {
        return ResManager.loadKDString("币别", "BillFieldTypeEnum_8", "pmgt-pmbs-common");
    }

    private static String getProject() {
        return ResManager.loadKDString("项目", "BillFieldTypeEnum_9", "pmgt-pmbs-common");
    }

    private static String getContract() {
        return ResManager.loadKDString("合同", "BillFieldTypeEnum_10", "pmgt-pmbs-common");
    }

    private static String getAmount() {
        return ResManager.loadKDString("金额", "BillFieldTypeEnum_11", "pmgt-pmbs-common");
    }

    private static String getEntryId() {
        return ResManager.loadKDString("分录ID", "BillFieldTypeEnum_22", "pmgt-pmbs-common");
    }

    private static String getBillNo() {
        return ResManager.loadKDString("单据编码", "BillFieldTypeEnum_0", "pmgt-pmbs-common");
    }

    private static String getBillName() {
        return ResManager.loadKDString("单据名称", "BillFieldTypeEnum_1", "pmgt-pmbs-common");
    }

    private static String getCreator() {
        return ResManager.loadKDString("创建人", "BillFieldTypeEnum_2", "pmgt-pmbs-common");
    }

    private static String getCreateTime() {
        return ResManager.loadKDString("创建时间", "BillFieldTypeEnum_3", "pmgt-pmbs-common");
    }

    private static String getAuditor() {
        return ResManager.loadKDString("审核人", "BillFieldTypeEnum_4", "pmgt-pmbs-common");
    }

    private static String getAuditTime() {
        return ResManager.loadKDString("审核时间", "BillFieldTypeEnum_5", "pmgt-pmbs-common");
    }

    private static String getTakeOperation() {
        return ResManager.loadKDString("占用", "BillFieldTypeEnum_12", "pmgt-pmbs-common");
    }

    private static String getExecOperation() {
        return ResManager.loadKDString("执行", "BillFieldTypeEnum_13", "pmgt-pmbs-common");
    }

    private static String getReturnOperation() {
        return ResManager.loadKDString("返还", "BillFieldTypeEnum_14", "pmgt-pmbs-common");
    }

    private static String getClearOperation() {
        return ResManager.loadKDString("释放", "BillFieldTypeEnum_17", "pmgt-pmbs-common");
    }

    private static String getReturnAndClearOperation() {
        return ResManager.loadKDString("返还并释放", "BillFieldTypeEnum_18", "pmgt-pmbs-common");
    }

    private static String getTakeAndExecOperation() {
        return ResManager.loadKDString("占用并执行", "BillFieldTypeEnum_21", "pmgt-pmbs-common");
    }

    private static String getPeriod() {
        return ResManager.loadKDString("期间", "BillFieldTypeEnum_19", "pmgt-pmbs-common");
    }

    private static String getBudgetType() {
        return ResManager.loadKDString("预算类型", "BillFieldTypeEnum_20", "pmgt-pmbs-common");
    }


    /**
     * 按类型获取字段名称
     */
    public static List<String> getFieldNameByType(String type) {
        // Only constants of the given type, in declaration order.
        BillFieldTypeEnum[] values = BillFieldTypeEnum.values();
        // The list is sized to all constants, so it never has to grow while filtering.
        List<String> fields = new ArrayList<>(values.length);

        for(BillFieldTypeEnum fieldType : values){
            if (StringUtils.equals(fieldType.getType(), type)) {
                // This goes through getName, so each name is reloaded in the current language
                // rather than taken from the stored field.
                fields.add(fieldType.getName());
            }
        }
        return fields;
    }

    /**
     * 按类型获取字段编码
     */
    public static List<String> getFieldNumByType(String type) {
        // Works the same way as getFieldNameByType but collects number codes. For example,
        // "operation" yields the six codes from TAKEOPERATION to RETURNANDCLEAROPERATION.
        BillFieldTypeEnum[] values = BillFieldTypeEnum.values();
        List<String> fields = new ArrayList<>(values.length);
        for(BillFieldTypeEnum fieldType : values){
            if (StringUtils.equals(fieldType.getType(), type)) {
                fields.add(fieldType.getNumber());
            }
        }
        return fields;
    }

    /**
     * Scans linearly for a matching index. Index 14 returns AUDITOR, while the gaps 8, 9 and 17 to
     * 19, like any other unused index, throw with the index in the message.
     */
    public static BillFieldTypeEnum getBillFieldTypeEnumByIndex(int index) {
        for (BillFieldTypeEnum fieldType : BillFieldTypeEnum.values()) {
            if (fieldType.index == index) {
                return fieldType;
            }
        }
        throw new KDBizException("error account data type : " + index);
    }

    /**
     * The match is exact and case-sensitive against the number code, not the constant name.
     * "AUDITDATE" returns the audit time name, while "AUDIT_TIME" or null throws, because equals
     * on the stored code returns false for them.
     */
    public static String getNameByNumber(String number) {
        for (BillFieldTypeEnum fieldType : BillFieldTypeEnum.values()) {
            if (fieldType.getNumber().equals(number)) {
                return fieldType.getName();
            }
        }
        throw new KDBizException("error field number :" + number);
    }

    /**
     * Uses the same exact number match as getNameByNumber but returns the constant itself. An
     * unknown number throws instead of returning null.
     */
    public static BillFieldTypeEnum getEnumByNumber(String number) {
        for (BillFieldTypeEnum fieldType : BillFieldTypeEnum.values()) {
            if (fieldType.getNumber().equals(number)) {
                return fieldType;
            }
        }
        throw new KDBizException("error field number :" + number);
    }
    /**
     * Unlike the name and number filters, this returns the constants themselves, so callers can
     * also read each index and necessary flag.
     */
    public static List<BillFieldTypeEnum> getEnumsByType(String type) {
        return Arrays.stream(BillFieldTypeEnum.values()).filter(it -> StringUtils.equals(it.getType(), type)).collect(Collectors.toList());
    }

    /**
     * Uses the helper's text for the number, fetched on every call, so the name is in the current
     * language.
     */
    public String getName() {
        // Starts from the name built at class load, which is returned only if no case below
        // replaces it.
        String name = this.name;
        // A new helper is created on every call, so calls share no state.
        BillFieldTypeEnumMulHelper mulHelper = new BillFieldTypeEnumMulHelper();
        // Cases switch on the number string, not the constant name, so AUDIT_TIME is reached
        // through "AUDITDATE"; every number has a case.
        switch (this.number){
            case "BUDGETTYPE":
                name = mulHelper.getBudgetType();
                break;
            case "PROJECT":
                name = mulHelper.getProject();
                break;
            case "BUDGET":
                name = mulHelper.getBudget();
                break;
            case "PERIOD":
                name = mulHelper.getPeriod();
                break;
            case "CURRENCY":
                name = mulHelper.getCurrency();
                break;
            case "AMOUNT":
                name = mulHelper.getAmount();
                break;
            case "ENTRYID":
                name = mulHelper.getEntryId();
                break;
            case "BILLNO":
                name = mulHelper.getBillNo();
                break;
            case "BILLNAME":
                name = mulHelper.getBillName();
                break;
            case "CREATOR":
                name = mulHelper.getCreator();
                break;
            case "CREATETIME":
                name = mulHelper.getCreateTime();
                break;
            case "AUDITOR":
                name = mulHelper.getAuditor();
                break;
            case "AUDITDATE":
                name = mulHelper.getAuditTime();
                break;
            case "CONTRACT":
                name = mulHelper.getContract();
                break;
            case "TAKEOPERATION":
                name = mulHelper.getTakeOperation();
                break;
            case "EXECOPERATION":
                name = mulHelper.getExecOperation();
                break;
            case "TAKEANDEXECOPERATION":
                name = mulHelper.getTakeAndExecOperation();
                break;
            case "RETURNOPERATION":
                name = mulHelper.getReturnOperation();
                break;
            case "CLEAROPERATION":
                name = mulHelper.getClearOperation();
                break;
            case "RETURNANDCLEAROPERATION":
                name = mulHelper.getReturnAndClearOperation();
                break;
            // Reached only if a number with no case is added; the load-time name is then returned.
            default:
                break;
        }
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public boolean isNecessary() {
        return necessary;
    }
}
