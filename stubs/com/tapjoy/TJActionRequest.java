// Stand-in for the Tapjoy SDK's action request (not served by any registry at this API).
package com.tapjoy;

/**
 * Empty here; Tapjoy's request declares completed and cancelled methods.
 */
public interface TJActionRequest {
}
