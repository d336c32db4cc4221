/*
 * Subclass that adds nothing, inheriting the empty hooks of AppCallbacks.
 */
package com.talrolor.four;

public class DefaultAppCallbacks extends AppCallbacks {
}
