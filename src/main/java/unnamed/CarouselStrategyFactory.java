package unnamed;

import androidx.compose.material3.carousel.Strategy;

/**
 * Creates carousel Strategies for a given container size.
 */
public interface CarouselStrategyFactory {

    /**
     * Creates the strategy for a carousel container of the given size.
     *
     * @param density       Density interface.
     * @param containerSize The size of the carousel container.
     * @return The Strategy for a carousel of this size.
     */
    @NeverNull
    Strategy createStrategy(@NeverNull DensityProvider density, float containerSize);

}
