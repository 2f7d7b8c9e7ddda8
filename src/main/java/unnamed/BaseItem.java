/*
 * Holds an item's type id, group and level, and gives default answers for subclasses to override:
 * kind 0, never usable and no bounds; isSolid reads a cell's tile type.
 */
package unnamed;

public class BaseItem {
	public boolean enabled;
	protected int typeId;
	protected int group;
	protected int level;

	public BaseItem(int type) {
		typeId = type;
	}

	public final void setLevel(int value) {
		level = value;
	}

	public int getKind() {
		return 0;
	}

	public final int getTypeId() {
		return typeId;
	}

	public boolean canUse(Entity entity, int direction) {
		return false;
	}

	public final void setGroup(int value) {
		group = value;
	}

	public final int getGroup() {
		return group;
	}

	public int[] getBounds(Entity entity) {
		return null;
	}

	/**
	 * A cell is solid only when TileTypes.values holds 1 for it.
	 */
	public static boolean isSolid(int cellId) {
		int type = TileTypes.values[cellId];
		if (type == 1) return true;
		return false;
	}
}
