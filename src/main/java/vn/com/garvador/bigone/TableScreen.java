/*
 * The table a round is played at (PokerScreen extends it): seats, turn and countdown, messages over a
 * seat, soft keys, options menu and amount box; Protocol drives its rounds (12/41 join, 151 start,
 * 152 action, 153/154 a player sits down or leaves, 155 end). Leaving sends 150 and shows Session.
 */
package vn.com.garvador.bigone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.PopupMenu;
import unnamed.ResourceInfo;
import unnamed.TextInput;

public abstract class TableScreen extends BaseScreen
{
	protected boolean simpleMode;
	protected int turnTimeMs, readyTimeMs;
	/** The players by seat index; index 0 is the local player while seated. */
	protected Vector players = new Vector();
	protected boolean waiting, canAct, readyToDraw;
	/** -1 while seated, 0 while watching. */
	protected int spectatorSeat = -1;
	/** 1 while a round is played, 2 after its end. */
	protected int gameState;
	protected int currentTurn = -1;
	protected int betUnit, ticket, countdown, countdownMs;
	protected int tableId;

	protected TableScreen()
	{
		optionsMenu = new PopupMenu(Game.font, 5, Game.canvas);
		// 5 to 7 are for the other card games; a game without them disables them
		String[] items = {"Tố", "Úp bỏ", "Thông tin bàn", "Mời người chơi", "Rời bàn", "Xếp bài", "Báo", "Bỏ lượt"};
		for (int k = 0; k < items.length; k++)
			optionsMenu.addItem(k, items[k], false);
		optionsMenu.layout();
		inputBox = new TextInput(getWidth() - 6, 17, Game.inputFont);
		inputBox.setCanvas(Game.canvas);
	}

	/** The screen place of a seat, going round the table: {x, y, side}; side 0 is the left column. */
	public static int[] slot(int seat)
	{
		int side = "001101".charAt(seat % 6) - '0';
		int y = 22 + ("200211".charAt(seat % 6) - '0') * ((Game.canvas.getHeight() - 44) / 3);
		return new int[] {side == 0 ? 2 : Game.canvas.getWidth() - 2, y, side};
	}

	protected int[] seatPosition(int seatIdx)
	{
		return slot(((Player) players.elementAt(seatIdx)).seat);
	}

	protected int indexOfPlayer(int playerId)
	{
		for (int k = 0; k < players.size(); k++)
			if (((Player) players.elementAt(k)).id == playerId)
				return k;
		return -1;
	}

	/** Shows the table of a join (12) or watch (41) reply; a round in play shows its cards at once. */
	void join(int id, int bet, int state, boolean watch, Vector list, int turn, int ticket)
	{
		resetState();
		tableId = Game.player.currentTable = id;
		betUnit = bet;
		spectatorSeat = watch ? 0 : -1;
		Game.getList(13).removeAllElements();
		Game.getList(13).addElement(new ResourceInfo(id));
		setPlayers(list);
		gameState = state;
		initRound();
		this.ticket = ticket;
		if (state == 1)
			setTurn(turn);
		Game.showScreen(this, 1);
	}

	/** The seats in the server's order, turned so that the local player, when seated, comes first. */
	private void setPlayers(Vector list)
	{
		int n = list.size(), first = 0;
		for (int k = 0; k < n; k++)
			if (spectatorSeat == -1 && ((Player) list.elementAt(k)).id == Game.player.id)
				first = Game.player.currentSeat = k;
		players = new Vector();
		for (int k = 0; k < n; k++)
		{
			Player p = (Player) list.elementAt((k + first) % n);
			p.seat = k;
			players.addElement(p);
		}
	}

	/** A round starts (151): the players' new data, the deal, then the first turn. */
	void startRound(Vector list, int turn, int ticket)
	{
		setPlayers(list);
		initRound();
		onActivate();
		this.ticket = ticket;
		setTurn(turn);
		refresh();
	}

	/** The round's end (155): the shown players' data [hand type, 1 winner / 2 shown / 0 out, cards]. */
	void endRound(Vector results)
	{
		gameState = 2;
		currentTurn = -1;
		canAct = false;
		for (int k = 0; k < results.size(); k++)
		{
			Player r = (Player) results.elementAt(k);
			if (indexOfPlayer(r.id) >= 0)
			{
				Player p = (Player) players.elementAt(indexOfPlayer(r.id));
				p.data = r.data;
				p.marker = r.data[1];
			}
		}
		applyHandLabels();
		countdownMs = readyTimeMs;
	}

	public void resetState()
	{
		players = new Vector();
		gameState = countdown = countdownMs = 0;
		currentTurn = -1;
		waiting = canAct = false;
	}

	/** Last round's labels, markers and messages go. */
	public void initRound()
	{
		for (int k = 0; k < players.size(); k++)
		{
			Player p = (Player) players.elementAt(k);
			p.label = "";
			p.marker = p.messageMs = 0;
		}
	}

	public void onActivate()
	{
		gameState = 1;
		canAct = spectatorSeat == -1;
	}

	/** The table itself deals nothing; the game's screen animates its deal. */
	public void advanceDeal(long elapsed)
	{
	}

	public void applyHandLabels()
	{
		refresh();
		Game.repaint();
	}

	protected void setPlayerLabel(Player p, String label)
	{
		p.label = label;
	}

	/** A player sits down at the first free seat. */
	public void addPlayer(Player p, byte[] data)
	{
		p.data = data;
		for (int k = 0; k < players.size(); k++)
			if (((Player) players.elementAt(k)).seat == p.seat)
			{
				p.seat++;
				k = -1;
			}
		players.addElement(p);
		Game.repaint();
	}

	/** The player at idx leaves; data holds the id of the player whose turn it is now (-1 none). */
	public void removePlayer(int playerId, int idx, byte[] data)
	{
		players.removeElementAt(idx);
	}

	protected void setTurn(int playerId)
	{
		currentTurn = indexOfPlayer(playerId);
		countdownMs = turnTimeMs;
		countdown = turnTimeMs / 1000;
	}

	protected void showMessage(int playerId, String text)
	{
		if (indexOfPlayer(playerId) >= 0)
		{
			Player p = (Player) players.elementAt(indexOfPlayer(playerId));
			p.message = text;
			p.messageMs = 2000;
		}
	}

	/** Messages fade; the countdown runs (not while the deal holds the turn); the local turn runs out into onCallTimeout. */
	public void tick(long elapsed)
	{
		if (!readyToDraw)
			updateReadyState();
		advanceDeal(elapsed);
		for (int k = 0; k < players.size(); k++)
			if (((Player) players.elementAt(k)).messageMs > 0 && (((Player) players.elementAt(k)).messageMs -= elapsed) <= 0)
				Game.repaint();
		if (countdownMs > 0 && !(waiting && gameState == 1))
		{
			countdownMs -= elapsed;
			if (countdown != (countdownMs + 999) / 1000)
			{
				countdown = (countdownMs + 999) / 1000;
				Game.repaint();
			}
			if (countdownMs <= 0 && gameState == 1 && currentTurn == 0 && spectatorSeat == -1)
				onCallTimeout();
		}
	}

	public abstract void updateReadyState();

	public abstract void onServerUpdate(int playerId, int flags, byte[] data, int ticket);

	public abstract void onCallTimeout();

	/** The soft keys for the table as it stands. */
	public abstract void buildMenu();

	protected void refresh()
	{
		updateCommands();
	}

	public void updateCommands()
	{
		if (!hasOverlay())
			buildMenu();
		else
			super.updateCommands();
	}

	/** Centre key: the amount box, which the game opens when an amount may be given. */
	protected void onSelect()
	{
		openRaisePrompt();
	}

	protected synchronized void openRaisePrompt()
	{
		inputBox.setMaxLength(9);
	}

	/** Right soft key, on while the local player may fold. */
	protected void onBack()
	{
		onFold();
	}

	/** The local player gives the turn up; the game sends it when it is due. */
	protected synchronized void onFold()
	{
	}

	protected void onCommand(int id)
	{
		if (id == 0)
			openRaisePrompt();
		else if (id == 1)
			onFold();
		else if (id == 2)
			Game.showMessage(-1, "Bàn " + tableId + ", mức cược " + betUnit + "$, " + players.size() + " người chơi", this);
		else if (id == 3)
			Game.sendRequest(this, 55, true, null);
		else if (id == 4)
		{
			Game.sendRequest(this, 150, false, new Object[] {new Integer(tableId)});
			Game.player.currentTable = -1;
			Game.showScreen(Session.getInstance(), 2);
		}
	}

	public void paint(Graphics g)
	{
		if (readyToDraw)
			paintContent(g);
		else
			paintTable(g, false);
		paintTable(g, true);
		paintCommands(g);
		paintPopupMenu(g);
		paintOverlay(g);
		paintDialog(g);
	}

	/** The game's own drawing between the felt and what goes over the cards. */
	public void paintContent(Graphics g)
	{
		paintTable(g, false);
	}

	/**
	 * over false: background and felt. over true: the title and each seat's name (the turn's in
	 * yellow with its countdown), message or hand label on the top line (where the game shows the
	 * totals while playing), and the wait for the next round.
	 */
	protected void paintTable(Graphics g, boolean over)
	{
		int w = getWidth(), h = getHeight();
		if (!over)
		{
			paintBackground(g);
			g.setColor(0x0b5d1e);
			g.fillRoundRect(6, 24, w - 12, h - 48, 40, 40);
			return;
		}
		paintTitle(g, "Bàn " + tableId + " - " + betUnit + "$");
		for (int k = 0; k < players.size(); k++)
		{
			Player p = (Player) players.elementAt(k);
			int[] pos = seatPosition(k);
			int anchor = (pos[2] == 0 ? Graphics.LEFT : Graphics.RIGHT) | Graphics.TOP;
			int x = pos[2] == 0 ? pos[0] + 2 : pos[0] - 2;
			boolean turn = k == currentTurn && gameState == 1;
			(turn ? Game.boldFont : Game.font).drawString(g, turn ? p.name + " " + countdown : p.name, x, pos[1] + 42, anchor);
			String top = p.messageMs > 0 ? p.message : p.label;
			if (top.length() > 0)
			{
				int tw = Game.boldFont.stringWidth(top);
				g.setColor(0x000000);
				g.fillRect(pos[2] == 0 ? x : x - tw, pos[1], tw, Game.boldFont.getHeight());
				Game.boldFont.drawString(g, top, x, pos[1], anchor);
			}
		}
		if (gameState == 2 && countdown > 0)
			Game.font.drawString(g, "Ván mới sau " + countdown + "s", w >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}
}
