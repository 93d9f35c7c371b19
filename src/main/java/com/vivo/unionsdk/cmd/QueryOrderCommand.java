/*
 * Its parameters are the order map copied in by setCommandParams.
 */
package com.vivo.unionsdk.cmd;

import java.util.Map;

// Asks the service app for the state of an order.
public class QueryOrderCommand extends BaseCommand {

    public QueryOrderCommand() {
        super("queryOrder");
    }

    public void setCommandParams(Map orderParams) {
        // putAll adds to any earlier entries and replaces those with the same keys.
        params.putAll(orderParams);
    }
}
