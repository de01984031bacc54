/*
 * Supplies one fixed configuration as a subclass of ElbenoOptions, whose constructor assigns
 * concrete values to inherited fields: which generators run, where each kind of output goes, and
 * how the database, mail, authentication and logging are set up. Nothing is read from outside.
 * Callers construct an instance and read its fields. The superclass constructor runs before this
 * body, so these assignments replace whatever values it set.
 */
package org.elbeno.servlet;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.elbeno.ElbenoOptions;

/**
 * Fixes every generator and runtime option in the constructor by overwriting fields inherited from
 * ElbenoOptions, so each new instance starts with these values.
 */
public class UsedElbenoOptions extends ElbenoOptions
{
	/**
	 * Fixes the serialization version, so a serialized instance can be read back by this class
	 * only while this number is unchanged.
	 */
	private static final long serialVersionUID = 345675892563442346L;

	public UsedElbenoOptions()
	{
		generate_sql = true;
		// Wrapping the empty array in a new ArrayList gives a resizable list rather than the
		// fixed-size view Arrays.asList returns.
		model_database = new ArrayList<String>(Arrays.asList(
				new String[0]));
		mail_smtp_hostname = "smtp.gmail.com";
		object_relational_mapping = "subclass_per_table";
		output_hand = "/Users/developer/projects/elbeno/target/checkout/elbeno-app-omx/target/generated-sources/elbeno/src/main/java/";
		db_password = "xxxxxx";
		mail_smtp_port = 465;
		generate_mobile = false;
		generate_html = false;
		generate_model = true;
		mapper_implementation = MapperImplementation.JPA;
		generate_doc = true;
		// Copying into an ArrayList keeps the four entries in this order and lets callers add or
		// remove entries later.
		import_model_database = new ArrayList<String>(Arrays.asList(
				"model/system.xml",
				"model/observ.xml",
				"model/auth.xml",
				"model/study.xml"));
		generate_persistence = true;
		generate_tests = false;
		generate_decorators = false;
		auth_redirect = "";
		decorator_overriders = "";
		log4j_properties_uri = "";
		db_user = "elbeno";
		mail_smtp_user = "";
		output_cpp = "/Users/developer/projects/elbeno/target/checkout/elbeno-app-omx/target/generated-sources/elbeno/generated/cpp/";
		mail_smtp_protocol = "smtps";
		generate_soap = false;
		db_test_password = "xxxxxx";
		example_data_dir = "data";
		db_driver = "com.mysql.jdbc.Driver";
		// Starts as an empty but resizable list, built the same way as model_database.
		authorizable = new ArrayList<String>(Arrays.asList(new String[0]));
		block_webspiders = false;
		log_target = LogTarget.CONSOLE;
		output_dir = "generated";
		mail_smtp_from = "";
		generate_rest = true;
		output_src = "/Users/developer/projects/elbeno/target/checkout/elbeno-app-omx/target/generated-sources/elbeno/java/";
		hibernate_search_index_base = "/tmp/lucene";
		jpa_use_sequence = false;
		generate_frontcontroller = true;
		generate_options = true;
		exclude_system = true;
		// The two literals join into one JDBC URL whose query string carries driver options.
		db_uri = "jdbc:mysql://localhost/omx?"
				+ "innodb_autoinc_lock_mode=2&rewriteBatchedStatements=true";
		generate_entityio = true;
		db_jndiname = "elbeno_jndi";
		output_python = "/Users/developer/projects/elbeno/target/checkout/elbeno-app-omx/target/generated-sources/elbeno/generated/python/";
		// The test URL keeps only the first of the two query options used by db_uri.
		db_test_uri = "jdbc:mysql://localhost/elbeno_test?"
				+ "innodb_autoinc_lock_mode=2";
		auth_loginclass = "org.elbeno.omx.auth.DatabaseLogin";
		generate_plugins = false;
		mail_smtp_au = "";
		generate_cpp = false;
		delete_generated_folder = true;
		db_test_user = "elbeno";
		disable_decorators = false;
		hibernate_dialect = "MySQL5InnoDBDialect";
		db_filepath = "omx/";
		generate_metadata = true;
		generate_Python = false;
		generate_rdf = false;
		auth_use_dialog = true;
		log_level = Level.INFO;
		output_doc = "/Users/developer/projects/elbeno/target/checkout/elbeno-app-omx/target/generated-sources/elbeno/doc/generated-doc/";
		render_decorator = "org.elbeno.framework.ui.html.render.LinkoutRenderDecorator";
		generate_R = false;
		output_web = "/Users/developer/projects/elbeno/target/checkout/elbeno-app-omx/target/generated-sources/elbeno/webapp/";
		output_sql = "/Users/developer/projects/elbeno/target/checkout/elbeno-app-omx/target/generated-sources/elbeno/sql/";
		generate_BOT = false;
		db_mode = "standalone";
		generate_db = true;
	}

	/**
	 * Set by its own initializer rather than in the constructor; that initializer runs before the
	 * constructor body.
	 */
	public String appName = "elbeno";
}
