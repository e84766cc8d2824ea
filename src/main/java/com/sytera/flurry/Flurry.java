/*
 * An empty interface that declares no methods or constants.
 */
package com.sytera.flurry;

public interface Flurry {
}
