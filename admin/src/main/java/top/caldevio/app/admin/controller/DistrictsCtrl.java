/*
 * REST endpoints that page, read, save and delete district records through DistrictsServ. Paged
 * results are sorted ascending by depth, can be filtered by a name substring, and include only
 * rows whose deleted flag is 0. The class-level Validated makes the Min(1) checks on path ids run
 * before the service is reached, so an id of 0 or below is rejected.
 */
package top.caldevio.app.admin.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.sysapi.bean.model.districts.Districts;
import top.caldevio.app.biz.sysapi.bean.params.districts.DistrictsListParam;
import top.caldevio.app.biz.sysbiz.service.DistrictsServ;
import top.caldevio.common.core.bean.params.DetailSaveParam;
import top.caldevio.common.mybatis.bean.param.AscSortParam;
import top.caldevio.common.mybatis.util.QueryUtil;

@Validated
@RestController
@RequestMapping("/system/districts")
public class DistrictsCtrl {

    @Resource
    DistrictsServ districtsServ;

    @GetMapping("/page")
    public PageResponse<Districts> findList(@Validated DistrictsListParam param) {
        // The page object takes its paging values from param and adds an ascending sort on deep.
        // districtsServ.page fills this same object, so getPageResponse must run after the query.
        Page<Districts> page = QueryUtil.getPage(param, new AscSortParam(Districts::getDeep));
        // The name LIKE clause is added only when key is non-empty, so a null or empty key lists
        // every district whose deleted flag is 0.
        LambdaQueryWrapper<Districts> lambdaQuery = Wrappers.<Districts>lambdaQuery()
                .like(StrUtil.isNotEmpty(param.getKey()), Districts::getName, param.getKey()).eq(Districts::getDeleted, 0);
        districtsServ.page(page, lambdaQuery);
        return QueryUtil.getPageResponse(page);
    }

    @GetMapping("/detail/{id}")
    public SingleResponse<Districts> findDetail(@PathVariable @Min(1) Long id) {
        return SingleResponse.of(districtsServ.getById(id));
    }

    @PostMapping
    public Response saveOne(@Validated @RequestBody DetailSaveParam<Districts> param) {
        // One POST serves both creating and editing, through saveOrUpdate on the entity wrapped in
        // the validated param.
        districtsServ.saveOrUpdate(param.getEntity());
        return Response.buildSuccess();
    }

    @DeleteMapping("/{id}")
    public Response deleteOne(@PathVariable @Min(1) Long id) {
        districtsServ.removeById(id);
        return Response.buildSuccess();
    }


}
