/*
 * Declares list entries that carry a count, an access check, an action type, a payload widget and
 * an option chooser.
 */
package unnamed;

public interface ActionEntry extends ListItem {

	public int getCount();

	public boolean checkAccess(boolean first, boolean second);

	public int getActionType();

	public Widget getPayload();

	public int chooseOption(int type, int typeID, int value,
			int id, int x);
}
