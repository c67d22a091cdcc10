package kd.pmgt.pmbs.common.enums;

/**
 * 预算控制目标；本库只用到其类型
 */
public enum BudgetControlTargetEnum {
}
