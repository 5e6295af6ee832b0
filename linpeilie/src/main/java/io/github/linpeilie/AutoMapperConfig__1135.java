/*
 * Shared MapStruct settings that mappers pick up through their config attribute, pulling in the
 * adapter bean.
 */
package io.github.linpeilie;

import org.mapstruct.Builder;
import org.mapstruct.MapperConfig;
import org.mapstruct.ReportingPolicy;

/**
 * Unmapped target properties are silently ignored, and targets are built without builders.
 */
@MapperConfig(
        componentModel = "spring-lazy",
        uses = ConverterMapperAdapter__1135.class,
        unmappedTargetPolicy = ReportingPolicy.IGNORE,
        builder = @Builder(disableBuilder = true)
)
public interface AutoMapperConfig__1135 {
}
