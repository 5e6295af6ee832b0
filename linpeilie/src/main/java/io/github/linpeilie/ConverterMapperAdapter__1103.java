/*
 * Spring bean that the mapper config lists in uses, holding an injected Converter.
 */
package io.github.linpeilie;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConverterMapperAdapter__1103 {

    @Autowired
    private Converter converter;
}
