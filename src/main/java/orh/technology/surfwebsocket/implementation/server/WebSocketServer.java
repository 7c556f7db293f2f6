/*
 * Adapts the Java-WebSocket server to the Server interface. Each opened socket gets a Client
 * wrapper stored as the socket's attachment, and later message and close callbacks fetch it to
 * reach the listeners set on that connection. Server-wide connection and error listeners start as
 * no-ops, so events before registration are dropped.
 */
package orh.technology.surfwebsocket.implementation.server;

import io.reactivex.*;
import io.reactivex.functions.*;
import java.net.InetSocketAddress;
import java.util.List;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import orh.technology.surfwebsocket.api.*;

public class WebSocketServer extends org.java_websocket.server.WebSocketServer implements Server {

    private Consumer<Connection> connectionListener = connection -> {};
    private Consumer<Exception> errorListener = error -> {};

    public WebSocketServer(int port) {
        super(new InetSocketAddress(port));
    }

    public void onConnection(Consumer<Connection> listener) { connectionListener = listener; }
    public void onError(Consumer<Exception> listener) { errorListener = listener; }
    public void close() { Completable.fromAction(this::stop).subscribe(); }
    public List<Connection> getClients() { return null; }
    public void listen() { start(); }
    public void sendAll(String message) { broadcast(message); }
    public void onStart() {}

    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        Client client = new Client(socket);
        // The attachment must be set before the connection listener runs, because onMessage and
        // onClose read it back and cast it to Client.
        socket.setAttachment(client);
        // Observable.just runs the listener synchronously on the calling thread, so per-connection
        // listeners set inside it are in place before that socket's first message.
        Observable.just(client).subscribe(connectionListener);
    }

    public void onMessage(WebSocket socket, String message) {
        // Reads the message listener at arrival time, so a replacement applies to the next
        // message.
        Observable.just(message).subscribe(socket.<Client>getAttachment().messageListener);
    }

    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        Completable.fromAction(socket.<Client>getAttachment().closeListener).subscribe();
    }

    public void onError(WebSocket socket, Exception error) {
        Observable.just(error).subscribe(errorListener);
    }

    static class Client implements Connection {

        private final WebSocket socket;
        /**
         * The no-op defaults let messages and closes be handled before any listener is registered.
         */
        private Consumer<String> messageListener = message -> {};
        private Action closeListener = () -> {};

        Client(WebSocket socket) { this.socket = socket; }

        public void send(String message) { socket.send(message); }
        public void close() { socket.close(); }
        public void onMessage(Consumer<String> consumer) { messageListener = consumer; }
        public void onClose(Action action) { closeListener = action; }
        public void onError(Consumer<Throwable> consumer) {}
        public boolean isConnected() { return socket.isOpen(); }
    }
}
