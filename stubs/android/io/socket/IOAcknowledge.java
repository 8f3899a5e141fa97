/*
 * Stand-in for the socket.io Java client, which is not served here. It speaks to the backend
 * stand-in (stubs/server): a TCP connection to the url's host and port, one JSON object a line,
 * {"name": event, "args": [...]}. Only the members the app calls.
 */
package io.socket;

public interface IOAcknowledge {
    void ack(Object... args);
}
