/*
 * Turns an entity getter reference into the snake_case column name that QueryUtil.getPage sorts by
 * in ascending order.
 */
package top.caldevio.common.mybatis.bean.param;

import com.baomidou.mybatisplus.core.toolkit.LambdaUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import lombok.Getter;

import org.apache.ibatis.reflection.property.PropertyNamer;

/**
 * 升序排序列
 */
@Getter
public class AscSortParam {
    private final String column;

    public <T> AscSortParam(SFunction<T, ?> property) {
        // For example, SysLog::getOperName yields method getOperName, then property operName, then
        // column oper_name.
        this.column = StringUtils.camelToUnderline(PropertyNamer.methodToProperty(LambdaUtils.extract(property).getImplMethodName()));
    }
}
