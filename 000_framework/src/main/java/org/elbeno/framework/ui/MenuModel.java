package org.elbeno.framework.ui;

/**
 * A menu's label, where it stands and which of its entries is selected.
 */
public class MenuModel extends ScreenModel
{
	private static final long serialVersionUID = 1L;

	public enum Position
	{
		TOP_LEFT
	}

	private Position position = Position.TOP_LEFT;
	private String selected;

	public Position getPosition()
	{
		return position;
	}

	public void setPosition(Position position)
	{
		this.position = position;
	}

	/** The name of the selected entry; null means the first. */
	public String getSelected()
	{
		return selected;
	}

	public void setSelected(String selected)
	{
		this.selected = selected;
	}
}
