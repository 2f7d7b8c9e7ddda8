package unnamed;

/** Fills the guild screens' menus; reloading marks a member page asked for without showing it again. */
public final class MenuHelper {

	public static boolean reloading;

	/** 0 members, 1 join, 2 leave, 3 edit, 4 news, 5 delete, 6 the leader's profile. */
	public static void fillGuildMenu(PopupMenu menu) {
		fill(menu, new String[]{"Thành viên", "Gia nhập", "Rời bang", "Sửa", "Tin tức", "Xóa",
			"Bang chủ"});
	}

	/** The sort keys: 0 name, 1 members, 2 points. */
	public static void fillSortMenu(PopupMenu menu) {
		fill(menu, new String[]{"Tên", "Số thành viên", "Điểm"});
	}

	/** 0 info, 1 invite to play, 2 remove, 3 profile, 4 details, 5 promote, 6 add friend. */
	public static void fillMemberMenu(PopupMenu menu) {
		fill(menu, new String[]{"Thông tin", "Mời chơi", "Xóa", "Hồ sơ", "Chi tiết", "Phong phó bang",
			"Kết bạn"});
	}

	private static void fill(PopupMenu menu, String[] texts) {
		for (int i = 0; i < texts.length; i++) {
			menu.addItem(i, texts[i], false);
		}
		menu.layout();
	}
}
