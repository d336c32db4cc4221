// Stand-in for the Tapjoy SDK's error (not served by any registry at this API).
package com.tapjoy;

public class TJError {
    public String message;
}
