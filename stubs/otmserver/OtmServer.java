/*
 * A stand-in for the PC management server (the OTM server that registers and commands the
 * terminals), for trying the app and for the tests. It is not that server: it knows only the
 * messages of the terminal's registration and answers every other terminal message with OK.
 *
 * It listens on one address (a setting, loopback by default) on the three server ports: TASK =
 * --port, SYNC = TASK + 1, DATA = TASK + 2, as the app's settings screen counts them. The terminal
 * listens on the same port numbers at its own address, so on one machine the two sides take two
 * loopback addresses (server 127.0.0.1, terminal 127.0.0.2).
 *
 * Framing, both ways: one line of UTF-8 JSON ending in '\n' per message, each answered by one line
 * on the same connection.
 * - From the terminal: SYNC_TERMINAL_INFO is answered with the registration given on the command
 *   line ({"request_name":…,"result":{control_number, terminal_no, terminal_name, group_no,
 *   main_group, sync_time, server_ip, …}}), SYNC_BUSINESS_APP_INFO, TERMINAL_SENT_MULTIPLE_FILES
 *   (a file the terminal sends on the DATA port: file_name, base64 data; its name and size are
 *   printed) and TERMINAL_UPDATE_OS the same without server_ip, anything else (task reports) with
 *   {"request_name":…,"result":{}}.
 * - To the terminal: after the terminal has synced (or at once with --now), each file of --file is
 *   sent to the terminal's DATA port ({"request_name":"SENT_MULTIPLE_FILES", request_option,
 *   "file_name":…, "data":"<base64>"}), then each request of the command line to its TASK port,
 *   and the terminal's answers printed. A JSON request without request_option gets the
 *   registered terminal's.
 *
 * Run (Java 11 or later, no build needed):
 *   java stubs/otmserver/OtmServer.java [options] [request ...]
 * A request is a name (GET_TERMINAL_INFO_LIST: sent with the registered terminal number), a JSON
 * request, or @file (one of these per line). Options: --ip (127.0.0.1), --port (50000),
 * --terminal-ip (where the terminal's sync came from), --terminal-no, --terminal-name, --group,
 * --control-number, --file (repeatable), --now. It runs until stopped (Ctrl-C).
 */
package otmserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtmServer {
    public final String ip;
    public final int taskPort;
    public String terminalNo = "";
    public String terminalName = "Terminal 1";
    public String groupNo = "1";
    public String mainGroup = "Group 1";
    public String controlNumber = "C-0001";

    private final List<ServerSocket> listeners = new ArrayList<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch synced = new CountDownLatch(1);
    private volatile String registeredTerminalNo = "";
    private volatile String terminalAddress = "";

    public OtmServer(String ip, int taskPort) {
        this.ip = ip;
        this.taskPort = taskPort;
    }

    /** Listens on ip: TASK, SYNC and DATA port. */
    public void start() throws IOException {
        for (int port = taskPort; port <= taskPort + 2; port++) {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName(ip), port));
            listeners.add(server);
            Thread thread = new Thread(() -> accept(server), "otm-server " + port);
            thread.setDaemon(true);
            thread.start();
        }
        log("listening on " + ip + " ports " + taskPort + " (task), " + (taskPort + 1) + " (sync), " + (taskPort + 2) + " (data)");
    }

    public void stop() {
        for (ServerSocket server : listeners) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Every message the terminal sent, in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** True once the terminal's SYNC_BUSINESS_APP_INFO has been answered. */
    public boolean awaitSync(long millis) throws InterruptedException {
        return synced.await(millis, TimeUnit.MILLISECONDS);
    }

    /** The terminal's address as its sync connection showed it. */
    public String terminalAddress() {
        return terminalAddress;
    }

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread thread = new Thread(() -> serve(client), "otm-server client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            socket.setSoTimeout(60_000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream output = socket.getOutputStream();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                received.add(line);
                log("<- terminal (port " + socket.getLocalPort() + "): " + line);
                String name = field(line, "request_name");
                String answer = answerTo(name, line);
                log("-> terminal: " + answer);
                output.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                output.flush();
                if (name.equals("SYNC_TERMINAL_INFO")) terminalAddress = socket.getInetAddress().getHostAddress();
                if (name.equals("SYNC_BUSINESS_APP_INFO")) synced.countDown();
            }
        } catch (IOException e) {
            log("connection ended: " + e.getMessage());
        }
    }

    private String answerTo(String name, String message) {
        if (name.equals("TERMINAL_SENT_MULTIPLE_FILES")) {
            log("file from the terminal: " + field(message, "file_name") + ", " + Base64.getDecoder().decode(field(message, "data")).length + " bytes");
        }
        if (name.equals("SYNC_TERMINAL_INFO") || name.equals("SYNC_BUSINESS_APP_INFO")
                || name.equals("TERMINAL_SENT_MULTIPLE_FILES") || name.equals("TERMINAL_UPDATE_OS")) {
            String no = !terminalNo.isEmpty() ? terminalNo : field(message, "terminal_no");
            registeredTerminalNo = no.isEmpty() ? "0001" : no;
            String result = "{" + pair("control_number", controlNumber) + "," + pair("terminal_no", registeredTerminalNo)
                    + "," + pair("terminal_name", terminalName) + "," + pair("group_no", groupNo)
                    + "," + pair("main_group", mainGroup)
                    + "," + pair("sync_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")))
                    + (name.equals("SYNC_TERMINAL_INFO") ? "," + pair("server_ip", ip) : "")
                    + "," + pair("time_setting", "") + "," + pair("time_diff", "") + "," + pair("init_flag", "") + "}";
            return "{" + pair("request_name", name) + ",\"result\":" + result + "}";
        }
        return "{" + pair("request_name", name) + ",\"result\":{}}";
    }

    /** A request by name for the registered terminal. */
    public String request(String name) {
        return "{" + pair("request_name", name) + "," + option() + "}";
    }

    private String option() {
        String no = registeredTerminalNo.isEmpty() ? terminalNo : registeredTerminalNo;
        return "\"request_option\":{" + pair("terminal_no", no) + "," + pair("serial", "") + "}";
    }

    /** Sends a file to the terminal's DATA port (SENT_MULTIPLE_FILES) and returns its answer line. */
    public String sendFile(String terminalIp, Path file) throws IOException {
        return send(terminalIp, taskPort + 2, "{" + pair("request_name", "SENT_MULTIPLE_FILES") + "," + option()
                + "," + pair("file_name", file.getFileName().toString())
                + "," + pair("data", Base64.getEncoder().encodeToString(Files.readAllBytes(file))) + "}");
    }

    /** Sends one request line to terminalIp:port and returns the terminal's answer line. */
    public String send(String terminalIp, int port, String request) throws IOException {
        request = request.trim();
        if (!request.startsWith("{")) request = request(request);
        else if (!request.contains("\"request_option\"")) request = "{" + option() + "," + request.substring(1);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(terminalIp, port), 5000);
            socket.setSoTimeout(30_000);
            log("=> terminal " + terminalIp + ":" + port + ": " + request);
            socket.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
            String answer = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            log("<= terminal: " + answer);
            return answer;
        }
    }

    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    static String pair(String key, String value) {
        return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void log(String text) {
        System.out.println("[otm-server] " + text);
    }

    public static void main(String[] args) throws Exception {
        String ip = "127.0.0.1";
        int port = 50000;
        String terminalIp = "";
        boolean now = false;
        OtmServer server = null;
        List<String> requests = new ArrayList<>();
        List<Path> files = new ArrayList<>();
        String[] registration = new String[4];
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--ip": ip = args[++i]; break;
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--terminal-ip": terminalIp = args[++i]; break;
                case "--terminal-no": registration[0] = args[++i]; break;
                case "--terminal-name": registration[1] = args[++i]; break;
                case "--group": registration[2] = args[++i]; break;
                case "--control-number": registration[3] = args[++i]; break;
                case "--now": now = true; break;
                case "--file": files.add(Paths.get(args[++i])); break;
                default:
                    if (args[i].startsWith("@")) {
                        for (String line : Files.readAllLines(Paths.get(args[i].substring(1)), StandardCharsets.UTF_8)) {
                            if (!line.trim().isEmpty()) requests.add(line.trim());
                        }
                    } else {
                        requests.add(args[i]);
                    }
            }
        }
        server = new OtmServer(ip, port);
        if (registration[0] != null) server.terminalNo = registration[0];
        if (registration[1] != null) server.terminalName = registration[1];
        if (registration[2] != null) server.mainGroup = server.groupNo = registration[2];
        if (registration[3] != null) server.controlNumber = registration[3];
        if (now) server.registeredTerminalNo = server.terminalNo;
        server.start();
        if (!requests.isEmpty() || !files.isEmpty()) {
            if (!now) {
                log("waiting for the terminal's sync");
                server.synced.await();
            }
            String target = terminalIp.isEmpty() ? server.terminalAddress : terminalIp;
            for (Path file : files) {
                try {
                    System.out.println(server.sendFile(target, file));
                } catch (IOException e) {
                    log("file not sent: " + e);
                }
            }
            for (String request : requests) {
                try {
                    System.out.println(server.send(target, port, request));
                } catch (IOException e) {
                    log("request not answered: " + e);
                }
            }
        }
        Thread.currentThread().join();
    }
}
