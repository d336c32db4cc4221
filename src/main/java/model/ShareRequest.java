/*
 * Holds shareText and a second text, clipText, filled from the JSON fields with the same names.
 */
package model;

public class ShareRequest {
    public String shareText;
    public String clipText;
}
