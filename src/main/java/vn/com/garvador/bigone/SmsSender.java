/*
 * Stand-in for the phone's SMS, which does not exist here: send() sends nothing and charges nothing;
 * it only tells the owner the message was not sent, so the server credits nothing.
 */
package vn.com.garvador.bigone;

public final class SmsSender
{
	private String number, text;
	private BaseScreen owner;

	public SmsSender(String number, String text, BaseScreen owner, String title, String prompt, boolean confirm)
	{
		this.number = number;
		this.text = text;
		this.owner = owner;
	}

	public void send()
	{
		Game.showMessage(-1, "Chưa gửi tin nhắn \"" + text + "\" tới " + number
				+ ": máy này không gửi được SMS, chưa thanh toán nên không được cộng tiền", owner);
	}
}
