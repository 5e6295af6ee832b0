/*
 * Implements the tenant-to-list mapper as a Spring component, copying id, company name and domain.
 */
package top.caldevio.app.biz.sysapi.bean.vo.tenant;

import org.springframework.stereotype.Component;

import top.caldevio.app.admin.domain.vo.TenantListVo;

@Component
public class SysTenantVoToTenantListVoMapperImpl implements SysTenantVoToTenantListVoMapper {

    @Override
    public TenantListVo convert(SysTenantVo vo) {
        if (vo == null) {
            return null;
        }

        TenantListVo listVo = new TenantListVo();
        // The id is turned into text, so 42 becomes "42"; a null id leaves tenantId at the new
        // object's default.
        if (vo.getId() != null) {
            listVo.setTenantId(String.valueOf(vo.getId()));
        }
        listVo.setCompanyName(vo.getCompanyName());
        listVo.setDomain(vo.getDomain());
        return listVo;
    }

    @Override
    public TenantListVo convert(SysTenantVo vo, TenantListVo listVo) {
        // A null source changes nothing and hands back the target as given.
        if (vo == null) {
            return listVo;
        }

        if (vo.getId() != null) {
            listVo.setTenantId(String.valueOf(vo.getId()));
        } else {
            listVo.setTenantId(null);
        }
        listVo.setCompanyName(vo.getCompanyName());
        listVo.setDomain(vo.getDomain());
        return listVo;
    }
}
