package com.calveto.android.viewmodel

// Event telling that the URL is to be updated, stamped with its creation time
class UrlUpdated(private val t: Long = System.currentTimeMillis()) : UrlChangeEvent {

	override fun toString(): String {
		return "UrlUpdated(t=$t)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UrlUpdated) return false
		// Equality rests on the timestamp alone, so two updates made in the same millisecond
		// compare equal.
		if (t != other.t) return false
		return true
	}

	override fun hashCode(): Int {
		return t.hashCode()
	}
}
