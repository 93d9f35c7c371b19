/*
 * Defines the callback run for one named bridge call, given its data and the callback id for the
 * reply.
 */
package com.vivo.bridge;

/**
 * A handler the library's caller registers with the EventDispatcher under a name the page can call.
 */
public interface BridgeHandler
{
  void handle(String data, String callbackId);
}
