/*
 * Keeps a capped set of SocketClient connections, each keyed by an ip and port pair, and relays
 * their events to one SocketClientManagerListener. Entries live in three parallel lists (ips,
 * ports, socketClients) that share an index, so every add and remove must touch all three at the
 * same position. onConnectRequest appends an entry and connects, while onDisConnectRequest and
 * onSendRequest find an entry by address and act on it. Client callbacks log, drop the failed
 * entry through onDisConnectRequest, and pass the result to the listener.
 */
package com.eltevio.management.service.socketclient;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public final class SocketClientManager {
    private final String TAG = SocketClientManager.class.getSimpleName();


    private @Nullable
    SocketClientManagerListener listener;

    /**
     * Upper bound on live entries: onConnectRequest drops any request once ips.size() reaches this
     * value, e.g. with 2 and two entries a third address is ignored.
     */
    private int clientNumber;
    /**
     * Position i here matches position i in ips and ports; entries are only appended or removed by
     * index across all three.
     */
    private ArrayList<SocketClient> socketClients = new ArrayList();

    private @NotNull
    ArrayList<String> ips = new ArrayList();
    private @NotNull
    ArrayList<Integer> ports = new ArrayList();


    public SocketClientManager(int clientNumber) {
        this.clientNumber = clientNumber;

    }


    /**
     * True only when no entry has this exact ip and port, so the caller may add it; the same ip on
     * another port counts as new.
     */
    private boolean checkAddress(String requestIp, int requestPort) {
        // 이미 client 정보 있다면 false 반환
        if (discriminantAddress(requestIp, requestPort) != -1) {
            return false;

        } else {
            return true;
        }

    }

    /**
     * Returns the index of the first entry matching both ip (compared with Objects.equals) and port, or -1
     * when none matches.
     */
    private int discriminantAddress(String ip, int port) {
        int dis = -1;

        int clientSize = ips.size();
        for (int i = 0; i < clientSize; i++) {

            String getIp = ips.get(i);
            int getPort = ports.get(i).intValue();

            if (Objects.equals(getIp, ip)) {
                if (getPort == port) {
                    dis = i;
                    break;
                }
            }
        }
        return dis;
    }


    /**
     * ports.remove is given a primitive int, so ArrayList removes by index rather than by Integer
     * value, keeping the lists aligned.
     */
    private void deleteClientData(int addressNumber) {
        ips.remove(addressNumber);
        ports.remove(addressNumber);
        socketClients.remove(addressNumber);
    }


    public void onConnectRequest(@NotNull String ip, int port) {
        try {

            int size = ips.size();
            if (size >= clientNumber) {

                return;
            }


            SocketClient socketClient;

            // Both branches append, so the new entry's index equals the old size: 0 here,
            // ips.size() - 1 in the other branch.
            if (size == 0) {
                // client 하나도 없음
                socketClient = new SocketClient();

                ips.add(ip);
                ports.add(port);
                socketClients.add(socketClient);

                // The listener is attached before connect so that connection results reach this
                // manager.
                socketClients.get(0).setSocketClientListener(onSocketClientListener());
                socketClients.get(0).connect(ip, port);


            } else {
                // 중복 client 체크
                if (checkAddress(ip, port) == true) {
                    socketClient = new SocketClient();
                    ips.add(ip);
                    ports.add(port);
                    socketClients.add(socketClient);

                    socketClients.get(ips.size() - 1).setSocketClientListener(onSocketClientListener());
                    socketClients.get(ips.size() - 1).connect(ip, port);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onDisConnectRequest(@NotNull String ip, int port) {
        try {
            int disIndex = discriminantAddress(ip, port);

            if (disIndex != -1) {

                // The client is closed while its index is still valid, and only then are the three
                // list entries removed.
                socketClients.get(disIndex).disConnect();

                // client data 삭제
                deleteClientData(disIndex);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onSendRequest(@NotNull String ip, int port, @NotNull byte[] byteData) {
        try {
            // Sends only to an already registered address; unknown addresses are ignored.
            int disIndex = discriminantAddress(ip, port);

            if (disIndex != -1) { //해당 client 존재함


                socketClients.get(disIndex).send(ip, port, byteData);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call builds a new callback object; all of them read and change this manager's lists and
     * find their own entry again by ip and port.
     */
    private SocketClient.SocketClientListener onSocketClientListener() {
        return new SocketClient.SocketClientListener() {
            @Override
            public void onConnectSuccess(@NotNull String ip, int port) {
                Log.i(TAG, "Connection to server successful. ip : " + ip + " , port : " + port);
                listener.onConnectToServerSuccess(ip, port);
            }

            @Override
            public void onConnectError(@NotNull String ip, int port) {

                int disIndex = discriminantAddress(ip, port);
                // Acts only while the address is still registered, so a connect error for an entry
                // already removed reports nothing; the listener gets only the port.
                if (disIndex != -1) {
                    // client 삭제
                    onDisConnectRequest(ip, port);
                    listener.onConnectToServerError(port);
                }
            }

            @Override
            public void onSendError(@NotNull String ip, int port) {
                Log.i(TAG, "Error occurred while sending data. ip : " + ip + " , port : " + port);

                // client 삭제
                onDisConnectRequest(ip, port);
                listener.onInitClientDataRequest(port);
            }

            @Override
            public void onDisConnectRequestFromTimeout(@NotNull String ip, int port) {
                Log.i(TAG, "Disconnection request received. ip : " + ip + " , port : " + port);

                // client 삭제
                onDisConnectRequest(ip, port);
                listener.onInitClientDataRequest(port);
            }

            @Override
            public void onClientDataReceived(@NotNull String ip, int port, @NotNull byte[] byteData) {

                // Received bytes pass straight through with their source address and no entry
                // lookup.
                listener.onClientDataReceived(ip, port, byteData);

            }

            @Override
            public void onClientDataReceivedError(@NotNull String ip, int port) {
                Log.i(TAG, "Error occurred while receiving data from client. ip : " + ip + " , port : " + port);
                // Same handling as send errors and timeouts: drop the entry, then ask the listener
                // to reset data for this port.
                onDisConnectRequest(ip, port);

                listener.onInitClientDataRequest(port);
            }

        };
    }


    public int getClientNumber() {
        return clientNumber;
    }

    public void setClientNumber(int clientNumber) {
        this.clientNumber = clientNumber;
    }

    public @NotNull
    ArrayList<String> getIps() {
        return ips;
    }

    public void setIps(@NotNull ArrayList<String> ips) {
        this.ips = ips;
    }

    public @NotNull
    ArrayList<Integer> getPorts() {
        return ports;
    }

    public void setPorts(@NotNull ArrayList<Integer> ports) {
        this.ports = ports;
    }

    public @Nullable
    SocketClientManagerListener getListener() {
        return listener;
    }

    public void setListener(@Nullable SocketClientManagerListener listener) {
        this.listener = listener;
    }

    public String getTAG() {
        return TAG;
    }

    /**
     * Writes the same field as setListener.
     */
    public void setSocketClientManagerListener(@NotNull SocketClientManagerListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks from the manager; error and reset callbacks carry only the port, while success and
     * received data carry ip and port.
     */
    public interface SocketClientManagerListener {

        void onConnectToServerSuccess(@NotNull String ip, int port);

        void onClientDataReceived(@NotNull String ip, int port, @NotNull byte[] byteData);

        void onConnectToServerError(int port);

        void onInitClientDataRequest(int port);

    }

}
