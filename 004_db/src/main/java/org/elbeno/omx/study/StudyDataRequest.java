/*
 * JPA entity for a request: plain columns for identifier, name, form text, date and status, a
 * many-to-many list of ObservableFeature and eager many-to-one links to DataSet and ElbenoUser.
 * Each link also has a transient id field for when only the id is known; the _Id getters return
 * the loaded object's id when there is one and that field otherwise. get(String) reads attributes
 * by case-insensitive name, set(Entity, strict) copies them in, and set(String, Object) routes a
 * single value through that same copy in non-strict mode.
 */
package org.elbeno.omx.study;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.elbeno.data.EntityMetaData;
import org.elbeno.data.support.AbstractEntity;
import org.elbeno.data.support.DefaultEntityMetaData;
import org.elbeno.data.support.MapEntity;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.DataSet;
import org.elbeno.omx.observ.ObservableFeature;

/**
 * A user's request for the data of some features of a data set. Its own table holds the columns that
 * StudyDataRequestJpaMapper selects; the features are linked through StudyDataRequest_Features.
 */
@Entity
@Table(name = "StudyDataRequest")
@XmlAccessorType(XmlAccessType.FIELD)
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value =
{ "EI_EXPOSE_REP", "EI_EXPOSE_REP2" }, justification = "Exposing internal representation is accepted")
public class StudyDataRequest extends AbstractEntity implements org.elbeno.data.Entity
{
	private static final long serialVersionUID = 1L;
	public static final String ENTITY_NAME = "StudyDataRequest";
	public static final String ID = "id";

	// Generated by the persistence provider, so it stays null until the request has been stored.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = ID, nullable = false)
	private Integer id = null;

	@Column(name = "Identifier")
	private String identifier = null;

	@Column(name = "Name")
	private String name = null;

	@Column(name = "RequestForm")
	private String requestForm = null;

	// No fetch type is given, so JPA's default for many-to-many applies and the features load
	// lazily, unlike the eager DataSet and ElbenoUser.
	@ManyToMany
	@JoinTable(name = "StudyDataRequest_Features", joinColumns = @JoinColumn(name = "StudyDataRequest"), inverseJoinColumns = @JoinColumn(name = "Features"))
	private List<ObservableFeature> features = new ArrayList<ObservableFeature>();

	// The features by id, as a form or an import gives them before they are looked up.
	@Transient
	private List<Integer> features_id = new ArrayList<Integer>();

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "DataSet")
	private DataSet dataSet = null;

	// Read by getDataSet_Id only while dataSet is null; being transient, it is never stored.
	@Transient
	private Integer dataSet_id = null;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ElbenoUser")
	private ElbenoUser elbenoUser = null;

	@Transient
	private Integer elbenoUser_id = null;

	// Stored with both date and time, since the temporal type is TIMESTAMP.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "RequestDate")
	private Date requestDate = null;

	@Column(name = "RequestStatus")
	private String requestStatus = null;

	public List<ObservableFeature> getFeatures()
	{
		return features;
	}

	public void setFeatures(List<ObservableFeature> features)
	{
		this.features = features;
	}

	// Loaded features win over the bare ids.
	public List<Integer> getFeatures_Id()
	{
		// With no loaded features the transient list itself is returned, e.g. features_id [3, 5]
		// gives [3, 5]; once features holds entities with ids 7 and 9 the result is a new list [7,
		// 9] and features_id is ignored.
		if (features.isEmpty()) return features_id;
		List<Integer> result = new ArrayList<Integer>();
		for (ObservableFeature feature : features)
			result.add(feature.getId());
		return result;
	}

	public void setFeatures_Id(List<Integer> features_id)
	{
		this.features_id = features_id;
	}

	public List<String> getFeatures_Identifier()
	{
		// There is no bare-identifier fallback, so with no loaded features this is an empty list.
		List<String> result = new ArrayList<String>();
		for (ObservableFeature feature : features)
			result.add(feature.getIdentifier());
		return result;
	}

	public DataSet getDataSet()
	{
		return dataSet;
	}

	public void setDataSet(DataSet dataSet)
	{
		this.dataSet = dataSet;
	}

	public Integer getDataSet_Id()
	{
		return dataSet != null ? dataSet.getId() : dataSet_id;
	}

	public void setDataSet_Id(Integer dataSet_id)
	{
		this.dataSet_id = dataSet_id;
	}

	public String getDataSet_Identifier()
	{
		// No transient identifier exists for the data set, so this is null until a DataSet object
		// is set.
		return dataSet != null ? dataSet.getIdentifier() : null;
	}

	public ElbenoUser getElbenoUser()
	{
		return elbenoUser;
	}

	public void setElbenoUser(ElbenoUser elbenoUser)
	{
		this.elbenoUser = elbenoUser;
	}

	public Integer getElbenoUser_Id()
	{
		return elbenoUser != null ? elbenoUser.getId() : elbenoUser_id;
	}

	public void setElbenoUser_Id(Integer elbenoUser_id)
	{
		this.elbenoUser_id = elbenoUser_id;
	}

	// A user is labelled by Email.
	public String getElbenoUser_Email()
	{
		return elbenoUser != null ? elbenoUser.getEmail() : null;
	}

	public String getIdField()
	{
		return ID;
	}

	@Override
	public Integer getIdValue()
	{
		return id;
	}

	@Override
	public String getEntityName()
	{
		return ENTITY_NAME;
	}

	@Override
	public Object get(String attributeName)
	{
		// Names are compared in lower case, so "ID", "Id" and "id" all match; unknown names,
		// including the transient _id names, give null.
		String name = attributeName.toLowerCase();
		if (name.equals(ID)) return id;
		if (name.equals("identifier")) return identifier;
		if (name.equals("name")) return this.name;
		if (name.equals("requestform")) return requestForm;
		if (name.equals("features")) return getFeatures();
		if (name.equals("dataset")) return getDataSet();
		if (name.equals("elbenouser")) return getElbenoUser();
		if (name.equals("requestdate")) return requestDate;
		if (name.equals("requeststatus")) return requestStatus;
		return null;
	}

	/** Copies the values the entity holds (bare or prefixed with StudyDataRequest_); strict clears the others. */
	@Override
	public void set(org.elbeno.data.Entity entity, boolean strict)
	{
		String k;
		// Each plain field follows one rule: take the value if its key is found, else clear it
		// when strict, else keep it. An entity holding only Name therefore leaves identifier
		// unchanged in non-strict mode and nulls it in strict mode.
		id = (k = Characteristic.key(entity, ENTITY_NAME, ID)) != null ? entity.getInt(k) : strict ? null : id;
		identifier = (k = Characteristic.key(entity, ENTITY_NAME, "Identifier")) != null ? entity.getString(k)
				: strict ? null : identifier;
		name = (k = Characteristic.key(entity, ENTITY_NAME, "Name")) != null ? entity.getString(k) : strict ? null
				: name;
		requestForm = (k = Characteristic.key(entity, ENTITY_NAME, "RequestForm")) != null ? entity.getString(k)
				: strict ? null : requestForm;
		// A found Features key replaces the whole list with a new one rather than adding to it;
		// without the key the list is kept, even when strict.
		if ((k = Characteristic.key(entity, ENTITY_NAME, "Features")) != null)
		{
			features = new ArrayList<ObservableFeature>();
			for (ObservableFeature feature : entity.getEntities(k, ObservableFeature.class))
				features.add(feature);
		}
		// DataSet and ElbenoUser, like Features, change only when their key is present; strict
		// does not clear them.
		if ((k = Characteristic.key(entity, ENTITY_NAME, "DataSet")) != null) setDataSet(entity.getEntity(k,
				DataSet.class));
		if ((k = Characteristic.key(entity, ENTITY_NAME, "ElbenoUser")) != null) setElbenoUser(entity.getEntity(k,
				ElbenoUser.class));
		requestDate = (k = Characteristic.key(entity, ENTITY_NAME, "RequestDate")) != null ? entity.getTimestamp(k)
				: strict ? null : requestDate;
		requestStatus = (k = Characteristic.key(entity, ENTITY_NAME, "RequestStatus")) != null ? entity.getString(k)
				: strict ? null : requestStatus;
	}

	// Non-strict, so setting one attribute leaves all the others as they were.
	@Override
	public void set(String attributeName, Object value)
	{
		set(new MapEntity(attributeName, value), false);
	}

	@Override
	public Iterable<String> getAttributeNames()
	{
		// Names the persisted attributes only; the transient ids and the derived _Identifier and
		// _Email values are not listed.
		return Arrays.asList(ID, "Identifier", "Name", "RequestForm", "Features", "DataSet", "ElbenoUser",
				"RequestDate", "RequestStatus");
	}

	@Override
	public List<String> getLabelAttributeNames()
	{
		// Wrapped in a new ArrayList on each call, so a caller can add to the result, which a list
		// from Arrays.asList alone would not allow.
		return new ArrayList<String>(Arrays.asList("Identifier"));
	}

	@Override
	public EntityMetaData getEntityMetaData()
	{
		// A new metadata object is built on each call, holding only the name and class; no
		// attribute metadata is added to it here.
		return new DefaultEntityMetaData(ENTITY_NAME, StudyDataRequest.class);
	}

	@Override
	public String toString()
	{
		// Reads plain fields only, so printing does not walk features, dataSet or elbenoUser.
		return "StudyDataRequest(id='" + id + "' identifier='" + identifier + "' name='" + name + "' requestStatus='"
				+ requestStatus + "');";
	}
}
