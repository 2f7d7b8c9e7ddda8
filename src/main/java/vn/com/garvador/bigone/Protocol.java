/*
 * The one place that reads the server's replies: each frame's id picks the screen setter that its
 * decoded values go to.
 */
package vn.com.garvador.bigone;

import unnamed.ChatMessage;
import unnamed.ChoiceOption;
import unnamed.CommandOption;
import unnamed.FormInfo;
import unnamed.FriendRequestData;
import unnamed.GuildEditScreen;
import unnamed.GuildInfo;
import unnamed.GuildListScreen;
import unnamed.GuildMembersScreen;
import unnamed.GuildNewsScreen;
import unnamed.ItemRecord;
import unnamed.MemberData;
import unnamed.MemberInfo;
import unnamed.MemberInfoScreen;
import unnamed.MenuHelper;
import unnamed.PokerScreen;
import unnamed.RoomInfo;
import unnamed.ShopItemData;
import unnamed.TableData;
import unnamed.UserDetailScreen;

public final class Protocol
{
	/** A reply carrying only a text for the user. */
	public static final int MESSAGE = 0;

	/** Frames that come unasked (another player's chat line, a table's moves) and so end no wait. */
	static boolean isPush(int id)
	{
		return id == 130 || id >= 151 && id <= 155;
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

	/** Fills a player list with rows of [id, game, name, level, money] and shows its screen. */
	static void showRows(ListHost host, Object[] rows)
	{
		java.util.Vector items = host.getItems();
		items.removeAllElements();
		for (int k = 0; k < rows.length; k++)
		{
			Object[] r = (Object[]) rows[k];
			items.addElement(new SearchItem(i(r, 0), b(r, 1), t(r, 2), i(r, 3), i(r, 4)));
		}
		host.getList().setItems(items);
		Game.showScreen((BaseScreen) host, 1);
	}

	/** Tables of a room: rows of [id, name, bet, players, password flag, max players, status]. */
	static TableData[] tableRows(Object[] rows)
	{
		TableData[] tables = new TableData[rows.length];
		for (int k = 0; k < rows.length; k++)
		{
			Object[] r = (Object[]) rows[k];
			TableData table = tables[k] = new TableData();
			table.id = i(r, 0);
			table.name = t(r, 1);
			table.bet = i(r, 2);
			table.playerCount = i(r, 3);
			table.passwordFlag = i(r, 4);
			table.maxPlayers = i(r, 5);
			table.status = i(r, 6);
		}
		return tables;
	}

	/** Chat history: rows of [hour, minute, nick, color, message, type]. */
	static ChatMessage[] chatRows(Object[] rows)
	{
		ChatMessage[] lines = new ChatMessage[rows.length];
		for (int k = 0; k < rows.length; k++)
		{
			Object[] r = (Object[]) rows[k];
			ChatMessage m = lines[k] = new ChatMessage();
			m.hour = i(r, 0);
			m.minute = i(r, 1);
			m.nickName = t(r, 2);
			m.color = i(r, 3);
			m.message = t(r, 4);
			m.chatType = b(r, 5);
		}
		return lines;
	}

	/** Poker: a table's players, rows of [id, name, data]. */
	static java.util.Vector seats(Object[] rows)
	{
		java.util.Vector list = new java.util.Vector();
		for (int k = 0; k < rows.length; k++)
		{
			Object[] r = (Object[]) rows[k];
			Player p = new Player();
			p.id = i(r, 0);
			p.name = t(r, 1);
			p.data = (byte[]) r[2];
			list.addElement(p);
		}
		return list;
	}

	/** The table on show, or null (a push after leaving it). */
	static TableScreen table()
	{
		return Game.currentScreen instanceof TableScreen ? (TableScreen) Game.currentScreen : null;
	}

	public static void handle(int id, Object[] v)
	{
		switch (id)
		{
			case MESSAGE:
				Game.showMessage(-1, t(v, 0), Game.currentScreen);
				break;
			case 45:
				// Top players: rows of [id, game, name, level, money].
				showRows(Request.getInstance(), l(v, 0));
				break;
			case 28:
				showRows(SearchResultScreen.getInstance(), l(v, 0));
				break;
			case 18:
				// The player's info: tab title, text, tab title, text.
				Display.getInstance().setTexts(new String[] {t(v, 0), t(v, 2)}, new String[] {t(v, 1), t(v, 3)});
				Game.showScreen(Display.getInstance(), 1);
				break;
			case 69:
				// A player's profile, in 18's form.
				Selector.getInstance().setupPanels(2, new String[] {t(v, 0), t(v, 2)}, new String[] {t(v, 1), t(v, 3)});
				Game.showScreen(Selector.getInstance(), 1);
				break;
			case 54:
			{
				// Rankings: tab, page, rows of [id, name, money, level].
				Object[] rows = l(v, 2);
				java.util.Vector items = new java.util.Vector();
				for (int k = 0; k < rows.length; k++)
				{
					Object[] r = (Object[]) rows[k];
					items.addElement(new ImagePriceItem(i(r, 0), t(r, 1), i(r, 2), i(r, 3), k));
				}
				RankScreen.getInstance().setRows(i(v, 0), i(v, 1), items);
				Game.showScreen(RankScreen.getInstance(), 1);
				break;
			}
			case 230:
				// News: one text per item.
				NewsScreen.getInstance().setNews(l(v, 0));
				break;
			case 2:
			{
				// Rooms of a game: game, rows of [id, type, players, capacity, group, status].
				Game.currentRoom = i(v, 0);
				Object[] rows = l(v, 1);
				RoomInfo[] rooms = new RoomInfo[rows.length];
				for (int k = 0; k < rows.length; k++)
				{
					Object[] r = (Object[]) rows[k];
					RoomInfo room = rooms[k] = new RoomInfo();
					room.id = i(r, 0);
					room.type = i(r, 1);
					room.players = i(r, 2);
					room.capacity = i(r, 3);
					room.group = b(r, 4);
					room.status = i(r, 5);
				}
				RoomScreen.getInstance().setRooms(rooms);
				Game.showScreen(RoomScreen.getInstance(), 1);
				break;
			}
			case 3:
			case 47:
			{
				// In a room: game, room, room type, tables, chat history, players page 0; 47 opens the chat tab.
				Session session = Session.getInstance();
				Game.currentRoom = i(v, 0);
				Game.player.roomId = i(v, 1);
				Game.player.roomType = i(v, 2);
				session.updateTables(tableRows(l(v, 3)));
				session.updateChat(chatRows(l(v, 4)));
				if (id == 47)
					session.selectTab(2);
				session.setPageIndex(0);
				showRows(session, l(v, 5));
				break;
			}
			case 4:
				// A page of the room's players: page, rows of [id, game, name, level, money].
				Session.getInstance().setPageIndex(i(v, 0));
				showRows(Session.getInstance(), l(v, 1));
				break;
			case 11:
				Session.getInstance().updateTables(tableRows(l(v, 0)));
				break;
			case 46:
				// Game guide: two tab titles, two texts.
				Selector.getInstance().setupPanels(2, new String[] {t(v, 0), t(v, 1)}, new String[] {t(v, 2), t(v, 3)});
				Game.showScreen(Selector.getInstance(), 1);
				break;
			case 51:
			{
				// The players at a table: rows of [id, text, icon]; choosing one asks for its info (18).
				Object[] rows = l(v, 0);
				ChoiceOption[] options = new ChoiceOption[rows.length];
				for (int k = 0; k < rows.length; k++)
				{
					Object[] r = (Object[]) rows[k];
					ChoiceOption o = options[k] = new ChoiceOption();
					o.id = i(r, 0);
					o.text = t(r, 1);
					o.iconIndex = i(r, 2);
				}
				Session.getInstance().showTableChooser(options);
				break;
			}
			case 130:
				// A chat line of the room: nick, color, message, type (1 = emote), time.
				Session.getInstance().showChatMessage(t(v, 0), i(v, 1), t(v, 2), b(v, 3), t(v, 4));
				break;
			case 115:
			{
				// Guilds: sort key, direction, filter, page count, page index, guilds, guild count.
				Object[] rows = l(v, 5);
				GuildInfo[] guilds = new GuildInfo[rows.length];
				for (int k = 0; k < rows.length; k++)
				{
					Object[] r = (Object[]) rows[k];
					GuildInfo g = guilds[k] = new GuildInfo();
					g.id = i(r, 0);
					g.name = t(r, 1);
					g.memberCount = i(r, 2);
					g.leaderId = i(r, 3);
					g.level = i(r, 4);
					g.points = i(r, 5);
					g.rank = i(r, 6);
					g.leaderName = t(r, 7);
					g.description = t(r, 8);
					g.joinState = i(r, 9);
					g.icon = i(r, 10);
				}
				Game.guildCount = i(v, 6);
				GuildListScreen list = GuildListScreen.getInstance();
				list.setGuildData(b(v, 0), b(v, 1), b(v, 2), i(v, 3), i(v, 4), guilds);
				if (Game.currentScreen != list)
					Game.showScreen(list, 1);
				break;
			}
			case 118:
			{
				// Guild members: guild id, name, leader id, page count, page index, members, row.
				Object[] rows = l(v, 5);
				MemberInfo[] members = new MemberInfo[rows.length];
				for (int k = 0; k < rows.length; k++)
				{
					Object[] r = (Object[]) rows[k];
					MemberInfo m = members[k] = new MemberInfo();
					m.id = i(r, 0);
					m.userId = i(r, 1);
					m.name = t(r, 2);
					m.level = i(r, 3);
					m.title = t(r, 4);
					m.points = i(r, 5);
					m.online = z(r, 6);
					m.avatar = i(r, 7);
				}
				GuildMembersScreen screen = GuildMembersScreen.getInstance();
				screen.setGuildData(i(v, 0), t(v, 1), i(v, 2), i(v, 3), i(v, 4), members, b(v, 6));
				if (!MenuHelper.reloading)
					Game.showScreen(screen, 1);
				MenuHelper.reloading = false;
				break;
			}
			case 114:
				// The guild to edit: id, name, introduction.
				GuildEditScreen.getInstance().setGuild(i(v, 0), t(v, 1), t(v, 2), (byte) 0);
				Game.showScreen(GuildEditScreen.getInstance(), 1);
				break;
			case 61:
			case 64:
			case 120:
			{
				// Player details, member info, guild news: title, text.
				UserDetailScreen screen = id == 61 ? UserDetailScreen.getInstance()
						: id == 64 ? MemberInfoScreen.getInstance() : GuildNewsScreen.getInstance();
				screen.setText(t(v, 0), t(v, 1));
				Game.showScreen(screen, 1);
				break;
			}
			case 119:
			{
				// A text posted from the member list: the answer, then the page again.
				Game.showMessage(-1, t(v, 0), Game.currentScreen);
				GuildMembersScreen screen = GuildMembersScreen.getInstance();
				screen.reload(screen.buildArgs());
				break;
			}
			case 123:
				// A guild deleted: the player's guild count, the answer.
				Game.guildCount = i(v, 0);
				Game.showMessage(-1, t(v, 1), Game.currentScreen);
				break;
			case 5:
			{
				// Account data: lists of SMS entries [id, level, amount, "number text"], friend requests
				// [id, name, level, message, avatar], friends [id, name, level, status, avatar], shop items
				// [id, name, icon, description, price, bit], forms [id, names, rules, mode, title]; reply mode; money.
				Object[] rs = l(v, 0), qs = l(v, 1), ms = l(v, 2), ss = l(v, 3), fs = l(v, 4);
				ItemRecord[] records = new ItemRecord[rs.length];
				FriendRequestData[] requests = new FriendRequestData[qs.length];
				MemberData[] members = new MemberData[ms.length];
				ShopItemData[] items = new ShopItemData[ss.length];
				FormInfo[] forms = new FormInfo[fs.length];
				for (int k = 0; k < rs.length; k++)
				{
					Object[] e = (Object[]) rs[k];
					ItemRecord d = records[k] = new ItemRecord();
					d.id = s(e, 0); d.level = s(e, 1); d.amount = i(e, 2); d.label = t(e, 3);
				}
				for (int k = 0; k < qs.length; k++)
				{
					Object[] e = (Object[]) qs[k];
					FriendRequestData d = requests[k] = new FriendRequestData();
					d.userId = i(e, 0); d.userName = t(e, 1); d.level = i(e, 2); d.message = t(e, 3); d.avatarId = i(e, 4);
				}
				for (int k = 0; k < ms.length; k++)
				{
					Object[] e = (Object[]) ms[k];
					MemberData d = members[k] = new MemberData();
					d.userId = i(e, 0); d.userName = t(e, 1); d.level = i(e, 2); d.status = i(e, 3); d.avatarId = i(e, 4);
				}
				for (int k = 0; k < ss.length; k++)
				{
					Object[] e = (Object[]) ss[k];
					ShopItemData d = items[k] = new ShopItemData();
					d.id = i(e, 0); d.name = t(e, 1); d.iconId = i(e, 2); d.description = t(e, 3); d.price = i(e, 4); d.flagBit = i(e, 5);
				}
				for (int k = 0; k < fs.length; k++)
				{
					Object[] e = (Object[]) fs[k];
					FormInfo d = forms[k] = new FormInfo();
					d.id = s(e, 0); d.fieldNames = t(e, 1); d.fieldRules = t(e, 2); d.validationMode = i(e, 3); d.title = t(e, 4);
				}
				AccountScreen account = AccountScreen.getInstance();
				Game.player.money = i(v, 6);
				if (i(v, 5) == -1)
					account.clearReplyMode(true);
				else
					account.setReplyMode(i(v, 5));
				account.setData(records, requests, members, items, forms);
				Game.showScreen(account, 1);
				break;
			}
			case 91:
			{
				// The commands the server offers for a friend list: [id, label] pairs.
				Object[] os = l(v, 0);
				CommandOption[] options = new CommandOption[os.length];
				for (int k = 0; k < os.length; k++)
				{
					options[k] = new CommandOption();
					options[k].id = i((Object[]) os[k], 0);
					options[k].label = t((Object[]) os[k], 1);
				}
				AccountScreen.getInstance().showCommandOptions(options);
				break;
			}
			case 29:
				// A shop item bought: the player's item flags and money, and the server's text.
				Game.player.itemFlags = i(v, 0);
				Game.player.money = i(v, 1);
				AccountScreen.getInstance().refreshOwnedLabel();
				Game.showMessage(-1, t(v, 2), Game.currentScreen);
				break;
			case 12:
			case 41:
				// Poker: join (12; also the answer to 10 and table creation) / watch (41) [table, bet unit, 1 playing,
				// turn player, ticket, players [id, name, data]]; data (empty out of the round): int total, byte 1 in
				// the hand, int money, byte card count, cards (-1 face down). A wrong password comes as a message.
				((TableScreen) PokerScreen.getInstance()).join(i(v, 0), i(v, 1), i(v, 2), id == 41, seats(l(v, 5)), i(v, 3), i(v, 4));
				break;
			case 151:
				// Poker pushes to the table on show: round start [turn player, ticket, players as in 12].
				if (table() != null)
					table().startRound(seats(l(v, 2)), i(v, 0), i(v, 1));
				break;
			case 152:
				// An action [player, flags: 1 bet (data int amount, int next player), 2 fold (int next), 8 all-in,
				// 16 no raising, 32 a call, 64 a card each from the turn on (bytes after), data, ticket].
				if (table() != null)
					table().onServerUpdate(i(v, 0), i(v, 1), (byte[]) v[2], i(v, 3));
				break;
			case 153:
				// A player sits down [id, name, data].
				if (table() != null)
					table().addPlayer((Player) seats(new Object[] {v}).elementAt(0), (byte[]) v[2]);
				break;
			case 154:
				// A player leaves [id, data: int id of the player whose turn it is, -1 none].
				if (table() != null && table().indexOfPlayer(i(v, 0)) >= 0)
					table().removePlayer(i(v, 0), table().indexOfPlayer(i(v, 0)), (byte[]) v[1]);
				break;
			case 155:
				// The end [players [id, name, data: hand type 0..8 or -1, 1 winner / 2 shown / 0 out, cards]].
				if (table() != null)
					table().endRound(seats(l(v, 0)));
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
