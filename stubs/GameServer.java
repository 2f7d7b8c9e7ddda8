/*
 * Stand-in for the game server, which cannot be had here: one small socket server on this machine,
 * state in memory, seeded with a few players. Run: java stubs/GameServer.java <port>.
 * Frames as the client's MessageFactory writes them: int length, short id, byte count, tagged values.
 * Billing and account activation answer unpaid: no player ever gets an activation flag from here.
 */
import java.io.*;
import java.net.*;
import java.util.*;
import java.nio.ByteBuffer;

public class GameServer {
    static final int MESSAGE = 0;

    static class Account {
        int id, flags, avatar, money, itemFlags, level, roomId = 0, tableId = -1, game; // game: the one whose rooms or room the player last opened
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
    static final List<String> news = List.of(
        "Giải đấu Poker cuối tuần: đăng ký trong sảnh Poker.",
        "Máy chủ bảo trì lúc 2 giờ sáng thứ Hai.");
    static int nextId = 1; // player ids stay below the table ids (room * 10 + k)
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
        int id, room, bet, max;
        String name, password;
        Table(int id, int room, String name, int bet, String password, int max) {
            this.id = id; this.room = room; this.name = name; this.bet = bet; this.password = password; this.max = max;
        }
        int players() { return seats(this).size(); }
        List<Object> row() { return List.of(id, name, bet, players(), password.isEmpty() ? 0 : 1, max, plays.containsKey(id) && plays.get(id).playing ? 1 : 0); }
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
        // room g*100+r; the second room of each game has no table yet; table 2 of a room, where there is one, has a password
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

    // Poker: the round at a table; its seats are the accounts at it, in accounts order. An account not on a
    // connection is a stand-in: it calls, goes all-in when a call takes all its money, folds when a call
    // takes over half. Requests 12 join, 41 watch, 150 leave, 30 action, 31 turn shown; replies 12/41 the
    // table, 151 round start, 152 action, 153 sits down, 154 leaves, 155 end (Protocol tells the formats).
    static class Hand { int total; boolean in = true, allIn, acted; final List<Integer> cards = new ArrayList<>(); }

    static class Play {
        final Table t;
        final List<Account> watchers = new ArrayList<>();
        final Map<Account, Hand> hands = new HashMap<>();
        final List<Integer> deck = new ArrayList<>();
        boolean playing;
        Account turn;
        int ticket, rounds;
        Play(Table t) { this.t = t; }
    }

    static final Map<Integer, Play> plays = new HashMap<>();
    static final Set<Account> fill = new HashSet<>(); // stand-ins seated to fill a table; they go when its people do
    static final Timer timer = new Timer(true);

    static Play play(Table t) { return plays.computeIfAbsent(t.id, k -> new Play(t)); }

    static boolean human(Account a) { return a.client != null && a.client.me == a; }

    static List<Account> seats(Table t) {
        List<Account> l = new ArrayList<>();
        for (Account a : accounts) if (a.tableId == t.id) l.add(a);
        return l;
    }

    static List<Account> viewers(Play p) { List<Account> l = seats(p.t); l.addAll(p.watchers); return l; }

    /** Sends reply id to each person seated at or watching the table, the values made for that viewer. */
    static void tell(Play p, int id, java.util.function.Function<Account, Object[]> values) {
        for (Account a : viewers(p)) if (human(a)) a.client.reply(id, values.apply(a));
    }

    /** A seat as viewer v sees it: int total, byte 1 in the hand, int money, byte card count, cards (others' first -1). */
    static byte[] data(Play p, Account a, Account v) {
        Hand h = p.playing ? p.hands.get(a) : null;
        if (h == null) return new byte[0];
        ByteBuffer b = ByteBuffer.allocate(10 + h.cards.size()).putInt(h.total).put((byte) (h.in ? 1 : 0)).putInt(a.money).put((byte) h.cards.size());
        for (int k = 0; k < h.cards.size(); k++) b.put((byte) (k == 0 && a != v ? -1 : h.cards.get(k)));
        return b.array();
    }

    static List<Object> players(Play p, Account v) {
        List<Object> l = new ArrayList<>();
        for (Account a : seats(p.t)) l.add(List.of(a.id, a.name, data(p, a, v)));
        return l;
    }

    static void sit(Play p, Account a) {
        a.tableId = p.t.id;
        a.roomId = p.t.room;
        for (Account o : viewers(p)) if (o != a && human(o)) o.client.reply(153, a.id, a.name, new byte[0]);
    }

    /** Takes a from its table, folding its hand, and from the tables it watches. */
    static void leave(Account a) {
        for (Play p : plays.values()) p.watchers.remove(a);
        Play p = plays.get(a.tableId);
        a.tableId = -1; // first, so the leaver hears no more of the table
        if (p == null) return;
        Hand h = p.playing ? p.hands.get(a) : null;
        if (h != null && h.in && p.turn == a) act(p, a, 2, 0);
        else if (h != null) {
            h.in = false;
            if (live(p).size() < 2) end(p);
        }
        byte[] next = ByteBuffer.allocate(4).putInt(p.playing ? p.turn.id : -1).array();
        tell(p, 154, v -> new Object[] {a.id, next});
        if (!p.playing && viewers(p).stream().noneMatch(GameServer::human))
            for (Account o : seats(p.t)) if (fill.remove(o)) o.tableId = -1;
    }

    /** The seats still in the hand, in turn order from a on (a first when it is in). */
    static List<Account> live(Play p, Account a) {
        List<Account> l = new ArrayList<>();
        for (int k = 0; k < accounts.size(); k++) {
            Account o = accounts.get((accounts.indexOf(a) + k) % accounts.size());
            if (o.tableId == p.t.id && p.hands.containsKey(o) && p.hands.get(o).in) l.add(o);
        }
        return l;
    }

    static List<Account> live(Play p) { return live(p, accounts.get(0)); }

    static int maxTotal(Play p) { int m = 0; for (Hand h : p.hands.values()) if (h.in) m = Math.max(m, h.total); return m; }

    /** The next seat after a that still has to act in this betting round, or null. */
    static Account nextToAct(Play p, Account a) {
        for (Account o : live(p, a))
            if (o != a && !p.hands.get(o).allIn && (!p.hands.get(o).acted || p.hands.get(o).total < maxTotal(p))) return o;
        return null;
    }

    static void start(Play p) {
        List<Account> s = seats(p.t);
        s.removeIf(a -> a.money < p.t.bet);
        if (p.playing || s.size() < 2 || viewers(p).stream().noneMatch(GameServer::human)) return;
        p.playing = true;
        p.hands.clear();
        p.deck.clear();
        for (int k = 0; k < 52; k++) p.deck.add(k);
        Collections.shuffle(p.deck);
        for (Account a : s) {
            Hand h = new Hand();
            h.total = p.t.bet;
            a.money -= p.t.bet;
            h.cards.add(p.deck.remove(0));
            h.cards.add(p.deck.remove(0));
            p.hands.put(a, h);
        }
        p.turn = s.get(p.rounds++ % s.size());
        p.ticket++;
        tell(p, 151, v -> new Object[] {p.turn.id, p.ticket, players(p, v)});
        bot(p);
    }

    /** A stand-in whose turn it is acts at once. */
    static void bot(Play p) {
        Account a = p.turn;
        if (!p.playing || human(a)) return;
        int need = maxTotal(p) - p.hands.get(a).total;
        act(p, a, need < a.money && need * 2 > a.money ? 2 : 1, need);
    }

    /** Action 1 bets amount (at least the call, at most all the money), 2 folds; then the next turn, a deal or the end. */
    static void act(Play p, Account a, int action, int amount) {
        Hand h = p.hands.get(a);
        int need = maxTotal(p) - h.total, flags = 2;
        if (action == 1) {
            amount = Math.min(Math.max(amount, need), a.money);
            flags = 1 | (amount > need ? 0 : 32) | (amount == a.money ? 8 : 0);
            if (amount > need) for (Hand o : p.hands.values()) o.acted = false;
            h.total += amount;
            a.money -= amount;
            h.allIn = a.money == 0;
        } else h.in = false;
        h.acted = true;
        List<Account> l = live(p);
        Account next = l.size() > 1 ? nextToAct(p, a) : null;
        boolean deal = l.size() > 1 && next == null && p.hands.get(l.get(0)).cards.size() < 5;
        if (deal) { // the betting round is over: a card each, and a new round of bets if two can still bet
            for (Hand o : p.hands.values()) o.acted = false;
            next = l.stream().filter(o -> !p.hands.get(o).allIn).count() < 2 ? null : nextToAct(p, a);
            flags |= 64;
        }
        if (next != null) {
            p.turn = next;
            if (maxTotal(p) - p.hands.get(next).total >= next.money) flags |= 16;
        }
        ByteBuffer b = ByteBuffer.allocate(8 + l.size());
        if (action == 1) b.putInt(amount);
        b.putInt(next == null ? -1 : next.id);
        if (deal) dealTo(p, b);
        p.ticket++;
        byte[] d = Arrays.copyOf(b.array(), b.position());
        int f = flags;
        tell(p, 152, v -> new Object[] {a.id, f, d, p.ticket});
        while (next == null && l.size() > 1 && p.hands.get(l.get(0)).cards.size() < 5) { // nobody can bet: deal on
            byte[] e = dealTo(p, ByteBuffer.allocate(4 + l.size()).putInt(-1)).array();
            tell(p, 152, v -> new Object[] {a.id, 64, e, p.ticket});
        }
        if (next == null) end(p);
        else bot(p);
    }

    /** One card to each seat in the hand, from the seat that has the turn on. */
    static ByteBuffer dealTo(Play p, ByteBuffer b) {
        for (Account o : live(p, p.turn)) {
            p.hands.get(o).cards.add(p.deck.get(0));
            b.put((byte) (int) p.deck.remove(0));
        }
        return b;
    }

    /** Hand strength: type (0 high card .. 8 straight flush) << 20, then the ranks by count and rank. */
    static int score(List<Integer> cards) {
        int[] n = new int[13];
        boolean flush = cards.size() == 5;
        for (int c : cards) { n[c / 4]++; flush &= c % 4 == cards.get(0) % 4; }
        List<Integer> r = new ArrayList<>();
        for (int k = 12; k >= 0; k--) if (n[k] > 0) r.add(k);
        r.sort((x, y) -> n[y] - n[x]);
        boolean straight = r.size() == 5 && (r.get(0) - r.get(4) == 4 || r.get(0) == 12 && r.get(1) == 3);
        int top = n[r.get(0)], second = r.size() > 1 ? n[r.get(1)] : 0;
        int s = straight && flush ? 8 : top == 4 ? 7 : top == 3 && second == 2 ? 6 : flush ? 5 : straight ? 4
            : top == 3 ? 3 : top == 2 && second == 2 ? 2 : top == 2 ? 1 : 0;
        for (int k = 0; k < 5; k++) s = s * 16 + (k < r.size() ? r.get(k) + 1 : 0);
        return s;
    }

    /** Shows the hands (the best one left takes the pot), lets broke stand-ins go, deals again in 7 s. */
    static void end(Play p) {
        Account win = null;
        int pot = 0;
        for (Account a : live(p)) if (win == null || score(p.hands.get(a).cards) > score(p.hands.get(win).cards)) win = a;
        List<Object> rows = new ArrayList<>();
        for (Account a : p.hands.keySet()) {
            Hand h = p.hands.get(a);
            pot += h.total;
            byte[] d = new byte[2 + h.cards.size()];
            d[0] = (byte) (h.in ? score(h.cards) >> 20 : -1);
            d[1] = (byte) (a == win ? 1 : h.in ? 2 : 0);
            for (int k = 0; k < h.cards.size(); k++) d[2 + k] = (byte) (h.in ? h.cards.get(k) : -1);
            rows.add(List.of(a.id, a.name, d));
        }
        win.money += pot;
        p.playing = false;
        tell(p, 155, v -> new Object[] {rows});
        for (Account a : seats(p.t)) if (!human(a) && a.money < p.t.bet) leave(a);
        int round = p.rounds;
        timer.schedule(new TimerTask() { public void run() { synchronized (GameServer.class) { if (p.rounds == round) start(p); } } }, 7000);
    }

    /** Puts the player in a room: reply id (3 or 47) [game, room, type, tables, chat, players page 0]. */
    static void enter(Client c, Room room, int id) {
        if (room.type == 3 && (c.me.flags & 32) == 0) { c.message("Bạn phải kích hoạt mới có thể vào phòng VIP"); return; }
        c.me.roomId = room.id;
        c.me.game = room.game;
        leave(c.me);
        c.reply(id, room.game, room.id, room.type, rows(room), room.chat, players(c.me, 0));
    }

    /** A room's tables: rows of [id, name, bet, players, password flag, max players, status]. */
    static List<Object> rows(Room room) {
        List<Object> list = new ArrayList<>();
        if (room != null) for (Table t : room.tables) list.add(t.row());
        return list;
    }

    /** A page (5 rows of [id, game, name, level, money]) of the online players in the player's room. */
    static List<Object> players(Account me, int page) {
        List<Object> list = new ArrayList<>();
        for (Account p : accounts)
            if (p.online && p.roomId == me.roomId) list.add(row(p, me.roomId / 100));
        return list.subList(Math.min(page * 5, list.size()), Math.min(page * 5 + 5, list.size()));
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

    /** Reply 5: [SMS, requests, friends, shop, forms, reply mode, money], then the text, if any. */
    static void account(Client c, String text) {
        Social s = social(c.me);
        List<Object> req = new ArrayList<>(), fr = new ArrayList<>();
        s.requests.forEach((id, m) -> { Account o = find(id); req.add(List.of(o.id, o.name, o.level, m, o.avatar)); });
        for (int id : s.friends) { Account o = find(id); fr.add(List.of(o.id, o.name, o.level, o.online ? 1 : 0, o.avatar)); }
        c.reply(5, SMS, req, fr, SHOP, FORMS, s.replyMode, c.me.money);
        if (text != null) c.message(text);
    }

    static Object[] entry(Object[][] list, Object id) {
        for (Object[] e : list) if (e[0].equals(id)) return e;
        return null;
    }

    // Guilds: members (membership id, player, title, points) and news; 2 guilds or members a page.
    static class Guild {
        int id = nextGuild++, leader;
        String name, intro = "";
        final List<Member> members = new ArrayList<>();
        final List<String> news = new ArrayList<>();
        Guild(String name, Account leader) { this.name = name; this.leader = leader.id; add(leader, "Bang chủ"); guilds.add(this); }
        Member add(Account a, String title) { Member m = new Member(); m.guild = this; m.user = a.id; m.title = title; members.add(m); return m; }
        Member member(Account a) { for (Member m : members) if (m.user == a.id) return m; return null; }
        int points() { int p = 0; for (Member m : members) p += m.points; return p; }
    }

    static class Member { int id = nextMember++, user, points; String title; Guild guild; }

    static final List<Guild> guilds = new ArrayList<>();
    static int nextGuild = 1, nextMember = 1;

    static {
        String[] names = {"Rồng Vàng", "Hổ Xám", "Phượng Hoàng", "Sói Đêm"};
        for (int k = 0; k < 4; k++) new Guild(names[k], accounts.get(k)).members.get(0).points = 900 - 200 * k;
        for (int k = 1; k < 4; k++) guilds.get(0).add(accounts.get(k), "Thành viên").points = 100 * k;
        accounts.get(0).flags |= 1 << 30; // hoang may delete any guild
    }

    static Guild guild(int id) { for (Guild g : guilds) if (g.id == id) return g; return null; }

    static int led(Account a) { int n = 0; for (Guild g : guilds) if (g.leader == a.id) n++; return n; }

    /** Reply 115 [sort key, direction, filter, pages, page, guilds, guilds led]. */
    static void guildPage(Client c, int page, int sortBy, int sortType, int type, String name) {
        List<Guild> l = new ArrayList<>();
        for (Guild g : guilds)
            if (type == 1 || type == 2 && g.member(c.me) != null || type == 0 && g.name.toLowerCase().contains(name.trim().toLowerCase())) l.add(g);
        Comparator<Guild> by = sortBy == 0 ? Comparator.comparing((Guild g) -> g.name) : Comparator.comparingInt((Guild g) -> sortBy == 1 ? g.members.size() : g.points());
        l.sort(sortType < 0 ? by.reversed() : by);
        int pages = (l.size() + 1) / 2;
        page = Math.max(0, Math.min(page, pages - 1));
        List<Object> rows = new ArrayList<>();
        for (Guild g : l.subList(page * 2, Math.min(l.size(), page * 2 + 2))) {
            int rank = 1;
            for (Guild o : guilds) if (o.points() > g.points()) rank++;
            rows.add(List.of(g.id, g.name, g.members.size(), g.leader, 1 + g.points() / 500, g.points(), rank, find(g.leader).name, g.intro, g.member(c.me) == null ? 0 : 1, g.id));
        }
        c.reply(115, (byte) sortBy, (byte) sortType, (byte) type, pages, page, rows, led(c.me));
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
                    if (me != null && me.client == this) { me.online = false; me.client = null; leave(me); }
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
                leave(me); // a seeded player may be sitting at a table as a stand-in
                me.online = true;
                me.client = c;
                c.me = me;
                // every game open (12 bits); guild count from the guilds this player leads
                c.reply(1, me.id, me.name, me.flags, me.avatar, me.money, me.itemFlags, 0xfff, led(me));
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
                        rows.add(row(p, p.roomId / 100));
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
                c.me.game = g;
                leave(c.me);
                List<Object> list = new ArrayList<>();
                for (Room r : rooms)
                    if (r.game == g) list.add(List.of(r.id, r.type, r.players(), r.capacity, (byte) r.type, r.players() >= r.capacity ? 1 : 0));
                c.reply(2, g, list);
                break;
            }
            case 3: case 47: { // enter a room [room] / chat [-1, -1]: room 101
                Room r = room(id == 3 ? i(a, 0) : 101);
                if (r == null) c.message("Phòng không tồn tại");
                else enter(c, r, id);
                break;
            }
            case 4: { // players of the player's room [page]: [page, rows]
                List<Object> list = players(c.me, i(a, 0));
                if (list.isEmpty() && i(a, 0) > 0) c.message("Không còn người chơi");
                else c.reply(4, i(a, 0), list);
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
            case 11: // tables of the player's room: [rows]
                c.reply(11, rows(room(c.me.roomId)));
                break;
            case 46: { // game guide [game]: [title, title, text, text]
                String s = "";
                for (Room r : rooms)
                    if (r.game == i(a, 0)) s += "Phòng " + r.id + (r.type == 3 ? " (VIP)" : "") + ": " + r.tables.size() + " bàn. ";
                c.reply(46, "Luật chơi", "Phòng chơi", GAMES[i(a, 0)] + ": tối đa 4 người một bàn; người thắng nhận tiền cược cả bàn.", s);
                break;
            }
            case 51: { // opponents at a table [table]: [rows of [id, name, avatar]] for the chooser
                List<Object> list = new ArrayList<>();
                for (Account p : accounts) if (p.tableId == i(a, 0)) list.add(List.of(p.id, p.name + " (" + p.money + ")", p.avatar));
                if (list.isEmpty()) c.message("Bàn chưa có người chơi");
                else c.reply(51, list);
                break;
            }
            case 55: { // invite: the online players outside a table are told
                String names = "";
                for (Account p : accounts)
                    if (p != c.me && p.online && p.tableId == -1) {
                        names += " " + p.name;
                        if (p.client != null) p.client.message(c.me.name + " mời bạn vào chơi " + GAMES[c.me.game]);
                    }
                c.message(names.isEmpty() ? "Không có ai để mời" : "Đã mời:" + names);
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
                else c.message(e[4] + ": nhập " + x.substring(1).replace(x.substring(0, 1), ", ") + " rồi chọn gửi");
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
            case 115: // Guilds: a page [page, sort key (0 name, 1 members, 2 points), direction, filter (0 name, 1 all, 2 mine), name, -1]
                guildPage(c, i(a, 0), i(a, 1), i(a, 2), i(a, 3), t(a, 4));
                break;
            case 114: case 117: case 118: case 119: case 120: case 123: case 190: { // Guilds: [guild, ...] requests, but 117 [player, guild, type]
                Guild g = guild(i(a, id == 117 ? 1 : 0));
                Account u = find(i(a, 0));
                Member m = g == null ? null : g.member(id == 117 ? u : c.me);
                if (g == null && (id != 190 || i(a, 0) != -1)) c.message("Bang hội không tồn tại");
                else if (id == 117 && i(a, 2) == 0) { // join
                    if (m == null) g.add(u, "Thành viên");
                    c.message("Đã gia nhập bang " + g.name);
                } else if (id == 117 && (m == null || m.user == g.leader)) c.message("Không được với thành viên này");
                else if (id == 117 && i(a, 2) == 1) { // leave
                    g.members.remove(m);
                    c.message("Đã rời bang " + g.name);
                } else if (id == 118) { // a member page [guild, page, -1]: [guild, name, leader, pages, page, members, the player's row]
                    int pages = (g.members.size() + 1) / 2, page = Math.max(0, Math.min(i(a, 1), pages - 1)), row = 0;
                    List<Object> rows = new ArrayList<>();
                    for (Member x : g.members.subList(page * 2, Math.min(g.members.size(), page * 2 + 2))) {
                        Account p = find(x.user);
                        if (p == c.me) row = rows.size();
                        rows.add(List.of(x.id, p.id, p.name, p.level, x.title, x.points, p.online, p.avatar));
                    }
                    c.reply(118, g.id, g.name, g.leader, pages, page, rows, (byte) row);
                } else if (id == 120) { // news [guild, page, 1, ""], newest first, 5 a page
                    List<String> l = new ArrayList<>(g.news);
                    Collections.reverse(l);
                    int from = Math.min(l.size(), i(a, 1) * 5);
                    c.reply(120, "Tin bang " + g.name, String.join("\n", l.subList(from, Math.min(l.size(), from + 5))));
                } else if (id == 119) { // a member posts news [guild, text]
                    if (m == null) c.message("Bạn không ở trong bang này");
                    else {
                        g.news.add(c.me.name + ": " + t(a, 1));
                        c.reply(119, "Đã đăng tin lên bang " + g.name);
                    }
                } else if (id == 123 && (g.leader == c.me.id || (c.me.flags & 1 << 30) != 0)) { // delete [guild]
                    guilds.remove(g);
                    c.reply(123, led(c.me), "Đã xóa bang " + g.name);
                } else if (g != null && g.leader != c.me.id) c.message("Chỉ bang chủ mới được làm việc này");
                else if (id == 190 && t(a, 1).trim().isEmpty()) c.message("Vui lòng nhập tên bang hội");
                else if (id == 117) { // promote [member's player, guild, 2]
                    m.title = "Phó bang";
                    c.message(u.name + " đã là phó bang");
                } else if (id == 114) c.reply(114, g.id, g.name, g.intro); // the guild to edit [guild]
                else { // save [guild or -1 for a new one, name, introduction]: the player's guilds, then the answer
                    if (g == null) g = new Guild(t(a, 1), c.me);
                    g.name = t(a, 1);
                    g.intro = t(a, 2);
                    guildPage(c, 0, 0, 1, 2, "");
                    c.message("Đã lưu bang " + g.name);
                }
                break;
            }
            case 61: case 64: case 67: case 68: case 72: { // Guilds: a member [membership, ...], but 61 [player, ...], 72 [me, player]
                Member m = null;
                for (Guild g : guilds) for (Member x : g.members) if (x.id == i(a, 0)) m = x;
                Account u = find(id == 61 ? i(a, 0) : id == 72 ? i(a, 1) : m == null ? -1 : m.user);
                if (u == null) c.message("Không tìm thấy người chơi");
                else if (id == 61) { // details [player, 0, 1, -1]: name, text
                    List<String> in = new ArrayList<>();
                    for (Guild g : guilds) if (g.member(u) != null) in.add(g.name);
                    c.reply(61, u.name, "Cấp: " + u.level + "\nTiền: " + u.money + "\nBang: " + String.join(", ", in));
                } else if (id == 64) // member info [membership, 0]: name, text
                    c.reply(64, u.name, "Bang: " + m.guild.name + "\nDanh hiệu: " + m.title + "\nĐiểm: " + m.points + "\n" + (u.online ? "Online" : "Offline"));
                else if (id == 67) { // invite to play [membership, me, guild, 1, -1]
                    if (u.client != null) u.client.message(c.me.name + " mời bạn chơi cùng");
                    c.message(u.online ? "Đã mời " + u.name : u.name + " không online");
                } else if (id == 72) { // ask to be friends [me, player]
                    social(u).requests.put(c.me.id, "Kết bạn với " + c.me.name + " nhé");
                    c.message("Đã gửi lời mời kết bạn tới " + u.name);
                } else if (m.user == m.guild.leader || c.me != u && c.me.id != m.guild.leader) c.message("Không được xóa " + u.name);
                else { // remove [membership, guild]
                    m.guild.members.remove(m);
                    c.message("Đã xóa " + u.name + " khỏi bang " + m.guild.name);
                }
                break;
            }
            case 122: // Guilds: introduction [1, 0, no data]
                c.message("Có " + guilds.size() + " bang hội. Mỗi nick được tạo 1 bang và vào nhiều bang.");
                break;
            case 12: case 41: { // Poker: join [table or a player at it, password, game] / watch [table, game]; 10 and 131 too
                Table t = table(i(a, 0));
                if (t == null && find(i(a, 0)) != null) t = table(find(i(a, 0)).tableId);
                if (t == null) { c.message("Bàn chơi không tồn tại"); break; }
                Play p = play(t);
                if (id == 12 && c.me.tableId != t.id) {
                    if (!t.password.isEmpty() && !t.password.equals(t(a, 1))) { c.message("Sai mật khẩu bàn chơi"); break; }
                    if (t.players() >= t.max) { c.message("Bàn chơi đã đủ người"); break; }
                    if (c.me.money < t.bet) { c.message("Bạn không đủ tiền để vào bàn này"); break; }
                    leave(c.me);
                    sit(p, c.me);
                    for (Account b : accounts) // stand-ins fill the table up to 3
                        if (t.players() < Math.min(3, t.max) && !human(b) && b.tableId == -1 && b.money >= 10 * t.bet) { sit(p, b); fill.add(b); }
                } else if (id == 41) {
                    leave(c.me);
                    p.watchers.add(c.me);
                }
                c.reply(id, t.id, t.bet, p.playing ? 1 : 0, p.playing ? p.turn.id : -1, p.ticket, players(p, id == 12 ? c.me : null));
                start(p);
                break;
            }
            case 150: // Poker: leave the table [table]
                leave(c.me);
                break;
            case 30: { // Poker: action [1 bet / 2 fold, data (int amount), ticket] on the player's turn
                Play p = plays.get(c.me.tableId);
                if (p != null && p.playing && p.turn == c.me && i(a, 2) == p.ticket)
                    act(p, c.me, i(a, 0), ((byte[]) a[1]).length < 4 ? 0 : ByteBuffer.wrap((byte[]) a[1]).getInt());
                break;
            }
            case 31: // Poker: the player's turn is on screen; the client's own countdown ends it
                break;
            default:
                c.message("Yêu cầu " + id + " chưa được hỗ trợ");
        }
    }
}
