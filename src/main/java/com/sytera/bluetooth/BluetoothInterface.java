/*
 * An empty interface that declares no methods or constants.
 */
package com.sytera.bluetooth;

public interface BluetoothInterface {
}
