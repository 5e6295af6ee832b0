/*
 * Declares the third-party account binding service on the plain MyBatis-Plus IService, adding a
 * listing by user and deletion by id.
 */
package top.caldevio.app.biz.sysbiz.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import top.caldevio.app.biz.sysapi.bean.model.social.SysSocial;
import top.caldevio.app.biz.sysapi.bean.vo.social.SysSocialVo;

/**
 * 第三方账号绑定服务
 */
public interface SysSocialServ extends IService<SysSocial> {

    List<SysSocialVo> queryListByUserId(Long userId);

    boolean delById(Long id);
}
