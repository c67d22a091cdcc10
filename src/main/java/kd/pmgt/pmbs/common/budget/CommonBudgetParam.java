/*
 * Carries the operation, budget action and bill header shared by a budget update; BudgetParam
 * extends it and fills the header fields from the bill in getCommonBudgetUpdateParam.
 */
package kd.pmgt.pmbs.common.budget;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.metadata.entity.operation.Operation;

/**
 * 预算更新公共参数：业务单据的操作与单据头信息
 */
public class CommonBudgetParam {
    /**
     * 单据操作
     */
    public Operation op;
    /**
     * 操作标识
     */
    public String operation;
    /**
     * 预算动作
     */
    public String budgetAction;
    /**
     * BudgetParamTest shows billName taken from the bill's number field when the bill type has no
     * billname.
     */
    public String billNo;
    public String billName;
    public DynamicObject creator;
    public Date createTime;
    public DynamicObject auditor;
    public Date auditTime;
    public Long billId;
    /**
     * 业务单据实体标识
     */
    public String entityNumber;
}
