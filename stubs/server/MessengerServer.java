/*
 * MessengerServer: a stand-in for the messenger's server, written for the tests and tries here.
 * Frames are writeUTF lines of tab-separated fields (AVATAR and FILE add writeInt(n) + n bytes);
 * users, groups and conferences come from a data file and change in memory only.
 */
package server;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

public class MessengerServer {
    static class User { String name; int flags; Map<String, List<String>> groups = new LinkedHashMap<>(); }
    static class Conf { String name; Set<String> members = new LinkedHashSet<>(); Conf(String n) { name = n; } }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Conf> confs = new LinkedHashMap<>();
    final Map<String, List<String[]>> kept = new HashMap<>();
    final Map<String, Conn> online = new HashMap<>();
    final Set<Conn> conns = new HashSet<>();
    final File filesDir;
    ServerSocket server;

    public MessengerServer(String dataFile, String filesDir) throws IOException {
        this.filesDir = new File(filesDir);
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                List<String> rest = Arrays.asList(f).subList(Math.min(3, f.length), f.length);
                if (f[0].equals("user") && f.length == 4) {
                    User u = new User(); u.name = f[2]; u.flags = Integer.parseInt(f[3]); users.put(f[1], u);
                } else if (f[0].equals("group") && f.length > 2 && users.containsKey(f[1])) users.get(f[1]).groups.put(f[2], new ArrayList<>(rest));
                else if (f[0].equals("conf") && f.length > 2) confs.computeIfAbsent(f[1], k -> new Conf(f[2])).members.addAll(rest);
                else if (!f[0].isEmpty()) throw new IOException("bad line: " + line);
            }
        }
    }

    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try {
                while (true) {
                    Conn c = new Conn(server.accept());
                    synchronized (this) { if (server.isClosed()) { c.close(); break; } conns.add(c); }
                    daemon(c);
                }
            } catch (IOException e) { }
        });
        return server.getLocalPort();
    }

    static void daemon(Runnable r) { Thread t = new Thread(r); t.setDaemon(true); t.start(); }

    public void stop() {
        try { if (server != null) server.close(); } catch (IOException e) { }
        synchronized (this) { for (Conn c : conns) c.close(); }
    }

    String name(String id) { return users.containsKey(id) ? users.get(id).name : id; }

    void tell(String to, String... f) { if (online.containsKey(to)) online.get(to).send(f); }

    void presence(String id, String status) {
        for (Conn c : online.values())
            if (!c.user.equals(id) && users.get(c.user).groups.values().stream().anyMatch(g -> g.contains(id))) c.send("PRESENCE", id, status);
    }

    void sendConf(Conn c, String id, Conf cf) {
        c.send("CONF", id, cf.name);
        for (String m : cf.members) if (!m.equals(c.user)) c.send("JOINED", id, m, name(m));
    }

    synchronized boolean handle(Conn c, String[] a, byte[] data) throws IOException {
        String me = c.user;
        if (a[0].equals("LOGIN") && me == null) { // a repeated LOGIN on one connection is ignored
            User u = users.get(a[1]);
            if (u == null) { c.send("ERROR", "unknown user"); return false; }
            Conn old = online.put(c.user = a[1], c);
            if (old != null) old.close(); else presence(a[1], "0");
            c.send("ACCOUNT", "1", a[1], "" + u.flags);
            for (String g : u.groups.keySet()) c.send("GROUP", g);
            u.groups.forEach((g, l) -> l.forEach(b -> c.send("BUDDY", b, name(b), g, online.containsKey(b) ? "0" : "1")));
            confs.forEach((id, cf) -> { if (cf.members.contains(a[1])) sendConf(c, id, cf); });
            c.send("END");
            List<String[]> k = kept.remove(a[1]);
            if (k != null) for (String[] m : k) c.send(m);
            return true;
        }
        if (me == null || online.get(me) != c) return true;
        Conf cf = confs.get(a.length > 1 ? a[1] : "");
        switch (a[0]) {
        case "MSG":
            if (online.containsKey(a[1])) tell(a[1], "MSG", me, a[2]);
            else if ((users.get(me).flags & 2) != 0 && users.containsKey(a[1]))
                kept.computeIfAbsent(a[1], k -> new ArrayList<>()).add(new String[] {"MSG", me, a[2]});
            break;
        case "CONFMSG":
            if (cf != null && cf.members.contains(me)) for (String m : cf.members) if (!m.equals(me)) tell(m, "CONFMSG", a[1], me, a[2]);
            break;
        case "BUZZ": tell(a[1], "BUZZ", me); break;
        case "AVATAR":
            int w = Integer.parseInt(a[2]), h = Integer.parseInt(a[3]);
            if (w > 0 && h > 0 && w <= 1024 && h <= 1024) c.sendData(avatar(a[1], w, h), "AVATAR", a[1]);
            break;
        case "INVITE":
            if (cf == null || !cf.members.contains(me) || !users.containsKey(a[2]) || !cf.members.add(a[2])) break;
            for (String m : cf.members) if (!m.equals(a[2])) tell(m, "JOINED", a[1], a[2], name(a[2]));
            if (online.containsKey(a[2])) sendConf(online.get(a[2]), a[1], cf);
            break;
        case "LEAVE":
            if (cf != null && cf.members.remove(me)) for (String m : cf.members) tell(m, "LEFT", a[1], me);
            break;
        case "MOVE":
            Map<String, List<String>> gs = users.get(me).groups;
            if (gs.containsKey(a[2]) && gs.get(a[2]).remove(a[1])) gs.computeIfAbsent(a[3], k -> new ArrayList<>()).add(a[1]);
            break;
        case "FILE":
            String fn = new File(a[2].replace('\\', '/')).getName();
            if (!users.containsKey(a[1]) || fn.matches("\\.*")) break;
            new File(filesDir, a[1]).mkdirs();
            try (OutputStream o = new FileOutputStream(new File(new File(filesDir, a[1]), fn))) { o.write(data); }
        }
        return true;
    }

    synchronized void gone(Conn c) {
        conns.remove(c);
        if (c.user != null && online.get(c.user) == c) { online.remove(c.user); presence(c.user, "1"); }
    }

    static byte[] avatar(String id, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((id.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f)));
        g.fillRect(0, 0, w, h);
        try {
            String s = (id + "?").substring(0, 1).toUpperCase();
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(1, Math.min(w, h) * 2 / 3)));
            FontMetrics m = g.getFontMetrics();
            g.drawString(s, (w - m.stringWidth(s)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
        } catch (Throwable t) { } // no fonts: plain colour
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    class Conn implements Runnable {
        Socket s;
        DataOutputStream out;
        String user;
        Conn(Socket s) throws IOException { this.s = s; out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream())); }
        void send(String... f) { sendData(null, f); }
        void close() { try { s.close(); } catch (IOException e) { } }

        synchronized void sendData(byte[] data, String... f) {
            try {
                out.writeUTF(String.join("\t", f));
                if (data != null) { out.writeInt(data.length); out.write(data); }
                out.flush();
            } catch (IOException e) { close(); }
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                while (true) {
                    String line = in.readUTF();
                    String[] a = line.split("\t", line.matches("(?s)(CONF)?MSG\t.*") ? 3 : -1);
                    byte[] data = null;
                    if (a[0].equals("FILE")) {
                        int n = in.readInt();
                        if (n < 0 || n > 32 << 20) break;
                        in.readFully(data = new byte[n]);
                    }
                    try { if (!handle(this, a, data)) break; } catch (IOException | RuntimeException e) { } // bad frame: skip
                }
            } catch (IOException e) { }
            close();
            gone(this);
        }
    }

    public static void main(String[] args) {
        try {
            MessengerServer s = new MessengerServer(args.length > 1 ? args[1] : "stubs/server/users.txt", args.length > 2 ? args[2] : "target/received");
            System.out.println("Messenger stand-in listening on 127.0.0.1:" + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 5190));
            Thread.currentThread().join();
        } catch (Exception e) { e.printStackTrace(); System.exit(1); }
    }
}
