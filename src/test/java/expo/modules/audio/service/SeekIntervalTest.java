/*
 * Pins seekIntervalMs: null, NaN and infinite seconds give the 10000 ms default, finite seconds
 * scale by 1000, and 0.05 s (50 ms) is raised to the 100 ms floor.
 */
package expo.modules.audio.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SeekIntervalTest {

  @Test
  public void convertsSecondsWithDefaultAndMinimum() {
    assertEquals(10000L, SeekIntervalKt.seekIntervalMs(null));
    assertEquals(10000L, SeekIntervalKt.seekIntervalMs(Double.NaN));
    assertEquals(10000L, SeekIntervalKt.seekIntervalMs(Double.POSITIVE_INFINITY));
    assertEquals(100L, SeekIntervalKt.seekIntervalMs(0.05));
    assertEquals(2500L, SeekIntervalKt.seekIntervalMs(2.5));
  }
}
