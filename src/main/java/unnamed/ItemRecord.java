/*
 * Mutable holder for an item's id, level, amount and label.
 */
package unnamed;

public final class ItemRecord {

	public short id;
	public short level;
	public int amount;
	public String label;
}
