/*
 * Each exit dialog calls at most one of these, from its buttons.
 */
package com.vivo.unionsdk.open;

// The answer to VivoUnionSDK.exit's confirmation.
public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
