/*
 * Plain holder that pairs an item color id with an integer stock count, read and written through
 * getters and setters.
 */
package com.calvitix.deflex.model;

public class orderinfo {

    private int item_color_id;
    private int stock;

    public int getItem_color_id() {
        return item_color_id;
    }

    public void setItem_color_id(int item_color_id) {
        this.item_color_id = item_color_id;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
