/*
 * Mapper for third-party app links, with a lookup from union id to the linked user.
 */
package top.caldevio.common.seed.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

import top.caldevio.common.mybatis.mapper.BinBaseMapper;
import top.caldevio.common.seed.model.AppConnect;

@Mapper
public interface AppConnectMapper extends BinBaseMapper<AppConnect> {

    /**
     * Returns null when no row matches; when several rows match, one arbitrary row is used.
     */
    @Select("SELECT user_id FROM app_connect WHERE biz_union_id = #{unionId} LIMIT 1")
    Long getUserIdByUnionId(String unionId);
}
