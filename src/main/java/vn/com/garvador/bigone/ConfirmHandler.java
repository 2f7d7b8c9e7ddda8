/*
 * Carries out a confirmation dialog once its OK is pressed, by the dialog's id.
 */
package vn.com.garvador.bigone;

import unnamed.GuildListScreen;
import unnamed.GuildMembersScreen;

public final class ConfirmHandler
{
	public static void handle(int id)
	{
		BaseScreen screen = Game.currentScreen;
		switch (id)
		{
			case 3:
				Game.exit();
				break;
			case 28:
				// Activation is paid for; the server's activation stand-in answers unpaid.
				Game.sendRequest(screen, 26, true, null);
				break;
			case 29:
				// Buys the shop item whose id the dialog carries.
				Game.sendRequest(screen, 29, true, screen.dialog.getData());
				break;
			case 43:
				GuildMembersScreen.getInstance().removeSelectedMember();
				break;
			case 45:
				GuildListScreen.getInstance().deleteSelected();
				break;
		}
	}
}
