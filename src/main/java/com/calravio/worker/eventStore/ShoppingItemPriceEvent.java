/*
 * Event carrying a select-all flag and the cart's total price.
 */
package com.calravio.worker.eventStore;

public class ShoppingItemPriceEvent {
    /**
     * This flag is read through isSelectedAll() and written through setSelectedAll, the usual
     * JavaBean naming for a boolean.
     */
    private boolean isSelectedAll;
    /**
     * The total is a double, so summed prices may carry binary rounding.
     */
    private double shoppingCartTotalPrice;

    public ShoppingItemPriceEvent(boolean isSelectedAll, double shoppingCartTotalPrice) {
        this.isSelectedAll = isSelectedAll;
        this.shoppingCartTotalPrice = shoppingCartTotalPrice;
    }

    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        isSelectedAll = selectedAll;
    }

    public double getShoppingCartTotalPrice() {
        return shoppingCartTotalPrice;
    }

    public void setShoppingCartTotalPrice(double shoppingCartTotalPrice) {
        this.shoppingCartTotalPrice = shoppingCartTotalPrice;
    }
}
