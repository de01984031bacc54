package org.elbeno.framework.ui.commands;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.EntityForm;

/**
 * Adds a record of the class that an xref field points at, through that class's form, from the screen that holds
 * the field (the screen argument). Its name is the xref input's name, e.g. "Project_ProjectCustomer".
 */
public class AddXrefCommand
{
	private final String name;
	private final Object entity;
	private final EntityForm<?> form;

	public <E> AddXrefCommand(String name, ScreenController<?> screen, E entity, EntityForm<E> form)
	{
		this.name = name;
		this.entity = entity;
		this.form = form;
	}

	public String getName()
	{
		return name;
	}

	/** A new, empty record of the target class. */
	public Object createEntity() throws ReflectiveOperationException
	{
		return entity.getClass().getDeclaredConstructor().newInstance();
	}

	/** The target's form around the record. */
	@SuppressWarnings("unchecked")
	public EntityForm<?> getForm(Object record)
	{
		((EntityForm<Object>) form).setEntity(record);
		return form;
	}
}
