/*
 * Wraps another SSLSocketFactory so that each socket it creates is limited to cipher suites whose
 * names contain none of a set of weak-algorithm substrings. Every createSocket overload forwards
 * its arguments unchanged to the delegate and passes the result through configureSocket.
 * getCipherSuites is the one filter behind both the suites applied to sockets and the lists the
 * factory reports.
 */
package com.talvono.browser.oversea.base.utils

import androidx.annotation.Keep
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

@Keep
class SecureSSLSocketFactory(delegate: SSLSocketFactory) : SSLSocketFactory() {

    private val mDelegate: SSLSocketFactory = delegate

    companion object {
        /**
         * Entries are matched as case-sensitive substrings of a suite name, so "TLS_RSA" drops
         * every plain-RSA key-exchange suite and "CBC" drops any CBC-mode suite whatever its key
         * exchange.
         */
        private val UN_SAFE_ALGORITHMS = setOf(
            "TEA",
            "SHA0",
            "MD2",
            "MD4",
            "RIPEMD",
            "NULL",
            "RC4",
            "DES",
            "DESX",
            "DES40",
            "RC2",
            "MD5",
            "ANON",
            "TLS_EMPTY_RENEGOTIATION_INFO_SCSV",
            "TLS_RSA",
            "CBC"
        )
    }

    override fun createSocket(): Socket = configureSocket(mDelegate.createSocket())

    override fun createSocket(socket: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        configureSocket(mDelegate.createSocket(socket, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket =
        configureSocket(mDelegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        configureSocket(mDelegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket =
        configureSocket(mDelegate.createSocket(host, port))

    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int
    ): Socket =
        configureSocket(mDelegate.createSocket(address, port, localAddress, localPort))

    /**
     * An exception thrown while setting the suites is swallowed, and the socket keeps the
     * delegate's settings. A socket that is not an SSLSocket skips the check and then fails the
     * final cast with ClassCastException.
     */
    private fun configureSocket(socket: Socket): SSLSocket {
        // failures while restricting the cipher suites are ignored
        runCatching {
            if (socket is SSLSocket) {
                socket.enabledCipherSuites = getDefaultCipherSuites()
                socket.sslParameters = SSLParameters(getDefaultCipherSuites())
            }
        }
        return socket as SSLSocket
    }

    /**
     * For example, TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 is kept, while
     * TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA is dropped for "CBC". Empty input gives an empty array.
     */
    private fun getCipherSuites(defaultCipherSuites: Array<String>): Array<String> {
        val list = mutableListOf<String>()
        defaultCipherSuites.forEach { cipher ->
            val isSafe = UN_SAFE_ALGORITHMS.none { value ->
                cipher.contains(value)
            }
            if (isSafe) {
                list.add(cipher)
            }
        }
        return list.toTypedArray()
    }

    override fun getDefaultCipherSuites() = getCipherSuites(mDelegate.defaultCipherSuites)
    override fun getSupportedCipherSuites() = getCipherSuites(mDelegate.supportedCipherSuites)

}
