/*
 * End-to-end tests of departments and data scope, posts, profile and password changes, file
 * storage, Excel import, scheduled jobs, districts, dictionaries with their cache, and notices.
 * Requests go through the mvc test client with tokens for the admin and demo accounts, and rows
 * are arranged or checked in the database through jdbc. Random names keep reruns from colliding
 * with rows left by earlier runs.
 */
package top.caldevio.app.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.BCrypt;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.idev.excel.FastExcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import top.caldevio.app.biz.demo.domain.enums.OrderStatusConst;

class AdminModulesTest extends AdminTestBase {
    /**
     * Builds the department body; a null id posts a new department, a set id edits that one.
     */
    JSONObject dept(Long id, long parentId, String name, int status) {
        return JSONUtil.createObj().set("id", id).set("parentId", parentId).set("name", name).set("status", status);
    }

    @Test
    void departmentRulesAndDataScope() throws Exception {
        String admin = token("admin", "admin123");
        String demo = token("demo", "demo123");
        // admin's tree is rooted at department 100 while demo's list starts at 101, and demo may
        // read 102 but not 103, which its data scope excludes.
        assertThat(get("/system/dept/tree", admin).getJSONArray("data").getJSONObject(0).getLong("id")).isEqualTo(100L);
        assertThat(get("/system/dept/list", demo).getJSONArray("data").getJSONObject(0).getLong("id")).isEqualTo(101L);
        assertThat(get("/system/dept/103", demo).getStr("errMessage")).isEqualTo("没有权限访问部门数据！");
        assertThat(get("/system/dept/102", demo).getBool("success")).isTrue();
        byte[] xlsx = mvc.perform(MockMvcRequestBuilders.post("/system/dept/export").header("Authorization", admin))
                .andReturn().getResponse().getContentAsByteArray();
        // The export, read back with FastExcel, must hold at least four rows.
        assertThat(FastExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync()).hasSizeGreaterThanOrEqualTo(4);

        // A name already used under parent 100 is refused.
        assertThat(postJson("/system/dept", dept(null, 100, "研发部", 1), admin).getStr("errMessage")).contains("部门名称已存在");
        String name = "d" + RandomUtil.randomString(8);
        assertThat(postJson("/system/dept", dept(null, 103, name, 1), admin).getBool("success")).isTrue();
        Long id = jdbc.queryForObject("SELECT id FROM sys_dept WHERE name = ?", Long.class, name);
        // A department cannot be its own parent.
        assertThat(putJson("/system/dept", dept(id, id, name, 1), admin).getStr("errMessage")).contains("上级部门不能是自己");
        // Department 103 cannot be disabled while it has enabled children, nor deleted while it
        // has any.
        assertThat(putJson("/system/dept", dept(103L, 100, "市场部", 0), admin).getStr("errMessage")).isEqualTo("该部门包含未停用的子部门!");
        assertThat(del("/system/dept/103", admin).getStr("errMessage")).isEqualTo("存在子部门,不允许删除");
        // A user inserted straight into the new department makes it count as assigned; disabling
        // and deleting are then refused until that user is removed.
        jdbc.update("INSERT INTO sys_user (tenant_id, dept_id, username, password) VALUES (1, ?, ?, 'x')", id, name);
        assertThat(putJson("/system/dept", dept(id, 103, name, 0), admin).getStr("errMessage")).isEqualTo("该部门下存在已分配用户，不能禁用!");
        assertThat(del("/system/dept/" + id, admin).getStr("errMessage")).isEqualTo("该部门已分配给用户,不允许删除");
        jdbc.update("DELETE FROM sys_user WHERE dept_id = ?", id);
        assertThat(del("/system/dept/" + id, admin).getBool("success")).isTrue();
    }

    @Test
    void postRulesAndDepartmentNames() throws Exception {
        String admin = token("admin", "admin123");
        String code = "p" + RandomUtil.randomString(8);
        // The post belongs to department 101 and uses the random code as both code and name.
        JSONObject post = JSONUtil.createObj().set("deptId", 101).set("postCode", code).set("postName", code).set("status", 1);
        assertThat(postJson("/system/post", post, admin).getBool("success")).isTrue();
        // Each copy changes one field: same name with a new code fails the name check, same code
        // with a new name fails the code check.
        assertThat(postJson("/system/post", post.clone().set("postCode", code + "x"), admin).getStr("errMessage")).contains("岗位名称已存在");
        assertThat(postJson("/system/post", post.clone().set("postName", code + "x"), admin).getStr("errMessage")).contains("岗位编码已存在");
        JSONObject row = get("/system/post/page", admin, "postCode", code).getJSONArray("data").getJSONObject(0);
        // The page fills the department name from deptId.
        assertThat(row.getStr("deptName")).isEqualTo("研发部");
        Long id = row.getLong("id");
        // Assigning user 2 to the post makes disabling it fail, yet deleting it is expected to
        // succeed.
        jdbc.update("INSERT INTO sys_user_post (user_id, post_id) VALUES (2, ?)", id);
        assertThat(putJson("/system/post", post.set("id", id).set("status", 0), admin).getStr("errMessage")).isEqualTo("该岗位下存在已分配用户，不能禁用!");
        // optionSelect returns only the posts listed in postIds, and an empty list when none are
        // given.
        assertThat(get("/system/post/optionSelect", admin, "postIds", id.toString()).getJSONArray("data")).hasSize(1);
        assertThat(get("/system/post/optionSelect", admin).getJSONArray("data")).isEmpty();
        assertThat(del("/system/post/" + id, admin).getBool("success")).isTrue();
    }

    @Test
    void profileEditAndPasswordChange() throws Exception {
        String username = "p" + RandomUtil.randomString(8);
        // The user is created with a BCrypt hash so token() can log in with the plain password.
        jdbc.update("INSERT INTO sys_user (tenant_id, dept_id, username, name, password) VALUES (1, 102, ?, ?, ?)",
                username, username, BCrypt.hashpw("old123"));
        String token = token(username, "old123");
        assertThat(get("/system/user/profile", token).getJSONObject("data").getJSONObject("user").getStr("deptName")).isEqualTo("研发一组");
        // admin is given the phone first so the profile update collides with an existing user.
        jdbc.update("UPDATE sys_user SET phone = '13900000000' WHERE username = 'admin'");
        JSONObject profile = JSONUtil.createObj().set("nickName", "n").set("email", "n@x.test").set("phonenumber", "13900000000");
        assertThat(putJson("/system/user/profile", profile, token).getStr("errMessage")).contains("手机号码已存在");
        // An empty phone is accepted.
        assertThat(putJson("/system/user/profile", profile.set("phonenumber", ""), token).getBool("success")).isTrue();

        JSONObject pwd = JSONUtil.createObj().set("oldPassword", "bad").set("newPassword", "new123");
        // The old password is checked first, then a new password equal to the old one is refused,
        // then the change succeeds and the new password logs in.
        assertThat(putJson("/system/user/profile/updatePwd", pwd, token).getStr("errMessage")).isEqualTo("修改密码失败，旧密码错误");
        assertThat(putJson("/system/user/profile/updatePwd", pwd.set("oldPassword", "old123").set("newPassword", "old123"), token)
                .getStr("errMessage")).isEqualTo("新密码不能与旧密码相同");
        assertThat(putJson("/system/user/profile/updatePwd", pwd.set("newPassword", "new123"), token).getBool("success")).isTrue();
        assertThat(token(username, "new123")).isNotBlank();
        // A user with no department still gets a profile.
        jdbc.update("INSERT INTO sys_user (tenant_id, username, password) VALUES (1, ?, ?)", username + "n", BCrypt.hashpw("x"));
        assertThat(get("/system/user/profile", token(username + "n", "x")).getJSONObject("data").getJSONObject("user").getStr("userName")).isEqualTo(username + "n");
    }

    @Test
    void uploadDownloadAndDelete() throws Exception {
        String admin = token("admin", "admin123");
        // 5000 random bytes must come back unchanged from download, with the suffix taken from the
        // file name.
        byte[] bytes = RandomUtil.randomBytes(5000);
        String name = "f" + RandomUtil.randomString(6) + ".bin";
        JSONObject oss = call(multipart("/system/oss/upload").file(new MockMultipartFile("file", name, "application/octet-stream", bytes)), admin)
                .getJSONObject("data");
        assertThat(oss.getStr("fileSuffix")).isEqualTo("bin");
        Long id = oss.getLong("id");
        byte[] downloaded = mvc.perform(MockMvcRequestBuilders.get("/system/oss/download/" + id).header("Authorization", admin)).andReturn().getResponse().getContentAsByteArray();
        assertThat(downloaded).isEqualTo(bytes);
        assertThat(get("/system/oss/page", admin, "originalName", name).getInt("totalCount")).isEqualTo(1);
        // listByIds with an extra id 0 returns only the real file.
        assertThat(get("/system/oss/listByIds/" + id + ",0", admin).getJSONArray("data")).hasSize(1);
        assertThat(del("/system/oss/" + id, admin).getBool("success")).isTrue();
        // After deletion the download reports the file record as missing.
        assertThat(get("/system/oss/download/" + id, admin).getStr("errMessage")).isEqualTo("文件数据不存在!");
    }

    @Test
    void importWritesUpdateStatements() throws Exception {
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        // GregorianCalendar months start at 0, so (2024, 0, 15) is 15 January and (2024, 5, 1) is
        // 1 June.
        FastExcel.write(xlsx).head(List.of(List.of("社区编号"), List.of("房号"), List.of("收房日期"))).sheet()
                .doWrite(List.of(List.of("A01", "302", new GregorianCalendar(2024, 0, 15).getTime()),
                        List.of("B'02", "1101", new GregorianCalendar(2024, 5, 1).getTime())));
        // The import writes its statements to this file in the working directory; the finally
        // block deletes it whether or not the checks pass.
        File out = new File("update_statements_1.sql");
        try {
            assertThat(call(multipart("/demo/business/import").file(new MockMultipartFile("file", "h.xlsx", null, xlsx.toByteArray())),
                    token("admin", "admin123")).getBool("success")).isTrue();
            // Each row becomes an UPDATE keyed by community code and room joined with a dash, e.g.
            // A01 and 302 give A01-302, and the quote in B'02 is doubled.
            assertThat(FileUtil.readUtf8Lines(out)).containsExactly(
                    "UPDATE community_house SET take_house_date = '2024-01-15' WHERE full_code = 'A01-302';",
                    "UPDATE community_house SET take_house_date = '2024-06-01' WHERE full_code = 'B''02-1101';");
        } finally {
            FileUtil.del(out);
        }
    }

    /**
     * Counts one job's log rows with the given status; below, status 1 is counted for the working
     * job and 0 for the failing one.
     */
    int logs(String jobName, int status) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM sys_job_log WHERE job_name = ? AND status = ?", Integer.class, jobName, status);
    }

    @Test
    void jobsRunOnTheirCronAndLeaveLogs() throws Exception {
        String admin = token("admin", "admin123");
        String name = "j" + RandomUtil.randomString(6);
        JSONObject job = JSONUtil.createObj().set("jobName", name).set("invokeTarget", "testService.test").set("cronExpression", "bad");
        assertThat(postJson("/system/job", job, admin).getStr("errMessage")).startsWith("cron 表达式不正确");
        // This cron expression fires every second, so the 2.5 s wait gives both jobs time to run
        // and log.
        assertThat(postJson("/system/job", job.set("cronExpression", "* * * * * ?"), admin).getBool("success")).isTrue();
        String failing = name + "x";
        // The failing job names a bean that does not exist, so each run logs status 0.
        postJson("/system/job", job.clone().set("jobName", failing).set("invokeTarget", "noSuchBean.run()"), admin);
        Thread.sleep(2500);
        assertThat(logs(name, 1)).isPositive();
        assertThat(logs(failing, 0)).isPositive();

        Long id = get("/system/job/page", admin, "jobName", name).getJSONArray("data").getJSONObject(0).getLong("id");
        // The working job is paused with status 0 and the failing one deleted, found as id + 1 on
        // the assumption it was created right after.
        putJson("/system/job", job.set("id", id).set("status", 0), admin);
        del("/system/job/" + (id + 1), admin);
        // The 1.1 s pause lets any run already started finish before the snapshot; no new logs may
        // appear in the next 2.1 s.
        Thread.sleep(1100);
        int before = logs(name, 1) + logs(failing, 0);
        Thread.sleep(2100);
        assertThat(logs(name, 1) + logs(failing, 0)).isEqualTo(before);

        JSONObject log = get("/system/jobLog/page", admin, "jobName", failing).getJSONArray("data").getJSONObject(0);
        // The failing run's exception text names the missing bean.
        assertThat(log.getStr("exceptionInfo")).contains("noSuchBean");
        assertThat(del("/system/jobLog/" + log.getLong("id"), admin).getBool("success")).isTrue();
        // After the log is deleted, its detail has null data.
        assertThat(get("/system/jobLog/" + log.getLong("id"), admin).isNull("data")).isTrue();
    }

    @Test
    void districtsPageSaveAndDelete() throws Exception {
        String admin = token("admin", "admin123");
        // The key search is expected to return 北京城区 and 西城区 but not 崇文区, with a depth-1 entry
        // first.
        JSONArray page = get("/system/districts/page", admin, "key", "城").getJSONArray("data");
        assertThat(page.toList(JSONObject.class)).extracting(d -> d.getStr("name")).doesNotContain("崇文区").contains("北京城区", "西城区");
        assertThat(page.getJSONObject(0).getInt("deep")).isEqualTo(1);
        String name = "区" + RandomUtil.randomString(6);
        JSONObject entity = JSONUtil.createObj().set("parentId", 110100).set("name", name).set("deep", 2).set("deleted", 0);
        // The district is wrapped in an entity field; posting again with its id saves an edit, not
        // a new row.
        assertThat(postJson("/system/districts", JSONUtil.createObj().set("entity", entity), admin).getBool("success")).isTrue();
        Long id = jdbc.queryForObject("SELECT id FROM districts WHERE name = ?", Long.class, name);
        postJson("/system/districts", JSONUtil.createObj().set("entity", entity.set("id", id).set("name", name + "改")), admin);
        assertThat(get("/system/districts/detail/" + id, admin).getJSONObject("data").getStr("name")).isEqualTo(name + "改");
        del("/system/districts/" + id, admin);
        assertThat(get("/system/districts/detail/" + id, admin).isNull("data")).isTrue();
    }

    JSONArray dictData(String type, String token) throws Exception {
        return get("/system/dict/data/type/" + type, token).getJSONArray("data");
    }

    @Test
    void dictionariesStayCurrentThroughTheCache() throws Exception {
        String admin = token("admin", "admin123");
        String type = "t" + RandomUtil.randomString(6);
        JSONObject dictType = JSONUtil.createObj().set("dictName", type).set("dictType", "sys_user_sex");
        // sys_user_sex already exists, so a type with that key is refused before the random key is
        // used.
        assertThat(postJson("/system/dict/type", dictType, admin).getStr("errMessage")).contains("字典类型已存在");
        assertThat(postJson("/system/dict/type", dictType.set("dictType", type), admin).getBool("success")).isTrue();
        JSONObject data = JSONUtil.createObj().set("dictType", type).set("dictLabel", "B").set("dictValue", "b").set("dictSort", 2);
        postJson("/system/dict/data", data, admin);
        // Data come back ordered by dictSort, so A with sort 1 precedes B with sort 2; C reuses
        // value b and is refused.
        assertThat(dictData(type, admin).toList(JSONObject.class)).extracting(d -> d.getStr("dictLabel")).containsExactly("B");
        postJson("/system/dict/data", data.clone().set("dictLabel", "A").set("dictValue", "a").set("dictSort", 1), admin);
        assertThat(postJson("/system/dict/data", data.clone().set("dictLabel", "C"), admin).getStr("errMessage")).contains("字典键值已存在");
        assertThat(dictData(type, admin).toList(JSONObject.class)).extracting(d -> d.getStr("dictLabel")).containsExactly("A", "B");

        // Index 1 is B after sorting.
        Long id = dictData(type, admin).getJSONObject(1).getLong("id");
        putJson("/system/dict/data", data.set("id", id).set("dictLabel", "B2"), admin);
        assertThat(dictData(type, admin).getJSONObject(1).getStr("dictLabel")).isEqualTo("B2");
        // A change made straight in the database stays hidden behind the cached B2 until
        // refreshCache clears the cache.
        jdbc.update("UPDATE sys_dict_data SET dict_label = 'db' WHERE id = ?", id);
        assertThat(dictData(type, admin).getJSONObject(1).getStr("dictLabel")).isEqualTo("B2");
        del("/system/dict/type/refreshCache", admin);
        assertThat(dictData(type, admin).getJSONObject(1).getStr("dictLabel")).isEqualTo("db");
        del("/system/dict/data/" + id, admin);
        // Deleting B leaves only A; an unknown type gives an empty list, not an error.
        assertThat(dictData(type, admin)).hasSize(1);
        assertThat(dictData("no_such_type", admin)).isEmpty();
    }

    @Test
    void enumDictionaries() throws Exception {
        JSONArray order = dictData("OrderStatus", token("admin", "admin123"));
        // The OrderStatus dictionary comes from the enum, one entry per value; entry 2 has value
        // 40.
        assertThat(order).hasSize(OrderStatusConst.values().length);
        assertThat(order.getJSONObject(2).getStr("dictValue")).isEqualTo("40");
        assertThat(order.getJSONObject(2).getStr("dictLabel")).isEqualTo("已收件");
    }

    @Test
    void noticeCrud() throws Exception {
        String admin = token("admin", "admin123");
        String title = "n" + RandomUtil.randomString(6);
        JSONObject notice = JSONUtil.createObj().set("noticeTitle", title).set("noticeType", "1").set("noticeContent", "c");
        assertThat(postJson("/system/notice", notice, admin).getBool("success")).isTrue();
        // The notice is found by title and type to get its generated id.
        JSONObject row = get("/system/notice/page", admin, "noticeTitle", title, "noticeType", "1").getJSONArray("data").getJSONObject(0);
        putJson("/system/notice", notice.set("id", row.getLong("id")).set("noticeContent", "d"), admin);
        assertThat(get("/system/notice/" + row.getLong("id"), admin).getJSONObject("data").getStr("noticeContent")).isEqualTo("d");
        del("/system/notice/" + row.getLong("id"), admin);
        // After deletion a title search finds nothing.
        assertThat(get("/system/notice/page", admin, "noticeTitle", title).getInt("totalCount")).isZero();
    }
}
