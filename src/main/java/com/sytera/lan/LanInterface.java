/*
 * Declares no members, so implementing it demands nothing.
 */
package com.sytera.lan;

public interface LanInterface {
}
