/*
 * Common base for stored entities: a database-generated id and a createTime that the
 * MetaObjectHandler in MybatisPlusConfig sets on insert.
 */
package top.caldevio.common.mybatis.bean.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 实体基类
 */
@Getter
@Setter
public class BaseModel implements Serializable {

    /** 主键 */
    @TableId(type = IdType.AUTO)
    private Long id;

    @TableField(fill = FieldFill.INSERT)
    private Date createTime;
}
