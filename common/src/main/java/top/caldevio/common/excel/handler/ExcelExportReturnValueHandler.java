/*
 * Lets a controller method marked @ExcelExport return a List that is streamed to the client as an
 * xlsx download instead of JSON. Once all singletons exist, this handler puts itself at the front
 * of the adapter's return-value handlers, so it is consulted before the body handlers.
 * supportsReturnType claims only annotated methods, and handleReturnValue then writes the workbook
 * directly to the servlet response.
 */
package top.caldevio.common.excel.handler;

import cn.idev.excel.FastExcel;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.core.MethodParameter;
import org.springframework.core.ResolvableType;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

import top.caldevio.common.excel.annotion.ExcelExport;

/**
 * 处理 @ExcelExport 方法的返回值，排在 JSON 处理之前
 */
@Component
@RequiredArgsConstructor
public class ExcelExportReturnValueHandler implements HandlerMethodReturnValueHandler, SmartInitializingSingleton {
    private final RequestMappingHandlerAdapter adapter;

    @Override
    public void afterSingletonsInstantiated() {
        // The adapter's handlers are copied into a new list, this handler is inserted at index 0,
        // and the list is set back. The first handler that supports a return type wins, so without
        // the front position the @ResponseBody handler would serialize the list as JSON.
        List<HandlerMethodReturnValueHandler> handlers = new ArrayList<>(adapter.getReturnValueHandlers());
        handlers.add(0, this);
        adapter.setReturnValueHandlers(handlers);
    }

    @Override
    public boolean supportsReturnType(MethodParameter returnType) {
        return returnType.hasMethodAnnotation(ExcelExport.class);
    }

    @Override
    public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer container,
                                  NativeWebRequest webRequest) throws Exception {
        // Marks the request as handled so no view rendering follows the raw write.
        container.setRequestHandled(true);
        // The file name comes from the controller method, so exportUsers gives exportUsers.xlsx.
        String fileName = returnType.getMethod().getName() + ".xlsx";
        // The row class is the first type argument of the declared return type, so List<UserExcel>
        // writes UserExcel columns.
        Class<?> rowType = ResolvableType.forMethodReturnType(returnType.getMethod()).resolveGeneric(0);
        HttpServletResponse response = webRequest.getNativeResponse(HttpServletResponse.class);
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // The filename* form carries the percent-encoded UTF-8 name, which keeps non-ASCII file
        // names intact.
        response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(fileName, StandardCharsets.UTF_8));
        FastExcel.write(response.getOutputStream(), rowType).sheet().doWrite((List<?>) returnValue);
    }
}
