// Stand-in for the streaming library's camera effects.
package com.pedro.encoder.input.video;

public enum EffectManager {
	CLEAR, GREYSCALE, SEPIA, NEGATIVE
}
