// Stand-in for the support library's KeyEventCompat, which support 28 no longer has and the
// slider library's ViewPagerEx still calls: it forwards to KeyEvent itself.
package android.support.v4.view;

import android.view.KeyEvent;

public class KeyEventCompat {

	public static boolean hasNoModifiers(KeyEvent event) {
		return event.hasNoModifiers();
	}

	public static boolean hasModifiers(KeyEvent event, int modifiers) {
		return event.hasModifiers(modifiers);
	}
}
