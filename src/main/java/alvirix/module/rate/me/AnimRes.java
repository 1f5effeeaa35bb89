package alvirix.module.rate.me;

// Animation resource ids of the rate-me module.
public final class AnimRes {
	/**
	 * A static final int is inlined into callers, so changing it requires recompiling them.
	 */
	public static final int anim_shake = 2130771980;
}
