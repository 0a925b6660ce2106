package expo.modules.audio.service

private const val DEFAULT_SEEK_INTERVAL_SECONDS = 10.0
private const val MIN_SEEK_INTERVAL_MS = 100L

/**
 * Converts seek interval seconds into a millisecond duration.
 * Invalid inputs fall back to the default interval; tiny intervals are raised
 * to the minimum interval.
 */
fun seekIntervalMs(seconds: Double?): Long {
    val safeSeconds = seconds
        ?.takeIf { it.isFinite() }
        ?: DEFAULT_SEEK_INTERVAL_SECONDS
    // 0.05 s becomes 50 ms, raised to 100 ms; null, NaN or infinity gives 10000 ms.
    return (safeSeconds * 1000.0)
        .toLong()
        .coerceAtLeast(MIN_SEEK_INTERVAL_MS)
}
