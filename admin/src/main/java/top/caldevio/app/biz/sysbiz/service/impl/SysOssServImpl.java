/*
 * Stores uploaded files in an S3-compatible bucket and keeps one SysOss row per object. Upload
 * writes the object, then saves a row holding its key, URL and metadata. Download looks up the row
 * and streams the object into the HTTP response. Delete removes the objects before the rows. The
 * S3 client is built once in the constructor from oss.* properties and shared by all calls.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.core.checksums.RequestChecksumCalculation;
import software.amazon.awssdk.core.sync.RequestBody;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.S3Configuration;

import top.caldevio.app.biz.sysapi.bean.model.oss.SysOss;
import top.caldevio.app.biz.sysapi.bean.params.sysOss.SysOssListParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysOss.SysOssVo;
import top.caldevio.app.biz.sysbiz.mapper.SysOssMapper;
import top.caldevio.app.biz.sysbiz.service.SysOssServ;
import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysOssServImpl extends CrudServImpl<SysOssMapper, SysOss, SysOssVo, Void, SysOssListParam> implements SysOssServ {
    /**
     * Kept to build the stored URL in the form endpoint/bucket/key.
     */
    private final String endpoint;
    private final String bucket;
    private final S3Client s3;

    public SysOssServImpl(@Value("${oss.endpoint}") String endpoint, @Value("${oss.bucket}") String bucket,
                          @Value("${oss.region}") String region, @Value("${oss.access-key}") String accessKey,
                          @Value("${oss.secret-key}") String secretKey) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        // Path-style access puts the bucket in the URL path, matching the URL that upload stores.
        // Chunked encoding is off, and request checksums are calculated only when an operation
        // requires them.
        this.s3 = S3Client.builder().endpointOverride(URI.create(endpoint)).region(Region.of(region))
                .serviceConfiguration(S3Configuration.builder().pathStyleAccessEnabled(true).chunkedEncodingEnabled(false).build())
                .requestChecksumCalculation(RequestChecksumCalculation.WHEN_REQUIRED)
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create(accessKey, secretKey))).build();
    }

    @Override
    protected Wrapper<SysOss> buildQuery(SysOssListParam param) {
        // The original name filters by substring and the suffix by exact match, each only when
        // non-blank; newest files come first.
        return Wrappers.<SysOss>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getOriginalName()), SysOss::getOriginalName, param.getOriginalName())
                .eq(StrUtil.isNotBlank(param.getFileSuffix()), SysOss::getFileSuffix, param.getFileSuffix())
                .orderByDesc(SysOss::getId);
    }

    @Override
    public List<SysOssVo> queryByIds(List<Long> ids) {
        // Ids with no row are simply missing from the result.
        return MapstructUtils.convert(listByIds(ids), SysOssVo.class);
    }

    @Override
    public SysOssVo upload(MultipartFile file) {
        // extName takes the text after the last dot; emptyToNull turns a name without an extension
        // into null, so the key gets no trailing dot.
        String suffix = StrUtil.emptyToNull(FileUtil.extName(file.getOriginalFilename()));
        // The key is a date folder plus a 32-character UUID, e.g. report.pdf becomes
        // yyyy/MM/dd/<uuid>.pdf. The original name is not part of the key, so two uploads with the
        // same name get different keys.
        String key = DateUtil.format(DateUtil.date(), "yyyy/MM/dd/") + IdUtil.fastSimpleUUID() + (suffix == null ? "" : "." + suffix);
        try {
            // The whole file is read into memory, and the object is written before the row, so a
            // failed upload leaves no record.
            s3.putObject(b -> b.bucket(bucket).key(key).contentType(file.getContentType()), RequestBody.fromBytes(file.getBytes()));
        } catch (IOException e) {
            // Only reading the multipart file throws IOException here; S3 SDK errors are runtime
            // exceptions and pass through unwrapped.
            throw new PlatformException("上传文件失败：" + e.getMessage());
        }
        SysOss oss = new SysOss();
        oss.setFileName(key);
        oss.setOriginalName(file.getOriginalFilename());
        oss.setFileSuffix(suffix);
        oss.setUrl(endpoint + "/" + bucket + "/" + key);
        oss.setFileSize(file.getSize());
        oss.setContentType(file.getContentType());
        save(oss);
        return MapstructUtils.convert(oss, SysOssVo.class);
    }

    @Override
    public void download(Long ossId, HttpServletResponse response) throws IOException {
        SysOss oss = getById(ossId);
        if (oss == null) {
            // Checked before touching the response, so a missing row leaves the headers unset.
            throw new PlatformException("文件数据不存在!");
        }
        // Falls back to application/octet-stream when no content type was stored.
        response.setContentType(StrUtil.blankToDefault(oss.getContentType(), "application/octet-stream"));
        // filename* carries the UTF-8 percent-encoded original name. URLEncoder writes a space as
        // "+", which this header would show literally, so "my report.pdf" is sent as
        // my%20report.pdf.
        response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''"
                + URLEncoder.encode(oss.getOriginalName(), StandardCharsets.UTF_8).replace("+", "%20"));
        // Copies the object stream straight into the response output without holding the whole
        // file.
        s3.getObject(b -> b.bucket(bucket).key(oss.getFileName()), (resp, in) -> in.transferTo(response.getOutputStream()));
    }

    @Override
    public boolean delByIds(List<Long> ids) {
        // Deletes objects first, one call per row found; if an S3 delete throws, no rows are
        // removed.
        listByIds(ids).forEach(oss -> s3.deleteObject(b -> b.bucket(bucket).key(oss.getFileName())));
        return super.delByIds(ids);
    }
}
