/*
 * Holds the inputs and outcome of one budget check and turns them into a localized warning text.
 * Callers fill the control flags, rates, amounts, shortfall, project, budget item, currency,
 * operation and check type through the setters. getResultMsg then reads those fields and picks one
 * of four message templates, depending on whether a budget item is set and whether strong control
 * is on. Project, operation and balance amount must be set before getResultMsg is called, because
 * every template branch dereferences all three.
 */
package kd.pmgt.pmbs.common.utils.budget;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.metadata.entity.operation.Operation;
import kd.pmgt.pmbs.common.enums.BudgetControlTargetEnum;

/**
 * A plain mutable holder whose setters do no checking, so every field stays null or false until it
 * is set.
 */
public class BudgetValidateBean {

	/** 是否启用预算控制 **/
	private boolean budgetCtrl;

	/** 当前操作 **/
	private Operation operation;

	/** 预算控制目标 **/
	private BudgetControlTargetEnum budgetControlTargetEnum;

	/** 是否重预警 */
	private boolean strongControl;

	/** 重预警值 */
	private BigDecimal strongControlRate;

	/** 重预警金额 */
	private BigDecimal strongControlAmount;

	/** 是否轻预警 */
	private boolean weakControl;

	/** 轻预警值 */
	private BigDecimal weakControlRate;

	/** 轻预警金额 */
	private BigDecimal weakControlAmount;

	/** 校验失败预算金额差额 */
	private BigDecimal balanceAmount;

	/** 校验预算用途，占用或使用 */
	private String checkBalanceType;

	/** 项目 **/
	private DynamicObject project;

	/** 预算项 **/
	private DynamicObject budget;

	/** 币别 **/
	private DynamicObject currency;

	/** 业务日期 **/
	private Date bizDate;

	/** 本次金额 **/
	private BigDecimal amount;

	/** 累计金额 **/
	private BigDecimal sumAmount;

	/** 预警提示信息 */
	private String resultMsg;

	public boolean isStrongControl() {
		return strongControl;
	}

	/**
	 * getResultMsg uses the blocking "not allowed" wording when this is true, and the "confirm to
	 * continue" wording when it is false.
	 */
	public void setStrongControl(boolean strongControl) {
		this.strongControl = strongControl;
	}

	public boolean isWeakControl() {
		return weakControl;
	}

	public void setWeakControl(boolean weakControl) {
		this.weakControl = weakControl;
	}

	public DynamicObject getProject() {
		return project;
	}

	public void setProject(DynamicObject project) {
		this.project = project;
	}

	public DynamicObject getBudget() {
		return budget;
	}

	public void setBudget(DynamicObject budget) {
		this.budget = budget;
	}

	public DynamicObject getCurrency() {
		return currency;
	}

	public void setCurrency(DynamicObject currency) {
		this.currency = currency;
	}

	public Date getBizDate() {
		return bizDate;
	}

	public void setBizDate(Date bizDate) {
		this.bizDate = bizDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(BigDecimal sumAmount) {
		this.sumAmount = sumAmount;
	}

	public BigDecimal getStrongControlAmount() {
		return strongControlAmount;
	}

	public void setStrongControlAmount(BigDecimal strongControlAmount) {
		this.strongControlAmount = strongControlAmount;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public BudgetControlTargetEnum getBudgetControlTargetEnum() {
		return budgetControlTargetEnum;
	}

	public void setBudgetControlTargetEnum(BudgetControlTargetEnum budgetControlTargetEnum) {
		this.budgetControlTargetEnum = budgetControlTargetEnum;
	}

	public BigDecimal getStrongControlRate() {
		return strongControlRate;
	}

	public void setStrongControlRate(BigDecimal strongControlRate) {
		this.strongControlRate = strongControlRate;
	}

	public BigDecimal getWeakControlRate() {
		return weakControlRate;
	}

	public void setWeakControlRate(BigDecimal weakControlRate) {
		this.weakControlRate = weakControlRate;
	}

	public BigDecimal getWeakControlAmount() {
		return weakControlAmount;
	}

	public void setWeakControlAmount(BigDecimal weakControlAmount) {
		this.weakControlAmount = weakControlAmount;
	}

	public BigDecimal getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(BigDecimal balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	/**
	 * Text stored here does not last, because every branch of getResultMsg assigns this field
	 * again before returning it.
	 */
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public boolean isBudgetCtrl() {
		return budgetCtrl;
	}

	public void setBudgetCtrl(boolean budgetCtrl) {
		this.budgetCtrl = budgetCtrl;
	}

	/**
	 * 校验预算用途
	 * @param checkBalanceType
	 * OCCUPY 表示占用，其他表示使用
	 */
	public void setCheckBalanceType(String checkBalanceType) {
		this.checkBalanceType = checkBalanceType;
	}

	public String getCheckBalanceType() {
		return checkBalanceType;
	}

	public String getResultMsg() {
		DynamicObject currency = this.getCurrency();
		// Amounts use two decimals when no currency is set; otherwise the currency's amtprecision
		// is used. For example, precision 4 turns a balance of 12.34567 into 12.3457.
		int amtPrecision = 2;
		if (currency != null) {
			// 取币别精度
			amtPrecision = this.getCurrency().getInt("amtprecision");
		}
		// The match against "OCCUPY" is exact and case-sensitive, and any other check type gives
		// the "use" wording.
		String checkBalanceType = StringUtils.equals("OCCUPY", this.checkBalanceType)
				? ResManager.loadKDString("占用", "BudgetValidateBean_18", "pmgt-pmbs-common", new Object[0])
				: ResManager.loadKDString("使用", "BudgetValidateBean_19", "pmgt-pmbs-common", new Object[0]);
		// With a budget item set, the message names both the project and the item; without one,
		// the project-level templates are used and their placeholder indexes move down by one.
		if (this.budget != null) {

			// 重预警、超预算
			if (this.strongControl) {

				// Placeholders are 1 for the project's localized name, 2 for the budget item name,
				// 3 for occupy or use, 4 for the rounded shortfall, and 5 for the operation name.
				// A balance of 1234.565 at precision 2 with HALF_UP prints as 1234.57.
				resultMsg = String.format(
						ResManager.loadKDString(
								"项目云中“%1$s”项目的“%2$s”预算项已超预算%3$s限额%4$s元，系统限制不允许%5$s。",
								"BudgetValidateBean_20", "pmgt-pmbs-common", new Object[0]),
						this.getProject().getLocaleString("name").getLocaleValue(),
						this.getBudget().getString("name"), checkBalanceType,
						this.getBalanceAmount().setScale(amtPrecision, RoundingMode.HALF_UP),
						this.getOperation().getName());

			} else {

				// 轻预警
				resultMsg = String.format(
						ResManager.loadKDString(
								"项目云中“%1$s”项目的“%2$s”预算项已超预警%3$s限额%4$s元，可能存在预算风险，请确认是否继续%5$s？",
								"BudgetValidateBean_21", "pmgt-pmbs-common", new Object[0]),
						this.getProject().getLocaleString("name").getLocaleValue(),
						this.getBudget().getString("name"), checkBalanceType,
						this.getBalanceAmount().setScale(amtPrecision, RoundingMode.HALF_UP),
						this.getOperation().getName());

			}

		} else {
			// This is the project-level blocking message, with 1 for the project name, 2 for
			// occupy or use, 3 for the rounded shortfall and 4 for the operation name.
			if (this.strongControl) {

				resultMsg = String.format(
						ResManager.loadKDString("项目云中“%1$s”项目已超预算%2$s限额%3$s元，系统限制不允许%4$s。",
								"BudgetValidateBean_22", "pmgt-pmbs-common", new Object[0]),
						this.getProject().getLocaleString("name").getLocaleValue(), checkBalanceType,
						this.getBalanceAmount().setScale(amtPrecision, RoundingMode.HALF_UP),
						this.getOperation().getName());

			} else {

				// 轻预警
				resultMsg = String.format(
						ResManager.loadKDString(
								"项目云中“%1$s”项目已超预警%2$s限额%3$s元，可能存在预算风险，请确认是否继续%4$s？",
								"BudgetValidateBean_23", "pmgt-pmbs-common", new Object[0]),
						this.getProject().getLocaleString("name").getLocaleValue(), checkBalanceType,
						this.getBalanceAmount().setScale(amtPrecision, RoundingMode.HALF_UP),
						this.getOperation().getName());

			}

		}

		// The text is rebuilt on each call, so it reflects the fields as they are at call time.
		return resultMsg;

	}

}
