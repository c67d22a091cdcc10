/*
 * Holds one budget registration value: the source type, the project, budget item and currency as
 * DynamicObject records, the business date, the amount and an entry id. There is only a
 * no-argument constructor, so every field stays null until its setter is called. Callers fill the
 * fields one by one and read them back later. No setter checks or copies its argument.
 */
package kd.pmgt.pmbs.common.budget;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.pmgt.pmbs.common.enums.BudgetSourceTypeEnum;

public class BudgetRegValue {
    private BudgetSourceTypeEnum budgetTypeValue;
    private DynamicObject projectValue;
    private DynamicObject budgetValue;
    private DynamicObject currencyValue;
    private Date bizDateValue;
    private BigDecimal amountValue;
    /**
     * A boxed Long, so an entry id that was never set reads as null, not 0.
     */
    private Long entryId;

    public BudgetRegValue() {
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public DynamicObject getProjectValue() {
        return projectValue;
    }

    public void setProjectValue(DynamicObject projectValue) {
        this.projectValue = projectValue;
    }

    public DynamicObject getBudgetValue() {
        return budgetValue;
    }

    public void setBudgetValue(DynamicObject budgetValue) {
        this.budgetValue = budgetValue;
    }

    public DynamicObject getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(DynamicObject currencyValue) {
        this.currencyValue = currencyValue;
    }

    public BigDecimal getAmountValue() {
        return amountValue;
    }

    public void setAmountValue(BigDecimal amountValue) {
        this.amountValue = amountValue;
    }

    public Date getBizDateValue() {
        return bizDateValue;
    }

    public void setBizDateValue(Date bizDateValue) {
        this.bizDateValue = bizDateValue;
    }

    public BudgetSourceTypeEnum getBudgetTypeValue() {
        return budgetTypeValue;
    }

    public void setBudgetTypeValue(BudgetSourceTypeEnum budgetTypeValue) {
        this.budgetTypeValue = budgetTypeValue;
    }
}
