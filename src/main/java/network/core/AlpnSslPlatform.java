/*
 * Configures and reads TLS ALPN negotiation on an SSLSocket through two reflective Method handles
 * supplied at construction. setProtocols turns the protocol list into names, passes them as one
 * String array to the stored setter on the socket's SSLParameters, and writes those parameters
 * back to the socket. getSelectedProtocol calls the stored getter on the socket and reports a
 * null, empty or unsupported result as null.
 */
package network.core;

import com.huawei.hms.network.embedded.x9_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSslPlatform extends Logger2 {
  public final Method setProtocolsMethod;
  public final Method getAlpnSelectedProtocolMethod;

  public AlpnSslPlatform(Method setProtocolsMethod, Method getAlpnSelectedProtocolMethod) {
    this.setProtocolsMethod = setProtocolsMethod;
    this.getAlpnSelectedProtocolMethod = getAlpnSelectedProtocolMethod;
  }

  @Override public final void setProtocols(SSLSocket sslSocket, String hostname,
      List<x9_2> protocols) {
    try {
      SSLParameters parameters = sslSocket.getSSLParameters();
      List<String> names = protocolNames(protocols);
      // The array is wrapped in an Object[] so invoke passes it as the single argument instead of
      // spreading its elements as separate arguments.
      setProtocolsMethod.invoke(parameters, new Object[] { names.toArray(new String[names.size()]) });
      // The setter only changed the parameters object, so it must be written back for the socket
      // to use the new protocol list.
      sslSocket.setSSLParameters(parameters);
    } catch (IllegalAccessException | InvocationTargetException e) {
      // Reflection failures are rethrown unchecked as AssertionError, keeping the original
      // exception as the cause.
      throw new AssertionError("failed to set SSL parameters", e);
    }
  }

  @Nullable @Override public final String getSelectedProtocol(SSLSocket socket) {
    try {
      String alpnResult = (String) getAlpnSelectedProtocolMethod.invoke(socket);
      // Both null and an empty string mean no protocol was negotiated.
      if (alpnResult == null ||alpnResult.equals("") ) {
        return null;
      }
      return alpnResult;
    } catch (InvocationTargetException e) {
      // an unsupported ALPN query is reported as "no protocol selected"
      if (!(e.getCause() instanceof UnsupportedOperationException)) {
        throw new AssertionError("failed to get ALPN selected protocol", e);
      } else {
        return null;
      }
    } catch (IllegalAccessException e) {
      // Unlike an unsupported query, an access failure is never turned into a null result.
      throw new AssertionError("failed to get ALPN selected protocol", e);
    }
  }
}
