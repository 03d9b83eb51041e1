/**
 * Every test draws with Robolectric's native graphics, so that all of them share one sandbox and
 * with it the one stub API server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.evsatix.yibo;

import org.robolectric.annotation.GraphicsMode;
