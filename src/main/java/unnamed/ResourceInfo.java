package unnamed;

/** A resource the table needs (Game.getList(13), element 0: the joined table, whose id names its images). */
public class ResourceInfo {
	public int id;

	public ResourceInfo(int id) {
		this.id = id;
	}
}
