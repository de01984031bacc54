package org.elbeno.data.validation;

import org.springframework.stereotype.Component;

/**
 * The validator that repositories are built with (a Spring bean, so that the repositories can be autowired).
 */
@Component
public class EntityValidator
{
}
