/*
 * Checks the over-budget message that BudgetValidateBean builds from its project, optional budget
 * item and currency, control flags and balance type. setUp gives each test a fresh bean holding
 * the project and the submit operation, and each test reads the message again after changing a
 * flag.
 */
package kd.pmgt.pmbs.common.utils.budget;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.MainEntityType;
import kd.bos.metadata.entity.operation.Operation;

public class BudgetValidateBeanTest {

    private BudgetValidateBean bean;

    @BeforeEach
    public void setUp() {
        DynamicObject project = new DynamicObject(new MainEntityType("bd_project"));
        project.set("name", new LocaleString("一号楼"));
        bean = new BudgetValidateBean();
        bean.setProject(project);
        bean.setOperation(new Operation("submit", "提交"));
    }

    @Test
    public void warnsOnBudgetItemRoundedToCurrencyPrecision() {
        DynamicObject budget = new DynamicObject(new MainEntityType("pmas_projectbudget"));
        budget.set("name", "材料费");
        DynamicObject currency = new DynamicObject(new MainEntityType("bd_currency"));
        currency.set("amtprecision", 1);
        bean.setBudget(budget);
        bean.setCurrency(currency);
        bean.setStrongControl(true);
        // The balance type is matched case-sensitively: "OCCUPY" gives 占用, while "occupy" below
        // gives 使用.
        bean.setCheckBalanceType("OCCUPY");
        bean.setBalanceAmount(new BigDecimal("1234.55"));
        assertEquals("项目云中“一号楼”项目的“材料费”预算项已超预算占用限额1234.6元，系统限制不允许提交。", bean.getResultMsg());

        // Without strong control the warning text appears even though weak control was never set.
        bean.setStrongControl(false);
        bean.setCheckBalanceType("occupy");
        assertEquals("项目云中“一号楼”项目的“材料费”预算项已超预警使用限额1234.6元，可能存在预算风险，请确认是否继续提交？", bean.getResultMsg());
    }

    @Test
    public void warnsOnProjectWithTwoDecimalsWithoutCurrency() {
        bean.setStrongControl(true);
        // With no currency the amount keeps two decimals and rounds half up: 10.125 gives 10.13
        // where half-even would give 10.12, and 10.124 below gives 10.12.
        bean.setBalanceAmount(new BigDecimal("10.125"));
        assertEquals("项目云中“一号楼”项目已超预算使用限额10.13元，系统限制不允许提交。", bean.getResultMsg());

        bean.setStrongControl(false);
        bean.setWeakControl(true);
        bean.setCheckBalanceType("OCCUPY");
        bean.setBalanceAmount(new BigDecimal("10.124"));
        assertEquals("项目云中“一号楼”项目已超预警占用限额10.12元，可能存在预算风险，请确认是否继续提交？", bean.getResultMsg());
    }
}
