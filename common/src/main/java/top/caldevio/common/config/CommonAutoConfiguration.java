package top.caldevio.common.config;

import com.baomidou.mybatisplus.autoconfigure.MybatisPlusAutoConfiguration;

import org.apache.ibatis.annotations.Mapper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

/**
 * 公共模块自动配置
 */
@AutoConfiguration(before = MybatisPlusAutoConfiguration.class)
@ComponentScan("top.caldevio.common")
@MapperScan(basePackages = "top.caldevio", annotationClass = Mapper.class)
public class CommonAutoConfiguration {
}
