// Stand-in for Criteo's Bid (com.criteo.publisher), which no registry reached here serves: the stand-in never
// hands one out.
package com.criteo.publisher;

public final class Bid {
    private final double price;

    Bid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
