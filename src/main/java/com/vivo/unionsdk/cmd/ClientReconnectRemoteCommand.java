/*
 * Carries only the fixed command name; its parameter map stays empty.
 */
package com.vivo.unionsdk.cmd;

// Tells the service app that this client is connected again after the service went away.
public class ClientReconnectRemoteCommand extends BaseCommand {

    public ClientReconnectRemoteCommand() {
        super("clientReconnect");
    }
}
