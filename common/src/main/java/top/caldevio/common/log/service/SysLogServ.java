/*
 * Operation log service contract. Both methods take the same filter: one returns a page of raw
 * SysLog entities, the other an unpaged list converted to SysLogVo.
 */
package top.caldevio.common.log.service;

import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import top.caldevio.common.log.domain.params.SysLogListParam;
import top.caldevio.common.log.domain.vo.SysLogVo;
import top.caldevio.common.log.model.SysLog;

/**
 * 操作日志服务
 */
public interface SysLogServ extends IService<SysLog> {

    PageResponse<SysLog> queryPageList(SysLogListParam param);

    List<SysLogVo> queryList(SysLogListParam param);
}
