package cn.elritia.hotel;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SanityTest {
	@Test
	public void starts() {
		assertTrue(org.robolectric.RuntimeEnvironment.getApplication() instanceof cn.galletra.application.GalletraApplication);
	}
}
