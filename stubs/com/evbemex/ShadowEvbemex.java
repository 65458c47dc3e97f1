package com.evbemex;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native library, libgame (the engine and game in C++ are not rebuilt):
 * a Robolectric shadow of the activity whose callBack takes the place of libgame's JNI function.
 * It prints each flag that reaches the game and keeps it in flags.
 */
@Implements(evbemex.class)
public class ShadowEvbemex extends ShadowActivity {

	public static final List<Integer> flags = new ArrayList<Integer>();

	@Implementation
	protected static void callBack(int _flag) {
		System.out.println("libgame callBack(" + _flag + ")");
		flags.add(_flag);
	}
}
