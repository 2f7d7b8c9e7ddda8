/*
 * A Vector subtype that declares no members of its own.
 */
package unnamed;

import java.util.Vector;

public final class ItemVector extends Vector {
}
