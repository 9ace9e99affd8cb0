/*
 * Declares an empty class with no state or behavior.
 */
package interstitial

class LoadedInterstitial
