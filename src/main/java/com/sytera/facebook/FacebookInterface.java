/*
 * An empty interface that declares no methods or constants.
 */
package com.sytera.facebook;

public interface FacebookInterface {
}
