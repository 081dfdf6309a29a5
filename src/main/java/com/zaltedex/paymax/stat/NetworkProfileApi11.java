package com.zaltedex.paymax.stat;

/**
 * Platform 11 to 17: nothing beyond the base facts.
 */
class NetworkProfileApi11 extends NetworkProfileApi5 {
}
