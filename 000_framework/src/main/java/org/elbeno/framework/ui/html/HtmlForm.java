package org.elbeno.framework.ui.html;

import java.util.ArrayList;
import java.util.List;

/**
 * A form: its inputs and the settings that its inputs follow (readonly, a new record, the hidden columns, the
 * compact view).
 */
public abstract class HtmlForm
{
	private boolean readonly = false;
	private boolean newRecord = false;
	private List<String> hiddenColumns = new ArrayList<String>();
	private final List<String> compactView = new ArrayList<String>();

	public abstract List<HtmlInput<?>> getInputs();

	public boolean isReadonly()
	{
		return readonly;
	}

	public void setReadonly(boolean readonly)
	{
		this.readonly = readonly;
	}

	public boolean isNewRecord()
	{
		return newRecord;
	}

	public void setNewRecord(boolean newRecord)
	{
		this.newRecord = newRecord;
	}

	/** The names of the inputs to hide. */
	public List<String> getHiddenColumns()
	{
		return hiddenColumns;
	}

	public void setHiddenColumns(List<String> hiddenColumns)
	{
		this.hiddenColumns = hiddenColumns;
	}

	/** The names of the inputs to show when the form is compact; empty shows all. */
	public List<String> getCompactView()
	{
		return compactView;
	}
}
