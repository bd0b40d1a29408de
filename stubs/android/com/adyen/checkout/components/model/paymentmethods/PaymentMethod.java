// Stand-in for Adyen Checkout's payment method model (com.adyen.checkout.components.model.paymentmethods.PaymentMethod),
// which no registry reached here serves: the type and name of a method the payment provider offers. Nothing is paid.
package com.adyen.checkout.components.model.paymentmethods;

public class PaymentMethod {

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
