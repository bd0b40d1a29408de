package unnamed;

/**
 * The number from 0 to 999 drawn once per installation, on which experiments split users.
 */
public interface LuckyNumberProvider {
    int getLuckyNumber();
}
