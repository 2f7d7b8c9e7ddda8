/*
 * A row of the friend list: a FriendRequestItem whose second line tells whether the friend is online.
 */
package vn.com.garvador.bigone;

final class MemberItem extends FriendRequestItem
{
	public MemberItem(int userId, String userName, int level, int status, int avatarId)
	{
		super(userId, userName, level, status == 1 ? "Đang trực tuyến" : "Ngoại tuyến", avatarId);
	}
}
