/* The game list: the games 1..12 that Game.roomMask opens; fire asks for the game's rooms (request 2). */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.IconMetrics;
import unnamed.ListItem;
import unnamed.ListView;

public final class GameLobby extends BaseScreen
{
	private static GameLobby instance;
	private Vector games = new Vector();
	private ListView gameList;

	public GameLobby()
	{
		screenId = 1;
		gameList = new ListView(getWidth(), getHeight() - 41, IconMetrics.iconSize + 2, Game.canvas);
		gameList.setPosition(0, 21);
		setContent(gameList);
	}

	public static GameLobby getInstance()
	{
		if (instance == null)
			instance = new GameLobby();
		return instance;
	}

	public void onShow()
	{
		// The list is rebuilt on every show, so a roomMask changed since the last visit takes
		// effect.
		games.removeAllElements();
		for (int i = 1; i <= 12; i++)
			if ((Game.roomMask & (1 << (i - 1))) != 0)
				games.addElement(new ImageItem(this, i, NavigationState.getRoomName(i)));
		gameList.setItems(games);
		// The base onShow runs only after the new items are set.
		super.onShow();
	}

	public void paint(Graphics g)
	{
		paintBackground(g);
		paintTitle(g, "Trò chơi");
		gameList.paint(g);
		paintCommands(g);
		paintDialog(g);
		paintOverlay(g);
	}

	protected void onSelect()
	{
		ListItem item = gameList.getSelectedItem();
		// With no games listed nothing is sent; otherwise the item id, the game number, is the
		// request's single argument.
		if (item != null)
			Game.sendRequest(this, 2, true, new Object[] {new Integer(item.getId())});
	}
}
