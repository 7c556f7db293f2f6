/*
 * Unchecked exception carrying only a message, so throwers need not declare it.
 */
package orh.technology.surfwebsocket.api;

public class WebSocketProtocolViolation extends RuntimeException{

    public WebSocketProtocolViolation(String message){
        super(message);
    }
}
