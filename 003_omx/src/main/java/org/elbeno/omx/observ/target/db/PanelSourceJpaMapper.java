/*
 * Maps PanelSource records, each with two references to Panel rows (CurrentPanel and SourcePanel),
 * to and from the database through JPA. create, edit and destroy work on the entity manager
 * directly, and executeAdd, executeUpdate and executeRemove call them once per entity while
 * counting. Any failure in those three rolls back the entity manager's transaction before it is
 * rethrown as a DatabaseException. resolveForeignKeys turns Identifier labels into Panel ids with
 * one query per reference kind. getTableFieldName and getFieldType translate the field names used
 * by callers into columns and field types.
 */
package org.elbeno.omx.observ.target.db;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityNotFoundException;

import org.apache.log4j.Logger;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.observ.target.Panel;
import org.elbeno.omx.observ.target.PanelSource;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class PanelSourceJpaMapper extends AbstractJpaMapper<PanelSource>
{
	private static final Logger log = Logger.getLogger(PanelSourceJpaMapper.class);

	/**
	 * The database goes to the base mapper, which supplies getDatabase; resolveForeignKeys uses
	 * it, and so do the PanelJpaMapper instances that create builds.
	 */
	public PanelSourceJpaMapper(Database db)
	{
		super(db);
	}

	@Override
	public String createFindSqlInclRules(QueryRule[] rules) throws DatabaseException
	{
		// LEFT JOINs keep PanelSource rows whose references are null and add each referenced row's
		// Identifier as CurrentPanel_Identifier and SourcePanel_Identifier. Both references are
		// joined against the Characteristic table under separate aliases, so one table serves
		// both.
		return "SELECT PanelSource.id, PanelSource.CurrentPanel, PanelSource.SourcePanel, PanelSource.NumberOfIndividuals, PanelSource.SelectionCriteria, xref_CurrentPanel.Identifier AS CurrentPanel_Identifier, xref_SourcePanel.Identifier AS SourcePanel_Identifier FROM PanelSource  LEFT JOIN Characteristic AS xref_CurrentPanel  ON xref_CurrentPanel.id = PanelSource.CurrentPanel LEFT JOIN Characteristic AS xref_SourcePanel  ON xref_SourcePanel.id = PanelSource.SourcePanel";
	}

	/**
	 * Each reference is settled before the PanelSource itself is written. A Panel without an id is
	 * created first through its own mapper. A Panel that has an id but is not managed is swapped
	 * for a managed reference. When there is no Panel object but a raw id is set, the Panel is
	 * loaded by that id. The entity is then merged if it already has an id, or persisted if it has
	 * none.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void create(PanelSource entity) throws DatabaseException
	{
		try
		{
			if (entity.getCurrentPanel() != null)
			{
				if (entity.getCurrentPanel().getIdValue() == null)
				{
					PanelJpaMapper currentPanelMapper = new PanelJpaMapper(this.getDatabase());
					currentPanelMapper.create(entity.getCurrentPanel());
				}
				else if (!this.getEntityManager().contains(entity.getCurrentPanel())
						&& entity.getCurrentPanel().getIdValue() != null)
				{
					// getReference returns a managed handle for the same id without copying the
					// detached object's state, so the PanelSource links to the stored Panel.
					entity.setCurrentPanel(this.getEntityManager().getReference(Panel.class,
							entity.getCurrentPanel().getIdValue()));
				}
			}
			else if (entity.getCurrentPanel_Id() != null)
			{
				// find returns null for an unknown id, which leaves the reference empty rather
				// than failing here.
				entity.setCurrentPanel(this.getEntityManager().find(Panel.class, entity.getCurrentPanel_Id()));
			}
			if (entity.getSourcePanel() != null)
			{
				if (entity.getSourcePanel().getIdValue() == null)
				{
					PanelJpaMapper sourcePanelMapper = new PanelJpaMapper(this.getDatabase());
					sourcePanelMapper.create(entity.getSourcePanel());
				}
				else if (!this.getEntityManager().contains(entity.getSourcePanel())
						&& entity.getSourcePanel().getIdValue() != null)
				{
					entity.setSourcePanel(this.getEntityManager().getReference(Panel.class,
							entity.getSourcePanel().getIdValue()));
				}
			}
			else if (entity.getSourcePanel_Id() != null)
			{
				entity.setSourcePanel(this.getEntityManager().find(Panel.class, entity.getSourcePanel_Id()));
			}
			// An id already set means the row is taken to exist, so merge is used; persist is used
			// only for rows without an id.
			if (entity.getIdValue() != null)
			{
				entity = this.getEntityManager().merge(entity);
			}
			else
			{
				this.getEntityManager().persist(entity);
			}
		}
		catch (Exception ex)
		{
			try
			{
				// The transaction is rolled back before the error is wrapped. If the rollback
				// itself fails, its message replaces the original cause.
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * The id is looked up again so that remove receives a managed instance. A missing row is
	 * reported with its id in the inner catch. That DatabaseException is then caught by the outer
	 * catch, which rolls back and wraps it once more.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void destroy(PanelSource panelSource) throws DatabaseException
	{
		try
		{
			try
			{
				panelSource = this.getEntityManager().getReference(PanelSource.class, panelSource.getIdValue());
			}
			catch (EntityNotFoundException enfe)
			{
				throw new DatabaseException("The panelSource with id " + panelSource.getIdField().toString()
						+ " no longer exists: " + enfe.getMessage());
			}
			this.getEntityManager().remove(panelSource);
		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Unlike create, this only fills a reference from its raw id when no Panel object is set. A
	 * Panel object that is present is kept as given, and new Panels are not created.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void edit(PanelSource panelSource) throws DatabaseException
	{
		try
		{
			Panel currentPanelNew = panelSource.getCurrentPanel();
			if (currentPanelNew == null && panelSource.getCurrentPanel_Id() != null)
			{
				panelSource.setCurrentPanel(this.getEntityManager().find(Panel.class, panelSource.getCurrentPanel_Id()));
			}
			Panel sourcePanelNew = panelSource.getSourcePanel();
			if (sourcePanelNew == null && panelSource.getSourcePanel_Id() != null)
			{
				panelSource.setSourcePanel(this.getEntityManager().find(Panel.class, panelSource.getSourcePanel_Id()));
			}
			// A managed instance is already tracked by the entity manager, so only a detached one
			// needs merge.
			if (!this.getEntityManager().contains(panelSource))
			{
				panelSource = this.getEntityManager().merge(panelSource);
			}
		}
		catch (Exception ex)
		{
			try
			{
				this.getEntityManager().getTransaction().rollback();
			}
			catch (Exception re)
			{
				throw new DatabaseException("An error occurred attempting to roll back the transaction: "
						+ re.getMessage());
			}
			throw new DatabaseException(ex);
		}
	}

	/**
	 * Returns the number of entities handled. For three entities that all succeed, the result is
	 * 3. A failure aborts the loop, and the count reached so far is not returned.
	 */
	@Override
	public int executeAdd(List<? extends PanelSource> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (PanelSource panelSource : entities)
			{
				this.create(panelSource);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public int executeUpdate(List<? extends PanelSource> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (PanelSource panelSource : entities)
			{
				this.edit(panelSource);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	@Override
	public int executeRemove(List<? extends PanelSource> entities) throws DatabaseException
	{
		int count = 0;
		try
		{
			for (PanelSource panelSource : entities)
			{
				this.destroy(panelSource);
				count++;
			}
		}
		catch (Exception ex)
		{
			throw new DatabaseException(ex);
		}
		return count;
	}

	/**
	 * Matching ignores case and accepts either a bare name or one prefixed with PanelSource_.
	 * Names ending in _id map to the foreign-key column, and names ending in _Identifier map to a
	 * dotted path through the reference. For example, panelsource_currentpanel_identifier yields
	 * CurrentPanel.Identifier. Unknown names are returned unchanged.
	 */
	@Override
	public String getTableFieldName(String fieldName)
	{
		if ("id".equalsIgnoreCase(fieldName)) return "id";
		if ("PanelSource_id".equalsIgnoreCase(fieldName)) return "id";
		if ("CurrentPanel".equalsIgnoreCase(fieldName)) return "CurrentPanel";
		if ("PanelSource_CurrentPanel".equalsIgnoreCase(fieldName)) return "CurrentPanel";
		if ("SourcePanel".equalsIgnoreCase(fieldName)) return "SourcePanel";
		if ("PanelSource_SourcePanel".equalsIgnoreCase(fieldName)) return "SourcePanel";
		if ("NumberOfIndividuals".equalsIgnoreCase(fieldName)) return "NumberOfIndividuals";
		if ("PanelSource_NumberOfIndividuals".equalsIgnoreCase(fieldName)) return "NumberOfIndividuals";
		if ("SelectionCriteria".equalsIgnoreCase(fieldName)) return "SelectionCriteria";
		if ("PanelSource_SelectionCriteria".equalsIgnoreCase(fieldName)) return "SelectionCriteria";
		if ("CurrentPanel_id".equalsIgnoreCase(fieldName)) return "CurrentPanel";
		if ("PanelSource_CurrentPanel_id".equalsIgnoreCase(fieldName)) return "CurrentPanel";
		if ("CurrentPanel_Identifier".equalsIgnoreCase(fieldName)) return "CurrentPanel.Identifier";
		if ("PanelSource_CurrentPanel_Identifier".equalsIgnoreCase(fieldName)) return "CurrentPanel.Identifier";
		if ("SourcePanel_id".equalsIgnoreCase(fieldName)) return "SourcePanel";
		if ("PanelSource_SourcePanel_id".equalsIgnoreCase(fieldName)) return "SourcePanel";
		if ("SourcePanel_Identifier".equalsIgnoreCase(fieldName)) return "SourcePanel.Identifier";
		if ("PanelSource_SourcePanel_Identifier".equalsIgnoreCase(fieldName)) return "SourcePanel.Identifier";
		return fieldName;// possibly is join, subselect or field with the same name as in target database
	}

	@Override
	public List<PanelSource> createList(int size)
	{
		// The size is only the initial capacity, so the returned list is empty.
		return new ArrayList<PanelSource>(size);
	}

	@Override
	public PanelSource create()
	{
		return new PanelSource();
	}

	/**
	 * The first pass collects a filter for each distinct label of an entity that has an Identifier
	 * but no id. One query per reference kind then maps the labels to ids, and a second pass
	 * writes those ids back. A label that matches no Panel aborts the method with an exception
	 * naming the label.
	 */
	@Override
	public void resolveForeignKeys(List<PanelSource> entities) throws DatabaseException, ParseException
	{
		// Insertion order is kept so that each EQUALS rule is immediately followed by its OR rule.
		// The rule array passed to find therefore reads label1 OR label2 OR and so on.
		Map<String, QueryRule> currentPanelRules = new LinkedHashMap<String, QueryRule>();
		Map<String, QueryRule> sourcePanelRules = new LinkedHashMap<String, QueryRule>();
		for (int i = 0; i < entities.size(); i++)
		{
			PanelSource object = entities.get(i);
			if (object.getCurrentPanel_Id() == null && object.getCurrentPanel_Identifier() != null)
			// has unresolvable xref key.--> use it's label to obtain it's id
			{
				Object label = object.getCurrentPanel_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				// The check against existing labels stops a label shared by several entities from
				// adding duplicate rules.
				if (!currentPanelRules.containsKey(label))
				{
					currentPanelRules.put("" + label, xrefFilter);
					QueryRule orRule = new QueryRule(Operator.OR);
					currentPanelRules.put("" + label + "_OR_", orRule);
				}
			}
			if (object.getSourcePanel_Id() == null && object.getSourcePanel_Identifier() != null)
			// has unresolvable xref key.--> use it's label to obtain it's id
			{
				Object label = object.getSourcePanel_Identifier();
				QueryRule xrefFilter = new QueryRule("Identifier", Operator.EQUALS, label.toString());
				if (!sourcePanelRules.containsKey(label))
				{
					sourcePanelRules.put("" + label, xrefFilter);
					QueryRule orRule = new QueryRule(Operator.OR);
					sourcePanelRules.put("" + label + "_OR_", orRule);
				}
			}
		}
		// The key is the Panel Identifier and the value is its id.
		Map<String, Integer> currentPanel_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (currentPanelRules.size() > 0)// labels found!
		{
			List<Panel> currentPanelList = null;
			try
			{
				currentPanelList =
						this.getDatabase().find(Panel.class,
								currentPanelRules.values().toArray(new QueryRule[currentPanelRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Panel xref : currentPanelList)
			{
				// The key is built by string concatenation, the same way the lookup key is built
				// in the second pass, so both sides take the same string form.
				String key = "";
				key += xref.getIdentifier();
				currentPanel_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		Map<String, Integer> sourcePanel_Labels_to_IdMap = new TreeMap<String, Integer>();
		if (sourcePanelRules.size() > 0)// labels found!
		{
			List<Panel> sourcePanelList = null;
			try
			{
				sourcePanelList =
						this.getDatabase().find(Panel.class,
								sourcePanelRules.values().toArray(new QueryRule[sourcePanelRules.values().size()]));
			}
			catch (Exception e)
			{
				throw new DatabaseException(e);
			}
			for (Panel xref : sourcePanelList)
			{
				String key = "";
				key += xref.getIdentifier();
				sourcePanel_Labels_to_IdMap.put(key, xref.getId());
			}
		}
		for (int i = 0; i < entities.size(); i++)
		{
			PanelSource object = entities.get(i);
			// Only entities still lacking an id are touched. When there is also no Identifier, the
			// key stays empty and the unknown-label check is skipped.
			if (object.getCurrentPanel_Id() == null)
			{
				String key = "";
				if (object.getCurrentPanel_Identifier() != null) key += object.getCurrentPanel_Identifier();
				if (!"".equals(key) && currentPanel_Labels_to_IdMap.get(key) == null) throw new DatabaseException(
						"CurrentPanel_Identifier cannot be resolved: unknown xref='" + key + "'");
				object.setCurrentPanel_Id(currentPanel_Labels_to_IdMap.get(key));
			}
			if (object.getSourcePanel_Id() == null)
			{
				String key = "";
				if (object.getSourcePanel_Identifier() != null) key += object.getSourcePanel_Identifier();
				if (!"".equals(key) && sourcePanel_Labels_to_IdMap.get(key) == null) throw new DatabaseException(
						"SourcePanel_Identifier cannot be resolved: unknown xref='" + key + "'");
				object.setSourcePanel_Id(sourcePanel_Labels_to_IdMap.get(key));
			}
		}
	}

	@Override
	public FieldType getFieldType(String fieldName)
	{
		// Each field accepts either its bare name or the form prefixed with panelSource. and a
		// dot, ignoring case. A new field type instance is returned on every call, and null is
		// returned for any other name.
		if ("id".equalsIgnoreCase(fieldName) || "panelSource.id".equalsIgnoreCase(fieldName)) return new IntField();
		if ("currentPanel".equalsIgnoreCase(fieldName) || "panelSource.currentPanel".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("sourcePanel".equalsIgnoreCase(fieldName) || "panelSource.sourcePanel".equalsIgnoreCase(fieldName)) return new XrefField();
		if ("numberOfIndividuals".equalsIgnoreCase(fieldName) || "panelSource.numberOfIndividuals".equalsIgnoreCase(fieldName)) return new IntField();
		if ("selectionCriteria".equalsIgnoreCase(fieldName) || "panelSource.selectionCriteria".equalsIgnoreCase(fieldName)) return new TextField();
		return null;// possibly a join, subselect or field with the same name as in target database
	}

	/**
	 * PanelSource has no file fields, so there is nothing to prepare.
	 */
	@Override
	public void prepareFileAttachements(List<PanelSource> entities, File baseDir) throws IOException
	{
		// no files
	}

	/**
	 * Writes nothing and returns false on every call.
	 */
	@Override
	public boolean saveFileAttachements(List<PanelSource> entities, File baseDir) throws IOException
	{
		// no files
		return false;
	}
}
