/*
 * Read-only holder for a package name and a URL, filled from the JSON fields with the same names.
 */
package model;

public class LaunchRequest {
    private String packageName;
    private String url;

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
