/*
 * Declares the MapStruct mapper, using the shared AutoMapperConfig__1288 settings, that turns a
 * SysTenantVo into a TenantListVo with the source id renamed to tenantId.
 */
package top.caldevio.app.biz.sysapi.bean.vo.tenant;

import io.github.linpeilie.AutoMapperConfig__1288;
import io.github.linpeilie.BaseMapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;

import top.caldevio.app.admin.domain.vo.TenantListVo;

/**
 * SysTenantVo(租户VO)--> TenantListVo(租户分页列表VO)转换
 *
 * @see SysTenantVo
 * @see TenantListVo
 */
@Mapper(config= AutoMapperConfig__1288.class)
public interface SysTenantVoToTenantListVoMapper extends BaseMapper<SysTenantVo, TenantListVo> {

    /**
     * Builds a new list VO; other properties are matched by name.
     */
    @Override
    @Mapping(source = "id", target = "tenantId")
    TenantListVo convert(SysTenantVo vo);

    /**
     * Fills the caller's existing list VO in place and returns it.
     */
    @Override
    @Mapping(source = "id", target = "tenantId")
    TenantListVo convert(SysTenantVo vo,@MappingTarget TenantListVo listVo);
}
