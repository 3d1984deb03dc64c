package com.calveto.android.viewmodel

// Event telling that the URL is to be reset, stamped with its creation time
class UrlReset(private val t: Long = System.currentTimeMillis()) : UrlChangeEvent {

	override fun toString(): String {
		return "UrlReset(t=$t)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UrlReset) return false
		// Two events are equal only when stamped in the same millisecond, so each new event
		// normally differs from the last.
		if (t != other.t) return false
		return true
	}

	override fun hashCode(): Int {
		return t.hashCode()
	}
}
