package org.elbeno.servlet;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * The program's Spring context: the bean "database" over the models that the options name (ngs, with the
 * imported system, observ and auth models) and the services. The system property elbeno.test=true selects the
 * options' test database.
 */
@Configuration
@ComponentScan("org.elbeno.service")
public class ElbenoConfig
{
	@Bean(name = "database")
	public Database database()
	{
		return new JpaDatabase(new UsedElbenoOptions(), Boolean.getBoolean("elbeno.test"), "org.elbeno.omx.ngs",
				"org.elbeno.omx.core", "org.elbeno.omx.observ", "org.elbeno.omx.auth");
	}
}
