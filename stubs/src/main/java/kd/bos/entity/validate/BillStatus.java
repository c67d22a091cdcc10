/*
 * Stand-in for the platform's BillStatus: the stored status of a bill.
 */
package kd.bos.entity.validate;

public enum BillStatus {
    /**
     * 已审核
     */
    C
}
