/*
 * Supplies Sa-Token's role and permission checks from the LoginUser in the current token session,
 * ignoring the login id and type it is passed.
 */
package top.caldevio.common.satoken.service;

import cn.dev33.satoken.stp.StpInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Component;

import top.caldevio.common.satoken.util.SecurityUtils;

/**
 * 权限与角色取自当前登录用户
 */
@Component
public class SaPermissionImpl implements StpInterface {

    @Override
    public List<String> getPermissionList(Object loginId, String loginType) {
        return toList(SecurityUtils.getCurrentUser().getPermissions());
    }

    @Override
    public List<String> getRoleList(Object loginId, String loginType) {
        return toList(SecurityUtils.getCurrentUser().getRoles());
    }

    private List<String> toList(Collection<String> values) {
        // A null set becomes an empty list; otherwise a new mutable copy is returned.
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }
}
