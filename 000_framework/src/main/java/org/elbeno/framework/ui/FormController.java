/*
 * Holds the request and render logic of a form screen over one entity class, kept in its
 * FormModel. handleRequest reads __action and changes the model's mode, offset, new-record flag,
 * command or filters. It may also add, save or remove a record through the Database. render then
 * reads that state and writes one of three views: the form of an AddXrefCommand, the form of a new
 * record, or the toolbar, filters and list or edit view. Both count and find take their rules from
 * getRules, which joins the keys of the records that parent screens show with the user's filters.
 * For this reason a child screen must render after its parent has settled its offset.
 */
package org.elbeno.framework.ui;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.data.Entity;
import org.elbeno.data.support.MapEntity;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.util.tuple.Tuple;

/**
 * A screen over the records of an entity class: a list of limit records or one record to edit, with paging,
 * adding, saving, removing, filters on fields and the AddXrefCommands of its xref fields. A child form screen
 * shows, under the record its parent shows, the records that its ParentFilters pick.
 * <p>
 * Actions (__action): listview, editview, first, prev, next, last, edit (__offset), new, cancel, add, update,
 * remove (__id), filter_add (__filter_field, __filter_value), filter_remove (__filter_index), filter_clear,
 * xref_add and xref_save (__command). Input values come under the inputs' names.
 */
public abstract class FormController<E> extends ScreenController<FormModel<E>>
{
	private static final long serialVersionUID = 1L;

	/**
	 * The model is set before the two reset hooks run, so the hooks can reach getModel(); they run
	 * while the superclass constructor runs, before fields of the subclass are initialised.
	 */
	public FormController(String name, ScreenController<?> parent)
	{
		super(name, parent);
		setModel(new FormModel<E>());
		resetSystemHiddenColumns();
		resetCompactView();
	}

	/** The form of the record. */
	public abstract HtmlForm getInputs(E entity, boolean newrecord);

	public abstract void resetSystemHiddenColumns();

	/** The field that a filter on the field searches: for an xref field, a label field of the target. */
	public abstract String getSearchField(String fieldName);

	/** The field whose search field this is. */
	public abstract String getField(String searchFieldName);

	public abstract void resetCompactView();

	/**
	 * The class needs a no-argument constructor that getDeclaredConstructor().newInstance() can
	 * call, because several methods here build blank records from it.
	 */
	public abstract Class<E> getEntityClass();

	@Override
	public void handleRequest(Database db, Tuple request) throws Exception
	{
		// The model is read once; every branch below changes this same object, and render reads it
		// afterwards.
		FormModel<E> model = getModel();
		String action = request.getString("__action");
		if (action == null) return;
		// Paging moves by a page in list view and by one record in edit view; with limit 10 a list
		// moves ten records, and an edit view moves one.
		int step = model.getMode() == FormModel.Mode.LIST_VIEW ? model.getLimit() : 1;
		try
		{
			switch (action)
			{
				case "listview":
					model.setMode(FormModel.Mode.LIST_VIEW);
					// Moves the offset down to the start of its page, so offset 23 with limit 10
					// becomes 20.
					model.setOffset(model.getOffset() - model.getOffset() % model.getLimit());
					break;
				case "editview":
					model.setMode(FormModel.Mode.EDIT_VIEW);
					break;
				case "first":
					model.setOffset(0);
					break;
				case "prev":
					// No lower check is needed here: setOffset clamps at zero, so offset 5 minus
					// step 10 becomes 0, not -5.
					model.setOffset(model.getOffset() - step);
					break;
				case "next":
					// Moves only if a record exists at the new offset: with offset 20, step 10 and
					// count 25, 30 is not below 25, so the offset stays at 20.
					if (model.getOffset() + step < count(db)) model.setOffset(model.getOffset() + step);
					break;
				case "last":
					int count = count(db);
					// Goes to the start of the last page: count 25 with step 10 gives 24 / 10 * 10
					// = 20, and with step 1 it gives 24; an empty set gives 0.
					model.setOffset(count == 0 ? 0 : (count - 1) / step * step);
					break;
				case "edit":
					model.setMode(FormModel.Mode.EDIT_VIEW);
					// A missing __offset unboxes null and throws, and the catch below turns that
					// into a message.
					model.setOffset(request.getInt("__offset"));
					break;
				case "new":
					// Only sets the flag; render shows the new-record form for as long as the flag
					// stays set.
					model.setNewRecord(true);
					break;
				case "cancel":
					model.setNewRecord(false);
					// Leaves both the new-record form and any command form, going back to the list
					// or edit view.
					model.setCommand(null);
					break;
				case "add":
					add(db, request);
					break;
				case "update":
					update(db, request);
					break;
				case "remove":
					remove(db, request);
					break;
				case "filter_add":
					String field = request.getString("__filter_field");
					String value = request.getString("__filter_value");
					if (field == null) break;
					// A filter without a value matches an empty field and is shown as "is empty".
					// A filter with a value uses LIKE on the field's search field, so for an xref
					// field it searches a label of the target.
					model.getFilters().add(value == null ? new QueryRule(getSearchField(field), QueryRule.Operator.EQUALS,
							null) : new QueryRule(getSearchField(field), QueryRule.Operator.LIKE, value));
					// The filtered set has changed, so the old position may point past its end;
					// paging starts again at the first record.
					model.setOffset(0);
					break;
				case "filter_remove":
					// An index out of range throws, and the catch reports it as a failed
					// filter_remove.
					model.getFilters().remove(request.getInt("__filter_index").intValue());
					model.setOffset(0);
					break;
				case "filter_clear":
					model.getFilters().clear();
					model.setOffset(0);
					break;
				case "xref_add":
					// Only stores the command's name; render then shows that command's form until
					// xref_save or cancel.
					model.setCommand(request.getString("__command"));
					break;
				case "xref_save":
					addXref(db, request);
					break;
				default:
					model.addMessage("unknown action " + action);
			}
		}
		catch (Exception e)
		{
			// e.g. a text where a number belongs, or a key that the database refuses
			model.addMessage(action + " failed: " + e.getMessage());
		}
	}

	private void add(Database db, Tuple request) throws Exception
	{
		// The record starts with the parent keys set by createEntity, and the request's values are
		// written over them.
		E entity = createEntity(db);
		EntityForm.setValues(entity, toEntity(request));
		// If a required field is empty, nothing is stored and the new-record flag stays set, so
		// the form is shown again with the message.
		if (!checkRequired(getInputs(entity, true))) return;
		db.add(entity);
		getModel().setNewRecord(false);
		// In edit view the offset goes to count minus one, the last record of the filtered set.
		if (getModel().getMode() == FormModel.Mode.EDIT_VIEW) getModel().setOffset(count(db) - 1);
		getModel().addMessage("added " + EntityForm.getLabel(entity));
	}

	private void update(Database db, Tuple request) throws Exception
	{
		// The record stored is built from the request's values alone, not loaded from the database
		// first.
		E entity = getEntityClass().getDeclaredConstructor().newInstance();
		EntityForm.setValues(entity, toEntity(request));
		if (!checkRequired(getInputs(entity, false))) return;
		db.update(entity);
		getModel().addMessage("saved " + EntityForm.getLabel(entity));
	}

	private void remove(Database db, Tuple request) throws Exception
	{
		// A missing __id or an id that finds no record ends in the message below, with nothing
		// removed.
		E entity = request.get("__id") == null ? null : db.findById(getEntityClass(), request.get("__id"));
		if (entity == null)
		{
			getModel().addMessage("no record to remove");
			return;
		}
		db.remove(entity);
		int count = count(db);
		int step = getModel().getMode() == FormModel.Mode.LIST_VIEW ? getModel().getLimit() : 1;
		// Keeps the offset inside the smaller set: with 11 records, limit 10 and offset 10, a
		// removal leaves 10 records, and the offset becomes 9 / 10 * 10 = 0.
		if (getModel().getOffset() >= count) getModel().setOffset(count == 0 ? 0 : (count - 1) / step * step);
		getModel().addMessage("removed " + EntityForm.getLabel(entity));
	}

	private void addXref(Database db, Tuple request) throws Exception
	{
		// An unknown or missing command name stores nothing and gives no message.
		AddXrefCommand command = getCommand(request.getString("__command"));
		if (command == null) return;
		Object entity = command.createEntity();
		EntityForm.setValues(entity, toEntity(request));
		EntityForm<?> form = command.getForm(entity);
		// The form is marked as new, so it judges required inputs as for a record being added.
		form.setNewRecord(true);
		if (!checkRequired(form)) return;
		db.add(entity);
		// Clearing the command makes render return to the normal view.
		getModel().setCommand(null);
		getModel().addMessage("added " + EntityForm.getLabel(entity));
	}

	/** False, with a message, when an input of the form of the record to store that must be filled in is empty. */
	private boolean checkRequired(HtmlForm form)
	{
		// An input counts as required when it is not nillable, not read-only and not hidden. With
		// two empty required inputs the message reads "not saved: required field Name, Code is
		// empty".
		List<String> missing = new ArrayList<String>();
		for (HtmlInput<?> input : form.getInputs())
			if (!input.isNillable() && !input.isReadonly() && !input.isHidden() && input.getValueString().isEmpty()) missing
					.add(input.getLabel());
		if (!missing.isEmpty()) getModel().addMessage("not saved: required field " + String.join(", ", missing)
				+ " is empty");
		return missing.isEmpty();
	}

	private static Entity toEntity(Tuple request)
	{
		// A request that is already an Entity is used as it is; any other Tuple is copied column
		// by column into a MapEntity.
		if (request instanceof Entity) return (Entity) request;
		MapEntity values = new MapEntity();
		for (String name : request.getColNames())
			values.set(name, request.get(name));
		return values;
	}

	private AddXrefCommand getCommand(String name)
	{
		// A null name matches no command, and the first command with a matching name is returned.
		for (AddXrefCommand command : getModel().getCommands())
			if (command.getName().equals(name)) return command;
		return null;
	}

	/** A new record; a child's record points at the record its parent shows. */
	private E createEntity(Database db) throws Exception
	{
		E entity = getEntityClass().getDeclaredConstructor().newInstance();
		for (FormModel.ParentFilter filter : getModel().getParentFilters())
		{
			Object parent = getParentRecord(db, filter);
			if (parent == null) continue;
			// Sets the xref field to the parent's key, and one label value per parent label field.
			// With xref field owner and label field name, the second value is stored as
			// owner_name.
			MapEntity values = new MapEntity(filter.getXrefField(), EntityForm.getValue(parent, filter.getParentField()));
			for (String labelField : filter.getParentLabelFields())
				values.set(filter.getXrefField() + "_" + labelField, EntityForm.getValue(parent, labelField));
			EntityForm.setValues(entity, values);
		}
		return entity;
	}

	private Object getParentRecord(Database db, FormModel.ParentFilter filter) throws DatabaseException
	{
		// The parent is found by name from the root; a screen that is missing or is not a form
		// gives no parent record.
		ScreenController<?> parent = getRoot().get(filter.getParentScreenName());
		return parent instanceof FormController<?> ? ((FormController<?>) parent).getCurrent(db) : null;
	}

	/** The rules of the records shown, or null when a parent shows no record, so that there are none. */
	private List<QueryRule> getRules(Database db) throws DatabaseException
	{
		List<QueryRule> rules = new ArrayList<QueryRule>();
		for (FormModel.ParentFilter filter : getModel().getParentFilters())
		{
			Object parent = getParentRecord(db, filter);
			// One parent without a record empties the whole set, so count returns 0 and find
			// returns an empty list without a query.
			if (parent == null) return null;
			rules.add(new QueryRule(filter.getXrefField(), QueryRule.Operator.EQUALS, EntityForm.getValue(parent, filter
					.getParentField())));
		}
		// Parent rules come first and the user's filters after; a record must meet all of them.
		rules.addAll(getModel().getFilters());
		return rules;
	}

	private int count(Database db) throws DatabaseException
	{
		List<QueryRule> rules = getRules(db);
		return rules == null ? 0 : db.count(getEntityClass(), rules.toArray(new QueryRule[rules.size()]));
	}

	private List<E> find(Database db, int offset, int limit) throws DatabaseException
	{
		List<QueryRule> rules = getRules(db);
		if (rules == null) return new ArrayList<E>();
		// getRules builds a new list each time, so OFFSET and LIMIT are added to that copy and not
		// to the model's filters.
		rules.add(new QueryRule(QueryRule.Operator.OFFSET, offset));
		rules.add(new QueryRule(QueryRule.Operator.LIMIT, limit));
		return db.find(getEntityClass(), rules.toArray(new QueryRule[rules.size()]));
	}

	/** The record at the offset: the one edited, or the first in the list. */
	public E getCurrent(Database db) throws DatabaseException
	{
		// Reads one record at the offset: in list view the first record of the page. Child screens
		// reach it through getParentRecord.
		List<E> records = find(db, getModel().getOffset(), 1);
		return records.isEmpty() ? null : records.get(0);
	}

	@Override
	public void render(Database db, StringBuilder out) throws Exception
	{
		FormModel<E> model = getModel();
		out.append("<div class=\"form\"><h2>").append(HtmlInput.escape(model.getLabel())).append("</h2>");
		try
		{
			// Choosing the view goes in this order: a command form, then a new-record form, then
			// the list or edit view.
			AddXrefCommand command = getCommand(model.getCommand());
			if (command != null)
			{
				renderMessages(out);
				EntityForm<?> form = command.getForm(command.createEntity());
				form.setNewRecord(true);
				out.append(formStart()).append("<input type=\"hidden\" name=\"__command\" value=\"")
						.append(HtmlInput.escape(command.getName())).append("\">");
				// The command form gets no "add new" links of its own, so no command opens inside
				// another.
				renderInputs(db, out, form, false);
				out.append(button("xref_save", "Add")).append(button("cancel", "Cancel")).append("</form>");
			}
			else if (model.isNewRecord())
			{
				renderMessages(out);
				out.append(formStart());
				// The new-record form is filled from createEntity, so a child's record already
				// shows its parent's key.
				renderInputs(db, out, getInputs(createEntity(db), true), true);
				out.append(button("add", "Add")).append(button("cancel", "Cancel")).append("</form>");
			}
			else
			{
				int count = count(db);
				renderToolbar(out, count);
				renderMessages(out);
				renderFilters(out);
				if (model.getMode() == FormModel.Mode.LIST_VIEW) renderList(db, out);
				else renderEdit(db, out);
			}
		}
		catch (DatabaseException e)
		{
			// Only a DatabaseException is written into the page here; any other exception leaves
			// render.
			out.append("<p class=\"message\">").append(HtmlInput.escape(e.getMessage())).append("</p>");
		}
		out.append("</div>");
	}

	private void renderToolbar(StringBuilder out, int count)
	{
		FormModel<E> model = getModel();
		int shown = model.getMode() == FormModel.Mode.LIST_VIEW ? model.getLimit() : 1;
		out.append("<p class=\"toolbar\">").append(link("listview", "List view")).append(" | ")
				.append(link("editview", "Edit view")).append(" | ").append(link("new", "New")).append(" | ")
				.append(link("first", "First")).append(' ').append(link("prev", "Previous")).append(' ')
				.append(count == 0 ? 0 : model.getOffset() + 1).append('-')
				.append(Math.min(count, model.getOffset() + shown)).append(" of ").append(count).append(' ')
				.append(link("next", "Next")).append(' ').append(link("last", "Last")).append("</p>");
	}

	private void renderFilters(StringBuilder out) throws Exception
	{
		List<QueryRule> filters = getModel().getFilters();
		for (int i = 0; i < filters.size(); i++)
			out.append("<p class=\"filter\">").append(HtmlInput.escape(getField(filters.get(i).getField())))
					.append(filters.get(i).getOperator() == QueryRule.Operator.LIKE ? " contains '" : " is empty")
					.append(filters.get(i).getOperator() == QueryRule.Operator.LIKE ? HtmlInput.escape(filters.get(i)
							.getValue()) + "' " : " ").append(link("filter_remove", "remove", "__filter_index", i))
					.append("</p>");
		out.append(formStart()).append("Filter: <select name=\"__filter_field\">");
		// The input names carry the simple class name and an underscore, which is cut off for the
		// option value. An input Customer_name is offered as name, and filter_add maps that name
		// through getSearchField.
		String prefix = getEntityClass().getSimpleName() + "_";
		// A blank record serves only to get the column names and labels.
		for (HtmlInput<?> input : getColumns(getInputs(getEntityClass().getDeclaredConstructor().newInstance(), false)))
			out.append("<option value=\"").append(HtmlInput.escape(input.getName().substring(prefix.length())))
					.append("\">").append(HtmlInput.escape(input.getLabel())).append("</option>");
		out.append("</select> <input type=\"text\" name=\"__filter_value\">").append(button("filter_add", "Filter"))
				.append("</form>");
		if (!filters.isEmpty()) out.append(' ').append(link("filter_clear", "Clear filters"));
	}

	private void renderList(Database db, StringBuilder out) throws Exception
	{
		FormModel<E> model = getModel();
		out.append("<table class=\"list\"><tr><th></th>");
		for (HtmlInput<?> input : getColumns(getInputs(getEntityClass().getDeclaredConstructor().newInstance(), false)))
			out.append("<th>").append(HtmlInput.escape(input.getLabel())).append("</th>");
		out.append("</tr>");
		List<E> records = find(db, model.getOffset(), model.getLimit());
		for (int i = 0; i < records.size(); i++)
		{
			// The edit link carries the record's position in the whole set, offset plus row, so
			// the edit view opens on that record.
			out.append("<tr><td>").append(link("edit", "edit", "__offset", model.getOffset() + i)).append(' ')
					.append(formStart()).append("<input type=\"hidden\" name=\"__id\" value=\"")
					.append(HtmlInput.escape(EntityForm.getIdValue(records.get(i)))).append("\">")
					.append(button("remove", "remove")).append("</form></td>");
			for (HtmlInput<?> input : getColumns(getInputs(records.get(i), false)))
				out.append("<td>").append(HtmlInput.escape(input.getText())).append("</td>");
			out.append("</tr>");
		}
		out.append("</table>");
	}

	private void renderEdit(Database db, StringBuilder out) throws Exception
	{
		// Child screens render only when a record exists and after its form, because they read
		// this record through getCurrent.
		E current = getCurrent(db);
		if (current == null)
		{
			out.append("<p>No records.</p>");
			return;
		}
		out.append(formStart()).append("<input type=\"hidden\" name=\"__id\" value=\"")
				.append(HtmlInput.escape(EntityForm.getIdValue(current))).append("\">");
		renderInputs(db, out, getInputs(current, false), true);
		out.append(button("update", "Save")).append(button("remove", "Remove")).append("</form>");
		for (ScreenController<?> child : getChildren())
			child.render(db, out);
	}

	/** The inputs as rows of label, control and description; with a link to the command of an xref input. */
	private void renderInputs(Database db, StringBuilder out, HtmlForm form, boolean commands) throws Exception
	{
		// Hidden inputs go after the table, so they stay in the form and are submitted without
		// appearing as rows.
		StringBuilder hidden = new StringBuilder();
		out.append("<table class=\"inputs\">");
		for (HtmlInput<?> input : form.getInputs())
		{
			if (input.isHidden())
			{
				hidden.append(input.toHtml(db));
				continue;
			}
			out.append("<tr><td>").append(HtmlInput.escape(input.getLabel())).append(input.isNillable() ? "" : " *")
					.append("</td><td>").append(input.toHtml(db));
			// The "add new" link appears only when it is allowed, the input is writable, and a
			// command bears the input's name.
			if (commands && !input.isReadonly() && getCommand(input.getName()) != null) out.append(' ').append(
					link("xref_add", "add new", "__command", input.getName()));
			out.append("</td><td class=\"description\">").append(HtmlInput.escape(input.getDescription()))
					.append("</td></tr>");
		}
		out.append("</table>").append(hidden);
	}

	/** The inputs that the list shows: not hidden, and not a system hidden field. */
	private List<HtmlInput<?>> getColumns(HtmlForm form)
	{
		String prefix = getEntityClass().getSimpleName() + "_";
		List<HtmlInput<?>> columns = new ArrayList<HtmlInput<?>>();
		// Inputs whose names lack the class prefix are left out. System hidden names are compared
		// without the prefix.
		for (HtmlInput<?> input : form.getInputs())
			if (!input.isHidden() && input.getName().startsWith(prefix)
					&& !getModel().getSystemHiddenColumns().contains(input.getName().substring(prefix.length()))) columns
					.add(input);
		return columns;
	}

	private String link(String action, String text, Object... parameters)
	{
		// The extra parameters go on to href; the calls here pass them as a name and then a value.
		return "<a href=\"" + href(action, parameters) + "\">" + HtmlInput.escape(text) + "</a>";
	}

	private static String button(String action, String text)
	{
		// Each button submits its form with the action under __action, the parameter that
		// handleRequest reads.
		return " <button type=\"submit\" name=\"__action\" value=\"" + action + "\">" + text + "</button>";
	}
}
