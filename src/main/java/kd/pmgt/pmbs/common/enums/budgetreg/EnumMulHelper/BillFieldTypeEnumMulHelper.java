/*
 * Supplies localized labels for bill fields and budget operations, one getter per label. Each
 * getter makes one ResManager.loadKDString call with three arguments: a Chinese default text, a
 * key of the form BillFieldTypeEnumMulHelper_n, and the resource project pmgt-pmbs-common. Nothing
 * is cached or shared between calls, so every call resolves the label again.
 */
package kd.pmgt.pmbs.common.enums.budgetreg.EnumMulHelper;

import kd.bos.dataentity.resource.ResManager;

/**
 * The class holds no fields, yet its getters are instance methods, so callers must create an
 * instance to use them. Keys run from _0 to _19 in declaration order, so a new label would take
 * _20 unless that key is already used in the same resource project.
 */
public class BillFieldTypeEnumMulHelper {
    public String getBudget() {
        // The Chinese literal is the default text. The key and the resource project pick the
        // translated entry.
        return ResManager.loadKDString("预算项", "BillFieldTypeEnumMulHelper_0", "pmgt-pmbs-common");
    }

    public String getCurrency() {
        return ResManager.loadKDString("币别", "BillFieldTypeEnumMulHelper_1", "pmgt-pmbs-common");
    }

    public String getProject() {
        return ResManager.loadKDString("项目", "BillFieldTypeEnumMulHelper_2", "pmgt-pmbs-common");
    }

    public String getContract() {
        return ResManager.loadKDString("合同", "BillFieldTypeEnumMulHelper_3", "pmgt-pmbs-common");
    }

    public String getAmount() {
        return ResManager.loadKDString("金额", "BillFieldTypeEnumMulHelper_4", "pmgt-pmbs-common");
    }

    public String getEntryId() {
        return ResManager.loadKDString("分录ID", "BillFieldTypeEnumMulHelper_5", "pmgt-pmbs-common");
    }

    public String getBillNo() {
        return ResManager.loadKDString("单据编码", "BillFieldTypeEnumMulHelper_6", "pmgt-pmbs-common");
    }

    public String getBillName() {
        return ResManager.loadKDString("单据名称", "BillFieldTypeEnumMulHelper_7", "pmgt-pmbs-common");
    }

    public String getCreator() {
        return ResManager.loadKDString("创建人", "BillFieldTypeEnumMulHelper_8", "pmgt-pmbs-common");
    }

    public String getCreateTime() {
        return ResManager.loadKDString("创建时间", "BillFieldTypeEnumMulHelper_9", "pmgt-pmbs-common");
    }

    public String getAuditor() {
        return ResManager.loadKDString("审核人", "BillFieldTypeEnumMulHelper_10", "pmgt-pmbs-common");
    }

    public String getAuditTime() {
        return ResManager.loadKDString("审核时间", "BillFieldTypeEnumMulHelper_11", "pmgt-pmbs-common");
    }

    public String getTakeOperation() {
        return ResManager.loadKDString("占用", "BillFieldTypeEnumMulHelper_12", "pmgt-pmbs-common");
    }

    public String getExecOperation() {
        return ResManager.loadKDString("执行", "BillFieldTypeEnumMulHelper_13", "pmgt-pmbs-common");
    }

    public String getReturnOperation() {
        return ResManager.loadKDString("返还", "BillFieldTypeEnumMulHelper_14", "pmgt-pmbs-common");
    }

    public String getClearOperation() {
        return ResManager.loadKDString("释放", "BillFieldTypeEnumMulHelper_15", "pmgt-pmbs-common");
    }

    /**
     * This combined label has its own key, _16, and is not built by joining the return and clear
     * labels. Its translation is therefore kept apart from theirs.
     */
    public String getReturnAndClearOperation() {
        return ResManager.loadKDString("返还并释放", "BillFieldTypeEnumMulHelper_16", "pmgt-pmbs-common");
    }

    /**
     * Like the label above, this has its own key, _17, rather than being joined from the take and
     * execute labels.
     */
    public String getTakeAndExecOperation() {
        return ResManager.loadKDString("占用并执行", "BillFieldTypeEnumMulHelper_17", "pmgt-pmbs-common");
    }

    public String getPeriod() {
        return ResManager.loadKDString("期间", "BillFieldTypeEnumMulHelper_18", "pmgt-pmbs-common");
    }

    public String getBudgetType() {
        return ResManager.loadKDString("预算类型", "BillFieldTypeEnumMulHelper_19", "pmgt-pmbs-common");
    }
}
