/*
 * Supplies @ExcelStream controller parameters from an uploaded workbook. As a WebMvcConfigurer, it
 * adds itself to the custom argument resolvers. For an annotated parameter it takes the multipart
 * part named file, reads the first sheet with FastExcel into row objects of the parameter's type
 * argument, and passes the method a Stream over those rows.
 */
package top.caldevio.common.excel.handler;

import cn.idev.excel.FastExcel;

import java.io.InputStream;
import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.core.ResolvableType;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.excel.annotion.ExcelStream;

/**
 * 用 FastExcel 读取上传的 xlsx，交给 @ExcelStream 参数一个行对象的 Stream
 */
@Component
public class ExcelStreamArgumentResolver implements HandlerMethodArgumentResolver, WebMvcConfigurer {

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(this);
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.hasParameterAnnotation(ExcelStream.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer container, NativeWebRequest webRequest,
                                  WebDataBinderFactory binderFactory) throws Exception {
        // A non-multipart request gives null here, and a missing file part gives null from
        // getFile. Both cases end in the same business error, which asks the user to upload the
        // file.
        MultipartHttpServletRequest request = webRequest.getNativeRequest(MultipartHttpServletRequest.class);
        MultipartFile file = request == null ? null : request.getFile("file");
        if (file == null) {
            throw new PlatformException("请上传 Excel 文件");
        }
        // The row class is the Stream's type argument, so a Stream<UserExcel> parameter reads each
        // row into a UserExcel.
        Class<?> rowType = ResolvableType.forMethodParameter(parameter).resolveGeneric(0);
        try (InputStream in = file.getInputStream()) {
            // doReadSync loads every row into a list before the stream is built. The whole sheet
            // is therefore held in memory, and the input stream can be closed before the
            // controller runs.
            return FastExcel.read(in).head(rowType).sheet().doReadSync().stream();
        }
    }
}
