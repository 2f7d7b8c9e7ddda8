package unnamed;

/** A thing on the tile map; BaseItem only takes it as a parameter. */
public class Entity {
}
