/*
 * Stand-in for the game server, which cannot be had here: one small socket server on this machine,
 * state in memory, seeded with a few players. Run: java stubs/GameServer.java <port>.
 * Frames as the client's MessageFactory writes them: int length, short id, byte count, tagged values.
 * Billing and account activation answer unpaid: no player ever gets an activation flag from here.
 */
import java.io.*;
import java.net.*;
import java.util.*;

public class GameServer {
    static final int MESSAGE = 0;

    static class Account {
        int id, flags, avatar, money, itemFlags, level, roomId = 0, tableId = -1;
        String name;
        boolean online;
        Client client;
        Account(int id, String name, int level, int money, boolean online) {
            this.id = id; this.name = name; this.level = level; this.money = money; this.online = online;
            this.avatar = id % 10;
        }
    }

    static final List<Account> accounts = new ArrayList<>();
    static final List<String> feedback = new ArrayList<>();
    static int nextId = 1000;

    static {
        accounts.add(new Account(nextId++, "hoang", 12, 50000, true));
        accounts.add(new Account(nextId++, "minh", 7, 12000, true));
        accounts.add(new Account(nextId++, "lan", 20, 90000, false));
        accounts.add(new Account(nextId++, "tuan", 3, 3000, true));
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("GameServer listening on " + server.getLocalPort());
        while (true) {
            Socket socket = server.accept();
            new Thread(new Client(socket)).start();
        }
    }

    static Account find(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    static Account findByName(String name) {
        for (Account a : accounts) if (a.name.equals(name)) return a;
        return null;
    }

    static class Client implements Runnable {
        final Socket socket;
        DataOutputStream out;
        Account me;

        Client(Socket socket) { this.socket = socket; }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    DataInputStream body = new DataInputStream(new ByteArrayInputStream(frame));
                    int id = body.readShort();
                    Object[] a = new Object[body.readUnsignedByte()];
                    for (int i = 0; i < a.length; i++) a[i] = read(body);
                    synchronized (GameServer.class) {
                        handle(this, id, a);
                    }
                }
            } catch (IOException e) {
                synchronized (GameServer.class) {
                    if (me != null) { me.online = false; me.client = null; }
                }
            }
        }

        synchronized void reply(int id, Object... values) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream body = new DataOutputStream(bytes);
                body.writeShort(id);
                body.writeByte(values.length);
                for (Object v : values) write(body, v);
                out.writeInt(bytes.size());
                out.write(bytes.toByteArray());
                out.flush();
            } catch (IOException e) {
                // the client is gone; its reader ends the session
            }
        }

        void message(String text) { reply(MESSAGE, text); }
    }

    static Object read(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 'I': return in.readInt();
            case 'S': return in.readShort();
            case 'B': return in.readByte();
            case 'Z': return in.readBoolean();
            case 'T': return in.readUTF();
            case 'A': { byte[] d = new byte[in.readInt()]; in.readFully(d); return d; }
            default: {
                Object[] list = new Object[in.readShort()];
                for (int i = 0; i < list.length; i++) list[i] = read(in);
                return list;
            }
        }
    }

    static void write(DataOutputStream out, Object v) throws IOException {
        if (v instanceof Integer) { out.writeByte('I'); out.writeInt((Integer) v); }
        else if (v instanceof Short) { out.writeByte('S'); out.writeShort((Short) v); }
        else if (v instanceof Byte) { out.writeByte('B'); out.writeByte((Byte) v); }
        else if (v instanceof Boolean) { out.writeByte('Z'); out.writeBoolean((Boolean) v); }
        else if (v instanceof String) { out.writeByte('T'); out.writeUTF((String) v); }
        else if (v instanceof byte[]) { byte[] d = (byte[]) v; out.writeByte('A'); out.writeInt(d.length); out.write(d); }
        else {
            Object[] list = v instanceof List ? ((List<?>) v).toArray() : (Object[]) v;
            out.writeByte('L'); out.writeShort(list.length);
            for (Object o : list) write(out, o);
        }
    }

    static int i(Object[] a, int k) { return ((Number) a[k]).intValue(); }
    static String t(Object[] a, int k) { return (String) a[k]; }
    static boolean z(Object[] a, int k) { return (Boolean) a[k]; }

    static void handle(Client c, int id, Object[] a) {
        switch (id) {
            case 1: { // login by nick; a new nick becomes a new account
                String nick = t(a, 0).trim();
                if (nick.isEmpty()) nick = "khach" + nextId;
                Account me = findByName(nick);
                if (me == null) accounts.add(me = new Account(nextId++, nick, 1, 10000, true));
                me.online = true;
                me.client = c;
                c.me = me;
                // every game open (12 bits); guild count from the guilds this player leads
                c.reply(1, me.id, me.name, me.flags, me.avatar, me.money, me.itemFlags, 0xfff, 0);
                break;
            }
            case 25: { // feedback
                feedback.add(c.me.name + ": " + t(a, 0));
                c.message("Cảm ơn bạn đã góp ý (" + feedback.size() + ")");
                break;
            }
            case 26: // account activation: paid by SMS, which is never paid here
                c.message("Kích hoạt chưa thành công: chưa thanh toán");
                break;
            case 40: { // gift to a phone number: billing answers unpaid
                c.message("Chưa thanh toán: không thể tặng quà tới " + t(a, 0));
                break;
            }
            case 52: // version update
                c.message("Phiên bản 1.0 là phiên bản mới nhất");
                break;
            default:
                c.message("Yêu cầu " + id + " chưa được hỗ trợ");
        }
    }
}
