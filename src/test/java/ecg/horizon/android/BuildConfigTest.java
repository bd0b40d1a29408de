package ecg.horizon.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BuildConfigTest {
    @Test
    public void placeholder() {
        assertEquals("nl.brisabex.android", BuildConfig.APPLICATION_ID);
    }
}
