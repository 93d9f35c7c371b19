/*
 * The account's own map becomes the top-level parameters, while the parent account is nested as a
 * single JSON string.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.data.AccountInfo;
import com.vivo.unionsdk.MapCodec;

// Hands the service app the account that was logged in before it went away (and its parent account).
public class RestoreLoginStateCommand extends BaseCommand {

    public RestoreLoginStateCommand() {
        super("restoreLoginState");
    }

    public void setCommandPrams(AccountInfo account) {
        params.putAll(account.toMap());
    }

    public void addParentParam(AccountInfo parent) {
        // The parameters form a flat string map, so the parent's map is encoded into one value.
        params.put("parent", MapCodec.encode(parent.toMap()));
    }
}
