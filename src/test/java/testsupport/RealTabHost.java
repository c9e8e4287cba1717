package testsupport;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost (and the support FragmentTabHost on it) run its own code: Robolectric's built-in
 * ShadowTabHost keeps tabs to itself, so the tab widget stays empty. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** The same for the tab specs, which the built-in shadow keeps apart from the real ones. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
