/*
 * Runs one table of a betting card game through a single shared instance. Per-seat bet totals,
 * shown piles and received hands sit in three Vectors kept in step with players: initRound or
 * resetState builds them, and addPlayer and removePlayer grow and shrink them. Server updates
 * record bets and folds, pass the turn and append dealt cards to hands; advanceDeal then copies
 * those cards into piles one at a time with pauses. Index 0 is handled as the local player's seat,
 * and local actions set waiting until an update addressed to that player clears it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.com.garvador.bigone.ActionTask;
import vn.com.garvador.bigone.Game;
import vn.com.garvador.bigone.Player;
import vn.com.garvador.bigone.TableScreen;

public final class PokerScreen extends TableScreen {
	private static PokerScreen instance;
	/**
	 * dealPending and delayTimer drive the card reveal: while a reveal is pending, delayTimer
	 * counts down by elapsed and each expiry reveals one card.
	 */
	private boolean dealPending;
	private int delayTimer;
	private int turnIndex;
	/**
	 * Integer bet totals per seat; -1 marks a seat that has no data yet.
	 */
	private Vector totals;
	/**
	 * Cards drawn per seat, filled by advanceDeal from the matching hands entry, which holds every
	 * card received. In state 1, initRound puts one shared Vector in both.
	 */
	private Vector piles;
	private Vector hands;
	private int grandTotal;
	/**
	 * Size of seat 0's pile when the last reveal finished, raised by one for each deal update;
	 * below 3 it picks the short gap between cards.
	 */
	private int roundCount;
	private String totalLabel;
	private boolean awaitingMenu;
	private boolean raiseAllowed;
	private Image hiddenImage;
	
	public PokerScreen() {
		simpleMode = false;
		turnTimeMs = 20000;
		readyTimeMs = 7000;
	}
	
	public void onShow() {
		super.onShow();
		optionsMenu.setEnabled(5, false);
		optionsMenu.setEnabled(6, false);
		optionsMenu.setEnabled(7, false);
	}

	public void onHide() {
		super.onHide();
		awaitingMenu = false;
		raiseAllowed = true;
		turnIndex = 0;
		delayTimer = 0;
	}

	public static PokerScreen getInstance() {
		if (instance == null) {
			instance = new PokerScreen();
		}
		return instance;
	}

	public static void reset() {
		Card.clearCache();
		instance = null;
	}

	/**
	 * Each time delayTimer reaches 0, one card moves. Seats are scanned from turnIndex with
	 * wraparound, the first pile shorter than its hand gets the hand's next card, and the next
	 * scan starts at the following seat. With three seats and turnIndex 3, (0 + 3) % 3 picks seat
	 * 0 first. When no pile is short, the reveal ends and input is unblocked.
	 */
	public void advanceDeal(long elapsed) {
		if (dealPending) {
			if (delayTimer <= 0) {
				// Reveal one dealt card at a time, going round the table from turnIndex
				int playerCount = players.size();
				boolean dealt = false;
				int visited = 0;
				while (visited < playerCount) {
					int playerIdx = (visited + turnIndex) % playerCount;
					Vector pile = (Vector) piles.elementAt(playerIdx);
					Vector hand = (Vector) hands.elementAt(playerIdx);
					if (pile.size() < hand.size()) {
						pile.addElement(hand.elementAt(pile.size()));
						turnIndex = playerIdx + 1;
						// Gap before the next card: 150 while roundCount is below 3, otherwise
						// 400.
						delayTimer = roundCount < 3 ? 150 : 400;
						dealt = true;
						Game.repaint();
						break;
					}
					visited++;
				}
				if (!dealt) {
					roundCount = ((Vector) piles.elementAt(0)).size();
					dealPending = false;
					waiting = false;
					refresh();
					Game.repaint();
				}
			} else {
				delayTimer -= elapsed;
			}
		}
		super.advanceDeal(elapsed);
	}

	/**
	 * For each seat with data, byte 0 names the hand: 0 to 8 map to labels, other values give an
	 * empty label and -1 sets none. The seat's pile is then rebuilt by Card.fromBytes from byte 2
	 * on, with byte 1 passed along; the local seat keeps its pile unless spectating.
	 */
	public void applyHandLabels() {
		int playerCount = players.size();
		for (int idx = 0; idx < playerCount; idx++) {
			Player player = (Player) players.elementAt(idx);
			if (player.data != null && player.data.length > 0) {
				boolean skipDeal = false;
				byte handType = player.data[0];
				if (handType != -1) {
					String label = "";
					switch (handType) {
					case 0:
						label = "Mậu";
						break;
					case 1:
						label = "Đôi";
						break;
					case 2:
						label = "Thú";
						break;
					case 3:
						label = "Xám cô";
						break;
					case 4:
						label = "Sảnh";
						break;
					case 5:
						label = "Thùng";
						break;
					case 6:
						label = "Cù lũ";
						break;
					case 7:
						label = "Tứ quý";
						break;
					case 8:
						label = "Thùng phá sảnh";
					}
					setPlayerLabel(player, label);
				}
				if (idx == 0 && spectatorSeat == -1) {
					skipDeal = true;
				}
				if (skipDeal) {
					continue;
				}
				byte statusCode = player.data[1];
				piles.setElementAt(Card.fromBytes(player.data, 2, statusCode), idx);
			}
		}
		super.applyHandLabels();
	}

	/**
	 * Draws inside a clip that leaves the top 20 rows alone, and restores the full clip at the
	 * end. Seats whose byte 4 is non-zero get their bet total beside the seat, and seats whose
	 * byte 4 is 0 get hiddenImage in that spot instead. A pos[2] of 0 anchors the text on the
	 * left, 2 pixels to the right of the seat; other values anchor it on the right, 2 pixels to
	 * the left.
	 */
	public void paintContent(Graphics graphics) {
		int canvasW = getWidth();
		int canvasH = getHeight();
		graphics.setClip(0, 20, canvasW, canvasH - 20);
		paintTable(graphics, false);
		int playerCount = players.size();
		for (int idx = 0; idx < playerCount; idx++) {
			int[] pos = seatPosition(idx);
			Player player = (Player) players.elementAt(idx);
			if (player.data != null && player.data.length > 8 && player.data[4] != 0) {
				int textX = pos[2] == 0 ? pos[0] + 2 : pos[0] - 2;
				int anchor = (pos[2] == 0 ? Graphics.LEFT : Graphics.RIGHT) | Graphics.TOP;
				int textY = pos[1];
				Game.moneyFont.drawString(graphics, ((Integer) totals.elementAt(idx)).intValue() + "$", textX, textY, anchor);
			}
		}
		if (gameState == 2) {
			for (int idx = 0; idx < playerCount; idx++) {
				int[] pos = seatPosition(idx);
				Player player = (Player) players.elementAt(idx);
				if (player.marker > 0) {
					int coinX = pos[2] == 0 ? pos[0] + 2 : pos[0] - 2 - 30;
					int coinY = pos[1] + 16;
					Util.drawFrame(graphics, coinX, coinY, 20, Game.markerImage, player.marker == 1 ? 1 : 0, 2);
				}
			}
		}
		for (int idx = 0; idx < playerCount; idx++) {
			Vector cards = (Vector) piles.elementAt(idx);
			if (cards == null || cards.isEmpty()) {
				continue;
			}
			Player player = (Player) players.elementAt(idx);
			Card.drawPile(graphics, player.seat, cards, 0);
			if (player.data != null && player.data.length > 8 && player.data[4] == 0) {
				int[] pos = seatPosition(idx);
				int textX = pos[2] == 0 ? pos[0] + 2 : pos[0] - 2;
				int anchor = (pos[2] == 0 ? Graphics.LEFT : Graphics.RIGHT) | Graphics.TOP;
				int textY = pos[1];
				graphics.drawImage(hiddenImage, textX, textY, anchor);
			}
		}
		if (gameState == 1) {
			Game.potFont.drawString(graphics, totalLabel, canvasW >> 1, canvasH >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
		graphics.setClip(0, 0, canvasW, canvasH);
	}

	/**
	 * Pre-fills the amount needed to match the highest active total and shows a range up to ten
	 * bet units above it. With a top total of 500, an own total of 300 and betUnit 10, the box
	 * holds 200 and the prompt shows 200 to 300.
	 */
	protected synchronized void openRaisePrompt() {
		super.openRaisePrompt();
		if (spectatorSeat == -1 && !waiting && currentTurn == 0 && gameState == 1) {
			inputBox.setConstraints(2);
			inputBox.setMultiline(false);
			int selfTotal = ((Integer) totals.elementAt(0)).intValue();
			int maxTotal = findMaxTotal();
			int needed = maxTotal - selfTotal;
			if (needed < 0) {
				needed = 0;
			}
			inputBox.setText(String.valueOf(needed));
			int suggested = needed + betUnit * 10;
			inputPrompt = "Cược (" + needed + "-> " + String.valueOf(suggested) + "):";
			inputType = ActionTask.BET;
			inputVisible = true;
			refresh();
			Game.repaint();
		}
	}

	protected synchronized void onFold() {
		super.onFold();
		if (gameState == 1 && currentTurn == 0 && spectatorSeat == -1 && !waiting) {
			sendFold();
		}
	}

	public void onCallTimeout() {
		sendFold();
	}

	/**
	 * Largest total among seats whose byte 4 is 1, or 0 when no seat qualifies.
	 */
	private int findMaxTotal() {
		int max = 0;
		int playerCount = players.size();
		for (int idx = 0; idx < playerCount; idx++) {
			Player player = (Player) players.elementAt(idx);
			if (player != null && player.data != null && player.data.length > 0 && player.data[4] == 1) {
				int val = ((Integer) totals.elementAt(idx)).intValue();
				if (max < val) {
					max = val;
				}
			}
		}
		return max;
	}

	/**
	 * An update with null data is ignored completely, ticket and countdown included. Otherwise the
	 * ticket is stored for replies and the turn countdown restarts.
	 */
	public void onServerUpdate(int playerId, int flags, byte[] data, int ticket) {
		if (data == null) {
			return;
		}
		this.ticket = ticket;
		countdown = turnTimeMs / 1000;
		countdownMs = turnTimeMs;
		if (playerId == Game.player.id) {
			waiting = false;
			canAct = true;
		}
		// bit 1: bet placed, bit 2: fold, bit 64: new cards dealt
		if ((flags & 1) > 0) {
			// A bet payload has the amount at offset 0 and the next player at offset 4; a next
			// player of -1 means nobody may act yet.
			int amount = Util.readInt(data);
			int pIdx = indexOfPlayer(playerId);
			grandTotal += amount;
			totalLabel = grandTotal + "$";
			int currentForPlayer = ((Integer) totals.elementAt(pIdx)).intValue();
			totals.setElementAt(new Integer(currentForPlayer + amount), pIdx);
			if ((flags & 32) == 0) {
				String prefix = (flags & 8) == 0 ? "Tố" : "Tố hết";
				showMessage(playerId, prefix + ": " + amount + "$");
			} else {
				String prefix = (flags & 8) == 0 ? "Theo" : "Tố hết";
				showMessage(playerId, prefix + ": " + amount + "$");
			}
			// Flag 16 turns raising off until an update arrives without it; onInput then sends
			// exactly the difference to the top total.
			if ((flags & 16) > 0) {
				raiseAllowed = false;
			} else {
				raiseAllowed = true;
			}
			int nextPlayer;
			if ((nextPlayer = Util.readInt(data, 4)) == -1) {
				waiting = true;
				canAct = false;
			} else {
				setTurn(nextPlayer);
			}
		} else if ((flags & 2) > 0) {
			// A fold payload has only the next player, at offset 0. The folding seat's byte 4
			// drops to 0, and each of its shown cards is set to value -1.
			int pIdx = indexOfPlayer(playerId);
			showMessage(playerId, "Úp bỏ");
			Player folder = (Player) players.elementAt(pIdx);
			folder.data[4] = 0;
			Vector pile = (Vector) piles.elementAt(pIdx);
			for (int c = 0; c < pile.size(); c++) {
				Card faceDown = (Card) pile.elementAt(c);
				faceDown.setValue((byte) -1, (byte) -1, (byte) 0);
			}
			if ((flags & 16) > 0) {
				raiseAllowed = false;
			} else {
				raiseAllowed = true;
			}
			int nextPlayer;
			if ((nextPlayer = Util.readInt(data)) == -1) {
				waiting = true;
				canAct = false;
			} else {
				setTurn(nextPlayer);
			}
		}
		// Dealt cards follow the rest of the payload: one byte per seat whose byte 4 is 1, in seat
		// order starting from the turn holder. With flags 65 the amount is at bytes 0 to 3, the
		// next player at 4 to 7 and the cards from 8; with 66, or with 64 alone, the cards start
		// at 4.
		if ((flags & 64) > 0) {
			roundCount += 1;
			int playerCount = players.size();
			int dealt = 0;
			turnIndex = currentTurn;
			for (int idx = 0; idx < playerCount; idx++) {
				int playerIdx = (idx + currentTurn) % playerCount;
				Player player = (Player) players.elementAt(playerIdx);
				Vector cards = (Vector) hands.elementAt(playerIdx);
				if (player.data == null || player.data.length <= 4 || player.data[4] != 1) {
					continue;
				}
				int startByte = ((flags & 1) > 0) ? 8 : 4;
				Card card = new Card(data[startByte + dealt]);
				cards.addElement(card);
				dealt++;
			}
			markRoundStart();
		}
		refresh();
		Game.repaint();
		// The server is told about the local turn only when the player is seated and not waiting,
		// so never during a reveal.
		if (currentTurn == 0) {
			if (spectatorSeat != -1) {
				return;
			}
			if (waiting) {
				return;
			} else {
				Game.connection.notifyTurn(ticket);
			}
		}
	}

	private void markRoundStart() {
		dealPending = true;
		delayTimer = 100;
		waiting = true;
	}

	public void onActivate() {
		super.onActivate();
		if (spectatorSeat == -1) {
			awaitingMenu = true;
		}
		markRoundStart();
		refresh();
		Game.repaint();
	}

	/**
	 * While waiting, only Menu and a wait label are shown. On the local turn, the fold and bet
	 * commands appear, with the bet label following raiseAllowed; on any other turn, only Menu.
	 */
	public void buildMenu() {
		if (spectatorSeat == -1 && awaitingMenu) {
			if (waiting) {
				setCommands(1, -1, 1, "Menu", "", "Đợi ...");
				return;
			}
			if (currentTurn == 0) {
				String betLabel = raiseAllowed ? "Tố" : "Theo";
				setCommands(1, 1, 1, "Menu", "Úp bỏ", betLabel);
			} else {
				setCommands(3, -1, "Menu", "");
			}
		} else {
			setCommands(3, -1, "Menu", "");
		}
	}

	/**
	 * Rebuilds all three Vectors from each player's data: the bet total read at offset 0, the card
	 * count at byte 9 and the cards from byte 10, with the totals summed into the pot. In state 1
	 * the cards are shown at once; otherwise piles start empty and wait for a reveal.
	 */
	public void initRound() {
		super.initRound();
		if (gameState == 1) {
			awaitingMenu = false;
		}
		totals = new Vector();
		piles = new Vector();
		hands = new Vector();
		int playerCount = players.size();
		grandTotal = 0;
		roundCount = 0;
		// Each round starts with raising allowed; a bet or fold update with flag 16 turns it off.
		raiseAllowed = true;
		for (int idx = 0; idx < playerCount; idx++) {
			Player player = (Player) players.elementAt(idx);
			Vector stored = new Vector();
			int bet = -1;
			if (player.data.length > 0) {
				bet = Util.readInt(player.data, 0);
				grandTotal += bet;
				int cardCount = player.data[9];
				for (int c = 0; c < cardCount; c++) {
					byte cardVal = player.data[c + 10];
					Card card = new Card(cardVal);
					stored.addElement(card);
				}
			}
			totals.addElement(new Integer(bet));
			if (gameState == 1) {
				piles.addElement(stored);
			} else {
				piles.addElement(new Vector());
			}
			hands.addElement(stored);
		}
		turnIndex = 0;
		totalLabel = grandTotal + "$";
		refresh();
	}

	/**
	 * Entries are removed by index before the base removal so that the Vectors stay in step with
	 * players. The turn holder's id is read first, because indexes shift, and is looked up again
	 * afterwards. With seats A, B and C and the turn on C at index 2, B leaving moves the turn to
	 * index 1.
	 */
	public void removePlayer(int playerId, int idx, byte[] data) {
		int pIdx = indexOfPlayer(playerId);
		piles.removeElementAt(pIdx);
		hands.removeElementAt(pIdx);
		totals.removeElementAt(pIdx);
		int nextPlayer = Util.readInt(data);
		int currentTurnPlayer = -1;
		if (gameState == 1 && currentTurn != -1) {
			Player current = (Player) players.elementAt(currentTurn);
			currentTurnPlayer = current.id;
		}
		// If the turn holder left, the next player from the payload takes over with a fresh
		// 20-second countdown; if the holder stayed but the payload has no next player, nobody may
		// act.
		boolean turnHolderLeft = playerId == currentTurnPlayer;
		super.removePlayer(playerId, idx, data);
		if (gameState == 1) {
			if (turnHolderLeft) {
				currentTurnPlayer = nextPlayer;
			}
			currentTurn = indexOfPlayer(currentTurnPlayer);
			if (turnHolderLeft) {
				countdown = 20;
				countdownMs = 20 * 1000;
				if (currentTurn == 0 && spectatorSeat == -1 && !waiting) {
					Game.connection.notifyTurn(ticket);
				}
			} else if (nextPlayer == -1) {
				currentTurn = -1;
				waiting = true;
				canAct = false;
			}
		}
		refresh();
		Game.repaint();
	}

	public void addPlayer(Player player, byte[] data) {
		super.addPlayer(player, data);
		piles.addElement(new Vector());
		hands.addElement(new Vector());
		totals.addElement(new Integer(-1));
	}

	/**
	 * Bets only on the local turn in state 1 while not waiting. With raising allowed, the typed
	 * amount is sent, and a negative one is dropped with the input left open. Without raising, the
	 * text is ignored and the exact difference to the top total is sent.
	 */
	public void onInput(String text) {
		if (inputType == ActionTask.BET) {
			if (spectatorSeat != -1) {
				return;
			}
			if (currentTurn != 0) {
				return;
			}
			if (gameState != 1) {
				return;
			}
			if (!waiting) {
				if (raiseAllowed) {
					int amount = 0;
					try {
						amount = Integer.parseInt(text.trim());
					} catch (Exception ignored) {
						// an unreadable amount counts as 0
					}
					if (amount >= 0) {
						waiting = true;
						canAct = false;
						Game.connection.sendAction(1, Util.toBytes(amount), ticket);
					}
				} else {
					waiting = true;
					canAct = false;
					int raise = findMaxTotal() - ((Integer) totals.elementAt(0)).intValue();
					Game.connection.sendAction(1, Util.toBytes(raise), ticket);
				}
			}
		} else {
			super.onInput(text);
		}
	}

	/**
	 * The waiting check stops a second fold from being sent before the server answers; action 2
	 * carries no payload.
	 */
	private synchronized void sendFold() {
		if (waiting) {
			return;
		}
		waiting = true;
		canAct = false;
		Game.connection.sendAction(2, new byte[0], ticket);
		refresh();
		Game.repaint();
	}

	public void resetState() {
		super.resetState();
		piles = new Vector();
		piles.addElement(new Vector());
		hands = new Vector();
		hands.addElement(new Vector());
		totals = new Vector();
		totals.addElement(new Integer(-1));
		awaitingMenu = true;
	}

	/**
	 * Ready to draw only once the cards are loaded and hiddenImage has been fetched from the first
	 * resource in list 13; the fetch is retried on each call while the image is still null.
	 */
	public void updateReadyState() {
		boolean canShowReady = Card.isLoaded();
		Vector resources = Game.getList(13);
		ResourceInfo tableResource = (ResourceInfo) resources.elementAt(0);
		int tableId = tableResource.id;
		if (hiddenImage == null) {
			hiddenImage = ImageCache.getInstance().getImage(tableId, (byte) 9);
		}
		if (canShowReady && hiddenImage != null) {
			readyToDraw = true;
		} else {
			readyToDraw = false;
		}
	}
}
