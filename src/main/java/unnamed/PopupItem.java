package unnamed;

/** An item that opens a popup when active; only its active flag is used. */
public abstract class PopupItem extends Widget {
	private boolean active;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
