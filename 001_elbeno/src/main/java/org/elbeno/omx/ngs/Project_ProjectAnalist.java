/*
 * Links one NgsUser, held as projectAnalist, to one Project, with a generated autoid as the key;
 * both references are eager many-to-one joins that must not be null. For each reference the class
 * also keeps a transient id and a transient label, so a link can be described by ids and names
 * without loading the referenced objects. The id and label getters prefer the loaded object and
 * fall back to the transient values. set(Tuple, strict) accepts many spellings of each key and
 * applies them in a fixed order, where later matches overwrite earlier ones. Equality and hashing
 * use only the pair of references, the same pair that findByProjectAnalistProject searches by.
 */
package org.elbeno.omx.ngs;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.Query;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;

@XmlAccessorType(XmlAccessType.FIELD)
public class Project_ProjectAnalist extends AbstractEntity
{
	private static final long serialVersionUID = 1L;

	public static Query<? extends Project_ProjectAnalist> query(Database db)
	{
		return db.query(Project_ProjectAnalist.class);
	}

	public static List<? extends Project_ProjectAnalist> find(Database db, QueryRule... rules)
			throws DatabaseException
	{
		return db.find(Project_ProjectAnalist.class, rules);
	}

	/**
	 * Returns the first row with that autoid, or null when none matches.
	 */
	public static Project_ProjectAnalist findByAutoid(Database db, Integer autoid)
			throws DatabaseException
	{
		Query<Project_ProjectAnalist> q = db.query(Project_ProjectAnalist.class);
		q.eq(Project_ProjectAnalist.AUTOID, autoid);
		List<Project_ProjectAnalist> result = q.find();
		if (result.size() > 0)
			return result.get(0);
		return null;
	}

	/**
	 * Both conditions go into one query, so a row must match the user id and the project id
	 * together; the first hit is returned, or null if there is none.
	 */
	public static Project_ProjectAnalist findByProjectAnalistProject(Database db,
			Integer projectAnalist, Integer project) throws DatabaseException
	{
		Query<Project_ProjectAnalist> q = db.query(Project_ProjectAnalist.class);
		q.eq(Project_ProjectAnalist.PROJECTANALIST, projectAnalist);
		q.eq(Project_ProjectAnalist.PROJECT, project);
		List<Project_ProjectAnalist> result = q.find();
		if (result.size() > 0)
			return result.get(0);
		return null;
	}

	/**
	 * The USERNAME and PROJECTNAME names address label values held in transient fields, not
	 * columns of this table.
	 */
	public static final String AUTOID = "autoid";
	public static final String PROJECTANALIST = "ProjectAnalist";
	public static final String PROJECTANALIST_USERNAME = "ProjectAnalist_UserName";
	public static final String PROJECT = "Project";
	public static final String PROJECT_PROJECTNAME = "Project_ProjectName";

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "autoid", nullable = false)
	@XmlElement(name = "autoid")
	private Integer autoid = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ProjectAnalist", nullable = false)
	@NotNull
	private NgsUser projectAnalist = null;

	/**
	 * Holds a user id set without a loaded NgsUser; getProjectAnalist_Id reads it only when
	 * projectAnalist is null.
	 */
	@Transient
	private Integer projectAnalist_id = null;

	/**
	 * Fallback for the user's name, returned by getProjectAnalist_UserName only when no NgsUser is
	 * attached.
	 */
	@Transient
	private String projectAnalist_UserName = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "Project", nullable = false)
	@NotNull
	private Project project = null;

	/**
	 * Project counterparts of the two transient user fields, with the same fallback rule in
	 * getProject_Id and getProject_ProjectName.
	 */
	@Transient
	private Integer project_id = null;

	@Transient
	private String project_ProjectName = null;

	public Project_ProjectAnalist()
	{
	}

	/**
	 * The names passed are autoid and the id and label names of both references, taken from
	 * getFields, not the names of the reference fields themselves.
	 */
	public Project_ProjectAnalist(Project_ProjectAnalist copyMe) throws Exception
	{
		for (String f : getFields())
			this.set(f, copyMe.get(f));
	}

	public Integer getAutoid()
	{
		return autoid;
	}

	public void setAutoid(Integer autoid)
	{
		this.autoid = autoid;
	}

	public NgsUser getProjectAnalist()
	{
		return projectAnalist;
	}

	@Deprecated
	public NgsUser getProjectAnalist(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setProjectAnalist(NgsUser projectAnalist)
	{
		this.projectAnalist = projectAnalist;
	}

	public void setProjectAnalist_Id(Integer projectAnalist_id)
	{
		this.projectAnalist_id = projectAnalist_id;
	}

	/**
	 * Takes an id, not an object. It fills only the transient id and leaves any attached NgsUser
	 * in place, and that user's id still wins in getProjectAnalist_Id.
	 */
	public void setProjectAnalist(Integer projectAnalist_id)
	{
		this.projectAnalist_id = projectAnalist_id;
	}

	/**
	 * Example: with an attached user whose id is 7 and a transient id of 9, this returns 7; with
	 * no user attached it returns 9.
	 */
	public Integer getProjectAnalist_Id()
	{
		if (projectAnalist != null)
			return projectAnalist.getId();
		return projectAnalist_id;
	}

	public String getProjectAnalist_UserName()
	{
		if (projectAnalist != null)
			return projectAnalist.getUserName();
		return projectAnalist_UserName;
	}

	public void setProjectAnalist_UserName(String projectAnalist_UserName)
	{
		this.projectAnalist_UserName = projectAnalist_UserName;
	}

	public Project getProject()
	{
		return project;
	}

	@Deprecated
	public Project getProject(Database db)
	{
		throw new UnsupportedOperationException();
	}

	public void setProject(Project project)
	{
		this.project = project;
	}

	public void setProject_Id(Integer project_id)
	{
		this.project_id = project_id;
	}

	/**
	 * As with the user, this sets only the transient project id; an attached Project keeps
	 * priority in getProject_Id.
	 */
	public void setProject(Integer project_id)
	{
		this.project_id = project_id;
	}

	public Integer getProject_Id()
	{
		if (project != null)
			return project.getId();
		return project_id;
	}

	public String getProject_ProjectName()
	{
		if (project != null)
			return project.getProjectName();
		return project_ProjectName;
	}

	public void setProject_ProjectName(String project_ProjectName)
	{
		this.project_ProjectName = project_ProjectName;
	}

	/**
	 * Names are lowered first, so "ProjectAnalist_Id" and "projectanalist_id" both reach
	 * getProjectAnalist_Id. "projectanalist" and "project" return the objects, which may be null
	 * when only ids are known, and unknown names give null.
	 */
	public Object get(String name)
	{
		name = name.toLowerCase();

		if (name.equals("autoid"))
			return getAutoid();

		if (name.equals("projectanalist"))
			return getProjectAnalist();

		if (name.equals("projectanalist_id"))
			return getProjectAnalist_Id();

		if (name.equals("projectanalist_username"))
			return getProjectAnalist_UserName();

		if (name.equals("project"))
			return getProject();

		if (name.equals("project_id"))
			return getProject_Id();

		if (name.equals("project_projectname"))
			return getProject_ProjectName();

		return null;
	}

	/**
	 * Checks the objects, not the transient ids, so a link built only from ids in a tuple fails
	 * here until NgsUser and Project instances are attached.
	 */
	public void validate() throws DatabaseException
	{
		if (getAutoid() == null)
			throw new DatabaseException("required field autoid is null");

		if (getProjectAnalist() == null)
			throw new DatabaseException("required field projectAnalist is null");

		if (getProject() == null)
			throw new DatabaseException("required field project is null");
	}

	/**
	 * Each value is looked up under several spellings in a fixed order, and for every field a
	 * later block that finds a value overwrites what an earlier block set. In strict mode, a field
	 * whose two plain keys are both absent is set to null, clearing any earlier value.
	 */
	public void set(Tuple tuple, boolean strict) throws Exception
	{
		if (tuple.getInt("autoid") != null)
		{
			setAutoid(tuple.getInt("autoid"));
		}
		else if (tuple.getInt("autoid") != null)
		{
			setAutoid(tuple.getInt("autoid"));
		}
		else if (strict)
			setAutoid(tuple.getInt("autoid"));

		// Keys prefixed with the class name override the plain autoid, so a joined row can carry
		// this link's key under a qualified name.
		if (tuple.getInt("project_projectanalist_autoid") != null)
			setAutoid(tuple.getInt("project_projectanalist_autoid"));
		else if (tuple.getInt("Project_ProjectAnalist_autoid") != null) setAutoid(tuple
				.getInt("Project_ProjectAnalist_autoid"));

		// The _id keys fill only the transient user id, through setProjectAnalist(Integer).
		if (tuple.getInt("ProjectAnalist_id") != null)
		{
			setProjectAnalist(tuple.getInt("ProjectAnalist_id"));
		}
		else if (tuple.getInt("projectanalist_id") != null)
		{
			setProjectAnalist(tuple.getInt("projectanalist_id"));
		}
		else if (strict)
			setProjectAnalist(tuple.getInt("ProjectAnalist_id"));

		if (tuple.getInt("Project_ProjectAnalist_ProjectAnalist_id") != null)
			setProjectAnalist(tuple.getInt("Project_ProjectAnalist_ProjectAnalist_id"));
		else if (tuple.getInt("project_projectanalist_projectanalist_id") != null) setProjectAnalist(tuple
				.getInt("project_projectanalist_projectanalist_id"));

		// A bare ProjectAnalist value is either a serialized object or a plain id. When
		// isObjectRepresentation accepts its string form, setValuesFromString parses it into an
		// NgsUser that is then attached; otherwise it is read as an int into the transient id.
		if (tuple.get("ProjectAnalist") != null)
		{
			if (isObjectRepresentation(tuple.get("ProjectAnalist").toString()))
			{

				NgsUser instance = (NgsUser) setValuesFromString(
						(String) tuple.get("ProjectAnalist"), NgsUser.class);
				setProjectAnalist(instance);
			}
			else
				setProjectAnalist_Id(tuple.getInt("ProjectAnalist"));
		}
		else if (tuple.get("projectanalist") != null)
		{
			if (isObjectRepresentation(tuple.get("projectanalist").toString()))
			{

				NgsUser instance = (NgsUser) setValuesFromString(
						(String) tuple.get("projectanalist"), NgsUser.class);
				setProjectAnalist(instance);
			}
			else
				setProjectAnalist_Id(tuple.getInt("projectanalist"));
		}

		// Prefixed forms without the _id suffix are also read as ints into the transient id.
		if (tuple.get("Project_ProjectAnalist_ProjectAnalist") != null)
			setProjectAnalist_Id(tuple.getInt("Project_ProjectAnalist_ProjectAnalist"));
		else if (tuple.get("project_projectanalist_projectanalist") != null) setProjectAnalist_Id(tuple
				.getInt("project_projectanalist_projectanalist"));

		// Dotted keys carry an NgsUser object itself, which is cast and attached directly; a value
		// of another type would throw ClassCastException.
		if (tuple.get("Project_ProjectAnalist.ProjectAnalist") != null)
		{
			setProjectAnalist((NgsUser) tuple.get("Project_ProjectAnalist.ProjectAnalist"));
		}
		else if (tuple.get("project_projectanalist.projectanalist") != null)
		{
			setProjectAnalist((NgsUser) tuple.get("project_projectanalist.projectanalist"));
		}
		// if tuple only contains ids for FK reference without labels and fields
		// keep null

		if (tuple.get("ProjectAnalist_UserName") != null)
		{
			// Labels go only to the transient field, so getProjectAnalist_UserName shows them only
			// when no NgsUser was attached by the blocks above.
			setProjectAnalist_UserName(tuple.getString("ProjectAnalist_UserName"));
		}
		else if (tuple.get("projectanalist_username") != null)
		{
			setProjectAnalist_UserName(tuple.getString("projectanalist_username"));
		}
		else if (strict)
			setProjectAnalist_UserName(tuple.getString("ProjectAnalist_UserName"));

		if (tuple.get("Project_ProjectAnalist_ProjectAnalist_UserName") != null)
			setProjectAnalist_UserName(tuple.getString("Project_ProjectAnalist_ProjectAnalist_UserName"));
		else if (tuple.get("project_projectanalist_projectanalist_username") != null) setProjectAnalist_UserName(tuple
				.getString("project_projectanalist_projectanalist_username"));

		// The project fields repeat the user sequence with the same precedence: plain id keys,
		// prefixed id keys, the bare Project value as an object or an id, prefixed bare keys,
		// dotted object keys, then name labels.
		if (tuple.getInt("Project_id") != null)
		{
			setProject(tuple.getInt("Project_id"));
		}
		else if (tuple.getInt("project_id") != null)
		{
			setProject(tuple.getInt("project_id"));
		}
		else if (strict)
			setProject(tuple.getInt("Project_id"));

		if (tuple.getInt("Project_ProjectAnalist_Project_id") != null)
			setProject(tuple.getInt("Project_ProjectAnalist_Project_id"));
		else if (tuple.getInt("project_projectanalist_project_id") != null) setProject(tuple
				.getInt("project_projectanalist_project_id"));

		if (tuple.get("Project") != null)
		{
			if (isObjectRepresentation(tuple.get("Project").toString()))
			{

				Project instance = (Project) setValuesFromString((String) tuple.get("Project"),
						Project.class);
				setProject(instance);
			}
			else
				setProject_Id(tuple.getInt("Project"));
		}
		else if (tuple.get("project") != null)
		{
			if (isObjectRepresentation(tuple.get("project").toString()))
			{

				Project instance = (Project) setValuesFromString((String) tuple.get("project"),
						Project.class);
				setProject(instance);
			}
			else
				setProject_Id(tuple.getInt("project"));
		}

		if (tuple.get("Project_ProjectAnalist_Project") != null)
			setProject_Id(tuple.getInt("Project_ProjectAnalist_Project"));
		else if (tuple.get("project_projectanalist_project") != null) setProject_Id(tuple
				.getInt("project_projectanalist_project"));

		// Example: a tuple holding only "project_id" = 4 leaves project null, so getProject_Id
		// returns 4 while validate still fails on the missing project.
		if (tuple.get("Project_ProjectAnalist.Project") != null)
		{
			setProject((Project) tuple.get("Project_ProjectAnalist.Project"));
		}
		else if (tuple.get("project_projectanalist.project") != null)
		{
			setProject((Project) tuple.get("project_projectanalist.project"));
		}
		// if tuple only contains ids for FK reference without labels and fields
		// keep null

		if (tuple.get("Project_ProjectName") != null)
		{
			// As with the user name, this label is shown only while no Project object is attached.
			setProject_ProjectName(tuple.getString("Project_ProjectName"));
		}
		else if (tuple.get("project_projectname") != null)
		{
			setProject_ProjectName(tuple.getString("project_projectname"));
		}
		else if (strict)
			setProject_ProjectName(tuple.getString("Project_ProjectName"));

		if (tuple.get("Project_ProjectAnalist_Project_ProjectName") != null)
			setProject_ProjectName(tuple.getString("Project_ProjectAnalist_Project_ProjectName"));
		else if (tuple.get("project_projectanalist_project_projectname") != null) setProject_ProjectName(tuple
				.getString("project_projectanalist_project_projectname"));

	}

	public String toString()
	{
		return toString(false);
	}

	/**
	 * The verbose flag does not change the output. Ids and labels come from the fallback getters,
	 * so they print even when the objects are not loaded.
	 */
	public String toString(boolean verbose)
	{
		String result = "Project_ProjectAnalist(";

		result += "autoid='" + getAutoid() + "' ";
		result += " projectAnalist_id='" + getProjectAnalist_Id() + "' ";
		result += " projectAnalist_userName='" + getProjectAnalist_UserName() + "' ";
		result += " project_id='" + getProject_Id() + "' ";
		result += " project_projectName='" + getProject_ProjectName() + "' ";
		result += ");";
		return result;
	}

	/**
	 * Lists the id and label names rather than the reference fields, so name-based callers such as
	 * the copy constructor see flat values; skipAutoIds drops only autoid.
	 */
	public Vector<String> getFields(boolean skipAutoIds)
	{
		Vector<String> fields = new Vector<String>();

		if (!skipAutoIds)
			fields.add("autoid");
		fields.add("ProjectAnalist_id");
		fields.add("ProjectAnalist_UserName");
		fields.add("Project_id");
		fields.add("Project_ProjectName");
		return fields;
	}

	public Vector<String> getFields()
	{
		return this.getFields(false);
	}

	public String getIdField()
	{
		return "autoid";
	}

	/**
	 * The two references serve as labels, the same pair that equals compares.
	 */
	public List<String> getLabelFields()
	{
		List<String> result = new ArrayList<String>();
		result.add("ProjectAnalist");
		result.add("Project");
		return result;
	}

	@Deprecated
	public String getFields(String sep)
	{
		return "autoid" + sep + "projectAnalist" + sep + "project";
	}

	public Object getIdValue()
	{
		return this.get(this.getIdField());
	}

	/**
	 * Both references point at a field named id in their target, matched case-insensitively; any
	 * other name gives null.
	 */
	public String getXrefIdFieldName(String fieldName)
	{
		if (fieldName.equalsIgnoreCase("projectAnalist")) return "id";
		if (fieldName.equalsIgnoreCase("project")) return "id";
		return null;
	}

	@Deprecated
	public String getValues(String sep)
	{
		StringWriter out = new StringWriter();
		String valueS = "";
		Object valueO = null;

		valueO = getAutoid();
		if (valueO != null)
			valueS = valueO.toString();
		else
			valueS = "";

		valueS = valueS.replaceAll("\r\n", " ");
		valueS = valueS.replaceAll("\n", " ");
		valueS = valueS.replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ");
		valueS = valueS.replace(sep, " ");

		// Example: autoid 5 with both references null and sep "," gives "5,,". A loaded reference
		// is written through its own toString, with line breaks, tabs and sep replaced by spaces.
		out.write(valueS + sep);

		valueO = getProjectAnalist();
		if (valueO != null)
			valueS = valueO.toString();
		else
			valueS = "";

		valueS = valueS.replaceAll("\r\n", " ");
		valueS = valueS.replaceAll("\n", " ");
		valueS = valueS.replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ");
		valueS = valueS.replace(sep, " ");

		out.write(valueS + sep);

		valueO = getProject();
		if (valueO != null)
			valueS = valueO.toString();
		else
			valueS = "";

		valueS = valueS.replaceAll("\r\n", " ");
		valueS = valueS.replaceAll("\n", " ");
		valueS = valueS.replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t", " ");
		valueS = valueS.replace(sep, " ");

		out.write(valueS);

		return out.toString();
	}

	/**
	 * Returns a new instance filled from the tuple; the receiver acts only as a factory.
	 */
	@Override
	public Project_ProjectAnalist create(Tuple tuple) throws Exception
	{
		Project_ProjectAnalist e = new Project_ProjectAnalist();
		e.set(tuple);
		return e;
	}

	/**
	 * autoid is left out, so two links with the same user and project are equal even if one is
	 * unsaved; the comparison delegates to NgsUser.equals and Project.equals.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Project_ProjectAnalist other = (Project_ProjectAnalist) obj;
		if (projectAnalist == null)
		{
			if (other.projectAnalist != null) return false;
		}
		else if (!projectAnalist.equals(other.projectAnalist)) return false;
		if (project == null)
		{
			if (other.project != null) return false;
		}
		else if (!project.equals(other.project)) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Example: both references null give 31 * (31 * 1 + 0) + 0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((projectAnalist == null) ? 0 : projectAnalist.hashCode());
		result = prime * result + ((project == null) ? 0 : project.hashCode());
		return result;
	}

}
