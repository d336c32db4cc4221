/*
 * Holds one product id and its billing type, filled from the JSON fields productId and
 * productType.
 */
package model;

public class BillingProduct {
    public String productId;
    public String productType;
}
