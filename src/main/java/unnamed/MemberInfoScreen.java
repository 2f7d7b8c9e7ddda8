package unnamed;

/** A guild member's info (reply 64): the member's name and the server's text about them. */
public final class MemberInfoScreen extends UserDetailScreen {

	private static MemberInfoScreen instance;

	public static MemberInfoScreen getInstance() {
		if (instance == null) {
			instance = new MemberInfoScreen();
		}
		return instance;
	}

	/** The reply brings all that is shown; nothing here is edited, whoever may edit the member. */
	public void setMember(MemberEntry member, boolean canEdit) {
	}
}
