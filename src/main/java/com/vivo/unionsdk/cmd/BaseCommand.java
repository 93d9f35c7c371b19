/*
 * A named command whose string parameters subclasses fill through the protected map; CommandClient
 * sends the name and this map.
 */
package com.vivo.unionsdk.cmd;

import java.util.HashMap;

// A command for the service app: its name and its parameters.
public class BaseCommand {

    private final String name;
    protected final HashMap<String, String> params = new HashMap<>();

    public BaseCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Prints the name followed by the map, for example queryOrder{transNo=1}, for logs.
        return name + params;
    }
}
