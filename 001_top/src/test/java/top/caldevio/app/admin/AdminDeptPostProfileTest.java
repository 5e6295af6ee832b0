package top.caldevio.app.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.BCrypt;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import org.junit.jupiter.api.Test;

class AdminDeptPostProfileTest extends AdminTestBase {

    JSONObject dept(Long id, long parentId, String name, int status) {
        return JSONUtil.createObj().set("id", id).set("parentId", parentId).set("name", name).set("status", status);
    }

    @Test
    void departmentRulesAndDataScope() throws Exception {
        String admin = token("admin", "admin123");
        String demo = token("demo", "demo123");
        assertThat(call(get("/system/dept/tree"), admin).getJSONArray("data").getJSONObject(0).getLong("id")).isEqualTo(100L);
        assertThat(call(get("/system/dept/list"), demo).getJSONArray("data").getJSONObject(0).getLong("id")).isEqualTo(101L);
        assertThat(call(get("/system/dept/103"), demo).getStr("errMessage")).isEqualTo("没有权限访问部门数据！");
        assertThat(putJson("/system/dept", dept(103L, 100, "市场部", 1), demo).getStr("errMessage")).isEqualTo("没有权限访问部门数据！");
        assertThat(call(get("/system/dept/102"), demo).getBool("success")).isTrue();

        assertThat(postJson("/system/dept", dept(null, 100, "研发部", 1), admin).getStr("errMessage")).contains("部门名称已存在");
        String name = "d" + RandomUtil.randomString(8);
        assertThat(postJson("/system/dept", dept(null, 103, name, 1), admin).getBool("success")).isTrue();
        Long id = jdbc.queryForObject("SELECT id FROM sys_dept WHERE name = ?", Long.class, name);
        assertThat(putJson("/system/dept", dept(id, id, name, 1), admin).getStr("errMessage")).contains("上级部门不能是自己");
        assertThat(putJson("/system/dept", dept(103L, 100, "市场部", 0), admin).getStr("errMessage")).isEqualTo("该部门包含未停用的子部门!");
        assertThat(call(delete("/system/dept/103"), admin).getStr("errMessage")).isEqualTo("存在子部门,不允许删除");
        jdbc.update("INSERT INTO sys_user (tenant_id, dept_id, username, password) VALUES (1, ?, ?, 'x')", id, name);
        assertThat(putJson("/system/dept", dept(id, 103, name, 0), admin).getStr("errMessage")).isEqualTo("该部门下存在已分配用户，不能禁用!");
        assertThat(call(delete("/system/dept/" + id), admin).getStr("errMessage")).isEqualTo("该部门已分配给用户,不允许删除");
        jdbc.update("DELETE FROM sys_user WHERE dept_id = ?", id);
        assertThat(call(delete("/system/dept/" + id), admin).getBool("success")).isTrue();
    }

    @Test
    void postRulesAndDepartmentNames() throws Exception {
        String admin = token("admin", "admin123");
        String code = "p" + RandomUtil.randomString(8);
        JSONObject post = JSONUtil.createObj().set("deptId", 101).set("postCode", code).set("postName", code).set("status", 1);
        assertThat(postJson("/system/post", post, admin).getBool("success")).isTrue();
        assertThat(postJson("/system/post", post.clone().set("postCode", code + "x"), admin).getStr("errMessage")).contains("岗位名称已存在");
        assertThat(postJson("/system/post", post.clone().set("postName", code + "x"), admin).getStr("errMessage")).contains("岗位编码已存在");
        JSONObject row = call(get("/system/post/page").param("postCode", code), admin).getJSONArray("data").getJSONObject(0);
        assertThat(row.getStr("deptName")).isEqualTo("研发部");
        Long id = row.getLong("id");
        jdbc.update("INSERT INTO sys_user_post (user_id, post_id) VALUES (2, ?)", id);
        assertThat(putJson("/system/post", post.set("id", id).set("status", 0), admin).getStr("errMessage")).isEqualTo("该岗位下存在已分配用户，不能禁用!");
        assertThat(call(get("/system/post/optionSelect").param("postIds", id.toString()), admin).getJSONArray("data")).hasSize(1);
        assertThat(call(get("/system/post/optionSelect"), admin).getJSONArray("data")).isEmpty();
        assertThat(call(delete("/system/post/" + id), admin).getBool("success")).isTrue();
    }

    @Test
    void profileEditAndPasswordChange() throws Exception {
        String username = "p" + RandomUtil.randomString(8);
        jdbc.update("INSERT INTO sys_user (tenant_id, dept_id, username, name, password) VALUES (1, 102, ?, ?, ?)",
                username, username, BCrypt.hashpw("old123"));
        String token = token(username, "old123");
        assertThat(call(get("/system/user/profile"), token).getJSONObject("data").getJSONObject("user").getStr("deptName")).isEqualTo("研发一组");
        jdbc.update("UPDATE sys_user SET phone = '13900000000' WHERE username = 'admin'");
        JSONObject profile = JSONUtil.createObj().set("nickName", "n").set("email", "n@x.test").set("phonenumber", "13900000000");
        assertThat(putJson("/system/user/profile", profile, token).getStr("errMessage")).contains("手机号码已存在");
        assertThat(putJson("/system/user/profile", profile.set("phonenumber", ""), token).getBool("success")).isTrue();

        JSONObject pwd = JSONUtil.createObj().set("oldPassword", "bad").set("newPassword", "new123");
        assertThat(putJson("/system/user/profile/updatePwd", pwd, token).getStr("errMessage")).isEqualTo("修改密码失败，旧密码错误");
        assertThat(putJson("/system/user/profile/updatePwd", pwd.set("oldPassword", "old123").set("newPassword", "old123"), token)
                .getStr("errMessage")).isEqualTo("新密码不能与旧密码相同");
        assertThat(putJson("/system/user/profile/updatePwd", pwd.set("newPassword", "new123"), token).getBool("success")).isTrue();
        assertThat(login("1", username, "old123").getBool("success")).isFalse();
        assertThat(token(username, "new123")).isNotBlank();
    }
}
