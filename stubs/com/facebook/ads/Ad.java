// Stand-in for the ad SDK (no ad server is reachable here): an ad that a listener is told about.
package com.facebook.ads;

public interface Ad {
}
