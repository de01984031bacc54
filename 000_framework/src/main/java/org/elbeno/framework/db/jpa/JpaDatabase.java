/*
 * Implements Database on a Hibernate session factory built from the options and the scanned
 * @Entity classes. Every operation goes through getEntityManager, which keeps one EntityManager
 * per thread. Reads build JPQL in createQuery: each rule becomes a condition through condition and
 * resolve, which walk the JPA metamodel, add left joins for collections and bind converted values
 * as numbered parameters. Writes go through write, which picks the entity's mapper with getMapper
 * and runs it in a transaction. update with a DatabaseAction first sorts the records into existing
 * and missing by looking up their key fields.
 */
package org.elbeno.framework.db.jpa;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.ManagedType;
import javax.persistence.metamodel.PluralAttribute;
import javax.persistence.metamodel.SingularAttribute;

import org.elbeno.ElbenoOptions;
import org.elbeno.data.support.MapEntity;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.Query;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.model.elements.Model;
import org.elbeno.util.AbstractEntity;
import org.elbeno.util.tuple.Tuple;
import org.hibernate.Hibernate;
import org.hibernate.cfg.Configuration;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * The Database over a JPA EntityManager (Hibernate), one per thread, with resource-local transactions. The records
 * of an entity class p.X are stored by the mapper p.db.XJpaMapper where that class exists, else by plain JPA.
 * Queries are JPQL; a rule's field is turned into a path by the mapper's getTableFieldName, and each segment of
 * the path names an attribute of the entity, ignoring case.
 */
public class JpaDatabase implements Database
{
	/**
	 * The three mapper operations that write can run; every public write method, and every
	 * DatabaseAction, ends in one of them.
	 */
	private enum Write
	{
		ADD, UPDATE, REMOVE
	}

	/**
	 * Built once in the constructor and shared by all threads; only the EntityManagers are per
	 * thread.
	 */
	private final EntityManagerFactory entityManagerFactory;
	/**
	 * Each thread gets its own EntityManager, so one thread's transactions and managed entities
	 * stay apart from another's.
	 */
	private final ThreadLocal<EntityManager> entityManager = new ThreadLocal<EntityManager>();
	/**
	 * Remembers the mapper class found for each entity class, including AbstractJpaMapper.class
	 * for classes without one, so the Class.forName lookup runs once per entity class.
	 */
	private final Map<Class<?>, Class<?>> mapperClasses = new ConcurrentHashMap<Class<?>, Class<?>>();

	/**
	 * Connects with the options' database settings (the db_test_* ones when test is true) and maps the @Entity
	 * classes of the packages; hibernate.hbm2ddl.auto=update makes their tables.
	 */
	public JpaDatabase(ElbenoOptions options, boolean test, String... packagesToScan)
	{
		Configuration configuration = new Configuration();
		configuration.setProperty("hibernate.connection.driver_class", options.db_driver);
		configuration.setProperty("hibernate.connection.url", test ? options.db_test_uri : options.db_uri);
		configuration.setProperty("hibernate.connection.username", test ? options.db_test_user : options.db_user);
		configuration.setProperty("hibernate.connection.password", test ? options.db_test_password : options.db_password);
		configuration.setProperty("hibernate.dialect", "org.hibernate.dialect." + options.hibernate_dialect);
		// Hibernate creates or extends tables and columns at startup to match the mapped classes.
		configuration.setProperty("hibernate.hbm2ddl.auto", "update");
		// GenerationType.AUTO then means the table's own auto-increment column.
		configuration.setProperty("hibernate.id.new_generator_mappings", "false");
		// The scanner has no default filters, so only the @Entity filter added below selects
		// classes. The override accepts any independent (top-level or static nested) class,
		// including abstract ones that Spring's default check would reject.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false)
		{
			@Override
			protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition)
			{
				return beanDefinition.getMetadata().isIndependent();
			}
		};
		scanner.addIncludeFilter(new AnnotationTypeFilter(javax.persistence.Entity.class));
		for (String packageName : packagesToScan)
			// An entry may also name one entity class, to map a package but one class whose table another model
			// uses (xgap's Sample beside ngs's Sample in the same database).
			if (ClassUtils.isPresent(packageName, getClass().getClassLoader())) configuration
					.addAnnotatedClass(ClassUtils.resolveClassName(packageName, getClass().getClassLoader()));
			else
				for (BeanDefinition definition : scanner.findCandidateComponents(packageName))
					configuration.addAnnotatedClass(ClassUtils.resolveClassName(definition.getBeanClassName(),
							getClass().getClassLoader()));
		// The SessionFactory is also a JPA EntityManagerFactory, so no separate JPA bootstrap is
		// needed.
		this.entityManagerFactory = configuration.buildSessionFactory();
	}

	@Override
	public EntityManager getEntityManager()
	{
		EntityManager em = entityManager.get();
		// A manager that earlier code on this thread closed is replaced rather than reused,
		// because a closed EntityManager rejects calls.
		if (em == null || !em.isOpen())
		{
			em = entityManagerFactory.createEntityManager();
			entityManager.set(em);
		}
		return em;
	}

	@Override
	public <E> Query<E> query(Class<E> entityClass)
	{
		return new Query<E>(this, entityClass);
	}

	@Override
	public <E> List<E> find(Class<E> entityClass, QueryRule... rules) throws DatabaseException
	{
		try
		{
			// The result type is the entity class itself. A DatabaseException raised while
			// resolving fields passes through unchanged, and anything else is wrapped.
			return createQuery(entityClass, false, rules, entityClass).getResultList();
		}
		catch (DatabaseException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}

	@Override
	public <E> int count(Class<E> entityClass, QueryRule... rules) throws DatabaseException
	{
		try
		{
			// count(e) comes back as a Long and is narrowed with intValue, so counts above
			// Integer.MAX_VALUE do not fit.
			return createQuery(entityClass, true, rules, Long.class).getSingleResult().intValue();
		}
		catch (DatabaseException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}

	@Override
	public <E> E findById(Class<E> entityClass, Object id) throws DatabaseException
	{
		try
		{
			EntityType<E> type = getEntityManager().getMetamodel().entity(entityClass);
			// The id goes through convert with the key's Java type first, because
			// EntityManager.find rejects an id of the wrong type; find returns null when no record
			// has that id.
			return getEntityManager().find(entityClass, convert(id, type.getIdType().getJavaType()));
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}

	@Override
	public <E> int add(E entity) throws DatabaseException
	{
		// Single-record writes reuse the list path, so they get the same mapper choice and
		// transaction handling as list writes.
		return write(Collections.singletonList(entity), Write.ADD);
	}

	@Override
	public <E> int update(E entity) throws DatabaseException
	{
		return write(Collections.singletonList(entity), Write.UPDATE);
	}

	@Override
	public <E> int remove(E entity) throws DatabaseException
	{
		return write(Collections.singletonList(entity), Write.REMOVE);
	}

	@Override
	public <E> int update(List<E> entities, DatabaseAction action, String... keyFields) throws DatabaseException
	{
		// An empty list returns 0 before any key lookup or transaction starts.
		if (entities.isEmpty()) return 0;
		// Plain ADD skips the key lookup, so the records are added even when records with equal
		// keys already exist.
		if (action == DatabaseAction.ADD) return write(entities, Write.ADD);
		List<E> existing = new ArrayList<E>();
		List<E> missing = new ArrayList<E>();
		for (E entity : entities)
		{
			// With no key fields, or with a null key value, the record counts as missing.
			Object id = findExistingId(entity, keyFields);
			if (id == null) missing.add(entity);
			else
			{
				// The stored id is copied onto the incoming record so that the mapper's merge or
				// remove targets the existing row.
				setId(entity, id);
				existing.add(entity);
			}
		}
		// Strict UPDATE and REMOVE fail before anything is written if any record has no match; the
		// message shows the first missing record through its toString.
		if (!missing.isEmpty() && (action == DatabaseAction.UPDATE || action == DatabaseAction.REMOVE))
			throw new DatabaseException(action + " failed: no record with key " + String.join(",", keyFields)
					+ " like " + missing.get(0));
		// Example: with ADD_UPDATE_EXISTING, record a whose key was found and record b whose key
		// was not, b is added, a is updated, and the result is 2. Each write call here uses its
		// own transaction unless the caller already has one open.
		switch (action)
		{
			case ADD_IGNORE_EXISTING:
				return write(missing, Write.ADD);
			case ADD_UPDATE_EXISTING:
				return write(missing, Write.ADD) + write(existing, Write.UPDATE);
			case REMOVE:
			case REMOVE_IGNORE_MISSING:
				return write(existing, Write.REMOVE);
			// Reached by UPDATE and UPDATE_IGNORE_MISSING; for UPDATE the check above has already
			// ensured that no record is missing.
			default:
				return write(existing, Write.UPDATE);
		}
	}

	@Override
	public Model getMetaData() throws DatabaseException
	{
		Model model = new Model();
		// Each mapped JPA entity becomes one model entity, built from its entity name and its Java
		// class.
		for (EntityType<?> type : entityManagerFactory.getMetamodel().getEntities())
			model.addEntity(new org.elbeno.model.elements.Entity(type.getName(), type.getJavaType()));
		return model;
	}

	/** Runs the mapper's executeAdd/Update/Remove in a transaction, or in the one that is already open. */
	private <E> int write(List<E> entities, Write write) throws DatabaseException
	{
		// Returning early avoids calling entities.get(0) on an empty list and starting a
		// transaction for nothing.
		if (entities.isEmpty()) return 0;
		EntityTransaction tx = getEntityManager().getTransaction();
		// When a transaction is already open, write runs inside it and leaves the commit to its
		// owner; only a transaction started here is committed here.
		boolean own = !tx.isActive();
		try
		{
			if (own) tx.begin();
			// The mapper is chosen from the first record alone, so the list's records are taken to
			// share its class. Hibernate.getClass unwraps a proxy to the real entity class.
			AbstractJpaMapper<E> mapper = getMapper(Hibernate.getClass(entities.get(0)));
			int count = write == Write.ADD ? mapper.executeAdd(entities) : write == Write.UPDATE ? mapper
					.executeUpdate(entities) : mapper.executeRemove(entities);
			// isActive is checked again before committing, since the transaction may no longer be
			// active once the mapper has run.
			if (own && tx.isActive()) tx.commit();
			return count;
		}
		catch (Exception e)
		{
			// On failure, the transaction is rolled back even if the caller opened it. The
			// persistence context is then cleared so that no half-written entities stay managed.
			if (tx.isActive()) tx.rollback();
			getEntityManager().clear();
			throw e instanceof DatabaseException ? (DatabaseException) e : new DatabaseException(e);
		}
	}

	/** The class's own mapper p.db.XJpaMapper, or a plain JPA one when it has none. */
	@SuppressWarnings("unchecked")
	private <E> AbstractJpaMapper<E> getMapper(Class<?> entityClass) throws ReflectiveOperationException
	{
		Class<?> mapperClass = mapperClasses.computeIfAbsent(entityClass, c -> {
			try
			{
				// For an entity org.x.Person the lookup is org.x.db.PersonJpaMapper, which is
				// loaded and initialized through the entity's own class loader.
				return Class.forName(c.getPackage().getName() + ".db." + c.getSimpleName() + "JpaMapper", true,
						c.getClassLoader());
			}
			catch (ClassNotFoundException e)
			{
				// A missing mapper is cached as AbstractJpaMapper.class, so the failed lookup is
				// not repeated.
				return AbstractJpaMapper.class;
			}
		});
		// The abstract base is instantiated as an anonymous subclass, which gives the plain JPA
		// behaviour.
		if (mapperClass == AbstractJpaMapper.class) return new AbstractJpaMapper<E>(this)
		{
		};
		// A found mapper needs a public constructor that takes a Database; otherwise the
		// ReflectiveOperationException goes to the caller.
		return (AbstractJpaMapper<E>) mapperClass.getConstructor(Database.class).newInstance(this);
	}

	private Object findExistingId(Object entity, String... keyFields) throws DatabaseException
	{
		// Without key fields a record cannot be matched, so it counts as missing.
		if (keyFields.length == 0) return null;
		QueryRule[] rules = new QueryRule[keyFields.length];
		for (int i = 0; i < keyFields.length; i++)
		{
			Object value = entity instanceof Tuple ? ((Tuple) entity).get(keyFields[i]) : ((AbstractEntity) entity)
					.get(keyFields[i]);
			// A null key value ends the lookup, and the record counts as missing rather than being
			// matched with is null.
			if (value == null) return null;
			rules[i] = new QueryRule(keyFields[i], QueryRule.Operator.EQUALS, value);
		}
		// createQuery joins the key rules with and into one group. When several records match, the
		// one with the lowest id is used, because the results are ordered by id.
		List<?> found = find(Hibernate.getClass(entity), rules);
		return found.isEmpty() ? null : entityManagerFactory.getPersistenceUnitUtil().getIdentifier(found.get(0));
	}

	private void setId(Object entity, Object id) throws DatabaseException
	{
		EntityType<?> type = entityManagerFactory.getMetamodel().entity(Hibernate.getClass(entity));
		try
		{
			// The cast needs the id to be mapped on a field. An id mapped on a getter has a Method
			// as its Java member, and the failed cast is reported as a DatabaseException.
			Field field = (Field) type.getId(type.getIdType().getJavaType()).getJavaMember();
			// Lets the id field be written even when it is private.
			field.setAccessible(true);
			field.set(entity, id);
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}

	/**
	 * select e (or count(e)) from X e where ... order by id: conditions between OR rules are joined by and, the
	 * groups by or; OFFSET and LIMIT page the list.
	 */
	private <R> TypedQuery<R> createQuery(Class<?> entityClass, boolean count, QueryRule[] rules, Class<R> resultClass)
			throws DatabaseException
	{
		// The metamodel throws IllegalArgumentException for a class that is not a mapped entity,
		// and find and count wrap that exception.
		EntityType<?> type = getEntityManager().getMetamodel().entity(entityClass);
		AbstractJpaMapper<?> mapper;
		try
		{
			// The mapper is needed here only for getTableFieldName, which may turn a rule's field
			// into a different JPA path.
			mapper = getMapper(entityClass);
		}
		catch (ReflectiveOperationException e)
		{
			throw new DatabaseException(e);
		}
		// Values are bound in order as ?1, ?2 and so on, so condition must add each parameter
		// before it names that parameter's position.
		List<Object> parameters = new ArrayList<Object>();
		StringBuilder joins = new StringBuilder();
		List<String> groups = new ArrayList<String>();
		List<String> group = new ArrayList<String>();
		// If several OFFSET or LIMIT rules are given, the last of each kind wins.
		Integer offset = null, limit = null;
		// A null rule array is treated as no rules.
		for (QueryRule rule : rules == null ? new QueryRule[0] : rules)
		{
			switch (rule.getOperator())
			{
				// OR closes the current group. An OR at the start, or two ORs in a row, adds no
				// empty group.
				case OR:
					if (!group.isEmpty()) groups.add(String.join(" and ", group));
					group = new ArrayList<String>();
					break;
				case OFFSET:
					// A one-entry MapEntity reads the value as an int the same way a Tuple reads
					// it.
					offset = new MapEntity("v", rule.getValue()).getInt("v");
					break;
				case LIMIT:
					limit = new MapEntity("v", rule.getValue()).getInt("v");
					break;
				default:
					group.add(condition(type, mapper.getTableFieldName(rule.getField()), rule, parameters, joins));
			}
		}
		// Example: the rules a=1, b=2, OR, c=3 give the groups "e.a = ?1 and e.b = ?2" and "e.c =
		// ?3", which become where (first) or (second).
		if (!group.isEmpty()) groups.add(String.join(" and ", group));
		// A rule on a list of references joins the list, so a record is listed once however many of its
		// references match.
		String distinct = joins.length() > 0 ? "distinct " : "";
		// Count queries have no order by, and paging applies only to lists; ordering by id gives
		// OFFSET and LIMIT a stable order to page through.
		String jpql = "select " + (count ? "count(" + distinct + "e)" : distinct + "e") + " from " + type.getName()
				+ " e" + joins
				+ (groups.isEmpty() ? "" : " where (" + String.join(") or (", groups) + ")")
				+ (count ? "" : " order by e." + type.getId(type.getIdType().getJavaType()).getName());
		TypedQuery<R> query = getEntityManager().createQuery(jpql, resultClass);
		for (int i = 0; i < parameters.size(); i++)
			query.setParameter(i + 1, parameters.get(i));
		if (!count && offset != null) query.setFirstResult(offset);
		if (!count && limit != null) query.setMaxResults(limit);
		return query;
	}

	private String condition(ManagedType<?> type, String field, QueryRule rule, List<Object> parameters,
			StringBuilder joins) throws DatabaseException
	{
		// The path starts at the root alias e and grows one attribute at a time; after a
		// collection it starts again from that join's alias.
		StringBuilder path = new StringBuilder("e");
		Attribute<?, ?> attribute = null;
		// Each dotted segment is resolved against the type reached so far, so a field such as
		// author.name walks across a reference.
		for (String segment : field.split("\\."))
		{
			List<Attribute<?, ?>> attributes = attribute == null ? resolve(type, segment) : resolve(
					managedType(attribute), segment);
			// The message names the rule's original field rather than the mapped path.
			if (attributes == null) throw new DatabaseException("unknown field '" + rule.getField() + "' of "
					+ type.getJavaType().getSimpleName());
			for (Attribute<?, ?> a : attributes)
			{
				path.append('.').append(a.getName());
				attribute = a;
				if (a instanceof PluralAttribute<?, ?, ?>)
				{
					// The alias is j plus the current length of the join text. For example, " left
					// join e.tags j0" is 20 characters long, so the next alias is j20.
					String alias = "j" + joins.length();
					joins.append(" left join ").append(path).append(' ').append(alias);
					path = new StringBuilder(alias);
				}
			}
		}
		// attribute cannot be null here: split always yields at least one segment, and each
		// resolved segment sets attribute or throws.
		Class<?> javaType = attribute.getJavaType();
		// A reference compared with a key is compared by the referenced record's id.
		if (attribute.isAssociation() && !javaType.isInstance(rule.getValue())
				&& !(rule.getValue() instanceof Iterable<?>))
		{
			// For the rule author = 5 on a reference to Person, the path becomes e.author plus
			// Person's id attribute, and 5 is converted to that id's type. A Person instance as
			// the value skips this step and is compared as a whole.
			EntityType<?> target = (EntityType<?>) managedType(attribute);
			SingularAttribute<?, ?> id = target.getId(target.getIdType().getJavaType());
			path.append('.').append(id.getName());
			javaType = id.getJavaType();
		}
		Object value = rule.getValue();
		switch (rule.getOperator())
		{
			case EQUALS:
				// EQUALS with a null value becomes is null and adds no parameter.
				if (value == null) return path + " is null";
				parameters.add(convert(value, javaType));
				return path + " = ?" + parameters.size();
			case LIKE:
				// Both sides are lowercased. A value without % is wrapped as %value%, so "ann"
				// matches "Joanna", while a value with its own % is used as given.
				String text = String.valueOf(value).toLowerCase();
				parameters.add(text.contains("%") ? text : "%" + text + "%");
				// str() turns numbers and dates into text, so LIKE works on any attribute type.
				return "lower(str(" + path + ")) like ?" + parameters.size();
			case IN:
				List<Object> values = new ArrayList<Object>();
				// IN needs an Iterable value; each element is converted to the attribute's type,
				// and the whole list is bound as one collection parameter.
				for (Object v : (Iterable<?>) value)
					values.add(convert(v, javaType));
				parameters.add(values);
				return path + " in ?" + parameters.size();
			default:
				// Only OR, OFFSET and LIMIT end up here, and createQuery handles all three before
				// it calls condition.
				throw new DatabaseException("operator " + rule.getOperator() + " needs no field");
		}
	}

	/**
	 * The attributes that a name stands for: one whose name equals it ignoring case, or, for Xref_Label, the
	 * reference Xref followed by its attribute Label.
	 */
	private List<Attribute<?, ?>> resolve(ManagedType<?> type, String name)
	{
		// An exact name match, ignoring case, is preferred over any split at an underscore.
		for (Attribute<?, ?> attribute : type.getAttributes())
			if (attribute.getName().equalsIgnoreCase(name)) return new ArrayList<Attribute<?, ?>>(Collections
					.singletonList(attribute));
		// Tries each underscore from left to right as the split point, skipping one at position 0.
		// For author_last_name it tries author with last_name, then author_last with name, and
		// keeps the first split whose head is a reference and whose tail resolves in that
		// reference's target.
		for (int i = name.indexOf('_'); i > 0; i = name.indexOf('_', i + 1))
		{
			List<Attribute<?, ?>> head = resolve(type, name.substring(0, i));
			// The head must end at a reference, because only then is there a target type to
			// resolve the tail in.
			if (head == null || !head.get(head.size() - 1).isAssociation()) continue;
			List<Attribute<?, ?>> tail = resolve(managedType(head.get(head.size() - 1)), name.substring(i + 1));
			if (tail == null) continue;
			// head is a new list from the recursive call, so appending the tail changes no other
			// result.
			head.addAll(tail);
			return head;
		}
		return null;
	}

	/** The type that a reference points to, or that a list of references holds. */
	private ManagedType<?> managedType(Attribute<?, ?> attribute)
	{
		// For a collection the element type is used, so a list of references resolves against the
		// referenced entity rather than the collection class.
		Class<?> javaType = attribute instanceof PluralAttribute<?, ?, ?> ? ((PluralAttribute<?, ?, ?>) attribute)
				.getElementType().getJavaType() : attribute.getJavaType();
		return entityManagerFactory.getMetamodel().managedType(javaType);
	}

	/** The value as the attribute's type, read as a Tuple reads it. */
	private static Object convert(Object value, Class<?> javaType)
	{
		// null, and a value already of the target type, pass through unchanged.
		if (value == null || javaType.isInstance(value)) return value;
		Tuple tuple = new MapEntity("v", value);
		if (javaType == Integer.class || javaType == int.class) return tuple.getInt("v");
		if (javaType == Long.class || javaType == long.class) return tuple.getLong("v");
		if (javaType == Double.class || javaType == double.class) return tuple.getDouble("v");
		if (javaType == Boolean.class || javaType == boolean.class) return tuple.getBoolean("v");
		// Any Date subtype, java.sql.Date included, is read with the Tuple's getTimestamp.
		if (java.util.Date.class.isAssignableFrom(javaType)) return tuple.getTimestamp("v");
		if (javaType == String.class) return value.toString();
		// Any other type is passed on unconverted for JPA to accept or reject.
		return value;
	}
}
