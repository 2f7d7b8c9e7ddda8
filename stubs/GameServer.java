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
    static final List<String> news = new ArrayList<>(List.of(
        "Giải đấu Poker cuối tuần: đăng ký trong sảnh Poker.",
        "Máy chủ bảo trì lúc 2 giờ sáng thứ Hai."));
    static int nextId = 1000;
    static final Map<Integer, Integer> challenges = new HashMap<>(); // challenged id -> challenger id

    static {
        accounts.add(new Account(nextId++, "hoang", 12, 50000, true));
        accounts.add(new Account(nextId++, "minh", 7, 12000, true));
        accounts.add(new Account(nextId++, "lan", 20, 90000, false));
        accounts.add(new Account(nextId++, "tuan", 3, 3000, true));
    }

    // Games: rooms per game 1..12 (types 1, 1, 2, 3 = VIP; group = type), tables per room, chat lines per room
    static final String[] GAMES = {"", "Poker", "Tiến lên", "Phỏm", "Xì tố", "Mậu binh", "Ba cây",
        "Liêng", "Sâm", "Xì dách", "Tá lả", "Cờ tướng", "Cờ caro"};

    static class Table {
        int id, room, bet, max, status;
        String name, password;
        Table(int id, int room, String name, int bet, String password, int max) {
            this.id = id; this.room = room; this.name = name; this.bet = bet; this.password = password; this.max = max;
        }
        int players() { int n = 0; for (Account a : accounts) if (a.tableId == id) n++; return n; }
        List<Object> row() { return List.of(id, name, bet, players(), password.isEmpty() ? 0 : 1, max, status); }
    }

    static class Room {
        int id, game, type, capacity = 50;
        final List<Table> tables = new ArrayList<>();
        final List<Object[]> chat = new ArrayList<>(); // [hour, minute, nick, color, message, type]
        Room(int id, int game, int type) { this.id = id; this.game = game; this.type = type; }
        int players() { int n = 0; for (Account a : accounts) if (a.online && a.roomId == id) n++; return n; }
    }

    static final List<Room> rooms = new ArrayList<>();
    static int nextTable = 100000;

    static {
        // room g*100+r; the second room of each game has no table yet, the others one with a password
        for (int g = 1; g <= 12; g++)
            for (int r = 1; r <= 4; r++) {
                Room room = new Room(g * 100 + r, g, r < 3 ? 1 : r - 1);
                for (int k = 1; r != 2 && k <= 5 - r; k++)
                    room.tables.add(new Table(room.id * 10 + k, room.id, "Bàn " + k, 100 * room.type * k, k == 2 ? "123" : "", 4));
                rooms.add(room);
            }
        int[][] seats = {{101, 1011}, {101, 1011}, {0, -1}, {101, 1013}}; // hoang, minh, lan, tuan
        for (int i = 0; i < seats.length; i++) { accounts.get(i).roomId = seats[i][0]; accounts.get(i).tableId = seats[i][1]; }
        room(101).chat.add(new Object[] {9, 5, "hoang", 0xffffff, "Chào mọi người", (byte) 0});
    }

    static Room room(int id) {
        for (Room r : rooms) if (r.id == id) return r;
        return null;
    }

    static Table table(int id) {
        for (Room r : rooms) for (Table t : r.tables) if (t.id == id) return t;
        return null;
    }

    /** Puts the player in a room: reply id (3 or 47) [game, room, type, tables, chat], then players page 0. */
    static void enter(Client c, Room room, int id) {
        if (room.type == 3 && (c.me.flags & 32) == 0) { c.message("Bạn phải kích hoạt mới có thể vào phòng VIP"); return; }
        c.me.roomId = room.id;
        c.me.tableId = -1;
        List<Object> tables = new ArrayList<>();
        for (Table t : room.tables) tables.add(t.row());
        c.reply(id, room.game, room.id, room.type, tables, room.chat);
        handle(c, 4, new Object[] {0});
    }

    /** Sends a chat line [nick, color, message, type, time] to everyone in the player's room and keeps it. */
    static void chat(Client c, String message, int color, byte type) {
        Room room = room(c.me.roomId);
        if (room == null) { c.message("Bạn chưa vào phòng chơi"); return; }
        Calendar now = Calendar.getInstance();
        int h = now.get(Calendar.HOUR_OF_DAY), m = now.get(Calendar.MINUTE);
        room.chat.add(new Object[] {h, m, c.me.name, color, message, type});
        if (room.chat.size() > 20) room.chat.remove(0);
        for (Account a : accounts)
            if (a.client != null && a.roomId == room.id) a.client.reply(130, c.me.name, color, message, type, String.format("%02d:%02d", h, m));
    }

    // Account: SMS top-up entries [id, level, amount, "number text"]; forms [id, field names, field rules,
    // check mode, title], each list naming its separator by its first character (the client's are hidden),
    // a rule being: input mode, character class (0 letters or digits, 1 letters, 2 digits), min, max length;
    // shop items [id, name, icon, description, price, owned bit]; per account friends and friend requests.
    static final Object[][] SMS = {{(short) 1, (short) 1, 10000, "8785 BIG NAP"}, {(short) 2, (short) 2, 20000, "8795 BIG NAP"}};
    static final Object[][] FORMS = {{(short) 7, "|Nhà mạng|Mã thẻ|Số seri", "#,0,1,3,10#,2,2,12,14#,0,0,8,12", 0, "Nạp thẻ cào"}};
    static final Object[][] SHOP = {{1, "Khung vàng", 1, "Khung vàng cho ảnh đại diện", 1000, 0},
        {2, "Vương miện", 2, "Vương miện lấp lánh trên ảnh đại diện, ai vào bàn chơi cũng nhìn thấy ngay", 900000, 1}};

    static class Social {
        final Map<Integer, String> requests = new LinkedHashMap<>();
        final List<Integer> friends = new ArrayList<>();
        int replyMode = -1; // -1: a request is accepted without a message; 1: with one
    }

    static final Map<Integer, Social> socials = new HashMap<>();

    /** A player's friends; a new player gets requests from the first two others and the third as friend. */
    static Social social(Account me) {
        return socials.computeIfAbsent(me.id, k -> {
            Social s = new Social();
            for (Account o : accounts)
                if (o != me && s.requests.size() < 2) s.requests.put(o.id, "Kết bạn với " + o.name + " nhé");
                else if (o != me && s.friends.isEmpty()) s.friends.add(o.id);
            return s;
        });
    }

    /** Makes or ends a friendship both ways; a request between the two is gone either way. */
    static void friend(Account me, Account o, boolean add) {
        for (Account[] p : new Account[][] {{me, o}, {o, me}}) {
            Social s = social(p[0]);
            s.requests.remove(p[1].id);
            s.friends.remove((Integer) p[1].id);
            if (add) s.friends.add(p[1].id);
        }
    }

    /** Reply 5: [SMS, requests, friends, shop, forms, reply mode], then the text, if any. */
    static void account(Client c, String text) {
        Social s = social(c.me);
        List<Object> req = new ArrayList<>(), fr = new ArrayList<>();
        s.requests.forEach((id, m) -> { Account o = find(id); req.add(List.of(o.id, o.name, o.level, m, o.avatar)); });
        for (int id : s.friends) { Account o = find(id); fr.add(List.of(o.id, o.name, o.level, o.online ? 1 : 0, o.avatar)); }
        c.reply(5, SMS, req, fr, SHOP, FORMS, s.replyMode);
        if (text != null) c.message(text);
    }

    static Object[] entry(Object[][] list, Object id) {
        for (Object[] e : list) if (e[0].equals(id)) return e;
        return null;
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

    // Players: accounts ranked by money (key 0) or level (key 1), best first
    static List<Account> ranked(int key) {
        List<Account> l = new ArrayList<>(accounts);
        l.sort((x, y) -> key == 0 ? y.money - x.money : y.level - x.level);
        return l;
    }

    static List<Object> row(Account a, int game) { return List.of(a.id, (byte) game, a.name, a.level, a.money); }

    // Players: the info/profile texts (18, 69): title, text, title, text
    static void profile(Client c, int id, Account a) {
        if (a == null) { c.message("Không tìm thấy người chơi"); return; }
        int n = accounts.size();
        c.reply(id, "Thông tin", "Nick: " + a.name + "\nID: " + a.id + "\nCấp: " + a.level + "\nTiền: " + a.money
                + "$\n" + (a.online ? "Đang online" : "Không online"), "Xếp hạng",
                "Theo tiền: " + (ranked(0).indexOf(a) + 1) + "/" + n + "\nTheo cấp: " + (ranked(1).indexOf(a) + 1) + "/" + n);
    }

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
            case 230: // news: the texts kept here
                c.reply(230, news);
                break;
            case 45: { // Players: top players [page, showAll, game], 4 a page, richest first
                List<Object> rows = new ArrayList<>();
                int k = 0;
                for (Account p : ranked(0))
                    if ((z(a, 1) || p.online) && k++ / 4 == i(a, 0)) rows.add(row(p, i(a, 2)));
                c.reply(45, rows);
                break;
            }
            case 92: { // Players: my position [game, id]
                Account me = find(i(a, 1));
                c.message("Bạn đứng thứ " + (ranked(0).indexOf(me) + 1) + " trên " + accounts.size() + " người chơi");
                break;
            }
            case 28: { // Players: search [nick, mode (-1 contains, 0 starts, 1 equals), level from, to, id or -1, page 1.., online only], 10 a page
                String nick = t(a, 0).toLowerCase();
                List<Object> rows = new ArrayList<>();
                int k = 0;
                for (Account p : accounts) {
                    String n = p.name.toLowerCase();
                    if ((i(a, 1) == 1 ? n.equals(nick) : i(a, 1) == 0 ? n.startsWith(nick) : n.contains(nick))
                            && p.level >= i(a, 2) && p.level <= i(a, 3) && (i(a, 4) == -1 || p.id == i(a, 4)) && (p.online || !z(a, 6))
                            && k++ / 10 == i(a, 5) - 1)
                        rows.add(row(p, room(p.roomId) == null ? 0 : room(p.roomId).game));
                }
                c.reply(28, rows);
                break;
            }
            case 18: case 69: // Players: a player's info / profile [id]
                profile(c, id, find(i(a, 0)));
                break;
            case 54: { // Players: rankings [tab (0 money, 1 level), page], 4 a page; none = tab 0 page 0
                int tab = a.length > 0 ? i(a, 0) : 0, page = a.length > 0 ? i(a, 1) : 0;
                List<Account> l = ranked(tab);
                List<Object> rows = new ArrayList<>();
                for (int k = page * 4; k < l.size() && k < page * 4 + 4; k++)
                    rows.add(List.of(l.get(k).id, (k + 1) + ". " + l.get(k).name, l.get(k).money, l.get(k).level));
                c.reply(54, tab, page, rows);
                break;
            }
            case 170: case 171: { // Players: challenge / reply to a challenge [player id, game, text]
                Account p = find(i(a, 0));
                if (p == null || !p.online) c.message("Người chơi không online");
                else if (id == 171 && !Integer.valueOf(p.id).equals(challenges.get(c.me.id)))
                    c.message("Không có lời thách đấu từ " + p.name);
                else {
                    if (id == 170) challenges.put(p.id, c.me.id); else challenges.remove(c.me.id);
                    if (p.client != null) p.client.message(c.me.name + (id == 170 ? " thách đấu: " : " trả lời: ") + t(a, 2));
                    c.message("Đã gửi tới " + p.name);
                }
                break;
            }
            case 2: { // rooms of a game [game]: the player leaves their room
                int g = i(a, 0);
                if (g < 1 || g > 12) { c.message("Trò chơi không tồn tại"); break; }
                c.me.roomId = 0;
                c.me.tableId = -1;
                List<Object> list = new ArrayList<>();
                for (Room r : rooms)
                    if (r.game == g) list.add(List.of(r.id, r.type, r.players(), r.capacity, (byte) r.type, r.players() >= r.capacity ? 1 : 0));
                c.reply(2, g, list);
                break;
            }
            case 3: { // enter a room [room]
                Room r = room(i(a, 0));
                if (r == null) c.message("Phòng không tồn tại");
                else enter(c, r, 3);
                break;
            }
            case 47: { // chat [game or -1, room or -1]: the given room, else the player's, else the first
                Room r = room(i(a, 1) != -1 ? i(a, 1) : c.me.roomId != 0 ? c.me.roomId : i(a, 0) > 0 ? i(a, 0) * 100 + 1 : 101);
                if (r == null) c.message("Phòng không tồn tại");
                else enter(c, r, 47);
                break;
            }
            case 4: { // players of the player's room, 5 a page [page]: [page, rows of [id, game, name, level, money]]
                int page = i(a, 0);
                Room r = room(c.me.roomId);
                List<Object> list = new ArrayList<>();
                for (Account p : accounts)
                    if (r != null && p.online && p.roomId == r.id) list.add(List.of(p.id, (byte) r.game, p.name, p.level, p.money));
                if (page > 0 && list.size() <= page * 5) { c.message("Không còn người chơi"); break; }
                c.reply(4, page, list.subList(Math.min(page * 5, list.size()), Math.min(page * 5 + 5, list.size())));
                break;
            }
            case 10: { // random table [game, room or -1]: the first free table without a password, then joins it (12)
                Table free = null;
                for (Room r : rooms)
                    if (r.game == i(a, 0) && (i(a, 1) == -1 || r.id == i(a, 1)) && (r.type != 3 || (c.me.flags & 32) != 0))
                        for (Table t : r.tables)
                            if (free == null && t.password.isEmpty() && t.players() < t.max) free = t;
                if (free == null) { c.message("Không có bàn trống"); break; }
                if (c.me.roomId != free.room) enter(c, room(free.room), 3);
                handle(c, 12, new Object[] {free.id, "", (byte) i(a, 0)});
                break;
            }
            case 11: { // tables of the player's room: [rows of [id, name, bet, players, password flag, max, status]]
                List<Object> list = new ArrayList<>();
                Room r = room(c.me.roomId);
                if (r != null) for (Table t : r.tables) list.add(t.row());
                c.reply(11, list);
                break;
            }
            case 46: { // game guide [game]: [title, title, text, text]
                int g = i(a, 0);
                StringBuilder s = new StringBuilder();
                for (Room r : rooms)
                    if (r.game == g) s.append("Phòng ").append(r.id).append(r.type == 3 ? " (VIP)" : "").append(": ")
                        .append(r.tables.size()).append(" bàn, ").append(r.players()).append("/").append(r.capacity).append(" người. ");
                c.reply(46, "Luật chơi", "Phòng chơi", "Luật chơi " + GAMES[g] + ": mỗi bàn tối đa 4 người; người thắng nhận tiền cược của cả bàn. Bàn có mật khẩu chỉ vào được khi nhập đúng.", s.toString());
                break;
            }
            case 51: { // opponents at a table [table]: [rows of [id, name, avatar]] for the chooser
                List<Object> list = new ArrayList<>();
                for (Account p : accounts) if (p.tableId == i(a, 0)) list.add(List.of(p.id, p.name + " (" + p.money + ")", p.avatar));
                if (list.isEmpty()) c.message("Bàn chưa có người chơi");
                else c.reply(51, list);
                break;
            }
            case 55: { // invite: online players outside a table hear of the player's room
                List<String> names = new ArrayList<>();
                for (Account p : accounts)
                    if (p != c.me && p.online && p.tableId == -1) {
                        names.add(p.name);
                        if (p.client != null) p.client.message(c.me.name + " mời bạn vào chơi " + GAMES[Math.max(0, c.me.roomId / 100)]);
                    }
                c.message(names.isEmpty() ? "Không có người chơi nào để mời" : "Đã gửi lời mời tới " + String.join(", ", names));
                break;
            }
            case 32: // emote [id]: a chat line of type 1
                chat(c, String.valueOf(i(a, 0)), 0xffcc00, (byte) 1);
                break;
            case 130: // chat text [text]
                chat(c, t(a, 0), 0xffffff, (byte) 0);
                break;
            case 131: { // new table [bet, max players, password]: made in the player's room, then joined (12)
                Room r = room(c.me.roomId);
                if (r == null) { c.message("Bạn chưa vào phòng chơi"); break; }
                if (c.me.money < i(a, 0)) { c.message("Bạn không đủ tiền cho mức cược này"); break; }
                Table t = new Table(nextTable++, r.id, "Bàn " + (r.tables.size() + 1), i(a, 0), t(a, 2), i(a, 1));
                r.tables.add(t);
                handle(c, 12, new Object[] {t.id, t.password, (byte) r.game});
                break;
            }
            case 5: // account data
                account(c, null);
                break;
            case 106: { // about a top-up entry [type 0 SMS / 1 form, id]
                Object[] e = entry(i(a, 0) == 0 ? SMS : FORMS, a[1]);
                String x = e == null ? null : (String) e[i(a, 0) == 0 ? 3 : 1];
                if (e == null) c.message("Không có mục nạp tiền này");
                else if (i(a, 0) == 0) c.message("Soạn " + x.substring(x.indexOf(' ') + 1) + " " + c.me.name + " gửi " + x.substring(0, x.indexOf(' ')) + " (" + e[2] + "đ)");
                else c.message(e[4] + ": nhập " + x.substring(1).replace(x.charAt(0), ',') + " rồi chọn gửi");
                break;
            }
            case 107: { // top-up form [form id, values]: billing answers unpaid
                Object[] f = entry(FORMS, a[0]);
                c.message(f == null ? "Không có mẫu nạp tiền này" : f[4] + " " + Arrays.toString((Object[]) a[1]) + ": chưa thanh toán, không được cộng tiền");
                break;
            }
            case 91: { // [1] / [2]: the commands for friend requests / friends; any other: carry out that command
                Social s = social(c.me);
                int cmd = i(a, 0), n = cmd < 20 ? s.requests.size() : s.friends.size();
                if (cmd == 1) c.reply(91, List.of(List.of(11, "Đồng ý tất cả"), List.of(12, "Xóa tất cả lời mời"),
                        List.of(13, s.replyMode == -1 ? "Trả lời kèm lời nhắn" : "Trả lời không kèm lời nhắn")));
                else if (cmd == 2) c.reply(91, List.of(List.of(21, "Xóa tất cả bạn bè")));
                else if (cmd == 11 || cmd == 12 || cmd == 21) {
                    for (int u : new ArrayList<>(cmd == 21 ? s.friends : s.requests.keySet())) friend(c.me, find(u), cmd == 11);
                    account(c, (cmd == 11 ? "Đã đồng ý " : "Đã xóa ") + n + (cmd == 21 ? " bạn" : " lời mời kết bạn"));
                } else if (cmd == 13) {
                    s.replyMode = -s.replyMode;
                    account(c, s.replyMode == 1 ? "Trả lời lời mời kết bạn kèm lời nhắn" : "Trả lời lời mời kết bạn không kèm lời nhắn");
                } else c.message("Lệnh không hợp lệ");
                break;
            }
            case 23: { // accept a friend request [user, reply mode, message]
                Account o = find(i(a, 0));
                String m = t(a, 2).trim();
                if (o == null || !social(c.me).requests.containsKey(o.id)) c.message("Không có lời mời kết bạn này");
                else if (i(a, 1) != -1 && m.isEmpty()) c.message("Hãy nhập lời nhắn");
                else {
                    friend(c.me, o, true);
                    if (!m.isEmpty() && o.client != null) o.client.message(c.me.name + ": " + m);
                    account(c, "Đã kết bạn với " + o.name + (m.isEmpty() ? "" : ", lời nhắn: " + m));
                }
                break;
            }
            case 24: { // add or remove a friend [user, -1, no reply mode]
                Account o = find(i(a, 0));
                if (o == null || o == c.me) { c.message("Không tìm thấy người chơi"); break; }
                boolean remove = social(c.me).friends.contains(o.id);
                friend(c.me, o, !remove);
                account(c, remove ? "Đã xóa " + o.name + " khỏi danh sách bạn bè" : "Đã thêm " + o.name + " vào danh sách bạn bè");
                break;
            }
            case 29: { // buy a shop item [id] with the player's money
                Object[] e = entry(SHOP, a[0]);
                int bit = e == null ? 0 : 1 << (Integer) e[5], price = e == null ? 0 : (Integer) e[4];
                if (e == null) c.message("Không có vật phẩm này");
                else if ((c.me.itemFlags & bit) != 0) c.message("Bạn đã có " + e[1]);
                else if (c.me.money < price) c.message("Không đủ tiền: " + e[1] + " giá " + price + " xu, bạn có " + c.me.money + " xu");
                else {
                    c.me.money -= price;
                    c.me.itemFlags |= bit;
                    c.reply(29, c.me.itemFlags, c.me.money, "Đã mua " + e[1] + " giá " + price + " xu");
                }
                break;
            }
            default:
                c.message("Yêu cầu " + id + " chưa được hỗ trợ");
        }
    }
}
