/*
 * Checks that InvoiceStatusEnum and OutInvoiceStatusEnum lookups accept a code as text or number
 * and return null for an unknown code or null. It also checks that the two enums use different
 * code sets.
 */
package kd.pmgt.pmbs.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class InvoiceStatusEnumTest {

    @Test
    public void looksUpInvoiceStatusByCodeAsTextOrNumber() {
        assertEquals(InvoiceStatusEnum.REDPUNCHING_3, InvoiceStatusEnum.getEnumByValue("3"));
        assertEquals(InvoiceStatusEnum.REDPUNCHING_3, InvoiceStatusEnum.getEnumByValue(3));
        assertEquals("失控", InvoiceStatusEnum.getEnumByValue(1).getName());
        // 5 is not an invoice status code, so the lookup returns null rather than throwing.
        assertNull(InvoiceStatusEnum.getEnumByValue("5"));
        assertNull(InvoiceStatusEnum.getEnumByValue(null));
    }

    @Test
    public void outInvoiceCodesDifferFromInvoiceCodes() {
        assertEquals(OutInvoiceStatusEnum.CANCEL_6, OutInvoiceStatusEnum.getEnumByValue(6));
        assertEquals("作废中", OutInvoiceStatusEnum.getEnumByValue("7").getName());
        // 2 is not an OutInvoiceStatusEnum code, so null.
        assertNull(OutInvoiceStatusEnum.getEnumByValue("2"));
        assertNull(OutInvoiceStatusEnum.getEnumByValue(null));
    }
}
