/*
 * Completes a WebSocket upgrade once the HTTP call returns. After checkUpgradeSuccess passes, it
 * claims the response's stream, finishes the request, takes a connection from the pool with its
 * read timeout removed, and wraps that connection's source and sink. It then starts the socket,
 * reports onOpen and enters the reader loop; failures at any step go to failWebSocket.
 */
package network.core;

import java.io.IOException;

public final class WebSocketUpgradeCallback implements WebSocketCallback {
  public final RealWebSocket listener;
  public final Headers2 originalRequest;

  public WebSocketUpgradeCallback(RealWebSocket  realWebSocket, Headers2 request) {
    this.listener = realWebSocket;
    this.originalRequest = request;
  }
  @Override
  public final void onFailure(IOException exception) {
    listener.failWebSocket(exception, null);
  }

  @Override
  public final void onResponse(Response response) {
    WebSocketStreams streams = null;
    StreamAllocation streamAllocation = response.allocation;
    try {
      listener.checkUpgradeSuccess(response, streamAllocation);

      StreamState state = streamAllocation.state;
      // The stream can be claimed once; a second claim throws IllegalStateException.
      if (state.streamTaken) throw new IllegalStateException();

      state.streamTaken = true;
      state.stream.finishRequest();

      final Connection success = streamAllocation.pool.acquire();

      // A timeout of 0 lets reads block with no limit.
      success.socket.setSoTimeout(0);

      success.startReading();
      streams = new WebSocketStreams(success.source,success.sink,streamAllocation);
    } catch (IOException e) {
      if (streamAllocation != null) {
        // On failure the allocation is released before the socket fails and the response is
        // closed.
        streamAllocation.release(-1L, true, true, null);
      }

      listener.failWebSocket(e, response);
      CipherSuiteUtil.closeQuietly(response);
      return;
    }

    try {
      listener.start("OkHttp WebSocket " + originalRequest.request.url(),streams);
      // onOpen is reported before loopReader starts reading frames.
      listener.listener.onOpen(listener, response);

      listener.loopReader();
    } catch (Exception e) {
      listener.failWebSocket(e, null);
    }
  }
}
