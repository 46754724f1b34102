package com.braradex.braradex.webtv.di;

/** Marks a fragment that BraradexApp injects before it attaches. */
public interface Injectable {
}
