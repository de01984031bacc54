package org.elbeno.framework.ui;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.ui.commands.AddXrefCommand;

/**
 * The state of a form screen: the records' class, the view (a list of limit records, or one record to edit),
 * the position in the records, the filters, the commands and the columns to hide.
 */
public class FormModel<E> extends ScreenModel
{
	private static final long serialVersionUID = 1L;

	public enum Mode
	{
		LIST_VIEW, EDIT_VIEW
	}

	/**
	 * Shows only the records whose xrefField points at the record that the screen parentScreenName shows; the
	 * parentField of that record gives the key, its parentLabelFields the label.
	 */
	public static class ParentFilter
	{
		private final String parentScreenName;
		private final String parentField;
		private final List<String> parentLabelFields;
		private final String xrefField;

		public ParentFilter(String parentScreenName, String parentField, List<String> parentLabelFields,
				String xrefField)
		{
			this.parentScreenName = parentScreenName;
			this.parentField = parentField;
			this.parentLabelFields = parentLabelFields;
			this.xrefField = xrefField;
		}

		public String getParentScreenName()
		{
			return parentScreenName;
		}

		public String getParentField()
		{
			return parentField;
		}

		public List<String> getParentLabelFields()
		{
			return parentLabelFields;
		}

		public String getXrefField()
		{
			return xrefField;
		}
	}

	private Class<E> entityClass;
	private Mode mode = Mode.LIST_VIEW;
	private int limit = 10;
	private int offset = 0;
	private boolean readonly = false;
	private boolean newRecord = false;
	private String command;
	private final List<QueryRule> filters = new ArrayList<QueryRule>();
	private final List<ParentFilter> parentFilters = new ArrayList<ParentFilter>();
	private final List<AddXrefCommand> commands = new ArrayList<AddXrefCommand>();
	private List<String> userHiddenColumns = new ArrayList<String>();
	private List<String> systemHiddenColumns = new ArrayList<String>();
	private List<String> compactView = new ArrayList<String>();

	public Class<E> getEntityClass()
	{
		return entityClass;
	}

	public void setEntityClass(Class<E> entityClass)
	{
		this.entityClass = entityClass;
	}

	public Mode getMode()
	{
		return mode;
	}

	public void setMode(Mode mode)
	{
		this.mode = mode;
	}

	public int getLimit()
	{
		return limit;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	/** The index of the first record shown. */
	public int getOffset()
	{
		return offset;
	}

	public void setOffset(int offset)
	{
		this.offset = Math.max(0, offset);
	}

	public boolean isReadonly()
	{
		return readonly;
	}

	/** True while the form for a new record is shown. */
	public boolean isNewRecord()
	{
		return newRecord;
	}

	public void setNewRecord(boolean newRecord)
	{
		this.newRecord = newRecord;
	}

	/** The name of the command whose form is shown, or null. */
	public String getCommand()
	{
		return command;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	/** The user's filters, all of which a record meets. */
	public List<QueryRule> getFilters()
	{
		return filters;
	}

	public List<ParentFilter> getParentFilters()
	{
		return parentFilters;
	}

	public List<AddXrefCommand> getCommands()
	{
		return commands;
	}

	public void addCommand(AddXrefCommand command)
	{
		commands.add(command);
	}

	/** Input names that the forms hide. */
	public List<String> getUserHiddenColumns()
	{
		return userHiddenColumns;
	}

	/** Field names that the list leaves out. */
	public List<String> getSystemHiddenColumns()
	{
		return systemHiddenColumns;
	}

	public void setSystemHiddenColumns(List<String> systemHiddenColumns)
	{
		this.systemHiddenColumns = systemHiddenColumns;
	}

	public void setCompactView(List<String> compactView)
	{
		this.compactView = compactView;
	}
}
