package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.com.garvador.bigone.Game;
import vn.com.garvador.bigone.TableScreen;

/** A playing card: value rank * 4 + suit (rank 0 is '2', 12 is 'A'), -1 face down; drawn as a plain rectangle. */
public class Card {
	public static final int WIDTH = 16, HEIGHT = 24, STEP = 11;
	private static final String[] RANKS = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A" };
	private static final String SUITS = "\u2660\u2663\u2666\u2665";
	/** The card back, made on first use. */
	private static Image back;
	private byte rank, suit, state;

	public Card(byte value) {
		if (value < 0) {
			setValue((byte) -1, (byte) -1, (byte) 0);
		} else {
			setValue((byte) (value / 4), (byte) (value % 4), (byte) 0);
		}
	}

	/** A rank of -1 draws the card face down; state 1 marks it (the winner's cards). */
	public void setValue(byte rank, byte suit, byte state) {
		this.rank = rank;
		this.suit = suit;
		this.state = state;
	}

	public static void clearCache() {
		back = null;
	}

	/** Makes the card back if it is not there yet; true once the cards can be drawn. */
	public static boolean isLoaded() {
		if (back == null) {
			back = Game.blankImage(WIDTH, HEIGHT, 0x1e3c8c);
		}
		return back != null;
	}

	/** The cards in data from offset to the end, each with the given state. */
	public static Vector fromBytes(byte[] data, int offset, byte status) {
		Vector cards = new Vector();
		for (int k = offset; k < data.length; k++) {
			Card card = new Card(data[k]);
			card.state = status;
			cards.addElement(card);
		}
		return cards;
	}

	/**
	 * Draws the cards in a row below the top line of the seat (TableScreen.slot), growing away from the
	 * screen edge; mode 0, the one layout, overlaps them by STEP.
	 */
	public static void drawPile(Graphics g, int seat, Vector cards, int mode) {
		int[] pos = TableScreen.slot(seat);
		int n = cards.size();
		int x = pos[2] == 0 ? pos[0] + 2 : pos[0] - 2 - WIDTH - (n - 1) * STEP;
		for (int k = 0; k < n; k++) {
			((Card) cards.elementAt(k)).paint(g, x + k * STEP, pos[1] + 16);
		}
	}

	private void paint(Graphics g, int x, int y) {
		if (rank < 0 && back != null) {
			g.drawImage(back, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(0xffffff);
			g.fillRect(x, y, WIDTH, HEIGHT);
		}
		if (rank >= 0) {
			g.setColor(suit >= 2 ? 0xcc0000 : 0x000000);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString(RANKS[rank], x + 1, y, Graphics.TOP | Graphics.LEFT);
			g.drawString(SUITS.substring(suit, suit + 1), x + 1, y + HEIGHT / 2, Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(state == 1 ? 0xffcc00 : 0x404040);
		g.drawRect(x, y, WIDTH - 1, HEIGHT - 1);
	}
}
