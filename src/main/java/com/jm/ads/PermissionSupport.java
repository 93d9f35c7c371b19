/*
 * Extends PermissionChecker with a Listener interface that declares no methods.
 */
package com.jm.ads;

public final class PermissionSupport extends PermissionChecker {

    public interface Listener {
    }
}
