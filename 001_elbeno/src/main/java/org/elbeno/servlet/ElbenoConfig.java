package org.elbeno.servlet;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * The program's Spring context: the bean "database" over the models that the options name (ngs, with the
 * imported system, observ and auth models), the services and the repositories of those models. The system
 * property elbeno.test=true selects the options' test database.
 */
@Configuration
@ComponentScan({ "org.elbeno.service", "org.elbeno.omx.core", "org.elbeno.omx.observ", "org.elbeno.omx.auth",
		"org.elbeno.data" })
public class ElbenoConfig
{
	@Bean(name = "database")
	public Database database()
	{
		return new JpaDatabase(new UsedElbenoOptions(), Boolean.getBoolean("elbeno.test"), "org.elbeno.omx.ngs",
				"org.elbeno.omx.core", "org.elbeno.omx.observ", "org.elbeno.omx.auth");
	}
}
