/*
 * Stores, fetches, updates, deletes and lists Project records for a lazily created Spring service
 * by passing each call to the injected Database bean after logging a debug line. The paged readAll
 * appends offset and limit rules to the caller's filters, runs a count and a find with the same
 * rules, and wraps both results in an EntityPager.
 */
package org.elbeno.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.model.elements.Entity;
import org.elbeno.omx.ngs.Project;
import org.elbeno.util.EntityPager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ProjectService
{
	private static final Logger logger = Logger.getLogger(ProjectService.class);
	
	/**
	 * Bean qualified as "database"; it is the only state the methods share.
	 */
	@Autowired
	@Qualifier("database")
	private Database db;

	
	public Project create(final Project entity)
			throws DatabaseException
	{
		logger.debug("creating Project");
		this.db.add(entity);
		// The same object passed in is returned, as it stands after add.
		return entity;
	}
	
	public Project read(final Integer id)
			throws DatabaseException
	{
		logger.debug("retrieving Project");
		return this.db.findById(Project.class, id);
	}
	
	public void update(final Project entity)
			throws DatabaseException
	{
		logger.debug("updating Project");
		this.db.update(entity);
	}
	
	public boolean deleteById(final Integer id)
			throws DatabaseException
	{
		logger.debug("deleting Project");
		// Remove takes an entity rather than an id, so the id is resolved to the stored instance
		// first.
		final Project trackedInstance = this.db.findById(Project.class, id);
		
		// True only when remove reports exactly one; a result of 0 gives false.
		return this.db.remove(trackedInstance) == 1;
	}
	
	public Iterable<Project> readAll()
			throws DatabaseException
	{
		logger.debug("retrieving all Project instances");
		return this.db.find(Project.class, new QueryRule[0]);
	}
	
	public EntityPager<Project> readAll(int start, int num, List<QueryRule> queryRules)
			throws DatabaseException
	{
		logger.debug("retrieving all Project instances");
		
		if (queryRules == null)
		{
			// A null list is replaced so that the paging rules can still be appended.
			queryRules = new ArrayList<QueryRule>();
		}
		
		// With start 20 and num 10, this asks for the third page of ten.
		queryRules.add(new QueryRule(Operator.OFFSET, start));
		queryRules.add(new QueryRule(Operator.LIMIT, num));
		
		final int count = this.db.count(Project.class, queryRules.toArray(new QueryRule[0]));
		final List<Project> projectCollection = this.db.find(Project.class, queryRules.toArray(new QueryRule[0]));
		return new EntityPager<Project>(start,num,count,projectCollection);
	}
	
	public Entity getEntity()
			throws DatabaseException
	{
		return this.db.getMetaData().getEntity(Project.class.getSimpleName());
	}
}
