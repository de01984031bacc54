/*
 * Lets the user pick several records of xrefClass. getIds turns the chosen records into id
 * strings, which serve as the sent value, the hidden inputs and the selection test, while getText
 * joins their labels for readonly display. The control lists each record the database finds for
 * the class.
 */
package org.elbeno.framework.ui.html;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.framework.db.Database;

/**
 * An input for references to several records of the class, chosen among all its records by their labels. The
 * values may be stubs that hold only the id and the label fields.
 */
public class MrefInput<E> extends HtmlInput<List<E>>
{
	private final Class<E> xrefClass;

	public MrefInput(String name, Class<E> xrefClass, List<E> values)
	{
		super(name, values);
		this.xrefClass = xrefClass;
	}

	private List<String> getIds()
	{
		List<String> ids = new ArrayList<String>();
		// A null list gives no ids, so the value string is empty.
		if (getValue() != null) for (E value : getValue())
			ids.add(String.valueOf(EntityForm.getIdValue(value)));
		return ids;
	}

	@Override
	public String getValueString()
	{
		return String.join(",", getIds());
	}

	@Override
	public String getText()
	{
		List<String> labels = new ArrayList<String>();
		if (getValue() != null) for (E value : getValue())
			labels.add(EntityForm.getLabel(value));
		return String.join(", ", labels);
	}

	@Override
	protected String getHiddenHtml()
	{
		StringBuilder html = new StringBuilder();
		// One hidden input per id, all under the same name, so the request carries each chosen id;
		// no ids writes nothing.
		for (String id : getIds())
			html.append("<input type=\"hidden\" name=\"").append(escape(getName())).append("\" value=\"")
					.append(escape(id)).append("\">");
		return html.toString();
	}

	@Override
	protected String getControlHtml(Database db) throws Exception
	{
		StringBuilder html = new StringBuilder("<select multiple name=\"").append(escape(getName())).append("\">");
		List<String> ids = getIds();
		for (E record : db.find(xrefClass))
		{
			String id = String.valueOf(EntityForm.getIdValue(record));
			// Ids are compared as strings on both sides, so a record whose id is 5 matches the "5"
			// taken from the values.
			html.append("<option value=\"").append(escape(id)).append(ids.contains(id) ? "\" selected>" : "\">")
					.append(escape(EntityForm.getLabel(record))).append("</option>");
		}
		return html.append("</select>").toString();
	}
}
