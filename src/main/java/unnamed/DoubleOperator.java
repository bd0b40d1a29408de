/*
 * Single-method contract mapping one double to another double result.
 */
package unnamed;

public interface DoubleOperator
{
    double invoke(double value);
}
