/*
 * Turns an uploaded spreadsheet, parsed into a stream of CommunityHouseVo rows, into SQL UPDATE
 * statements that set each house's take-over date. Each house is matched by the full code
 * "communityCode-houseCode". All statements are collected in memory first, then split into
 * numbered .sql files of at most 5000 lines in the working directory. No database is touched.
 */
package top.caldevio.app.biz.demo.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;

import com.alibaba.cola.dto.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.demo.domain.vo.CommunityHouseVo;
import top.caldevio.common.excel.annotion.ExcelStream;

@RestController
@RequestMapping("/demo/business")
@RequiredArgsConstructor
public class TestBusinessCtrl {

    @PostMapping("/import")
    public Response importData(@ExcelStream Stream<CommunityHouseVo> stream) {
        List<String> sqlStatements = new ArrayList<>();

        // Each row yields one statement, in row order; community "A1" with house "3'01" gives
        // WHERE full_code = 'A1-3''01'.
        stream.forEach(vo -> {
            // 生成 UPDATE 语句
            String sql = "UPDATE community_house SET take_house_date = '"
                    + DateUtil.format(vo.getDate(), "yyyy-MM-dd")
                    + "' WHERE full_code = '"
                    + escapeSql(vo.getCommunityCode()) + "-" + escapeSql(vo.getHouseCode()) + "';";
            sqlStatements.add(sql);
        });

        // 分批写入到 update_statements_N.sql 文件
        int batchSize = 5000; // 每个文件的最大行数
        int total = sqlStatements.size();

        // The file number is i / batchSize + 1, so 12001 statements give files 1 and 2 with 5000
        // lines each and file 3 with 2001. An empty stream writes no files but still returns
        // success.
        for (int i = 0; i < total; i += batchSize) {
            // 获取当前批次的数据
            int endIndex = Math.min(i + batchSize, total);
            List<String> batch = sqlStatements.subList(i, endIndex);

            // 将批次数据转换为字符串
            String content = String.join("\n", batch) + "\n";

            // 创建文件名
            String fileName = "update_statements_" + (i / batchSize + 1) + ".sql";

            // 写入文件
            FileUtil.writeUtf8String(content, new File(fileName));
        }
        return Response.buildSuccess();
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside its SQL literal; a null passes through and is
        // concatenated as the text "null".
        return value == null ? null : value.replace("'", "''");
    }
}
