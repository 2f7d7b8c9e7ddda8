package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.com.garvador.bigone.Game;
import vn.com.garvador.bigone.TableScreen;

/** A playing card: value rank * 4 + suit (rank 0 is '2', 12 is 'A'), -1 face down; drawn as a plain rectangle. */
public class Card {
	public static final int WIDTH = 17, HEIGHT = 24, STEP = 14;
	private static final String[] RANKS = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A" };
	private static final String SUITS = "\u2660\u2663\u2666\u2665";
	/** The card back, made on first use. */
	private static Image back;
	private byte rank, suit, state;

	public Card(byte value) {
		setValue(value < 0 ? -1 : (byte) (value / 4), value < 0 ? -1 : (byte) (value % 4), (byte) 0);
	}

	/** A rank of -1 is face down; state 1 marks the card (the winner's). */
	public void setValue(byte rank, byte suit, byte state) {
		this.rank = rank;
		this.suit = suit;
		this.state = state;
	}

	public static void clearCache() {
		back = null;
	}

	/** Makes the card back when it is not there; true once cards can be drawn. */
	public static boolean isLoaded() {
		if (back == null) {
			back = Game.blankImage(WIDTH, HEIGHT, 0x1e3c8c);
		}
		return back != null;
	}

	/** The cards in data from offset on, each in the given state. */
	public static Vector fromBytes(byte[] data, int offset, byte status) {
		Vector cards = new Vector();
		for (int k = offset; k < data.length; k++) {
			Card card = new Card(data[k]);
			card.state = status;
			cards.addElement(card);
		}
		return cards;
	}

	/** A row below the seat's top line (TableScreen.slot), past its marker, away from the edge; mode 0 is the one layout. */
	public static void drawPile(Graphics g, int seat, Vector cards, int mode) {
		int[] pos = TableScreen.slot(seat);
		int x = pos[2] == 0 ? pos[0] + 24 : pos[0] - 24 - WIDTH - (cards.size() - 1) * STEP;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		for (int k = 0; k < cards.size(); k++) {
			Card c = (Card) cards.elementAt(k);
			int cx = x + k * STEP, y = pos[1] + 16;
			g.setColor(0xffffff);
			g.fillRect(cx, y, WIDTH, HEIGHT);
			if (c.rank < 0 && back != null) {
				g.drawImage(back, cx, y, Graphics.TOP | Graphics.LEFT);
			} else if (c.rank >= 0) {
				g.setColor(c.suit >= 2 ? 0xcc0000 : 0x000000);
				g.drawString(RANKS[c.rank], cx + 1, y, Graphics.TOP | Graphics.LEFT);
				g.drawString(SUITS.substring(c.suit, c.suit + 1), cx + 1, y + HEIGHT / 2, Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(c.state == 1 ? 0xffcc00 : 0x404040);
			g.drawRect(cx, y, WIDTH - 1, HEIGHT - 1);
		}
	}
}
