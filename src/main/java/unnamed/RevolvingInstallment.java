/*
 * Holds a single private int constant set to 1 and has no other members.
 */
package unnamed;

public final class RevolvingInstallment {
    private static final int REVOLVING_INSTALLMENT_VALUE = 1;
}
