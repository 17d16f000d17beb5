// Stand-in for the ad service's client (com.google.ads), compiled with the app from stubs/: a plain
// stand-in that serves no ad. Ad is what a listener is told about.
package com.google.ads;

public interface Ad {
}
