/*
 * States cached by ConnectivityMonitor; only the last two make isReachable return true.
 */
package com.pellazo.elmatchandroid.network;

enum ReachabilityStatus {
    NetworkReachabilityStatusUnknown,
    NetworkReachabilityStatusNotReachable,
    NetworkReachabilityStatusReachable,
    NetworkReachabilityStatusReachableViaWiFi
}
