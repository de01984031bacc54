/*
 * Maps a user record onto the NgsUser table and into XML. The record has a generated integer id, a
 * unique required user name, an optional email, a required role and an optional group. Role and
 * group are stored as plain strings, and fixed value/label pairs for them are offered through
 * static option lists. Static finders run framework queries through a Database and return the
 * first match or null, while get(String) and set(Tuple, boolean) move values by field name for
 * generic code. The user sits on the inverse side of a many-to-many link from Project's
 * projectAnalist, and equality rests on the user name alone.
 */
package org.elbeno.omx.ngs;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.Query;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.omx.core.Autoid;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.ValueLabel;
import org.elbeno.util.tuple.Tuple;

@Entity
@Table(name = "NgsUser", uniqueConstraints =
{ @UniqueConstraint(columnNames =
{ "UserName" })
})
@XmlAccessorType(XmlAccessType.FIELD)
public class NgsUser extends AbstractEntity implements Autoid
{
	private static final long serialVersionUID = 1L;
	// Column names handed to Query.eq: findById filters on ID and findByUserName on USERNAME.
	public static final String ID = "id";
	public static final String USERNAME = "UserName";
	public static final String USEREMAIL = "UserEmail";
	public static final String USERROLE = "UserRole";
	public static final String USERGROUP = "UserGroup";

	public static Query<? extends NgsUser> query(Database db)
	{
		return db.query(NgsUser.class);
	}

	public static List<? extends NgsUser> find(Database db, QueryRule... rules) throws DatabaseException
	{			
		return db.find(NgsUser.class, rules);	
	}
	
	public static NgsUser findById(Database db, Integer id) throws DatabaseException
	{
		Query<NgsUser> q = db.query(NgsUser.class);
		q.eq(ID, id);
		List<NgsUser> result = q.find();
		if(result.size() > 0) return result.get(0);
		else return null;
	}

	// UserName is unique in the table declaration, so at most one row can match; null comes back
	// when the result is empty.
	public static NgsUser findByUserName(Database db, String userName) throws DatabaseException
	{
		Query<NgsUser> q = db.query(NgsUser.class);
		q.eq(USERNAME, userName);
		List<NgsUser> result = q.find();
		if(result.size() > 0) return result.get(0);
		else return null;
	}


	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name = "id", nullable=false)
	@XmlElement(name="id")
	private Integer id = null;

	@Column(name = "UserName", length=255, nullable=false)
	@XmlElement(name="userName")
	@NotNull
	private String userName = null;

	@Column(name = "UserEmail", length=255, nullable=true)
	@XmlElement(name="userEmail")
	private String userEmail = null;

	// A plain string column; userRole_options lists the offered choices, and setUserRole stores
	// whatever text it is given.
	@Column(name = "UserRole", nullable=false)
	@XmlElement(name="userRole")
	@NotNull
	private String userRole = null;

	// Transient, so not stored in a column; it is read through getUserRoleLabel and
	// get("userrole_label").
	@Transient
	private String userRole_label = null;

	@Transient
	private static final List<ValueLabel> userRole_options;

	static
	{
		userRole_options = new ArrayList<ValueLabel>();
		userRole_options.add(new ValueLabel("Customer", "Customer"));
		userRole_options.add(new ValueLabel("Analist", "Analist"));
		userRole_options.add(new ValueLabel("Bioinformatician", "Bioinformatician"));
	}

	@Column(name = "UserGroup", nullable=true)
	@XmlElement(name="userGroup")
	private String userGroup = null;

	@Transient
	private String userGroup_label = null;

	// Same shape as userRole_options: one list per class, with value and label identical for GAF,
	// GCC and None.
	@Transient
	private static final List<ValueLabel> userGroup_options;

	static
	{
		userGroup_options = new ArrayList<ValueLabel>();
		userGroup_options.add(new ValueLabel("GAF", "GAF"));
		userGroup_options.add(new ValueLabel("GCC", "GCC"));
		userGroup_options.add(new ValueLabel("None", "None"));
	}

	public NgsUser() {}

	// Walks getFields() (id, UserName, UserEmail, UserRole, UserGroup) and copies each field
	// through the name-based get/set. The transient labels and the project collection are not in
	// that list, so they are not carried over.
	public NgsUser(NgsUser copyMe) throws Exception
	{
		for(String f : getFields()) set(f, copyMe.get(f));
	}

	public Integer getId() {return id;}

	public void setId(Integer id) {this.id = id;}

	public String getUserName() {return userName;}
	
	@Deprecated
	public String getUserName(Database _db) {
		throw new UnsupportedOperationException();
	}

	public void setUserName(String userName) {this.userName = userName;}

	public String getUserEmail() {return userEmail;}
	
	@Deprecated
	public String getUserEmail(Database _db) {
		throw new UnsupportedOperationException();
	}

	public void setUserEmail(String userEmail) {this.userEmail = userEmail;}

	public String getUserRole() {return userRole;}
	
	@Deprecated
	public String getUserRole(Database _db) {
		throw new UnsupportedOperationException();
	}

	public void setUserRole(String userRole) {this.userRole = userRole;}

	public String getUserRoleLabel() {return userRole_label;}
	// Returns the shared static list itself, so every NgsUser hands out the same instance.
	public List<ValueLabel> getUserRoleOptions() {return userRole_options;}

	public String getUserGroup() {return userGroup;}
	
	@Deprecated
	public String getUserGroup(Database _db) {
		throw new UnsupportedOperationException();
	}

	public void setUserGroup(String userGroup) {this.userGroup = userGroup;}

	public String getUserGroupLabel() {return userGroup_label;}
	public List<ValueLabel> getUserGroupOptions() {return userGroup_options;}


	@Override
	public Object get(String field) 
	{
		// Names match case-insensitively. The two _label keys reach the transient labels, and any
		// other name returns null.
		field = field.toLowerCase();

		if(field.equals("id")) return getId();
		if(field.equals("username")) return getUserName();
		if(field.equals("useremail")) return getUserEmail();
		if(field.equals("userrole")) return getUserRole();
		if(field.equals("userrole_label")) return getUserRoleLabel();
		if(field.equals("usergroup")) return getUserGroup();
		if(field.equals("usergroup_label")) return getUserGroupLabel();
		return null;
	}

	public void validate() throws DatabaseException
	{
		// Id, userName and userRole must be set; email and group may stay null, in line with their
		// nullable columns.
		if(getId() == null) throw new DatabaseException("required field id is null");
		if(getUserName() == null) throw new DatabaseException("required field userName is null");
		if(getUserRole() == null) throw new DatabaseException("required field userRole is null");
	}

	// Each field is tried under its lowercase key, then its exact-case key; when both are missing,
	// strict mode sets the field to null and non-strict mode leaves it. The ngsuser_ and NgsUser_
	// prefixed keys are checked next and override, so a tuple with username=ann and
	// ngsuser_username=bob yields bob.
	public void set(Tuple values, boolean strict) throws Exception
	{
		//this part is generic
		if(values.getInt("id") != null)
		{
			setId(values.getInt("id"));
		} else if (values.getInt("id") != null) {
			setId(values.getInt("id"));
		} else if(strict) {
			setId(values.getInt("id"));}
		if(values.getInt("ngsuser_id") != null)
		{
			setId(values.getInt("ngsuser_id"));
		} else if (values.getInt("NgsUser_id") != null) {
			setId(values.getInt("NgsUser_id"));}
		if(values.getString("username") != null)
		{
			setUserName(values.getString("username"));
		} else if (values.getString("UserName") != null) {
			setUserName(values.getString("UserName"));
		} else if(strict) {
			setUserName(values.getString("username"));}
		if(values.getString("ngsuser_username") != null)
		{
			setUserName(values.getString("ngsuser_username"));
		} else if (values.getString("NgsUser_UserName") != null) {
			setUserName(values.getString("NgsUser_UserName"));}
		if(values.getString("useremail") != null)
		{
			setUserEmail(values.getString("useremail"));
		} else if (values.getString("UserEmail") != null) {
			setUserEmail(values.getString("UserEmail"));
		} else if(strict) {
			setUserEmail(values.getString("useremail"));}
		if(values.getString("ngsuser_useremail") != null)
		{
			setUserEmail(values.getString("ngsuser_useremail"));
		} else if (values.getString("NgsUser_UserEmail") != null) {
			setUserEmail(values.getString("NgsUser_UserEmail"));}
		if(values.getString("userrole") != null)
		{
			setUserRole(values.getString("userrole"));
		} else if (values.getString("UserRole") != null) {
			setUserRole(values.getString("UserRole"));
		} else if(strict) {
			setUserRole(values.getString("userrole"));}
		if(values.getString("ngsuser_userrole") != null)
		{
			setUserRole(values.getString("ngsuser_userrole"));
		} else if (values.getString("NgsUser_UserRole") != null) {
			setUserRole(values.getString("NgsUser_UserRole"));}
		if(values.getString("usergroup") != null)
		{
			setUserGroup(values.getString("usergroup"));
		} else if (values.getString("UserGroup") != null) {
			setUserGroup(values.getString("UserGroup"));
		} else if(strict) {
			setUserGroup(values.getString("usergroup"));}
		if(values.getString("ngsuser_usergroup") != null)
		{
			setUserGroup(values.getString("ngsuser_usergroup"));
		} else if (values.getString("NgsUser_UserGroup") != null) {
			setUserGroup(values.getString("NgsUser_UserGroup"));}
	}


	@Override
	public String toString() {return toString(false);}

	public String toString(boolean onlyNull) 
	{
		String s = "NgsUser(";
		s += "id='"+getId()+"' ";
		s += "userName='"+getUserName()+"' ";
		s += "userEmail='"+getUserEmail()+"' ";
		s += "userRole='"+getUserRole()+"' ";
		s += "userGroup='"+getUserGroup()+"'";
		s += ");";
		return s;
	}

	// With skipAutoIds true, id is dropped and the four user-entered columns are returned in
	// declaration order.
	public Vector<String> getFields(boolean skipAutoIds) 
	{
		Vector<String> fields = new Vector<String>();
		if(!skipAutoIds) fields.add("id");
		fields.add("UserName");
		fields.add("UserEmail");
		fields.add("UserRole");
		fields.add("UserGroup");
		return fields;
	}

	@Override
	//defaultly called with skipAutoIds = false
	public Vector<String> getFields() {return getFields(false);}

	public String getIdField() {return "id";}

	// UserName alone serves as the label field; it is the same column that carries the unique
	// constraint.
	public List<String> getLabelFields() 
	{
		List<String> result = new ArrayList<String>();
		result.add("UserName");
		return result;
	}

	@Deprecated
	public String getFields(String separator)
	{
		// Uses field spellings such as userName, unlike the column spellings of getFields(), in
		// the same order getValues writes its values.
		return "id" +separator+ "userName" +separator+ "userEmail" +separator+ "userRole" +separator+ "userGroup";
	}

	@Override
	public Object getIdValue() {return get(getIdField());}

	public String getXrefIdFieldName(String xref_label)
	{
		return null;
	}

	// Values follow the order of getFields(String). Nulls become empty, and line breaks, tabs and
	// the separator, taken as literal text, become spaces so each record stays on one
	// line.
	@Deprecated
	public String getValues(String separator) 
	{
		StringWriter out = new StringWriter();	
		Object valueO;
		String valueS;
		valueO = this.getId();
		if(valueO != null) valueS = valueO.toString();
		else valueS = "";
		valueS = valueS.replaceAll("\r\n"," ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t"," ").replace(separator, " ");
		out.write(valueS + separator);
		valueO = this.getUserName();
		if(valueO != null) valueS = valueO.toString();
		else valueS = "";
		valueS = valueS.replaceAll("\r\n"," ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t"," ").replace(separator, " ");
		out.write(valueS + separator);
		valueO = this.getUserEmail();
		if(valueO != null) valueS = valueO.toString();
		else valueS = "";
		valueS = valueS.replaceAll("\r\n"," ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t"," ").replace(separator, " ");
		out.write(valueS + separator);
		valueO = this.getUserRole();
		if(valueO != null) valueS = valueO.toString();
		else valueS = "";
		valueS = valueS.replaceAll("\r\n"," ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t"," ").replace(separator, " ");
		out.write(valueS + separator);
		valueO = this.getUserGroup();
		if(valueO != null) valueS = valueO.toString();
		else valueS = "";
		valueS = valueS.replaceAll("\r\n"," ").replaceAll("\n", " ").replaceAll("\r", " ");
		valueS = valueS.replaceAll("\t"," ").replace(separator, " ");
		// The last value gets no trailing separator. For example, id 1, user ann, no email, role
		// Customer and group GAF with ";" give "1;ann;;Customer;GAF".
		out.write(valueS);
		return out.toString();
	}

	@Override
	public NgsUser create(Tuple tuple) throws Exception
	{
		NgsUser e = new NgsUser();
		e.set(tuple);
		return e;
	}

	// Inverse side of the many-to-many owned by Project's projectAnalist field; it holds the
	// projects linked to this user and is fetched lazily.
	@ManyToMany(fetch=FetchType.LAZY, mappedBy="projectAnalist")
	private Collection<Project> projectAnalistProjectCollection;
	
	// Creates an empty list on first access, so this getter does not return null.
	@XmlTransient
	public Collection<Project> getProjectAnalistProjectCollection()
	{
		if(projectAnalistProjectCollection == null) projectAnalistProjectCollection = new ArrayList<Project>();
		return this.projectAnalistProjectCollection;
	}
	
	// The Database argument is ignored; this returns the same collection as the no-argument
	// getter.
	@XmlTransient
	public Collection<Project> getProjectAnalistProjectCollection(Database _db)
	{
		return this.getProjectAnalistProjectCollection();
	}

	// Appends the given projects to the held collection rather than replacing it, so existing
	// entries stay.
	public void setProjectAnalistProjectCollection(Collection<Project> projectAnalistProjectCollection)
	{
		if(this.projectAnalistProjectCollection == null) {
			this.projectAnalistProjectCollection = new ArrayList<Project>();
		}
		this.projectAnalistProjectCollection.addAll(projectAnalistProjectCollection);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NgsUser other = (NgsUser) obj;
		// Only userName is compared, matching the unique column; id, email, role, group and linked
		// projects play no part.
		if (userName == null)
		{
			if (other.userName != null)
				return false;
		}
		else if (!userName.equals(other.userName))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Hashes the same single field that equals compares: 31 + the name's hash, or 31 for a
		// null name.
		result = prime * result + ((userName == null) ? 0 : userName.hashCode());
		return result;
	}
}
