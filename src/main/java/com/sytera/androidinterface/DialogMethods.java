/*
 * An empty interface that declares no methods or constants.
 */
package com.sytera.androidinterface;

public interface DialogMethods {
}
