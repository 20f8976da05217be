/*
 * SSLSocketFactory that forwards every call unchanged to the platform's default factory. Sockets
 * it creates therefore get the platform's default cipher suites and behaviour.
 */
package com.talterex.pay.sdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory for HTTPS requests when the caller gives none: the platform's default one,
 * with its certificate and host checks.
 */
public class DefaultSslSocketFactory extends SSLSocketFactory {
    /**
     * Fetched once when the instance is built; later calls reuse it rather than asking the
     * platform again.
     */
    private final SSLSocketFactory platform = (SSLSocketFactory) SSLSocketFactory.getDefault();

    @Override
    public String[] getDefaultCipherSuites() {
        return platform.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return platform.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. With autoClose true, closing the TLS socket
        // also closes the underlying one.
        return platform.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return platform.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return platform.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return platform.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return platform.createSocket(address, port, localAddress, localPort);
    }
}
