package org.elbeno.framework.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows besides its content: its label and the messages of the last action.
 */
public class ScreenModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String label;
	private final List<String> messages = new ArrayList<String>();

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void addMessage(String message)
	{
		messages.add(message);
	}

	/** The messages since the last call; the screen shows each once. */
	public List<String> takeMessages()
	{
		List<String> result = new ArrayList<String>(messages);
		messages.clear();
		return result;
	}
}
