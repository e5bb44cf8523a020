package font.scale

import interpolation.Interpolator

/**
 * Contains functionality for converting between dp and sp units.
 *
 * @property fromSpValues points in sp for referencing the interpolation
 * @property toDpValues the equivalent size of the same index `fromSpValues` in dp
 * @constructor Creates an instance of this class
 */
class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : ScaleConverter {
    init {
        // Both arrays are read as index-paired points, so a length mismatch or an empty table
        // fails here with IllegalArgumentException.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun convertSpToDp(sp: Float): Float {
        val convertFontSize = Interpolator.interpolate(sp, toDpValues, fromSpValues)
        return convertFontSize
    }

    override fun convertDpToSp(dp: Float): Float {
        return Interpolator.interpolate(dp, fromSpValues, toDpValues)
    }

    /**
     * Two instances are equal when both arrays have the same contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false

        // Arrays compare by identity, so their contents are compared to let separately built
        // tables count as equal.
        if (!fromSpValues.contentEquals(other.fromSpValues)) return false
        if (!toDpValues.contentEquals(other.toDpValues)) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses content hashes so that instances equal under equals also share a hash code.
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + fromSpValues.contentToString() +
                ", toDpValues=" + toDpValues.contentToString() +
                '}'.toString()
    }
}
