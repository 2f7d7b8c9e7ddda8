package unnamed;

/** A shop item, as the server lists it; owning it sets bit flagBit of the player's item flags. */
public final class ShopItemData {
	public int id, iconId, price, flagBit;
	public String name, description;
}
