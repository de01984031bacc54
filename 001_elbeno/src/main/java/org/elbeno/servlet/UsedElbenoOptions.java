/*
 * Holds one fixed set of code-generator settings in a subclass of ElbenoOptions. Its constructor
 * overwrites the inherited fields with literals that cover which model files are read, which
 * outputs are generated and where they are written, and the database, mail, logging and login
 * settings. Nothing is read from outside, so changing a setting means editing the constructor;
 * appName is the one field added here.
 */
package org.elbeno.servlet;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.elbeno.ElbenoOptions;

public class UsedElbenoOptions extends ElbenoOptions 
{
	/**
	 * Serialization version id; changing it stops instances serialized under the old id from being
	 * read back.
	 */
	private static final long serialVersionUID = 345675892563442346L;

	public String appName = "org.elbeno.omx";
	
	/**
	 * Fixed generator settings, applied over the ElbenoOptions defaults at construction.
	 */
	public UsedElbenoOptions(){
		 generate_sql = true;
		 // Wrapped in a new ArrayList because Arrays.asList gives a fixed-size list, so the field
		 // can still be added to.
		 model_database = new ArrayList<String>(Arrays.asList("model/ngs.xml"));
		 mail_smtp_hostname = "smtp.gmail.com";
		 object_relational_mapping = "subclass_per_table";
		 output_hand = "/Users/devuser/projects/elbeno/target/checkout/elbeno-app-ngs/target/generated-sources/elbeno/src/main/java/";
		 db_password = "xxxxxx";
		 mail_smtp_port = 465;
		 generate_mobile = false;
		 generate_html = false;
		 generate_model = true;
		 mapper_implementation = MapperImplementation.JPA;
		 generate_doc = true;
		 // Same wrapping as model_database, giving a growable list of three imported model files.
		 import_model_database = new ArrayList<String>(Arrays.asList("model/system.xml", "model/observ.xml", "model/auth.xml"));
		 generate_persistence = true;
		 generate_tests = false;
		 generate_decorators = false;
		 auth_redirect = "";
		 decorator_overriders = "";
		 log4j_properties_uri = "";
		 db_user = "elbeno";
		 mail_smtp_user = "";
		 output_cpp = "/Users/devuser/projects/elbeno/target/checkout/elbeno-app-ngs/target/generated-sources/elbeno/generated/cpp/";
		 mail_smtp_protocol = "smtps";
		 generate_soap = false;
		 db_test_password = "xxxxxx";
		 example_data_dir = "data";
		 db_driver = "com.mysql.jdbc.Driver";
		 // An empty list that can still be added to.
		 authorizable = new ArrayList<String>(Arrays.asList());
		 block_webspiders = false;
		 log_target = LogTarget.CONSOLE;
		 // Relative, unlike the absolute output paths set around it.
		 output_dir = "generated";
		 mail_smtp_from = "";
		 generate_rest = true;
		 output_src = "/Users/devuser/projects/elbeno/target/checkout/elbeno-app-ngs/target/generated-sources/elbeno/java/";
		 hibernate_search_index_base = "/tmp/lucene";
		 jpa_use_sequence = false;
		 generate_frontcontroller = true;
		 generate_options = true;
		 exclude_system = true;
		 // The part after the question mark carries options for the MySQL JDBC driver named in
		 // db_driver; db_test_uri repeats only the first of them.
		 db_uri = "jdbc:mysql://localhost/ngs?innodb_autoinc_lock_mode=2&rewriteBatchedStatements=true";
		 generate_entityio = true;
		 db_jndiname = "elbeno_jndi";
		 output_python = "/Users/devuser/projects/elbeno/target/checkout/elbeno-app-ngs/target/generated-sources/elbeno/generated/python/";
		 db_test_uri = "jdbc:mysql://localhost/elbeno_test?innodb_autoinc_lock_mode=2";
		 auth_loginclass = "org.elbeno.omx.auth.DatabaseLogin";
		 generate_plugins = false;
		 mail_smtp_au = "";
		 generate_cpp = false;
		 delete_generated_folder = true;
		 db_test_user = "elbeno";
		 disable_decorators = false;
		 hibernate_dialect = "MySQL5InnoDBDialect";
		 db_filepath = "ngs/";
		 generate_metadata = true;
		 generate_Python = false;
		 generate_rdf = false;
		 auth_use_dialog = false;
		 log_level = Level.INFO;
		 output_doc = "/Users/devuser/projects/elbeno/target/checkout/elbeno-app-ngs/target/generated-sources/elbeno/doc/generated-doc/";
		 render_decorator = "org.elbeno.framework.ui.html.render.LinkoutRenderDecorator";
		 generate_R = false;
		 output_web = "/Users/devuser/projects/elbeno/target/checkout/elbeno-app-ngs/target/generated-sources/elbeno/webapp/";
		 output_sql = "/Users/devuser/projects/elbeno/target/checkout/elbeno-app-ngs/target/generated-sources/elbeno/sql/";
		 generate_BOT = false;
		 db_mode = "standalone"; 
		 generate_db = true;
	}
}
