package org.elbeno.framework.ui.html;

import org.elbeno.framework.db.Database;

/**
 * An input of a form: a named value with a label, a description and the flags that say how it is shown. A
 * hidden input is sent along unseen, a readonly one is shown as text and sent along, a nillable one may be left
 * empty.
 */
public abstract class HtmlInput<T>
{
	private final String name;
	private T value;
	private String label;
	private String description;
	private boolean nillable = true;
	private boolean readonly = false;
	private boolean hidden = false;
	private boolean collapse = false;

	public HtmlInput(String name, T value)
	{
		this.name = name;
		this.value = value;
		this.label = name;
	}

	public String getName()
	{
		return name;
	}

	public T getValue()
	{
		return value;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean isNillable()
	{
		return nillable;
	}

	public void setNillable(boolean nillable)
	{
		this.nillable = nillable;
	}

	public boolean isReadonly()
	{
		return readonly;
	}

	public void setReadonly(boolean readonly)
	{
		this.readonly = readonly;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	public boolean isCollapse()
	{
		return collapse;
	}

	public void setCollapse(boolean collapse)
	{
		this.collapse = collapse;
	}

	/** The value as the request sends it back; empty for null. */
	public String getValueString()
	{
		return value == null ? "" : value.toString();
	}

	/** The value as text for reading, e.g. in a list. */
	public String getText()
	{
		return getValueString();
	}

	/** The input as HTML: unseen when hidden, as text when readonly, else as a control. */
	public String toHtml(Database db) throws Exception
	{
		if (hidden) return getHiddenHtml();
		if (readonly) return escape(getText()) + getHiddenHtml();
		return getControlHtml(db);
	}

	/** A text field; subclasses write other controls. */
	protected String getControlHtml(Database db) throws Exception
	{
		return "<input type=\"text\" name=\"" + escape(name) + "\" value=\"" + escape(getValueString()) + "\">";
	}

	protected String getHiddenHtml()
	{
		return "<input type=\"hidden\" name=\"" + escape(name) + "\" value=\"" + escape(getValueString()) + "\">";
	}

	/** The text with the characters that HTML reserves written as entities; empty for null. */
	public static String escape(Object text)
	{
		if (text == null) return "";
		StringBuilder result = new StringBuilder();
		for (char c : text.toString().toCharArray())
		{
			switch (c)
			{
				case '<':
					result.append("&lt;");
					break;
				case '>':
					result.append("&gt;");
					break;
				case '&':
					result.append("&amp;");
					break;
				case '"':
					result.append("&quot;");
					break;
				case '\'':
					result.append("&#39;");
					break;
				default:
					result.append(c);
			}
		}
		return result.toString();
	}
}
