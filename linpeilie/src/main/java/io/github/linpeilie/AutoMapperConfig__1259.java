/*
 * Shared MapStruct settings inherited by mappers that reference this config.
 */
package io.github.linpeilie;

import org.mapstruct.Builder;
import org.mapstruct.MapperConfig;
import org.mapstruct.ReportingPolicy;

/**
 * Builders are disabled, so targets are set directly and the build method name is unused.
 */
@MapperConfig(
        componentModel = "spring-lazy",
        uses = ConverterMapperAdapter__1259.class,
        unmappedTargetPolicy = ReportingPolicy.IGNORE,
        builder = @Builder(
                disableBuilder = true,
                buildMethod = "build"
        )
)
public interface AutoMapperConfig__1259 {
}
