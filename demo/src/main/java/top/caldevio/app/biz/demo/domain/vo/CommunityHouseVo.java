/*
 * One spreadsheet row: each @ExcelProperty names the header column read into that field, and the
 * controller reads the fields through Lombok-generated getters.
 */
package top.caldevio.app.biz.demo.domain.vo;

import cn.idev.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.excel.bean.ExcelBaseEntity;

@Getter
@Setter
public class CommunityHouseVo extends ExcelBaseEntity implements Serializable {

    @ExcelProperty("社区编号")
    private String communityCode;
    
    @ExcelProperty("房号")
    private String houseCode;

    @ExcelProperty("收房日期")
    private Date date;
}
