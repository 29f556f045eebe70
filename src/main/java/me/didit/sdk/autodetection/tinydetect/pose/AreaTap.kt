package me.didit.sdk.autodetection.tinydetect.pose

/** One weight of an area-averaging resize: [source] sample contributes [weight] to [target]. */
internal class AreaTap(val target: Int, val source: Int, val weight: Double)
