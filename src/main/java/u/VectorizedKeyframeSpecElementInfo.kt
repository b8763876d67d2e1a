/*
 * Pairs a vector value with an easing for one keyframe. Equality and hashing use both fields, and
 * every instance reports a fixed arcMode of 0.
 */
package u

class VectorizedKeyframeSpecElementInfo {
    val vectorValue: r_2
    val easing: w_2

    constructor(vectorValue: r_2, easing: w_2) {
        this.vectorValue = vectorValue
        this.easing = easing
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else {
            if (other is VectorizedKeyframeSpecElementInfo) {
                if (vectorValue == other.vectorValue && easing == other.easing) {
                    return true
                }
            }
            false
        }
    }

    override fun hashCode(): Int {
        var result = vectorValue.hashCode()
        result = result * 31 + easing.hashCode()
        // Mixing in the hash of a constant 0 matches the fixed arcMode shown by toString. It never
        // tells two instances apart.
        result = result * 31 + Integer.hashCode(0)
        return result
    }

    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + vectorValue + ", easing=" + easing +
            ", arcMode=ArcMode(value=0))"
    }
}
