package orh.technology.surfwebsocket.api;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;

import orh.technology.surfwebsocket.implementation.server.WebSocketServer;

public interface Server {

    public void onConnection(Consumer<Connection> connectionListener);

    public void onError(Consumer<Exception> errorListener);

    public void close();

    public List<Connection> getClients();

    public void listen();

    public void sendAll(String message);

    /**
     * The IOException is only declared; callers receive the WebSocketServer object
     * typed only as the Server interface.
     */
    static Server getWebSocketServer(int port) throws IOException {
        return new WebSocketServer(port);
    }
}
