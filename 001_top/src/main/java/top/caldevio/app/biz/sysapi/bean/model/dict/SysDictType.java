package top.caldevio.app.biz.sysapi.bean.model.dict;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 字典类型
 */
@Getter
@Setter
@TableName("sys_dict_type")
public class SysDictType extends BaseModel {
    private Long tenantId;
    private String dictName;
    private String dictType;
    private Integer status;
    private String remark;
}
