/*
 * The MIDlet. startApp builds the one canvas, the fonts and the placeholder images, connects to the
 * game server named by the app property "server", logs in with the app property "nick" and shows
 * Home. Everything the screens share is static here.
 */
package vn.com.garvador.bigone;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.GameFont;
import unnamed.GridList;
import unnamed.MessageFactory;

public final class Game extends MIDlet
{
	public static Game instance;
	public static Display display;
	public static GameCanvas canvas;
	public static GameFont font, inputFont, boldFont, moneyFont, potFont;
	public static int titleColor = 0x8a2b00;
	public static int screenWidth;
	public static Image arrowLeft, arrowRight, markerImage, commandIcon;
	public static BaseScreen currentScreen;
	public static Player player = new Player();
	/** The chosen game, 1..12; only the games whose bit is set in roomMask may be opened. */
	public static int currentRoom, lastRoom, roomMask, guildCount;
	public static GridList emotePanel;
	public static int[] emoteIds = {1, 2, 3, 4, 5, 6, 7, 8};
	public static Connection connection;
	public static final Object lock = new Object();
	/** True from a request sent with wait until its reply arrives; the screen shows a notice. */
	public static boolean waiting;
	/** Resource lists by type; a table fills list 13 with its resources when it is joined. */
	private static Hashtable lists = new Hashtable();
	private static Timer timer;

	public Game()
	{
		instance = this;
	}

	protected void startApp()
	{
		if (canvas != null)
			return;
		display = Display.getDisplay(this);
		font = new GameFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
		inputFont = new GameFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
		boldFont = new GameFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL, 0xffff00);
		moneyFont = new GameFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL, 0x00ff00);
		potFont = new GameFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xffff00);
		canvas = new GameCanvas();
		screenWidth = canvas.getWidth();
		arrowLeft = blankImage(6, 9, 0xffffff);
		arrowRight = blankImage(6, 9, 0xffffff);
		markerImage = blankImage(40, 20, 0xffcc00);
		commandIcon = blankImage(12, 12, 0x808080);
		emotePanel = new GridList(canvas.getWidth() - 20, 80, 24, 24, canvas);
		emotePanel.setPosition(10, canvas.getHeight() - 110);
		emotePanel.setColumns(6);
		Vector emotes = new Vector();
		for (int i = 0; i < emoteIds.length; i++)
			emotes.addElement(new MenuItem(null, i, ""));
		emotePanel.setItems(emotes);
		emotePanel.layout();
		display.setCurrent(canvas);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			private long last = System.currentTimeMillis();
			public void run() {
				final long now = System.currentTimeMillis();
				final long elapsed = now - last;
				last = now;
				display.callSerially(new Runnable() {
					public void run() {
						if (currentScreen != null)
							currentScreen.tick(elapsed);
					}
				});
			}
		}, 50, 50);
		new Thread(new Runnable() {
			public void run() {
				login();
			}
		}).start();
	}

	/** Connects and logs in; Home is shown once the server answers, or with a message if it can't. */
	private void login()
	{
		String server = getAppProperty("server");
		String nick = getAppProperty("nick");
		try
		{
			connection = new Connection(server);
			sendRequest(null, 1, true, new Object[] {nick == null ? "" : nick});
		}
		catch (Exception e)
		{
			connection = null;
			display.callSerially(new Runnable() {
				public void run() {
					showScreen(Home.getInstance(), 1);
					showMessage(-1, "Không thể kết nối máy chủ", currentScreen);
				}
			});
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		if (timer != null)
			timer.cancel();
		if (connection != null)
			connection.close();
	}

	/** Ends the MIDlet (Home's exit confirmation). */
	public static void exit()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public static Image blankImage(int w, int h, int color)
	{
		Image image = Image.createImage(w, h);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		return image;
	}

	public static void repaint()
	{
		if (canvas != null)
			canvas.repaint();
	}

	public static void repaint(int x, int y, int w, int h)
	{
		if (canvas != null)
			canvas.repaint(x, y, w, h);
	}

	/** Hides the current screen and shows the given one; direction 1 is forward, 2 is back. */
	public static void showScreen(BaseScreen screen, int direction)
	{
		if (currentScreen != null && currentScreen != screen)
			currentScreen.onHide();
		currentScreen = screen;
		screen.onShow();
		repaint();
	}

	/** Opens a message dialog over owner; id -1 is plain information, any other id a confirmation. */
	public static Dialog showMessage(int id, String text, BaseScreen owner)
	{
		Dialog dialog = new Dialog(owner, id, text);
		showDialog(dialog);
		return dialog;
	}

	public static void showDialog(Dialog dialog)
	{
		BaseScreen owner = dialog.owner;
		owner.dialog = dialog;
		owner.dialogOpen = true;
		owner.updateCommands();
		repaint();
	}

	/** Opens the phone's text editor for a field; the typed text comes back to the task's screen. */
	public static void startTask(ActionTask task)
	{
		display.setCurrent(task);
	}

	/** Sends request id with its args; while wait is true the screen shows a notice until the reply. */
	public static void sendRequest(BaseScreen owner, int id, boolean wait, Object[] args)
	{
		if (connection == null || connection.closed)
		{
			if (currentScreen != null)
				showMessage(-1, "Không có kết nối tới máy chủ", currentScreen);
			return;
		}
		if (wait)
			waiting = true;
		repaint();
		connection.send(MessageFactory.create(id, args));
	}

	public static Vector getList(int type)
	{
		Vector list = (Vector) lists.get(new Integer(type));
		if (list == null)
			lists.put(new Integer(type), list = new Vector());
		return list;
	}
}
