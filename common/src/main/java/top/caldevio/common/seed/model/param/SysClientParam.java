/*
 * Create and edit input for authorization clients, where the validation group decides which checks
 * run. AddGroup leaves id unchecked and EditGroup requires it; key, secret and a non-empty grant
 * type list are required for both.
 */
package top.caldevio.common.seed.model.param;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;

import top.caldevio.common.core.validate.AddGroup;
import top.caldevio.common.core.validate.EditGroup;

/**
 * 客户端新增、修改参数
 */
@Data
public class SysClientParam {

    @NotNull(message = "id不能为空", groups = EditGroup.class)
    private Long id;

    @NotBlank(message = "客户端key不能为空", groups = {AddGroup.class, EditGroup.class})
    private String clientKey;

    @NotBlank(message = "客户端秘钥不能为空", groups = {AddGroup.class, EditGroup.class})
    private String clientSecret;

    @NotEmpty(message = "授权类型不能为空", groups = {AddGroup.class, EditGroup.class})
    private List<String> grantTypeList;

    private String deviceType;
    private Long activeTimeout;
    private Long timeout;
    private Integer status;
}
