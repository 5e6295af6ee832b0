/*
 * Request wrapper for one entity; cascading validation checks the entity's fields and rejects a
 * missing entity.
 */
package top.caldevio.common.core.bean.params;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import lombok.Data;

/**
 * 保存单个对象
 */
@Data
public class DetailSaveParam<T> {
    @Valid
    @NotNull(message = "保存对象不能为空")
    private T entity;
}
