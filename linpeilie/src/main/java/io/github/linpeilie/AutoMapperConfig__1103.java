/*
 * Shared MapStruct settings for mappers that reference this config.
 */
package io.github.linpeilie;

import org.mapstruct.Builder;
import org.mapstruct.MapperConfig;
import org.mapstruct.ReportingPolicy;

/**
 * Builders are disabled, and unmapped target properties pass without warnings.
 */
@MapperConfig(componentModel = "spring-lazy",
    uses = {ConverterMapperAdapter__1103.class},
    unmappedTargetPolicy = ReportingPolicy.IGNORE,
    builder = @Builder(buildMethod = "build", disableBuilder = true)
)
public interface AutoMapperConfig__1103 {

}
