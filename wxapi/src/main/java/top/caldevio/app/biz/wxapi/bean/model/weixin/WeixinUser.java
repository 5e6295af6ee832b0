/*
 * Models one WeChat user's profile as a MyBatis-Plus entity, adding tenant id, status and personal
 * details to the fields it inherits from BaseModel.
 */
package top.caldevio.app.biz.wxapi.bean.model.weixin;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

@Setter
@Getter
@TableName(value="weixin_user")
public class WeixinUser extends BaseModel {

    /** 昵称 */
    private String nickName;

    /** 用户头像 */
    private String headImgUrl;

    /** 用户生日 */
    private String birthDay;

    /** 城市 */
    private String city;

    /** 国家 */
    private String country;

    /** 语言 */
    private String userLang;

    /** 手机号 */
    private String phone;

    /** 真实姓名 */
    private String realName;

    /** 性别 */
    private String sex;

    /** 备注 */
    private String remark;

    /** 省份 */
    private String province;

    /** 租户id */
    private Long tenantId;

    /**
     * 用户状态
     */
    private Integer status;
}
