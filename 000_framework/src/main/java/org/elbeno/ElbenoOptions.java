/*
 * Holds an application's settings as public fields that other code reads directly, such as
 * JpaDatabase reading the database settings. None of the fields has an initializer, so an
 * unassigned String, List or enum stays null, a boolean stays false and the port stays 0. The
 * class is Serializable, so a settings object can be written out and read back together with
 * anything that serializes it.
 */
package org.elbeno;

import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Level;

/**
 * The settings of an application; a subclass assigns them in its constructor. The program reads its database
 * settings (db_driver, db_uri, db_user, db_password, db_test_uri, db_test_user, db_test_password,
 * hibernate_dialect) from here.
 */
public class ElbenoOptions implements Serializable
{
	/**
	 * A fixed serialization version, so serialized settings still load after compatible changes to
	 * the field set.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * JPA is the only mapper choice, and mapper_implementation stays null until a subclass assigns
	 * it.
	 */
	public enum MapperImplementation
	{
		JPA
	}

	/**
	 * CONSOLE is the one value that log_target can hold.
	 */
	public enum LogTarget
	{
		CONSOLE
	}

	public String auth_loginclass;
	public String auth_redirect;
	public boolean auth_use_dialog;
	public List<String> authorizable;
	public boolean block_webspiders;
	/**
	 * JpaDatabase hands this value to Hibernate as the JDBC driver class name.
	 */
	public String db_driver;
	public String db_filepath;
	public String db_jndiname;
	public String db_mode;
	public String db_password;
	public String db_test_password;
	public String db_test_uri;
	public String db_test_user;
	/**
	 * JpaDatabase uses db_uri, db_user and db_password when it is built with test set to false,
	 * and the three db_test_* fields in their place when test is true.
	 */
	public String db_uri;
	public String db_user;
	public String decorator_overriders;
	public boolean delete_generated_folder;
	public boolean disable_decorators;
	public String example_data_dir;
	public boolean exclude_system;
	public boolean generate_BOT;
	public boolean generate_Python;
	public boolean generate_R;
	public boolean generate_cpp;
	public boolean generate_db;
	public boolean generate_decorators;
	public boolean generate_doc;
	public boolean generate_entityio;
	public boolean generate_frontcontroller;
	public boolean generate_html;
	public boolean generate_metadata;
	public boolean generate_mobile;
	public boolean generate_model;
	public boolean generate_options;
	public boolean generate_persistence;
	public boolean generate_plugins;
	public boolean generate_rdf;
	public boolean generate_rest;
	public boolean generate_soap;
	public boolean generate_sql;
	public boolean generate_tests;
	/**
	 * Holds only the simple class name, because JpaDatabase puts org.hibernate.dialect. in front
	 * of it: a value X becomes org.hibernate.dialect.X.
	 */
	public String hibernate_dialect;
	public String hibernate_search_index_base;
	public List<String> import_model_database;
	public boolean jpa_use_sequence;
	public String log4j_properties_uri;
	public Level log_level;
	public LogTarget log_target;
	public String mail_smtp_au;
	public String mail_smtp_from;
	public String mail_smtp_hostname;
	/**
	 * A primitive int, so an unset port reads as 0 rather than null.
	 */
	public int mail_smtp_port;
	public String mail_smtp_protocol;
	public String mail_smtp_user;
	public MapperImplementation mapper_implementation;
	public List<String> model_database;
	public String object_relational_mapping;
	public String output_cpp;
	public String output_dir;
	public String output_doc;
	public String output_hand;
	public String output_python;
	public String output_sql;
	public String output_src;
	public String output_web;
	public String render_decorator;
}
