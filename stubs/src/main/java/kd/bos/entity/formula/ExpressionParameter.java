/*
 * Stand-in for the platform's ExpressionParameter: a formula and the row it is evaluated on.
 */
package kd.bos.entity.formula;

import kd.bos.dataentity.entity.DynamicObject;

public class ExpressionParameter {

    private final String expression;
    private final RowDataModel rowDataModel;
    private DynamicObject activeRow;
    private int rowIndex;

    public ExpressionParameter(String expression, RowDataModel rowDataModel) {
        this.expression = expression;
        this.rowDataModel = rowDataModel;
    }

    public String getExpression() {
        return expression;
    }

    public DynamicObject getActiveRow() {
        return activeRow;
    }

    public void setActiveRow(DynamicObject activeRow) {
        this.activeRow = activeRow;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
}
