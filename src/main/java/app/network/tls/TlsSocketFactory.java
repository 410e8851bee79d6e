/*
 * Lets sockets from another SSLSocketFactory speak only TLSv1.2. Each createSocket overload
 * forwards its arguments unchanged to the delegate and passes the result through enableTls, which
 * narrows the enabled protocols before the socket is returned. Cipher suite queries go straight to
 * the delegate.
 */
package app.network.tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// Wraps another SSLSocketFactory and restricts every created socket to TLSv1.2.
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * This is the only protocol left enabled on returned sockets, because setEnabledProtocols
     * replaces the socket's whole enabled list with this array.
     */
    public static final String[] TLS_PROTOCOLS = {"TLSv1.2"};
    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Null and sockets that are not SSLSocket instances come back unchanged, so only SSL sockets
     * are restricted.
     */
    public final Socket enableTls(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket)socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    /**
     * The socket is not yet connected here, so the protocol limit is already in place when it
     * later connects and handshakes.
     */
    @Override public Socket createSocket() throws IOException {
        return enableTls(delegate.createSocket());
    }

    @Override public Socket createSocket(String s, int i) throws IOException {
        return enableTls(delegate.createSocket(s, i));
    }

    @Override public Socket createSocket(String s, int i, InetAddress inetAddress, int i2) throws IOException {
        return enableTls(delegate.createSocket(s, i, inetAddress, i2));
    }

    @Override public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return enableTls(delegate.createSocket(inetAddress, i));
    }

    @Override public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        return enableTls(delegate.createSocket(inetAddress, i, inetAddress2, i2));
    }

    @Override public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        return enableTls(delegate.createSocket(socket, s, i, b));
    }

    /**
     * Cipher suite lists are passed through, not narrowed; only protocols are restricted.
     */
    @Override public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
