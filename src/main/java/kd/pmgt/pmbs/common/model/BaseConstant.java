package kd.pmgt.pmbs.common.model;

/**
 * 表单字段标识常量类的基类
 */
public class BaseConstant {
}
