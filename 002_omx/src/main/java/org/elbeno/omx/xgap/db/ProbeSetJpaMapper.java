/*
 * Maps ProbeSet entities to storage through a JPA entity manager, and to SQL that joins each
 * ProbeSet row with its ObservationTarget and Characteristic rows plus the Identifier of the
 * referenced Chromosome. create and edit settle the Chromosome cross-reference, given either as an
 * object or as an id, before persisting or merging; destroy removes by id, and the three execute
 * methods loop over those single-entity calls and count them. resolveForeignKeys should run before
 * storing when callers supply only Chromosome identifiers: it turns them into ids with one batched
 * query. getTableFieldName and getFieldType translate user-facing field names into column names
 * and field types.
 */
package org.elbeno.omx.xgap.db;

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
import org.elbeno.fieldtypes.DecimalField;
import org.elbeno.fieldtypes.EnumField;
import org.elbeno.fieldtypes.FieldType;
import org.elbeno.fieldtypes.IntField;
import org.elbeno.fieldtypes.LongField;
import org.elbeno.fieldtypes.StringField;
import org.elbeno.fieldtypes.TextField;
import org.elbeno.fieldtypes.XrefField;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.AbstractJpaMapper;
import org.elbeno.omx.xgap.Chromosome;
import org.elbeno.omx.xgap.ProbeSet;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Too much template code required to prevent warnings")
public class ProbeSetJpaMapper extends AbstractJpaMapper<ProbeSet>
{
    // CONSTANTS
    private static final Logger log = Logger.getLogger(ProbeSetJpaMapper.class);

    /**
     * The database is kept by the base class; getDatabase() later supplies it to the nested
     * Chromosome mapper and to the batched lookup in resolveForeignKeys.
     */
    public ProbeSetJpaMapper(Database db)
    {
        super(db);
    }

    @Override
    public String createFindSqlInclRules(QueryRule[] r) throws DatabaseException
    {
        // The text is the same whatever rules are passed; the inner joins require
        // ObservationTarget and Characteristic rows sharing the probe set's id, while the left
        // join keeps probe sets without a chromosome and gives them a null Chromosome_Identifier.
        return "SELECT ProbeSet.id, Characteristic.Identifier, Characteristic.Name, Characteristic.__Type, Characteristic.description, ProbeSet.Chromosome, ProbeSet.cM, ProbeSet.bpStart, ProbeSet.bpEnd, ProbeSet.Seq, ProbeSet.Symbol, xref_Chromosome.Identifier AS Chromosome_Identifier FROM ProbeSet  INNER JOIN ObservationTarget ON (ProbeSet.id = ObservationTarget.id) INNER JOIN Characteristic ON (ProbeSet.id = Characteristic.id) LEFT JOIN Characteristic AS xref_Chromosome  ON xref_Chromosome.id = ProbeSet.Chromosome";
    }

    @Override
    public void create(ProbeSet entity) throws DatabaseException
    {
        try
        {
            // set xref field value Chromosome
            if (entity.getChromosome() != null)
            {
                // A chromosome without an id has never been stored, so it is created first through
                // its own mapper; otherwise the probe set would point at an unsaved row.
                if (entity.getChromosome().getIdValue() == null)
                {
                    ChromosomeJpaMapper mapperImpl_Chromosome = new ChromosomeJpaMapper(getDatabase());
                    mapperImpl_Chromosome.create(entity.getChromosome());
                }
                else
                {
                    // A detached chromosome that already has an id is swapped for a reference
                    // proxy, so persisting or merging the probe set links to the existing row
                    // instead of trying to store the chromosome again.
                    if (!(this.getEntityManager().contains(entity.getChromosome())))
                    {
                        if (entity.getChromosome().getIdValue() != null)
                        {
                            entity.setChromosome((Chromosome) this.getEntityManager().getReference(
                                    Chromosome.class, entity.getChromosome().getIdValue()));
                        }
                    }
                }
            }
            else if (entity.getChromosome_Id() != null)
            {
                // Only the id is known here; find loads the chromosome, and if no row has that id
                // it returns null, leaving the reference empty.
                entity.setChromosome((Chromosome) this.getEntityManager().find(Chromosome.class,
                        entity.getChromosome_Id()));
            }

            // existing entities are merged, new ones persisted
            if (entity.getIdValue() != null)
            {
                // merge copies the state onto a managed instance and returns that instance, so the
                // caller's object is not the one the entity manager tracks afterwards.
                entity = (ProbeSet) this.getEntityManager().merge(entity);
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
                // Any failure above rolls back the whole transaction; if the rollback itself
                // fails, its message is thrown and the original cause is lost.
                this.getEntityManager().getTransaction().rollback();
            }
            catch (Exception re)
            {
                throw new DatabaseException(
                        "An error occurred attempting to roll back the transaction: " + re.getMessage());
            }

            throw new DatabaseException(ex);
        }
    }

    @Override
    public void destroy(ProbeSet probeSet) throws DatabaseException
    {
        try
        {
            try
            {
                // remove needs a managed instance, so the detached argument is replaced by a
                // reference looked up by its id; a missing row is reported with the id in the
                // message.
                probeSet = (ProbeSet) this.getEntityManager().getReference(ProbeSet.class, probeSet.getIdValue());
            }
            catch (EntityNotFoundException enfe)
            {
                throw new DatabaseException("The probeSet with id " + probeSet.getIdField().toString()
                        + " no longer exists: " + enfe.getMessage());
            }

            this.getEntityManager().remove(probeSet);
        }
        catch (Exception ex)
        {
            try
            {
                this.getEntityManager().getTransaction().rollback();
            }
            catch (Exception re)
            {
                throw new DatabaseException(
                        "An error occurred attempting to roll back the transaction: " + re.getMessage());
            }

            throw new DatabaseException(ex);
        }
    }

    @Override
    public void edit(ProbeSet probeSet) throws DatabaseException
    {
        try
        {
            // Unlike create, edit never creates a new chromosome; it only fills in the object when
            // the caller set just the id.
            Chromosome chromosomeNew = probeSet.getChromosome();

            // resolve the xref Chromosome from its id when only the id is set
            if ((chromosomeNew == null) && (probeSet.getChromosome_Id() != null))
            {
                probeSet
                        .setChromosome((Chromosome) this.getEntityManager().find(Chromosome.class,
                                probeSet.getChromosome_Id()));
            }

            // merge only when the object is not yet managed by this entity manager
            if (!(this.getEntityManager().contains(probeSet)))
            {
                // Objects already managed need no merge, because their changes are flushed with
                // the transaction.
                probeSet = (ProbeSet) this.getEntityManager().merge(probeSet);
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
                throw new DatabaseException(
                        "An error occurred attempting to roll back the transaction: " + re.getMessage());
            }

            throw new DatabaseException(ex);
        }
    }

    @Override
    public int executeAdd(List<? extends ProbeSet> _tuples) throws DatabaseException
    {
        // Entities are created one at a time in list order; the first failure stops the loop and
        // is rethrown, so the count is returned only when all succeed and then equals the list
        // size.
        int count = 0;
        try
        {
            for (ProbeSet _tuple : _tuples)
            {
                create(_tuple);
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
    public int executeUpdate(List<? extends ProbeSet> _tuples) throws DatabaseException
    {
        // Same pattern as executeAdd, applied through edit.
        int count = 0;
        try
        {
            for (ProbeSet _tuple : _tuples)
            {
                edit(_tuple);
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
    public int executeRemove(List<? extends ProbeSet> _tuples) throws DatabaseException
    {
        // Same pattern as executeAdd, applied through destroy; a probe set already deleted fails
        // the whole call.
        int count = 0;
        try
        {
            for (ProbeSet _tuple : _tuples)
            {
                destroy(_tuple);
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
    public String getTableFieldName(String fieldName)
    {
        // Matching ignores case and accepts each name bare or with a ProbeSet_ prefix, e.g.
        // "probeset_bpstart" gives "bpStart"; both Chromosome and Chromosome_id map to the
        // Chromosome column, Chromosome_Identifier maps to the path Chromosome.Identifier, and
        // unknown names come back unchanged.
        if ("id".equalsIgnoreCase(fieldName)) return "id";
        else if ("ProbeSet_id".equalsIgnoreCase(fieldName)) return "id";
        else if ("Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
        else if ("ProbeSet_Identifier".equalsIgnoreCase(fieldName)) return "Identifier";
        else if ("Name".equalsIgnoreCase(fieldName)) return "Name";
        else if ("ProbeSet_Name".equalsIgnoreCase(fieldName)) return "Name";
        else if ("__Type".equalsIgnoreCase(fieldName)) return "__Type";
        else if ("ProbeSet___Type".equalsIgnoreCase(fieldName)) return "__Type";
        else if ("description".equalsIgnoreCase(fieldName)) return "description";
        else if ("ProbeSet_description".equalsIgnoreCase(fieldName)) return "description";
        else if ("Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
        else if ("ProbeSet_Chromosome".equalsIgnoreCase(fieldName)) return "Chromosome";
        else if ("cM".equalsIgnoreCase(fieldName)) return "cM";
        else if ("ProbeSet_cM".equalsIgnoreCase(fieldName)) return "cM";
        else if ("bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
        else if ("ProbeSet_bpStart".equalsIgnoreCase(fieldName)) return "bpStart";
        else if ("bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
        else if ("ProbeSet_bpEnd".equalsIgnoreCase(fieldName)) return "bpEnd";
        else if ("Seq".equalsIgnoreCase(fieldName)) return "Seq";
        else if ("ProbeSet_Seq".equalsIgnoreCase(fieldName)) return "Seq";
        else if ("Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
        else if ("ProbeSet_Symbol".equalsIgnoreCase(fieldName)) return "Symbol";
        else if ("Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
        else if ("ProbeSet_Chromosome_id".equalsIgnoreCase(fieldName)) return "Chromosome";
        else if ("Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
        else if ("ProbeSet_Chromosome_Identifier".equalsIgnoreCase(fieldName)) return "Chromosome.Identifier";
        else return fieldName;
    }

    @Override
    public List<ProbeSet> createList(int size)
    {
        // The size only sets the initial capacity; the returned list is empty.
        return new ArrayList<ProbeSet>(size);
    }

    @Override
    public ProbeSet create()
    {
        return new ProbeSet();
    }

    @Override
    public void resolveForeignKeys(List<ProbeSet> entities) throws DatabaseException, ParseException
    {
        // Collect queryrules for xref Chromosome
        Map<String, QueryRule> chromosomeRules = new LinkedHashMap<String, QueryRule>();
        for (ProbeSet object : entities)
        {
            // Entities that already carry a chromosome id are left out, because their reference
            // needs no lookup.
            if (object.getChromosome_Id() == null && (object.getChromosome_Identifier() != null))
            {
                Object label = object.getChromosome_Identifier();
                QueryRule xrefFilter = new QueryRule("Identifier", QueryRule.Operator.EQUALS, label.toString());
                if (!chromosomeRules.containsKey(label))
                {
                    // Putting an existing key again replaces its value without adding an entry, so
                    // a label repeated across many entities still appears once in the query.
                    chromosomeRules.put("" + label, xrefFilter);
                    chromosomeRules.put("" + label + "_OR_", new QueryRule(QueryRule.Operator.OR));
                }
            }
        }

        // Execute query
        Map<String, Integer> chromosome_Labels_to_IdMap = new TreeMap<String, Integer>();
        // With no labels to resolve the query is skipped and the map stays empty.
        if (chromosomeRules.size() > 0)
        {
            List<Chromosome> chromosomeList = null;
            try
            {
                chromosomeList = this.getDatabase().find(Chromosome.class,
                        chromosomeRules.values().toArray(new QueryRule[chromosomeRules.values().size()]));
            }
            catch (Exception e)
            {
                throw new DatabaseException(e);
            }

            for (Chromosome xref : chromosomeList)
            {
                // Keys are built the same way as in the conversion loop below, as the label's
                // text, so found chromosomes can be matched back by identifier.
                String key = "";
                key = key + xref.getIdentifier();
                chromosome_Labels_to_IdMap.put(key, xref.getId());
            }
        }

        // Convert Xref labels to references
        for (int i = 0; i < entities.size(); i++)
        {
            ProbeSet object = entities.get(i);
            // Entities without a chromosome id have their id set from the map; one with no
            // identifier keeps an empty key, passes the check below and is assigned whatever the
            // map holds for that key.
            if (object.getChromosome_Id() == null)
            {
                String key = "";
                if (object.getChromosome_Identifier() != null)
                {
                    key = key + object.getChromosome_Identifier();
                }
                // A label the query did not return fails the whole call, e.g. identifier "chr9"
                // with no matching chromosome throws "unknown xref='chr9'" and entities later in
                // the list are not converted.
                if (!"".equals(key) && chromosome_Labels_to_IdMap.get(key) == null)
                {
                    throw new DatabaseException("Chromosome_Identifier cannot be resolved: " + "unknown xref='" + key
                            + "'");
                }
                object.setChromosome_Id(chromosome_Labels_to_IdMap.get(key));
            }
        }
    }

    @Override
    public FieldType getFieldType(String fieldName)
    {
        // Names match case-insensitively, bare or qualified with the table that owns the column
        // (probeSet. or characteristic.); a new FieldType is returned on each call, and unmatched
        // names, including the ProbeSet_ forms and Chromosome_Identifier accepted by
        // getTableFieldName, give null.
        if ("id".equalsIgnoreCase(fieldName) || "probeSet.id".equalsIgnoreCase(fieldName))
        {
            return new IntField();
        }
        else if ("identifier".equalsIgnoreCase(fieldName) || "characteristic.identifier".equalsIgnoreCase(fieldName))
        {
            return new StringField();
        }
        else if ("name".equalsIgnoreCase(fieldName) || "characteristic.name".equalsIgnoreCase(fieldName))
        {
            return new StringField();
        }
        else if ("__Type".equalsIgnoreCase(fieldName) || "characteristic.__Type".equalsIgnoreCase(fieldName))
        {
            return new EnumField();
        }
        else if ("description".equalsIgnoreCase(fieldName) || "characteristic.description".equalsIgnoreCase(fieldName))
        {
            return new TextField();
        }
        else if ("chromosome".equalsIgnoreCase(fieldName) || "probeSet.chromosome".equalsIgnoreCase(fieldName))
        {
            return new XrefField();
        }
        else if ("cM".equalsIgnoreCase(fieldName) || "probeSet.cM".equalsIgnoreCase(fieldName))
        {
            return new DecimalField();
        }
        else if ("bpStart".equalsIgnoreCase(fieldName) || "probeSet.bpStart".equalsIgnoreCase(fieldName))
        {
            return new LongField();
        }
        else if ("bpEnd".equalsIgnoreCase(fieldName) || "probeSet.bpEnd".equalsIgnoreCase(fieldName))
        {
            return new LongField();
        }
        else if ("seq".equalsIgnoreCase(fieldName) || "probeSet.seq".equalsIgnoreCase(fieldName))
        {
            return new TextField();
        }
        else if ("symbol".equalsIgnoreCase(fieldName) || "probeSet.symbol".equalsIgnoreCase(fieldName))
        {
            return new StringField();
        }
        else return null;
    }

    /**
     * ProbeSet has no file fields, so there is nothing to prepare before import.
     */
    @Override
    public void prepareFileAttachements(List<ProbeSet> entities, File baseDir) throws IOException
    {
        // no attached files to prepare.
    }

    /**
     * Returns false on every call, meaning no files were written.
     */
    @Override
    public boolean saveFileAttachements(List<ProbeSet> entities, File baseDir) throws IOException
    {
        // no attached files to save;
        return false;
    }
}
