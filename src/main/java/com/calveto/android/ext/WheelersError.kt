/*
 * Wraps a failure as an HTTP-style status code plus the throwable that caused it, and makes it
 * Parcelable so it can be passed between Android components. The companion factories choose the
 * code: 0 for a plain message or throwable, 499 for an IOException. Parceling writes the code and
 * then the throwable as a Serializable, and Creator must read them back in that same order.
 */
package com.calveto.android.ext

import android.os.Parcel
import android.os.Parcelable
import java.io.IOException

class WheelersError(
    val httpCode: Int = 0,
    val throwable: Throwable
) : Parcelable {

    companion object {
        private val unknownMessage = "Unknown error"
        fun fromMessage(message: String?): WheelersError {
            // A null message falls back to "Unknown error", so the wrapped throwable always has a
            // message.
            return WheelersError(throwable = Throwable(message = message ?: unknownMessage))
        }

        fun fromThrowable(throwable: Throwable): WheelersError {
            return WheelersError(0, throwable)
        }

        // 499 marks a client-side I/O failure
        fun fromIOException(throwable: IOException): WheelersError {
            return WheelersError(499, throwable)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WheelersError> = Creator()
    }

    val messageText: String
        get() = this.throwable.message.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WheelersError) return false

        if (httpCode != other.httpCode) return false
        // Throwable keeps identity equality, so two errors are equal only when they hold the same
        // throwable instance.
        if (throwable != other.throwable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = httpCode
        result = 31 * result + throwable.hashCode()
        return result
    }

    override fun toString(): String {
        return "WheelersError(httpCode=$httpCode, throwable=$throwable)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(httpCode)
        parcel.writeSerializable(throwable)
    }

    class Creator : Parcelable.Creator<WheelersError> {
        override fun createFromParcel(parcel: Parcel): WheelersError {
            return WheelersError(
                httpCode = parcel.readInt(),
                throwable = parcel.readSerializable() as Throwable,
            )
        }

        override fun newArray(size: Int): Array<WheelersError?> {
            return arrayOfNulls(size)
        }
    }
}
