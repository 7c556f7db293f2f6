/*
 * Declares a text-message connection: send messages or close it, and register callbacks for
 * incoming messages, closure and errors.
 */
package orh.technology.surfwebsocket.api;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public interface Connection {

    public void send(String message);

    public void close();

    public void onMessage(Consumer<String> consumer);

    public void onClose(Action action);

    public void onError(Consumer<Throwable> consumer);

    public boolean isConnected();
}
