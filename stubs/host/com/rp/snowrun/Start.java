// Stand-in for the host: starts the game on the stand-in Device and runs the steps given in the
// system property "steps" (mvn test -Dtest=Start -Dsteps="tap 160 240; frames 60").
package com.rp.snowrun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		String steps = System.getProperty("steps", "");
		Device.start().run(steps.isEmpty() ? "frames 130; frames 130" : steps);
	}
}
