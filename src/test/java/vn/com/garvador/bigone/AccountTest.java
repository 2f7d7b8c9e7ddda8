/*
 * Opens AccountScreen from Home's grid and checks its top-up, friends and shop parts against the
 * server's replies. answer waits for a dialog starting with given text, returns the whole text and
 * closes the dialog with LEFT_SOFT, so each test moves forward one reply at a time. FIELDS gives
 * the card form's three input labels, which findItemByLabel uses to look up the inputs.
 */
package vn.com.garvador.bigone;

import static org.junit.Assert.*;
import static vn.com.garvador.bigone.TestSupport.*;

import org.junit.Test;

import unnamed.FormInfo;
import unnamed.FriendRequestData;
import unnamed.ItemRecord;
import unnamed.MemberData;
import unnamed.ShopItemData;
import unnamed.TextInput;

/** The account screen from Home: top-up (SMS stand-in, 106, the form), friends and the shop. */
public class AccountTest {
	private static final String[] FIELDS = {"Nhà mạng", "Mã thẻ", "Số seri"};

	/** Home's 'Nạp tiền' (grid index 4) or, with shop, 'Cửa hàng' (5). */
	private static AccountScreen open(boolean shop) throws Exception {
		home();
		// UP, UP and three LEFTs put the selection in a fixed corner of the grid. DOWN then
		// reaches index 4, and RIGHT moves it on to 5.
		keys(UP, UP, LEFT, LEFT, LEFT, DOWN);
		if (shop)
			key(RIGHT);
		key(FIRE);
		assertSame(AccountScreen.getInstance(), Game.currentScreen);
		return AccountScreen.getInstance();
	}

	private static String answer(String start) {
		// Replies arrive asynchronously, so this polls until a matching dialog is up. The full
		// text is returned so callers can check its end.
		await(() -> dialogText() != null && dialogText().startsWith(start));
		String text = dialogText();
		key(LEFT_SOFT);
		return text;
	}

	@Test
	public void topUpBySmsSendsNothingAndTheFormIsAnsweredUnpaid() throws Exception {
		open(false);
		int money = Game.player.money;
		key(FIRE);
		answer("Chưa gửi tin nhắn \"BIG NAP tester\" tới 8785");
		key(LEFT_SOFT);
		answer("Soạn BIG NAP tester gửi 8785 (10000đ)");
		keys(DOWN, DOWN, LEFT_SOFT);
		answer("Nạp thẻ cào: nhập Nhà mạng, Mã thẻ, Số seri");
		key(FIRE);
		type("Viettel");
		key(DOWN);
		type("1234x56789012");
		key(DOWN);
		type("AB12345678");
		keys(DOWN, FIRE);
		// The typed x does not appear in the echoed card number, so it never reached the field.
		// The reply reports the card as unpaid.
		assertTrue(answer("Nạp thẻ cào [Viettel, 123456789012, AB12345678]").endsWith("chưa thanh toán, không được cộng tiền"));
		assertEquals(money, Game.player.money);
	}

	@Test
	public void friendRequestsAreAnsweredAndFriendsRemovedOrViewed() throws Exception {
		AccountScreen a = open(false);
		key(RIGHT);
		key(LEFT_SOFT);
		assertTrue(a.menuVisible);
		keys(DOWN, DOWN, FIRE);
		// The friend-request menu item first shows this notice, then two FIREs open the message
		// input.
		answer("Trả lời lời mời kết bạn kèm lời nhắn");
		keys(FIRE, FIRE);
		assertTrue(a.inputVisible);
		type("chao");
		key(LEFT_SOFT);
		answer("Đã kết bạn với hoang, lời nhắn: chao");
		keys(LEFT_SOFT, FIRE);
		answer("Đã đồng ý 1 lời mời kết bạn");
		keys(RIGHT, FIRE, FIRE);
		answer("Đã xóa lan khỏi danh sách bạn bè");
		keys(FIRE, DOWN, FIRE);
		// Viewing a friend opens Selector, and RIGHT_SOFT returns to the same AccountScreen
		// instance.
		assertSame(Selector.getInstance(), Game.currentScreen);
		key(RIGHT_SOFT);
		assertSame(a, Game.currentScreen);
		keys(LEFT_SOFT, FIRE);
		answer("Đã xóa 2 bạn");
	}

	@Test
	public void shopBuysWithTheMoneyThePlayerHasAndMarksTheItemOwned() throws Exception {
		open(true);
		int money = Game.player.money;
		keys(FIRE, LEFT_SOFT);
		answer("Đã mua Khung vàng giá 1000 xu");
		// Buying sets bit 1 of itemFlags and takes exactly the price, 1000, from money.
		assertEquals(1, Game.player.itemFlags & 1);
		assertEquals(money - 1000, Game.player.money);
		keys(FIRE, LEFT_SOFT);
		answer("Bạn đã có Khung vàng");
		keys(RIGHT, FIRE, LEFT_SOFT);
		// The second item costs 900000, more than the player has, so the purchase is refused and
		// bit 2 stays clear.
		answer("Không đủ tiền: Vương miện giá 900000 xu");
		assertEquals(0, Game.player.itemFlags & 2);
	}

	@Test
	public void emptyPaymentAndShopListsOfferNothing() throws Exception {
		AccountScreen a = open(false);
		// All five lists are replaced with empty arrays. The keys and refreshOwnedLabel must then
		// act on nothing without raising a dialog.
		ui(() -> a.setData(new ItemRecord[0], new FriendRequestData[0], new MemberData[0], new ShopItemData[0], new FormInfo[0]));
		key(LEFT_SOFT);
		keys(RIGHT, RIGHT, RIGHT, FIRE);
		ui(a::refreshOwnedLabel); // as after a purchase reply
		assertNull(dialogText());
	}

	@Test
	public void formNamesTheFirstFieldThatIsEmptyOrBreaksItsRule() throws Exception {
		final AccountScreen a = open(false);
		// Opens the card form and moves the focus down to where FIRE submits it.
		keys(DOWN, DOWN, FIRE, DOWN, DOWN, DOWN);
		// Each row gives three field values and the label expected in the dialog. The named field
		// is the first one that is empty, too short, holds a digit or wrong character, or is too
		// long.
		String[][] cases = {{"", "123456789012", "AB12345678", "Nhà mạng"}, {"Vi", "123456789012", "AB12345678", "Nhà mạng"},
				{"Viettel1", "123456789012", "AB12345678", "Nhà mạng"}, {"Viettel", "12345678901a", "AB12345678", "Mã thẻ"},
				{"Viettel", "123456789012345", "AB12345678", "Mã thẻ"}, {"Viettel", "123456789012", "AB-2345678", "Số seri"}};
		for (final String[] c : cases) {
			ui(() -> {
				// The text is set directly on the UI thread, which skips any key filtering, so
				// invalid characters such as 'a' or '-' get into the fields.
				for (int k = 0; k < 3; k++)
					((TextInput) a.currentForm.findItemByLabel(FIELDS[k])).setText(c[k]);
			});
			key(FIRE);
			assertEquals(c[3], dialogText());
			key(LEFT_SOFT);
		}
	}
}
