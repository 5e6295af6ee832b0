/*
 * Client-record service on top of a generic CRUD base. It looks up one client by client id, builds
 * the list filter through the buildQuery hook the base declares, checks that a client key is
 * unique, and flips a single client's status. Insert and update both turn the incoming param into
 * the entity through toModel. Only insert derives the client id, from the key and secret.
 */
package top.caldevio.common.seed.services.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import org.springframework.stereotype.Service;

import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.service.CrudServImpl;
import top.caldevio.common.seed.mapper.SysClientMapper;
import top.caldevio.common.seed.model.SysClient;
import top.caldevio.common.seed.model.param.SysClientListParam;
import top.caldevio.common.seed.model.param.SysClientParam;
import top.caldevio.common.seed.model.vo.SysClientVo;
import top.caldevio.common.seed.services.SysClientServ;

@Service
public class SysClientServImpl extends CrudServImpl<SysClientMapper, SysClient, SysClientVo, SysClientParam, SysClientListParam>
        implements SysClientServ {

    @Override
    public SysClientVo queryByClientId(String clientId) {
        // Exact match on client id; the single matching row, or null when none matches, is handed
        // to the converter.
        return MapstructUtils.convert(lambdaQuery().eq(SysClient::getClientId, clientId).one(), SysClientVo.class);
    }

    @Override
    protected Wrapper<SysClient> buildQuery(SysClientListParam param) {
        // Each eq only applies when its flag is true, so a blank client id or key, or a null
        // status, drops that filter. An empty param therefore lists every client in ascending id
        // order.
        return Wrappers.<SysClient>lambdaQuery()
                .eq(StrUtil.isNotBlank(param.getClientId()), SysClient::getClientId, param.getClientId())
                .eq(StrUtil.isNotBlank(param.getClientKey()), SysClient::getClientKey, param.getClientKey())
                .eq(param.getStatus() != null, SysClient::getStatus, param.getStatus())
                .orderByAsc(SysClient::getId);
    }

    @Override
    public boolean checkClientKeyUnique(SysClientParam param) {
        // On update the param's own id is excluded, so a client that keeps its key still passes.
        // On insert the id is null, so any row with that key makes the key non-unique.
        return !lambdaQuery().eq(SysClient::getClientKey, param.getClientKey())
                .ne(param.getId() != null, SysClient::getId, param.getId()).exists();
    }

    @Override
    public boolean insertByParam(SysClientParam param) {
        SysClient client = toModel(param);
        // Client id is the MD5 hex of key followed by secret (key "a", secret "b" hashes "ab"). It
        // is set after mapping, so it replaces any client id the param carried.
        client.setClientId(SecureUtil.md5(param.getClientKey() + param.getClientSecret()));
        return save(client);
    }

    @Override
    public boolean updateByParam(SysClientParam param) {
        // Grant types are rejoined here as well, but the client id is not recomputed.
        return updateById(toModel(param));
    }

    @Override
    public int updateClientStatus(Long id, Integer status) {
        // Only the status column of the row with this id is written; the result is the affected
        // row count, 0 for an unknown id.
        return baseMapper.update(Wrappers.<SysClient>lambdaUpdate().eq(SysClient::getId, id).set(SysClient::getStatus, status));
    }

    private SysClient toModel(SysClientParam param) {
        SysClient client = MapstructUtils.convert(param, SysClient.class);
        // The list is joined with commas, e.g. ["password","sms"] becomes "password,sms". It must
        // be non-null, since String.join rejects null.
        client.setGrantType(String.join(",", param.getGrantTypeList()));
        return client;
    }
}
