/*
 * Stand-in for the platform's CalcExprParser: parses and evaluates a formula with commons-jexl3.
 * Variables are the fields of the active row; a dotted name such as "material.price" reads the
 * field of the referenced record.
 */
package kd.bos.entity.formula;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.introspection.JexlPermissions;

import kd.bos.dataentity.entity.DynamicObject;

public class CalcExprParser {

    // The engine may read the platform's records, so "material.price" reaches DynamicObject.get.
    private static final JexlEngine JEXL = new JexlBuilder()
            .permissions(JexlPermissions.RESTRICTED.compose("kd.bos.dataentity.entity.*")).create();

    public static String[] getExprVariables(String expression) {
        return JEXL.createScript(expression).getVariables().stream()
                .map(parts -> String.join(".", parts)).toArray(String[]::new);
    }

    public static Object getExpressionValue(ExpressionParameter parameter) {
        DynamicObject row = parameter.getActiveRow();
        return JEXL.createExpression(parameter.getExpression()).evaluate(new JexlContext() {
            @Override
            public Object get(String name) {
                return row.get(name);
            }

            @Override
            public void set(String name, Object value) {
                row.set(name, value);
            }

            @Override
            public boolean has(String name) {
                return row.get(name) != null;
            }
        });
    }
}
