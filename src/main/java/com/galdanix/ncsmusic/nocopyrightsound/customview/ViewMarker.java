/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.galdanix.ncsmusic.nocopyrightsound.customview;

public interface ViewMarker {
}
