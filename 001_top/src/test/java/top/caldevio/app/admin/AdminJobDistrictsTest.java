package top.caldevio.app.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

import top.caldevio.app.biz.demo.services.TestService;

class AdminJobDistrictsTest extends AdminTestBase {
    @Autowired
    TestService testService;
    @Autowired
    ThreadPoolTaskExecutor threadPoolTaskExecutor;

    int logs(String jobName, int status) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM sys_job_log WHERE job_name = ? AND status = ?", Integer.class, jobName, status);
    }

    @Test
    void jobsRunOnTheirCronAndLeaveLogs() throws Exception {
        String admin = token("admin", "admin123");
        String name = "j" + RandomUtil.randomString(6);
        JSONObject job = JSONUtil.createObj().set("jobName", name).set("invokeTarget", "testService.test").set("cronExpression", "bad");
        assertThat(postJson("/system/job", job, admin).getStr("errMessage")).startsWith("cron 表达式不正确");
        assertThat(postJson("/system/job", job.set("cronExpression", "* * * * * ?"), admin).getBool("success")).isTrue();
        String failing = name + "x";
        postJson("/system/job", job.clone().set("jobName", failing).set("invokeTarget", "noSuchBean.run()"), admin);
        Thread.sleep(2500);
        assertThat(logs(name, 1)).isPositive();
        assertThat(logs(failing, 0)).isPositive();

        Long id = call(get("/system/job/page").param("jobName", name), admin).getJSONArray("data").getJSONObject(0).getLong("id");
        putJson("/system/job", job.set("id", id).set("status", 0), admin);
        call(delete("/system/job/" + (id + 1)), admin);
        Thread.sleep(1100);
        int before = logs(name, 1) + logs(failing, 0);
        Thread.sleep(2100);
        assertThat(logs(name, 1) + logs(failing, 0)).isEqualTo(before);

        JSONObject log = call(get("/system/jobLog/page").param("jobName", failing), admin).getJSONArray("data").getJSONObject(0);
        assertThat(log.getStr("exceptionInfo")).contains("noSuchBean");
        assertThat(call(delete("/system/jobLog/" + log.getLong("id")), admin).getBool("success")).isTrue();
        assertThat(call(get("/system/jobLog/" + log.getLong("id")), admin).isNull("data")).isTrue();
    }

    @Test
    void asyncServiceRunsOnThePool() throws Exception {
        long before = threadPoolTaskExecutor.getThreadPoolExecutor().getTaskCount();
        testService.test();
        assertThat(threadPoolTaskExecutor.getThreadPoolExecutor().getTaskCount()).isEqualTo(before + 1);
    }

    @Test
    void districtsPageSaveAndDelete() throws Exception {
        String admin = token("admin", "admin123");
        JSONArray page = call(get("/system/districts/page").param("key", "城"), admin).getJSONArray("data");
        assertThat(page.toList(JSONObject.class)).extracting(d -> d.getStr("name")).doesNotContain("崇文区").contains("北京城区", "西城区");
        assertThat(page.getJSONObject(0).getInt("deep")).isEqualTo(1);
        String name = "区" + RandomUtil.randomString(6);
        JSONObject entity = JSONUtil.createObj().set("parentId", 110100).set("name", name).set("deep", 2).set("deleted", 0);
        assertThat(postJson("/system/districts", JSONUtil.createObj().set("entity", entity), admin).getBool("success")).isTrue();
        Long id = jdbc.queryForObject("SELECT id FROM districts WHERE name = ?", Long.class, name);
        postJson("/system/districts", JSONUtil.createObj().set("entity", entity.set("id", id).set("name", name + "改")), admin);
        assertThat(call(get("/system/districts/detail/" + id), admin).getJSONObject("data").getStr("name")).isEqualTo(name + "改");
        call(delete("/system/districts/" + id), admin);
        assertThat(call(get("/system/districts/detail/" + id), admin).isNull("data")).isTrue();
    }
}
