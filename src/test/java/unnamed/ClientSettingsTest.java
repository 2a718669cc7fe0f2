/*
 * Checks that ClientSettings' environment and host follow the static liveMode flag, and that
 * volumes are static and shared by all instances.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientSettingsTest {

    /**
     * The fields are static, so each test's changes are undone here.
     */
    @AfterEach
    void restore() {
        ClientSettings.liveMode = true;
        ClientSettings.environment = "LOCAL";
    }

    @Test
    void environmentAndHostFollowLiveMode() {
        assertEquals("LOCAL", ClientSettings.environment);
        // In live mode getEnvironmentName returns LIVE and also writes it into environment, as the
        // next assertion sees.
        assertEquals("LIVE", ClientSettings.getEnvironmentName());
        assertEquals("LIVE", ClientSettings.environment);
        assertEquals(ClientSettings.liveHost, ClientSettings.getHostName());
        assertEquals(ClientSettings.liveHost, ClientSettings.getLiveHost());

        ClientSettings.liveMode = false;
        assertEquals("LOCAL", ClientSettings.getEnvironmentName());
        assertEquals(ClientSettings.localHost, ClientSettings.getHostName());
        assertEquals(ClientSettings.localHost, ClientSettings.getLiveHost());
    }

    @Test
    void volumesAreSharedByEveryInstance() {
        new ClientSettings().setAreaSoundEffectVolume(30);
        assertEquals(30, new ClientSettings().getAreaSoundEffectVolume());
        // Set back to 127 so the shared value does not leak into other tests.
        new ClientSettings().setAreaSoundEffectVolume(127);
    }
}
