package org.elbeno.data.support;

import org.springframework.stereotype.Component;

/**
 * The query resolver that repositories are built with (a Spring bean, so that the repositories can be autowired).
 */
@Component
public class QueryResolver
{
}
