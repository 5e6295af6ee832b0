/*
 * Operation log queries built on MyBatis-Plus ServiceImpl. Both public methods share buildQuery,
 * so paged and unpaged results use the same filters and the same newest-first order. The page path
 * converts COLA paging to a MyBatis-Plus Page and back but keeps the entities, while the list path
 * maps the rows to SysLogVo.
 */
package top.caldevio.common.log.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.log.domain.params.SysLogListParam;
import top.caldevio.common.log.domain.vo.SysLogVo;
import top.caldevio.common.log.mapper.SysLogMapper;
import top.caldevio.common.log.model.SysLog;
import top.caldevio.common.log.service.SysLogServ;
import top.caldevio.common.mybatis.util.QueryUtil;

@Service
public class SysLogServImpl extends ServiceImpl<SysLogMapper, SysLog> implements SysLogServ {

    @Override
    public PageResponse<SysLog> queryPageList(SysLogListParam param) {
        // Paging comes from param's pageIndex and pageSize; page() fills the records and the
        // total, which getPageResponse narrows to int.
        return QueryUtil.getPageResponse(page(QueryUtil.getPage(param), buildQuery(param)));
    }

    @Override
    public List<SysLogVo> queryList(SysLogListParam param) {
        return MapstructUtils.convert(list(buildQuery(param)), SysLogVo.class);
    }

    /**
     * Each condition is added only when its field is set. For example, title "login" and status 0
     * give title LIKE '%login%' AND status = 0, ordered by id descending.
     */
    private LambdaQueryWrapper<SysLog> buildQuery(SysLogListParam param) {
        return Wrappers.<SysLog>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getTitle()), SysLog::getTitle, param.getTitle())
                .eq(param.getBusinessType() != null, SysLog::getBusinessType, param.getBusinessType())
                .like(StrUtil.isNotBlank(param.getOperName()), SysLog::getOperName, param.getOperName())
                .eq(param.getStatus() != null, SysLog::getStatus, param.getStatus())
                .orderByDesc(SysLog::getId);
    }
}
