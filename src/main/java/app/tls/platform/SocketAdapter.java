/*
 * Adapter over SSLSocket with two support checks, a configure call that takes a hostname and a
 * Protocol list, and a String-returning selector.
 */
package app.tls.platform;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface SocketAdapter {
    void configureProtocols(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);

    boolean isSocketSupported(SSLSocket sslSocket);

    boolean isSupported();

    String selectProtocol(SSLSocket sslSocket);
}
