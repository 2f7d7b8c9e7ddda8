package unnamed;

import vn.com.garvador.bigone.ActionTask;
import vn.com.garvador.bigone.Game;

/**
 * A guild member's info (reply 64). The member or the leader may change the member's title
 * (request 191: membership id, title); the member page is reloaded behind it.
 */
public final class MemberInfoScreen extends UserDetailScreen {

	private static MemberInfoScreen instance;
	private MemberEntry member;
	private boolean canEdit;

	public static MemberInfoScreen getInstance() {
		if (instance == null) {
			instance = new MemberInfoScreen();
		}
		return instance;
	}

	public void setMember(MemberEntry member, boolean canEdit) {
		this.member = member;
		this.canEdit = canEdit;
	}

	public void updateCommands() {
		if (!hasOverlay()) {
			setCommands(canEdit ? 1 : -1, 1, "Sửa", "Trở về");
		} else {
			super.updateCommands();
		}
	}

	public void onAction() {
		showInput(0, "Danh hiệu mới:", ActionTask.TYPE_ITEM);
	}

	protected void onInput(String text) {
		Game.sendRequest(this, 191, true, new Object[]{new Integer(member.id), text});
		GuildMembersScreen members = GuildMembersScreen.getInstance();
		members.reload(members.buildArgs());
	}
}
