package vn.com.garvador.bigone;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.microemu.app.Headless;

/**
 * Starts, once per JVM, the game server stand-in (stubs/GameServer.java) on a free port of this
 * machine and the MIDlet in MicroEmulator, as the README's start does; then drives it by keys.
 */
public final class TestSupport {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8;
	private static boolean started;
	private static String[] emulatorArgs;
	/** The stand-in's port, for a second player's own socket. */
	static int port;

	public static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Process server = new ProcessBuilder("java", "stubs/GameServer.java", String.valueOf(port)).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end)
					throw e;
				Thread.sleep(200);
			}
		}
		File jad = new File("target/test.jad");
		try (FileWriter w = new FileWriter(jad)) {
			w.write("MIDlet-1: Bigone, , vn.com.garvador.bigone.Game\nMIDlet-Name: Bigone\nMIDlet-Vendor: Garvador\n"
					+ "MIDlet-Version: 1.0\nserver: 127.0.0.1:" + port + "\nnick: tester\n");
		}
		emulatorArgs = new String[] {"--logCallLocation", "false", "--appclassloader", "system",
				"vn.com.garvador.bigone.Game", "--propertiesjad", jad.getPath()};
		restart(null);
	}

	/** Starts the MIDlet again, as after an exit; jad null means the test's own. */
	public static void restart(String jad) {
		Game.canvas = null;
		Game.currentScreen = null;
		Home.resetInstance();
		String[] args = emulatorArgs.clone();
		if (jad != null)
			args[6] = jad;
		Headless.main(args);
		await(() -> Game.currentScreen instanceof Home && !Game.waiting);
	}

	/** Presses a key as the canvas gets it, then waits for the UI and any reply. */
	public static void key(int keyCode) {
		ui(() -> Game.canvas.keyPressed(keyCode));
		sync();
	}

	public static void keys(int... keyCodes) {
		for (int k : keyCodes)
			key(k);
	}

	/** Types text as key presses of its characters. */
	public static void type(String text) {
		for (int i = 0; i < text.length(); i++)
			key(text.charAt(i));
	}

	/** Runs r on the UI thread and waits for it. */
	public static void ui(Runnable r) {
		final Throwable[] error = new Throwable[1];
		final boolean[] done = new boolean[1];
		Game.display.callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				error[0] = t;
			}
			synchronized (done) {
				done[0] = true;
				done.notifyAll();
			}
		});
		synchronized (done) {
			long end = System.currentTimeMillis() + 10000;
			while (!done[0] && System.currentTimeMillis() < end) {
				try {
					done.wait(100);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
		if (error[0] instanceof RuntimeException)
			throw (RuntimeException) error[0];
		if (error[0] != null)
			throw new RuntimeException(error[0]);
	}

	/** Waits until no request is waiting for its reply and the UI thread has run what it was given. */
	public static void sync() {
		ui(() -> { });
		await(() -> !Game.waiting);
		ui(() -> { });
	}

	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The text of the dialog open on the current screen, or null. */
	public static String dialogText() {
		BaseScreen s = Game.currentScreen;
		return s.dialogOpen && s.dialog != null ? s.dialog.getText() : null;
	}

	/** Shows Home as the program's start does, closing whatever a test left open. */
	public static void home() throws Exception {
		start();
		ui(() -> {
			for (BaseScreen s : new BaseScreen[] {Game.currentScreen, Home.getInstance()}) {
				s.dialogOpen = s.menuOpen = s.menuVisible = s.inputVisible = s.emotePanelOpen = false;
				s.dialog = null;
				s.setDialogShown(false);
			}
			Home.resetInstance();
			Game.showScreen(Home.getInstance(), 2);
		});
		sync();
	}

	/** Moves Home's grid from anywhere to the entry at index (4 columns) and fires it. */
	public static void openHome(int index) throws Exception {
		home();
		keys(UP, UP, LEFT, LEFT, LEFT);
		for (int i = 0; i < index / 4 + index % 4; i++)
			key(i < index / 4 ? DOWN : RIGHT);
		key(FIRE);
	}

	/** Types into the phone editor that fire opened and presses its OK. */
	public static void edit(String text) throws Exception {
		await(() -> Game.display.getCurrent() instanceof ActionTask);
		ActionTask t = (ActionTask) Game.display.getCurrent();
		Command ok = (Command) get(t, "OK");
		ui(() -> {
			t.setString(text);
			t.commandAction(ok, t);
		});
		sync();
	}

	/** A field of o's class or of a superclass, made accessible. */
	public static Field field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
	}

	public static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
