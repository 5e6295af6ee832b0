/*
 * Maps a boolean or an affected-row count to a success response or a generic FAIL response.
 */
package top.caldevio.common.core.util;

import com.alibaba.cola.dto.Response;

import top.caldevio.common.core.enums.ResultCode;

/**
 * 响应构建
 */
public class ResponseUtils {

    public static Response ofResult(boolean result) {
        return result ? Response.buildSuccess() : Response.buildFailure(ResultCode.FAIL.getCode(), ResultCode.FAIL.getMessage());
    }

    public static Response ofRows(int rows) {
        // Any positive count is success. Zero rows, for example an update that matched nothing,
        // becomes a failure.
        return ofResult(rows > 0);
    }
}
