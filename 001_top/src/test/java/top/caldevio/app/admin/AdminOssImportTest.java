package top.caldevio.app.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONObject;
import cn.idev.excel.FastExcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class AdminOssImportTest extends AdminTestBase {

    @Test
    void uploadDownloadAndDelete() throws Exception {
        String admin = token("admin", "admin123");
        byte[] bytes = RandomUtil.randomBytes(5000);
        String name = "f" + RandomUtil.randomString(6) + ".bin";
        JSONObject oss = call(multipart("/system/oss/upload").file(new MockMultipartFile("file", name, "application/octet-stream", bytes)), admin)
                .getJSONObject("data");
        assertThat(oss.getStr("fileSuffix")).isEqualTo("bin");
        Long id = oss.getLong("id");
        byte[] downloaded = mvc.perform(get("/system/oss/download/" + id).header("Authorization", admin)).andReturn().getResponse().getContentAsByteArray();
        assertThat(downloaded).isEqualTo(bytes);
        assertThat(call(get("/system/oss/page").param("originalName", name), admin).getInt("totalCount")).isEqualTo(1);
        assertThat(call(get("/system/oss/listByIds/" + id + ",0"), admin).getJSONArray("data")).hasSize(1);
        assertThat(call(delete("/system/oss/" + id), admin).getBool("success")).isTrue();
        assertThat(call(get("/system/oss/download/" + id), admin).getStr("errMessage")).isEqualTo("文件数据不存在!");
    }

    @Test
    void importWritesUpdateStatements() throws Exception {
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        FastExcel.write(xlsx).head(List.of(List.of("社区编号"), List.of("房号"), List.of("收房日期"))).sheet()
                .doWrite(List.of(List.of("A01", "302", new GregorianCalendar(2024, 0, 15).getTime()),
                        List.of("B'02", "1101", new GregorianCalendar(2024, 5, 1).getTime())));
        File out = new File("update_statements_1.sql");
        try {
            assertThat(call(multipart("/demo/business/import").file(new MockMultipartFile("file", "h.xlsx", null, xlsx.toByteArray())),
                    token("admin", "admin123")).getBool("success")).isTrue();
            assertThat(FileUtil.readUtf8Lines(out)).containsExactly(
                    "UPDATE community_house SET take_house_date = '2024-01-15' WHERE full_code = 'A01-302';",
                    "UPDATE community_house SET take_house_date = '2024-06-01' WHERE full_code = 'B''02-1101';");
        } finally {
            FileUtil.del(out);
        }
    }
}
