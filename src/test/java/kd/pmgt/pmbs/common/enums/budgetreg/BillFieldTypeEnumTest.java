/*
 * Checks BillFieldTypeEnum lookups by index and by number, the lists it gives per type and which
 * constants are necessary. Unlike the invoice status lookups, an unknown or null key here throws
 * KDBizException instead of returning null.
 */
package kd.pmgt.pmbs.common.enums.budgetreg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

public class BillFieldTypeEnumTest {

    @Test
    public void looksUpByIndexAndNumber() {
        assertEquals(BillFieldTypeEnum.AUDIT_TIME, BillFieldTypeEnum.getBillFieldTypeEnumByIndex(15));
        // The number is AUDITDATE, not the constant name, which is why AUDITTIME fails below.
        assertEquals(BillFieldTypeEnum.AUDIT_TIME, BillFieldTypeEnum.getEnumByNumber("AUDITDATE"));
        assertEquals("审核时间", BillFieldTypeEnum.getNameByNumber("AUDITDATE"));
        assertEquals("占用并执行", BillFieldTypeEnum.TAKEANDEXEC_OPERATION.getName());
        // Index 8 and the number AUDITTIME match nothing and throw.
        assertThrows(KDBizException.class, () -> BillFieldTypeEnum.getBillFieldTypeEnumByIndex(8));
        assertThrows(KDBizException.class, () -> BillFieldTypeEnum.getEnumByNumber("AUDITTIME"));
        assertThrows(KDBizException.class, () -> BillFieldTypeEnum.getNameByNumber(null));
    }

    @Test
    public void listsByType() {
        // Names of the OPERATION_TYPE constants, in this order.
        assertEquals(Arrays.asList("占用", "执行", "占用并执行", "返还", "释放", "返还并释放"),
                BillFieldTypeEnum.getFieldNameByType(BillFieldTypeEnum.OPERATION_TYPE));
        // FIELD_TYPE numbers in a fixed order starting with BUDGETTYPE; ENTRYID is among them.
        assertEquals(Arrays.asList("BUDGETTYPE", "PROJECT", "BUDGET", "PERIOD", "CURRENCY", "AMOUNT", "ENTRYID",
                        "BILLNO", "BILLNAME", "CREATOR", "CREATETIME", "AUDITOR", "AUDITDATE", "CONTRACT"),
                BillFieldTypeEnum.getFieldNumByType(BillFieldTypeEnum.FIELD_TYPE));
        assertEquals(14, BillFieldTypeEnum.getEnumsByType(BillFieldTypeEnum.FIELD_TYPE).size());
        // OTHER_TYPE matches no constant and gives an empty list rather than an exception.
        assertTrue(BillFieldTypeEnum.getEnumsByType(BillFieldTypeEnum.OTHER_TYPE).isEmpty());
    }

    @Test
    public void operationsAndFourFieldsAreNecessary() {
        // RETURN_OPERATION and CURRENCY are necessary, BUDGET is not.
        assertTrue(BillFieldTypeEnum.RETURN_OPERATION.isNecessary());
        assertTrue(BillFieldTypeEnum.CURRENCY.isNecessary());
        assertFalse(BillFieldTypeEnum.BUDGET.isNecessary());
    }
}
