/*
 * Checks that ZeroContentOrigins counts acquires per view. The first acquire sets the origin to
 * (0, 0), and only the release that brings the count to zero clears it. A release with no count,
 * or a release after clear(), leaves the origin as it is.
 */
package expo.modules.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.kotlin.views.ShadowNodeProxy;
import kotlin.Pair;

public class ZeroContentOriginsTest {
  private final ExpoComposeView<Object> view = new ExpoComposeView<>();
  private final ShadowNodeProxy proxy = view.getShadowNodeProxy();
  private final Pair<Double, Double> zero = new Pair<>(0.0, 0.0);

  @Test
  public void firstAcquireSetsTheOriginAndLastReleaseClearsIt() {
    ZeroContentOrigins.INSTANCE.acquire(view);
    assertEquals(zero, proxy.getOrigin());
    proxy.setContentOrigin(5.0, 5.0);
    ZeroContentOrigins.INSTANCE.acquire(view);
    ZeroContentOrigins.INSTANCE.release(view);
    // The second acquire and its release cancel out, leaving the count at one, so the (5, 5)
    // origin set in between stays.
    assertEquals(new Pair<>(5.0, 5.0), proxy.getOrigin());
    ZeroContentOrigins.INSTANCE.release(view);
    assertNull(proxy.getOrigin());
  }

  @Test
  public void releaseWithoutCountAndClearLeaveOriginsAlone() {
    proxy.setContentOrigin(1.0, 1.0);
    ZeroContentOrigins.INSTANCE.release(view);
    assertEquals(new Pair<>(1.0, 1.0), proxy.getOrigin());
    ZeroContentOrigins.INSTANCE.acquire(view);
    ZeroContentOrigins.INSTANCE.clear();
    ZeroContentOrigins.INSTANCE.release(view);
    assertEquals(zero, proxy.getOrigin());
  }
}
