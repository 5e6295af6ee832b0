package top.caldevio.common.excel.bean;

/**
 * Excel 行对象基类
 */
public abstract class ExcelBaseEntity {
}
