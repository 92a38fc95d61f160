package code.junker;

public final class R {
	public static final class string {
		public static final int junklib_name = 0x7f0b005e;
	}
}
