/*
 * The socket to the game server. One reader thread decodes each reply frame (the format of
 * MessageFactory) and hands it to Protocol on the UI thread.
 */
package vn.com.garvador.bigone;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import unnamed.MessageFactory;

public final class Connection implements Runnable
{
	/** Ids that go out without a reply being waited for: a table action, the turn shown and an emote. */
	public static final int ACTION = 30, TURN = 31, EMOTE = 32;

	private SocketConnection socket;
	private DataInputStream in;
	private OutputStream out;
	boolean closed;

	public Connection(String server) throws IOException
	{
		socket = (SocketConnection) Connector.open("socket://" + server);
		in = socket.openDataInputStream();
		out = socket.openOutputStream();
		new Thread(this).start();
	}

	public void send(byte[] frame)
	{
		synchronized (Game.lock)
		{
			try
			{
				out.write(frame);
				out.flush();
			}
			catch (IOException e)
			{
				lost();
			}
		}
	}

	/** A table action (1 bet with the amount, 2 fold) for the turn's ticket. */
	public void sendAction(int action, byte[] data, int ticket)
	{
		send(MessageFactory.create(ACTION, new Object[] {new Integer(action), data, new Integer(ticket)}));
	}

	/** Tells the server the player's turn has been shown, so its countdown starts. */
	public void notifyTurn(int ticket)
	{
		send(MessageFactory.create(TURN, new Object[] {new Integer(ticket)}));
	}

	public void sendEmote(int emoteId)
	{
		send(MessageFactory.create(EMOTE, new Object[] {new Integer(emoteId)}));
	}

	public void close()
	{
		closed = true;
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
	}

	public void run()
	{
		try
		{
			while (true)
			{
				int length = in.readInt();
				byte[] frame = new byte[length];
				in.readFully(frame);
				DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(frame));
				final int id = body.readShort();
				int count = body.readUnsignedByte();
				final Object[] values = new Object[count];
				for (int i = 0; i < count; i++)
					values[i] = readValue(body);
				Game.display.callSerially(new Runnable() {
					public void run() {
						if (!Protocol.isPush(id))
							Game.waiting = false;
						Protocol.handle(id, values);
						Game.repaint();
					}
				});
			}
		}
		catch (IOException e)
		{
			lost();
		}
	}

	private void lost()
	{
		if (closed)
			return;
		closed = true;
		Game.display.callSerially(new Runnable() {
			public void run() {
				Game.waiting = false;
				if (Game.currentScreen == null)
					Game.showScreen(Home.getInstance(), 1);
				Game.showMessage(-1, "Mất kết nối tới máy chủ", Game.currentScreen);
			}
		});
	}

	private static Object readValue(DataInputStream in) throws IOException
	{
		switch (in.readByte())
		{
			case 'I':
				return new Integer(in.readInt());
			case 'S':
				return new Short(in.readShort());
			case 'B':
				return new Byte(in.readByte());
			case 'Z':
				return new Boolean(in.readBoolean());
			case 'T':
				return in.readUTF();
			case 'A':
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				return data;
			default:
				Object[] list = new Object[in.readShort()];
				for (int i = 0; i < list.length; i++)
					list[i] = readValue(in);
				return list;
		}
	}
}
