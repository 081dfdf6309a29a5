package com.zaltedex.paymax.stat;

/**
 * Platform 5 to 10: nothing beyond the base facts.
 */
class NetworkProfileApi5 extends NetworkProfileApi {
}
