/*
 * An empty interface: it declares no methods or constants.
 */
package com.velnevex.gaowei.retrofithttp;

public interface RequsetPostJsonRoute {
}
