package org.elbeno.framework.ui.html;

import java.util.List;

import org.elbeno.framework.db.Database;

/**
 * An input for a reference to a record of the class, chosen among all its records by their labels. The value may
 * be a stub that holds only the id and the label fields.
 */
public class XrefInput<E> extends HtmlInput<E>
{
	private final Class<E> xrefClass;

	public XrefInput(String name, Class<E> xrefClass, E value)
	{
		super(name, value);
		this.xrefClass = xrefClass;
	}

	@Override
	public String getValueString()
	{
		Object id = getValue() == null ? null : EntityForm.getIdValue(getValue());
		return id == null ? "" : id.toString();
	}

	@Override
	public String getText()
	{
		return getValue() == null ? "" : EntityForm.getLabel(getValue());
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		StringBuilder html = new StringBuilder("<select name=\"").append(escape(getName())).append("\">");
		if (isNillable()) html.append("<option value=\"\"></option>");
		List<E> records = db.find(xrefClass);
		for (E record : records)
		{
			String id = String.valueOf(EntityForm.getIdValue(record));
			html.append("<option value=\"").append(escape(id)).append(id.equals(getValueString()) ? "\" selected>" : "\">")
					.append(escape(EntityForm.getLabel(record))).append("</option>");
		}
		return html.append("</select>").toString();
	}
}
