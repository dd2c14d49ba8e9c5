/*
 * Chooses, across repeated connection attempts, the first connection spec in list order that the
 * given SSL socket supports. It resumes after the spec it chose last time, so each retry moves to
 * a later one. After choosing, it records whether any later spec would also fit, then has the
 * platform apply the choice to the socket together with the fallback flag.
 */
package network.core;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {

    public int nextModeIndex = 0;
    public boolean isFallback;
    public final List<ConnectionSpec> connectionSpecs;

    public boolean hasCompatibleLaterSpec;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {

        ConnectionSpec connectionSpec = null;
        // Scanning starts at nextModeIndex, so a spec chosen earlier is skipped on the next call:
        // with specs A, B, C and A chosen, nextModeIndex becomes 1 and the next call starts at B.
        int i = nextModeIndex;
        for (int size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec candidate = connectionSpecs.get(i);
            if (candidate.isCompatible(sslSocket)) {
                connectionSpec = candidate;
                nextModeIndex = i + 1;
                break;
            }
        }
        if (connectionSpec == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                            + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        hasCompatibleLaterSpec = isFallbackPossible(sslSocket);
        Platform.instance.apply(connectionSpec, sslSocket, isFallback);
        return connectionSpec;
    }


    private boolean isFallbackPossible(SSLSocket socket) {
        for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) return true;
        }
        return false;
    }

}
