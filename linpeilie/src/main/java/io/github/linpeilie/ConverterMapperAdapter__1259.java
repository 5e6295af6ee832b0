/*
 * Spring bean listed in the mapper config's uses, holding an injected Converter.
 */
package io.github.linpeilie;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConverterMapperAdapter__1259 {

    @Autowired
    private Converter converter;

}
