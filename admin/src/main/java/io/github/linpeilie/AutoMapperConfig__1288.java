/*
 * Shared MapStruct configuration: mappers are built lazily as Spring beans, can use
 * ConverterMapperAdapter__1288, ignore unmapped target properties and never use builders.
 */
package io.github.linpeilie;

import org.mapstruct.Builder;
import org.mapstruct.MapperConfig;
import org.mapstruct.ReportingPolicy;

@MapperConfig(
        componentModel = "spring-lazy",
        uses = ConverterMapperAdapter__1288.class,
        unmappedTargetPolicy = ReportingPolicy.IGNORE,
        builder = @Builder(buildMethod = "build", disableBuilder = true)
)
public interface AutoMapperConfig__1288 {
}
