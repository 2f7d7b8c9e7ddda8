/*
 * The one place that reads the server's replies: each frame's id picks the screen setter that its
 * decoded values go to. A request's owner is remembered by id, so the reply reaches that screen.
 */
package vn.com.garvador.bigone;

import java.util.Hashtable;

public final class Protocol
{
	/** A reply carrying only a text for the user. */
	public static final int MESSAGE = 0;

	private static Hashtable owners = new Hashtable();

	static void setOwner(int id, BaseScreen owner)
	{
		if (owner != null)
			owners.put(new Integer(id), owner);
	}

	static BaseScreen owner(int id)
	{
		BaseScreen owner = (BaseScreen) owners.get(new Integer(id));
		return owner != null ? owner : Game.currentScreen;
	}

	static int i(Object[] v, int k)
	{
		return ((Integer) v[k]).intValue();
	}

	static byte b(Object[] v, int k)
	{
		return ((Byte) v[k]).byteValue();
	}

	static short s(Object[] v, int k)
	{
		return ((Short) v[k]).shortValue();
	}

	static boolean z(Object[] v, int k)
	{
		return ((Boolean) v[k]).booleanValue();
	}

	static String t(Object[] v, int k)
	{
		return (String) v[k];
	}

	static Object[] l(Object[] v, int k)
	{
		return (Object[]) v[k];
	}

	public static void handle(int id, Object[] v)
	{
		switch (id)
		{
			case MESSAGE:
				Game.showMessage(-1, t(v, 0), Game.currentScreen);
				break;
			case 1:
				// Login: id, name, flags, avatar, money, item flags, room mask, guild count.
				Player p = Game.player;
				p.id = i(v, 0);
				p.name = t(v, 1);
				p.flags = i(v, 2);
				p.avatar = i(v, 3);
				p.money = i(v, 4);
				p.itemFlags = i(v, 5);
				Game.roomMask = i(v, 6);
				Game.guildCount = i(v, 7);
				Game.showScreen(Home.getInstance(), 1);
				break;
		}
	}
}
