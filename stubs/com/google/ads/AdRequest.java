/*
 * Stand-in for the ad SDK's request, which this build can't have: it carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
